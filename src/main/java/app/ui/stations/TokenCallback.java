/*
 * Finishes a station click once the token request answers. It hides the fragment's loading
 * indicator, reads the raw response from the shared AdManager, removes five fixed positions from
 * it and appends the result to the station's streamUrl. It then builds a new ChannelInfo with that
 * URL and always opens TVPlayerActivity, whatever the external flag or URL ending.
 */
package app.ui.stations;

import android.content.Intent;

import com.calverix.radiokhmerpro.ui.home.TVPlayerActivity;
import com.calverix.thtv.R;

import app.ads.loader.AdManager;
import app.callback.BoolCallback;
import app.model.ChannelInfo;

public class TokenCallback implements BoolCallback {
  public final ChannelInfo station;
  public final StationsAdapter adapter;

  public TokenCallback(StationsAdapter adapter, ChannelInfo station) {
    this.adapter = adapter;
    this.station = station;
  }

  @Override
  public void onChanged(boolean success) {
    // The loading indicator is hidden first, on every call.
    adapter.fragment.showLoading(false);
    AdManager manager = AdManager.getInstance(adapter.context);
    String token = manager.rawData;
    // If rawData is null the URL stays empty and the player still opens.
    String streamUrl = "";
    // k counts positions from the end while i walks the string backward.
    int k = 0;
    if (token != null) {
      StringBuilder buff = new StringBuilder(token);

      // Remove the characters at offsets 10, 22, 34, 46 and 58 counted from the end.
      for (int i = token.length() - 1; i >= 0; i--) {
        // Walking backward means a deletion shifts only characters already passed, so i stays
        // valid in buff. Example: a 70-character token loses indices 59, 47, 35, 23 and 11,
        // leaving 65 characters. A token of 11 characters loses only index 0, and one of 10 or
        // fewer loses nothing.
        if (k == 10 || k == 22 || k == 34 || k == 46 || k == 58) {
          buff.deleteCharAt(i);
        }
        k++;
      }

      // The stream URL is the station's streamUrl followed by the filtered token.
      streamUrl = this.station.streamUrl + buff.toString();
    }
    // The stored station is left unchanged. The copy carries the built URL and the trimmed image
    // URL, with empty strings in the two slots after the URL.
    ChannelInfo station = new ChannelInfo(this.station.id, this.station.title, streamUrl, "", "", this.station.imageUrl.trim(), this.station.type, this.station.external);
    Intent intent = new Intent(adapter.context, TVPlayerActivity.class);
    intent.putExtra("stations", station);
    adapter.context.startActivity(intent);
    adapter.context.overridePendingTransition(R.anim.enter, R.anim.hold);
  }
}
