/*
 * Holds the shared ad and content state that the loader callbacks fill: app entries, content
 * items, ad source lists, a version number, a url and a raw body. getInstance creates one instance
 * lazily, and the callbacks write into it. On failure the callbacks call the static restore
 * methods here, which rebuild the lists from bodies cached in AdPrefs. The random pickers then
 * serve one source from a list, or an empty string when that list is empty.
 */
package app.ads.loader;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callback.BoolCallback;
import app.model.ChannelInfo;
import app.model.KeyValue;
import app.prefs.AdPrefs;

public class AdManager {

    /**
     * Set on the first getInstance call and never reset in this class.
     */
    public static AdManager instance;

    /**
     * Context for every AdPrefs.get call made by this class and by the callbacks.
     */
    public Activity activity;

    /**
     * Stays 0 until a config reply is parsed; restoreFromCache does not set it.
     */
    public int version = 0;

    public List<KeyValue> apps = new ArrayList<>();
    public List<ChannelInfo> contents = new ArrayList<>();

    //interstitials
    public List<String> interstitials = new ArrayList<>();

    //banner
    public List<String> banners = new ArrayList<>();

    //rectangle
    public List<String> rectangles = new ArrayList<>();


    /**
     * Empty until UrlCallback or RawBodyCallback succeeds; a failure leaves the previous value in
     * place.
     */
    public String url = "";
    public String rawData = "";

    /**
     * The activity only matters on the first call; later calls return the existing instance and
     * ignore the argument.
     */
    public static AdManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdManager(activity);
        }
        return instance;
    }

    /**
     * id, title, image, type, content and external are required: getString throws when any is
     * missing, and the method then returns null. category, subcategory and token_link use
     * optString, so they become empty strings when absent.
     */
    public final ChannelInfo parseContent(JSONObject obj) {
        ChannelInfo content;
        try {
            String id = obj.getString("id");
            String title = obj.getString("title");
            String category = obj.optString("category");
            String subcategory = obj.optString("subcategory");
            String image = obj.getString("image");
            String type = obj.getString("type");
            String content_url = obj.getString("content");
            String source = obj.getString("external");

            obj.optString("token");
            String token_link = obj.optString("token_link");

            obj.optString("agent");
            content = new ChannelInfo(id, title, content_url, category, subcategory, image, type, source);
            content.tokenLink = token_link;
        } catch (Exception e) {
            content = null;
        }
        return content;
    }

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    public static void restoreFromCache(AdManager manager, BoolCallback listener) {
        // Reads the body that AdConfigCallback saved after its last full parse; the empty default
        // means nothing was ever saved.
        String squadJson = AdPrefs.get(manager.activity).prefs.getString("data", "");
        if (squadJson.equalsIgnoreCase("")) {
            if (listener != null) listener.onChanged(false);
        } else {
            try {
                JSONObject squadJObject = new JSONObject(squadJson);
                AdPrefs prefs;

                //get ad_status
                String ad_status = squadJObject.optString("ad_status");
                // Only ad_status and ad_frequency are rewritten from the cache; the other settings
                // keep whatever was last committed.
                prefs = AdPrefs.get(manager.activity);
                prefs.editor.putString("ad_status", ad_status);
                prefs.editor.commit();

                //get ad_frequency
                int ad_frequency = squadJObject.getInt("ad");
                prefs = AdPrefs.get(manager.activity);
                prefs.editor.putInt("ad_frequency", ad_frequency);
                prefs.editor.commit();

                JSONArray jArray = squadJObject.getJSONArray("data");
                for (int i=0; i<jArray.length(); i++) {
                    JSONObject obj = jArray.getJSONObject(i);

                    String id = obj.getString("id");
                    String name = obj.getString("name");
                    String logo = obj.getString("logo");

                    KeyValue squad = new KeyValue(id, name, logo);
                    // Appended to the existing apps list, as in AdConfigCallback.
                    manager.apps.add(squad);
                }
                if (listener != null) listener.onChanged(true);
            } catch (Exception e) {
                // On any parse error the apps list is replaced with an empty one before false is
                // reported.
                manager.apps = new ArrayList<>();
                if (listener != null) listener.onChanged(false);
            }
        }
    }

    public static void restoreContents(AdManager manager, BoolCallback listener, String key) {
        // Reads the per-key cache written by AdListCallback, into an emptied list.
        manager.contents = new ArrayList<>();
        // An empty result is reported as false without any parsing.
        String categoryJson = AdPrefs.get(manager.activity).load("data"+key);
        if (categoryJson.equalsIgnoreCase("")) {
            if (listener != null) listener.onChanged(false);
        } else {
            try {
                JSONObject categoryJObject = new JSONObject(categoryJson);

                //parse data into list
                if (categoryJObject.getInt("status") == 1) {
                    JSONArray jArray = categoryJObject.getJSONArray("data");

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject obj = jArray.getJSONObject(i);

                        ChannelInfo content = manager.parseContent(obj);
                        if (content != null) manager.contents.add(content);
                    }
                    if (listener != null) listener.onChanged(true);
                } else {
                    // A cached body whose status is not 1 reports false and leaves contents empty.
                    if (listener != null) listener.onChanged(false);
                }
            } catch (Exception e) {
                manager.contents = new ArrayList<>();
                if (listener != null) listener.onChanged(false);
            }
        }
    }

    public String randomBanner() {
        try {
            Random random = new Random();
            // nextInt(0) throws IllegalArgumentException, so an empty list lands in the catch and
            // yields an empty string. With three banners the index is 0, 1 or 2.
            int index = random.nextInt(banners.size());

            return banners.get(index);
        } catch (Exception err) {
            return "";
        }
    }

    public String randomInterstitial() {
        try {
            Random random = new Random();
            // Same empty-list handling as randomBanner.
            int index = random.nextInt(interstitials.size());

            return interstitials.get(index);
        } catch (Exception err) {
            return "";
        }
    }

    public String randomRectangle() {
        try {
            Random random = new Random();
            // Same empty-list handling as randomBanner.
            int index = random.nextInt(rectangles.size());

            return rectangles.get(index);
        } catch (Exception err) {
            return "";
        }
    }

}
