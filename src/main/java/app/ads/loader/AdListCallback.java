/*
 * Handles the reply to a content list request for one key. When the body's status is 1, each entry
 * of its data array is parsed by AdManager.parseContent into a freshly emptied manager.contents,
 * and the body is cached under "data" plus the key. Any other status, a parsing exception or a
 * network failure falls back to AdManager.restoreContents with the same key, which rebuilds the
 * list from that cache.
 */
package app.ads.loader;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callback.BoolCallback;
import app.model.ChannelInfo;
import app.prefs.AdPrefs;

public class AdListCallback implements Callback<ResponseBody> {

    public final AdManager manager;
    public final String key;
    public final BoolCallback listener;

    public AdListCallback(AdManager manager, String key, BoolCallback listener) {
        this.manager = manager;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // Cleared first, so entries from an earlier key never mix in; the fallback clears it
            // again.
            manager.contents = new ArrayList<>();

            String resultJson = response.body().string();
            JSONObject jObject = new JSONObject(resultJson);

            //parse data into list
            if (jObject.getInt("status") == 1) {
                JSONArray jArray = jObject.getJSONArray("data");

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject obj = jArray.getJSONObject(i);

                    ChannelInfo content = manager.parseContent(obj);
                    // parseContent returns null for an entry missing a required field, so that
                    // entry is skipped rather than failing the whole list.
                    if (content != null) manager.contents.add(content);
                }
                // With key "news" the cache key is "datanews", the same string restoreContents
                // loads.
                AdPrefs.get(manager.activity).saveString("data"+key, resultJson);
                if (listener != null) {
                    listener.onChanged(true);
                }
            } else {
                AdManager.restoreContents(manager, listener, key);
            }
        } catch (Exception e) {
            AdManager.restoreContents(manager, listener, key);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        AdManager.restoreContents(manager, listener, key);
    }
}
