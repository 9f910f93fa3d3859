package app.model;

import java.io.Serializable;

/**
 * Serializable, so any field added here must also be serializable; all fields are public and
 * mutable.
 */
public class ChannelInfo implements Serializable {

  public boolean isAd;
  public boolean isRectangle;
  public String  id;
  public String  tokenLink;
  public String  title;
  public String  streamUrl;
  public String  imageUrl;
  public String  type;
  public String  external;

  public ChannelInfo(String id, String title, String streamUrl, String category, String subcategory, String imageUrl, String type, String external) {
    this.id = id;
    this.title = title;
    this.streamUrl = streamUrl;
    this.imageUrl = imageUrl;
    this.type = type;
    this.external = external;
  }

  /**
   * An ad row: id holds the ad placement id; the Boolean arguments are unboxed, so passing null
   * throws a NullPointerException.
   */
  public ChannelInfo(String placementId, String category, String external, Boolean isAd, Boolean isRectangle) {
    this.id = placementId;
    this.isAd = isAd;
    this.isRectangle = isRectangle;
  }
}
