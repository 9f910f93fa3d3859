package model;

import java.io.Serializable;

/**
 * A station as ChannelActivity and WebViewActivity get it under the "stations" extra.
 */
public class Station implements Serializable {

    public String name;
    public String info;
    public String logo;
    public String url;

    public Station(String name, String info, String logo, String url) {
        this.name = name;
        this.info = info;
        this.logo = logo;
        this.url = url;
    }
}
