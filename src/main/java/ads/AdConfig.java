package ads;

import android.app.Activity;

import java.util.ArrayList;

import app.ads.loader.AdManager;

/**
 * ChannelActivity's view of the ad settings. Banner and interstitial ids come from AdManager's
 * lists; nothing in the program loads native ids, so nativeIds stays empty.
 */
public class AdConfig {

    public static AdConfig instance;

    public final Activity activity;
    public int liveStatus = 0;
    public ArrayList<String> nativeIds = new ArrayList<>();

    public AdConfig(Activity activity) {
        this.activity = activity;
    }

    public static AdConfig getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdConfig(activity);
        }
        return instance;
    }

    public String getBannerId() {
        return AdManager.getInstance(activity).randomBanner();
    }

    public String getInterstitialId() {
        return AdManager.getInstance(activity).randomInterstitial();
    }
}
