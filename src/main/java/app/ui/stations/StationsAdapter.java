package app.ui.stations;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

import e.d.a.i_2;
import e.d.a.i_2$a;
import e.d.a.j_2;
import e.d.a.n.x.c.q;
import e.d.a.r.g_2;
import e.d.a.r.k.e_2;
import e.d.a.t.l;

import app.ads.loader.AdManager;
import app.ads.loader.RawBodyCallback;
import app.api.ApiFactory;
import app.model.ChannelInfo;
import app.model.KeyValue;
import app.view.holder.AdViewHolder;
import app.view.holder.StationViewHolder;
import app.util.DeviceInfo;

import java.util.List;
import java.util.Objects;

import okhttp3.MultipartBody;

import org.json.JSONObject;

/**
 * Holds ad rows and station rows in one list. getItemViewType picks the row kind for each item
 * from hasVideo.
 */
public class StationsAdapter extends RecyclerView.e_2<RecyclerView.a0> {

  public Activity context;
  public StationsFragment fragment;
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
  public RecyclerView.a0 onCreateViewHolder(ViewGroup parent, int viewType) {
    View layout;
    // Only viewType 1 gets a station row. Any other value gets an ad row.
    if (viewType == 1) {
      layout = LayoutInflater.from(context).inflate(R.layout.item_stations, parent, false);
      return new StationViewHolder(layout);
    }

    layout = LayoutInflater.from(context).inflate(R.layout.item_ad, parent, false);
    return new AdViewHolder(layout);
  }

  @Override
  public void onBindViewHolder(RecyclerView.a0 holder, int position) {
    if (holder instanceof AdViewHolder) {
      AdViewHolder adHolder = (AdViewHolder) holder;
      com.facebook.ads.AdView adView;
      // isLive picks a 250-high rectangle over a 50-high banner. channelName is passed as the ad
      // placement id.
      if(stations.get(position).isLive) {
        adView = new com.facebook.ads.AdView(context, stations.get(position).channelName, com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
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
                .build_2();
        adView.loadAd(config);
      } else {
        adView = new com.facebook.ads.AdView(context, stations.get(position).channelName, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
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
                .build_2();
        adView.loadAd(config);
      }
    }

    if (holder instanceof StationViewHolder) {
      StationViewHolder stationHolder = (StationViewHolder) holder;
      final ChannelInfo station = stations.get(position);
      // The launcher icon serves as both the placeholder and the error image for the logo.
      g_2 options = new g_2().j(R.mipmap.ic_launcher).e(R.mipmap.ic_launcher);
      Objects.requireNonNull(context,
              "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
      // The request manager is taken for context, so context must be non-null here, which the
      // check above enforces.
      j_2 requestManager = e.d.a.b.a(context).f.b(context);
      // Options are applied while holding the manager's lock.
      synchronized (requestManager) {
        requestManager.l(options);
      }
      // The logo address is read from the language field.
      String logo = station.language.trim().trim();
      i_2 request = new i_2(requestManager.b, requestManager, Drawable.class, requestManager.c).y(logo);
      ImageView logoView = stationHolder.logo;
      l.a();
      Objects.requireNonNull(logoView, "Argument must not be null");

      // Pick a default transformation from the image view's scale type.
      e.d.a.r.a requestOptions;
      resolved: {
        noTransformation: {
          // A default transformation is picked only when flag 2048 is not yet set, request.o holds
          // and the view has a scale type. Otherwise the request's own options are used unchanged.
          if (!e.d.a.r.a.f(request.b, 2048) && request.o && logoView.getScaleType() != null) {
            e.d.a.r.a cloned;
            e.d.a.n.x.c.l strategy;
            e.d.a.n.x.c.j_2 transformation;
            // Cases 2 and 6 share strategy l.b with j_2. Case 1 uses l.c with i_2, and cases 3 to
            // 5 use l.a with q.
            switch (i_2$a.$SwitchMap$android$widget$ImageView$ScaleType[logoView.getScaleType().ordinal()]) {
              case 1:
                requestOptions = request.clone().g(e.d.a.n.x.c.l.c, new e.d.a.n.x.c.i_2());
                break resolved;
              case 2:
                cloned = request.clone();
                strategy = e.d.a.n.x.c.l.b;
                transformation = new e.d.a.n.x.c.j_2();
                break;
              case 3:
              case 4:
              case 5:
                requestOptions = request.clone().g(e.d.a.n.x.c.l.a, new q());
                requestOptions.z = true;
                break resolved;
              case 6:
                cloned = request.clone();
                strategy = e.d.a.n.x.c.l.b;
                transformation = new e.d.a.n.x.c.j_2();
                break;
              default:
                break noTransformation;
            }
            // The strategy is applied to a clone, leaving request's own options untouched.
            requestOptions = cloned.g(strategy, transformation);
            requestOptions.z = true;
            break resolved;
          }
        }
        requestOptions = request;
      }

      Class transcodeClass = request.D;
      e_2 target;
      // Bitmap gets target b and any Drawable subtype gets d_2. Any other transcode class throws.
      if (Bitmap.class.equals(transcodeClass)) {
        target = new e.d.a.r.k.b(logoView);
      } else {
        if (!Drawable.class.isAssignableFrom(transcodeClass)) {
          throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                  + ", try .as*(Class).transcode(ResourceTranscoder)");
        }
        target = new e.d.a.r.k.d_2(logoView);
      }
      request.x(target, null, requestOptions, e.d.a.t.e_2.a);

      // The row title shows the streamUrl field.
      stationHolder.title.setText(station.streamUrl);
      stationHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          String logoUrl = station.logoUrl;
          // A non-empty title is used as the endpoint URL for the token post. An empty title skips
          // the request and opens a player at once.
          if (!station.title.equalsIgnoreCase("")) {
            try {
              // Loading is shown first. The catch below hides it again if building or sending the
              // request throws.
              fragment.showLoading(true);
              DeviceInfo info = new DeviceInfo(context);
              JSONObject jsonObject = new JSONObject();
              jsonObject.put("data", info.data);
              jsonObject.put("hash", info.hash);
              jsonObject.put("method_name", "token_data");
              String tokenData = jsonObject.toString();
              AdManager manager = AdManager.getInstance(context);
              String url = station.title;
              String trimmed = tokenData.trim();
              // Flag 0 is Base64.DEFAULT, which breaks the output into lines of at most 76
              // characters and ends it with a newline.
              String encoded = new String(Base64.encode(trimmed.getBytes(), 0));
              TokenCallback callback = new TokenCallback(StationsAdapter.this, station);
              MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
              bodyBuilder.addFormDataPart("data", encoded);
              // This runs asynchronously. TokenCallback takes over when the reply arrives.
              ApiFactory.getApi().postData(url, bodyBuilder.build()).h(new RawBodyCallback(manager, callback));
            } catch (Exception e) {
              fragment.showLoading(false);
            }
          } else {
            Intent intent;
            // Country "1" or a logoUrl ending in ".ts" opens ATVPlayerActivity. Everything else
            // opens TVPlayerActivity.
            if (station.country.equalsIgnoreCase("1")) {
              intent = new Intent(context, ATVPlayerActivity.class);
            } else {
              if (logoUrl.endsWith(".ts")) {
                intent = new Intent(context, ATVPlayerActivity.class);
              } else {
                intent = new Intent(context, TVPlayerActivity.class);
              }
            }
            // The same "stations" extra key is used by TokenCallback.
            intent.putExtra("stations", station);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.enter, R.anim.hold);
          }
        }
      });
    }
  }

  @Override
  public int getItemViewType(int position) {
    // hasVideo true gives type 0, an ad row. false gives type 1, a station row.
    if (stations.get(position).hasVideo) {
      return 0;
    } else {
      return 1;
    }
  }
}
