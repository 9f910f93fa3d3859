package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference store. Every screen and callback reads and writes the same
 * SharedPreferences file through it, under the member names its callers use.
 */
public class AdPrefs {

    public final SharedPreferences prefs;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public AdPrefs(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        preferences = prefs;
        editor = prefs.edit();
    }

    public static AdPrefs get(Context context) {
        return new AdPrefs(context);
    }

    public static AdPrefs getInstance(Context context) {
        return get(context);
    }

    public static AdPrefs from(Context context) {
        return get(context);
    }

    public void saveString(String key, String value) {
        editor.putString(key, value).commit();
    }

    public void savePref(String key, int value) {
        editor.putInt(key, value).commit();
    }

    /**
     * An unset key reads as "".
     */
    public String load(String key) {
        return prefs.getString(key, "");
    }

    public String getStringPrefs(String key) {
        return load(key);
    }

    public int getIntPrefs(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }
}
