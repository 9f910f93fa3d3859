/*
 * Handles the reply to an ad configuration request. It parses the JSON body, copies its scalar
 * settings into AdPrefs, and fills the shared AdManager's app list, version and banner,
 * interstitial and rectangle source lists. The raw body is saved under the "data" preference, and
 * the listener told true, only when every step succeeds. Any exception while parsing, or a network
 * failure, hands off to AdManager.restoreFromCache, which replays the last saved body instead.
 * Each setting is committed as soon as it is read, so a body that fails partway still leaves the
 * earlier settings written.
 */
package app.ads.loader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callback.BoolCallback;
import app.model.KeyValue;
import app.prefs.AdPrefs;

public class AdConfigCallback implements Callback<ResponseBody> {

    /**
     * Target of every parsed value; its activity is also the context passed to each AdPrefs.get
     * call.
     */
    public final AdManager manager;
    /**
     * May be null; every notification is guarded, so a null listener only skips the report.
     */
    public final BoolCallback listener;

    public AdConfigCallback(AdManager manager, BoolCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try{
            // Retrofit gives a null body for unsuccessful HTTP responses, so a non-2xx reply
            // throws here and goes to the cache restore, the same as malformed JSON.
            String resultJson = response.body().string();
            JSONObject object = new JSONObject(resultJson);
            AdPrefs prefs;

            //get ad_status
            String ad_status = object.optString("ad_status");
            prefs = AdPrefs.get(manager.activity);
            prefs.editor.putString("ad_status", ad_status);
            prefs.editor.commit();

            //get ad_type
            String ad_type = object.optString("ad_type");
            prefs = AdPrefs.get(manager.activity);
            prefs.editor.putString("ad_type", ad_type);
            prefs.editor.commit();

            //get ad_frequency
            int ad_frequency = object.getInt("ad");
            // Unlike the optString reads, getInt throws when "ad" is absent or not numeric. A body
            // without it stops here, after ad_status and ad_type are already committed. The value
            // is stored under the different key ad_frequency.
            prefs = AdPrefs.get(manager.activity);
            prefs.editor.putInt("ad_frequency", ad_frequency);
            prefs.editor.commit();

            //get review_frequency
            int review = object.getInt("review");
            // As with the frequency, a missing or non-numeric "review" stops parsing and triggers
            // the cache restore.
            prefs = AdPrefs.get(manager.activity);
            prefs.editor.putInt("review", review);
            prefs.editor.commit();

            //get key
            String admin_key = object.optString("key");
            prefs = AdPrefs.get(manager.activity);
            prefs.editor.putString("key", admin_key);
            prefs.editor.commit();

            //get no_click_status
            String no_click_status = object.optString("no_click");
            prefs = AdPrefs.get(manager.activity);
            prefs.editor.putString("no_click", no_click_status);
            prefs.editor.commit();

            //get start_app
            String start_app = object.optString("start_app");
            prefs = AdPrefs.get(manager.activity);
            prefs.editor.putString("start_app", start_app);
            prefs.editor.commit();

            // Fetched before version is read, so a body without a "data" array leaves
            // manager.version untouched.
            JSONArray array = object.getJSONArray("data");

            //get version
            manager.version = object.getInt("version");

            //get apps
            for (int i=0; i<array.length(); i++) {
                // Each entry must have id, name and logo. The first entry missing one ends the
                // loop, keeps the apps already added, and jumps to the catch.
                JSONObject js = array.getJSONObject(i);

                String id = js.getString("id");
                String name = js.getString("name");
                String logo = js.getString("logo");

                KeyValue obj = new KeyValue(id, name, logo);
                // Entries are appended, not replaced: the list is not cleared here, so it grows by
                // the array's length on each successful reply.
                manager.apps.add(obj);
            }

            //get ads
            JSONObject ads = object.optJSONObject("ads");
            // The ads block is optional; when it is absent or not an object, the three source
            // lists stay as they were.
            if (ads != null) {

                //get banners
                JSONArray banners = ads.optJSONArray("banners");
                if (banners != null) {
                    for (int i=0; i<banners.length(); i++) {
                        String src = banners.getString(i);
                        manager.banners.add(src);
                    }
                }

                //get interstitials
                JSONArray interstitails = ads.optJSONArray("interstitails");
                if (interstitails != null) {
                    for (int i=0; i<interstitails.length(); i++) {
                        String src = interstitails.getString(i);
                        manager.interstitials.add(src);
                    }
                }

                //get rectangles
                JSONArray rectangles = ads.optJSONArray("rectangles");
                if (rectangles != null) {
                    for (int i=0; i<rectangles.length(); i++) {
                        String src = rectangles.getString(i);
                        manager.rectangles.add(src);
                    }
                }
            }

            // read the ads_h lists; their entries are not kept
            JSONObject ads_h = object.optJSONObject("ads_h");
            if (ads_h != null) {

                JSONArray splash = ads_h.optJSONArray("splash");
                if (splash != null) {
                    for (int i=0; i<splash.length(); i++) {
                        splash.getString(i);
                    }
                }

                JSONArray reward = ads_h.optJSONArray("reward");
                if (reward != null) {
                    for (int i=0; i<reward.length(); i++) {
                        reward.getString(i);
                    }
                }

                JSONArray banners = ads_h.optJSONArray("banners");
                if (banners != null) {
                    for (int i=0; i<banners.length(); i++) {
                        banners.getString(i);
                    }
                }

                JSONArray interstitails = ads_h.optJSONArray("interstitails");
                if (interstitails != null) {
                    for (int i=0; i<interstitails.length(); i++) {
                        interstitails.getString(i);
                    }
                }

                JSONArray rectangles = ads_h.optJSONArray("rectangles");
                if (rectangles != null) {
                    for (int i=0; i<rectangles.length(); i++) {
                        rectangles.getString(i);
                    }
                }

                JSONArray fullscreens = ads_h.optJSONArray("fullscreens");
                if (fullscreens != null) {
                    for (int i=0; i<fullscreens.length(); i++) {
                        fullscreens.getString(i);
                    }
                }
            }


            //save cached config here
            prefs = AdPrefs.get(manager.activity);
            // Written last, after all parsing, so this key only receives a body that parsed fully;
            // restoreFromCache reads it back.
            prefs.editor.putString("data", resultJson);
            prefs.editor.commit();

            //on finish
            if (listener != null) listener.onChanged(true);
        }catch (Exception e) {
            // Covers null bodies, malformed JSON and any missing required field; the listener then
            // hears from restoreFromCache, not from here.
            AdManager.restoreFromCache(manager, listener);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Network and conversion failures take the same path, so the listener is notified through
        // restoreFromCache whether the request failed or the reply was unusable.
        AdManager.restoreFromCache(manager, listener);
    }
}
