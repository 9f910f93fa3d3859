package prefs;

import android.content.Context;

import app.prefs.AdPrefs;

/**
 * The other version's name for the one preference store; it reads and writes the same file.
 */
public class AppConfig extends AdPrefs {

    public AppConfig(Context context) {
        super(context);
    }

    public static AppConfig getInstance(Context context) {
        return new AppConfig(context);
    }

    public void putInt(int value, String key) {
        savePref(key, value);
    }

    public String getString(String key) {
        return load(key);
    }
}
