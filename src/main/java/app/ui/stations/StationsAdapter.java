/*
 * Binds a mixed list of ChannelInfo items to a RecyclerView, where each item is either an ad slot
 * or a station row. getItemViewType sends each item to onCreateViewHolder, which inflates a
 * StationViewHolder or an AdViewHolder, and onBindViewHolder fills it. Ad slots get a newly built
 * Facebook AdView, and station rows get a logo, a title and a click handler. A click either opens
 * a player activity at once or posts device data to the station's token link, leaving
 * TokenCallback to hide the fragment's loading indicator and open the player.
 */
package app.ui.stations;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverix.radiokhmerpro.ui.home.ATVPlayerActivity;
import com.calverix.radiokhmerpro.ui.home.StationsFragment;
import com.calverix.radiokhmerpro.ui.home.TVPlayerActivity;
import com.calverix.thtv.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.ads.loader.AdManager;
import app.ads.loader.RawBodyCallback;
import app.api.ApiFactory;
import app.model.ChannelInfo;
import app.model.KeyValue;
import app.view.holder.AdViewHolder;
import app.view.holder.StationViewHolder;
import app.util.DeviceInfo;

import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONObject;

/**
 * Holds ad rows and station rows in one list. getItemViewType picks the row kind for each item
 * from isAd.
 */
public class StationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * This activity inflates rows, builds ad views and Glide requests, and starts player activities,
   * and TokenCallback uses it too.
   */
  public Activity context;
  /**
   * Its showLoading is turned on before a token request, and turned off here on failure or later
   * in TokenCallback.
   */
  public StationsFragment fragment;
  /**
   * Ad items take positions just like stations, so the item count includes both kinds.
   */
  public List<ChannelInfo> stations;

  public StationsAdapter(Activity context, StationsFragment fragment, List<ChannelInfo> stations, KeyValue tab) {
    this.context = context;
    this.fragment = fragment;
    this.stations = stations;
  }

  @Override
  public int getItemCount() {
    return stations.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View layout;
    // Only type 1 gives a station row, and any other type, including 0, gives an ad row.
    if (viewType == 1) {
      layout = LayoutInflater.from(context).inflate(R.layout.item_stations, parent, false);
      return new StationViewHolder(layout);
    }

    layout = LayoutInflater.from(context).inflate(R.layout.item_ad, parent, false);
    return new AdViewHolder(layout);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof AdViewHolder) {
      AdViewHolder adHolder = (AdViewHolder) holder;
      com.facebook.ads.AdView adView;
      // A recycled ad row destroys and drops the ad view it held before.
      for (int i = 0; i < adHolder.adContainer.getChildCount(); i++) {
        ((com.facebook.ads.AdView) adHolder.adContainer.getChildAt(i)).destroy();
      }
      adHolder.adContainer.removeAllViews();
      // isRectangle picks a 250-high rectangle over a 50-high banner. id is passed as the ad
      // placement id.
      if(stations.get(position).isRectangle) {
        // A new AdView is built on every bind, so an ad row that scrolls back into view loads a
        // new ad.
        adView = new com.facebook.ads.AdView(context, stations.get(position).id, com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
        adHolder.adContainer.addView(adView);
        com.facebook.ads.AdView.AdViewLoadConfig config = adView.buildLoadAdConfig()
                .withAdListener(new com.facebook.ads.AdListener() {
                  @Override
                  public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

                  }

                  @Override
                  public void onAdLoaded(com.facebook.ads.Ad ad) {

                  }

                  @Override
                  public void onAdClicked(com.facebook.ads.Ad ad) {

                  }

                  @Override
                  public void onLoggingImpression(com.facebook.ads.Ad ad) {

                  }
                })
                .build();
        adView.loadAd(config);
      } else {
        adView = new com.facebook.ads.AdView(context, stations.get(position).id, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adHolder.adContainer.addView(adView);
        com.facebook.ads.AdView.AdViewLoadConfig config = adView.buildLoadAdConfig()
                .withAdListener(new com.facebook.ads.AdListener() {
                  @Override
                  public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

                  }

                  @Override
                  public void onAdLoaded(com.facebook.ads.Ad ad) {

                  }

                  @Override
                  public void onAdClicked(com.facebook.ads.Ad ad) {

                  }

                  @Override
                  public void onLoggingImpression(com.facebook.ads.Ad ad) {

                  }
                })
                .build();
        adView.loadAd(config);
      }
    }

    if (holder instanceof StationViewHolder) {
      StationViewHolder stationHolder = (StationViewHolder) holder;
      // This is final so the click listener can capture it, and a click uses this item, not
      // whatever sits at the position later.
      final ChannelInfo station = stations.get(position);
      // The launcher icon shows while the logo loads and again if loading fails.
      RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher);
      // A null imageUrl would throw here, before any image request.
      String logo = station.imageUrl.trim();
      ImageView logoView = stationHolder.logo;
      Glide.with(context).load(logo).apply(options).into(logoView);

      stationHolder.title.setText(station.title);
      stationHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          String streamUrl = station.streamUrl;
          // A non-empty token link is the endpoint URL for the token post. An empty one skips
          // the request and opens a player at once.
          if (!station.tokenLink.equalsIgnoreCase("")) {
            try {
              // Loading shows before the request. The catch below turns it off if building the
              // request throws.
              fragment.showLoading(true);
              DeviceInfo info = new DeviceInfo(context);
              JSONObject jsonObject = new JSONObject();
              jsonObject.put("data", info.data);
              jsonObject.put("hash", info.hash);
              jsonObject.put("method_name", "token_data");
              String tokenData = jsonObject.toString();
              AdManager manager = AdManager.getInstance(context);
              String url = station.tokenLink;
              String trimmed = tokenData.trim();
              // Base64.DEFAULT breaks the output into lines of at most 76 characters and ends it
              // with a newline.
              String encoded = new String(Base64.encode(trimmed.getBytes(), Base64.DEFAULT));
              // TokenCallback later reads the response from this same AdManager's rawData and
              // opens the player.
              TokenCallback callback = new TokenCallback(StationsAdapter.this, station);
              MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
              // The encoded JSON goes out as one form field named data, line breaks included.
              bodyBuilder.addFormDataPart("data", encoded);
              ApiFactory.create().postUrl(url, bodyBuilder.build()).enqueue(new RawBodyCallback(manager, callback));
            } catch (Exception e) {
              fragment.showLoading(false);
            }
          } else {
            Intent intent;
            // External "1" or a streamUrl ending in ".ts" opens ATVPlayerActivity. Everything else
            // opens TVPlayerActivity.
            if (station.external.equalsIgnoreCase("1")) {
              intent = new Intent(context, ATVPlayerActivity.class);
            } else {
              // Example: external "0" with a streamUrl ending "/live.ts" opens ATVPlayerActivity,
              // and one ending "/live.m3u8" opens TVPlayerActivity. endsWith is case-sensitive, so
              // ".TS" opens TVPlayerActivity.
              if (streamUrl.endsWith(".ts")) {
                intent = new Intent(context, ATVPlayerActivity.class);
              } else {
                intent = new Intent(context, TVPlayerActivity.class);
              }
            }
            // The whole ChannelInfo travels as the "stations" extra, the same key TokenCallback
            // uses.
            intent.putExtra("stations", station);
            context.startActivity(intent);
            // This must follow startActivity to apply to that transition.
            context.overridePendingTransition(R.anim.enter, R.anim.hold);
          }
        }
      });
    }
  }

  @Override
  public int getItemViewType(int position) {
    // isAd true gives type 0, an ad row. false gives type 1, a station row.
    if (stations.get(position).isAd) {
      return 0;
    } else {
      return 1;
    }
  }
}
