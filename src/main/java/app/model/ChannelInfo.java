package app.model;

import java.io.Serializable;

/**
 * Serializable, so any field added here must also be serializable; all fields are public and
 * mutable.
 */
public class ChannelInfo implements Serializable {

  public boolean hasVideo;
  public boolean isLive;
  public String  channelName;
  public String  title;
  public String  streamUrl;
  public String  logoUrl;
  public String  language;
  public String  website;
  public String  country;

  public ChannelInfo(String channelName, String streamUrl, String logoUrl, String categoryTitle, String categoryId, String language, String website, String country) {
    this.channelName = channelName;
    this.streamUrl = streamUrl;
    this.logoUrl = logoUrl;
    this.language = language;
    this.website = website;
    this.country = country;
  }

  /**
   * Stores the category title as channelName; the Boolean arguments are unboxed, so passing null
   * throws a NullPointerException.
   */
  public ChannelInfo(String categoryTitle, String categoryId, String country, Boolean hasVideo, Boolean isLive) {
    this.channelName = categoryTitle;
    this.hasVideo = hasVideo;
    this.isLive = isLive;
  }
}
