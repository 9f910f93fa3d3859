package com.calverix.radiokhmerpro.ui.home;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs.AdPrefs;

/**
 * Base of every screen. Each screen sets activity to itself in onCreate.
 */
public class BaseActivity extends AppCompatActivity {

    public BaseActivity activity;

    /**
     * Clicks on ads are blocked when the config's "no_click" is "1".
     */
    public boolean isClickDisabled() {
        return AdPrefs.get(this).load("no_click").equals("1");
    }

    /**
     * Counts one more opening toward "ad_frequency"; the players' back press reads it.
     */
    public void incrementAdCount() {
        AdPrefs prefs = AdPrefs.get(this);
        prefs.savePref("ad_count", prefs.getIntPrefs("ad_count", 0) + 1);
    }
}
