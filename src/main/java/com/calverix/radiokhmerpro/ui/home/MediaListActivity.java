/*
 * Shows one station group as a full screen. It reads the group's ChannelInfo and KeyValue from the
 * launching intent, titles the page from the ChannelInfo, and places a StationsFragment built from
 * the KeyValue into the content container. An AdMob banner from the layout loads only when the
 * stored ad_status is "1". Back closes the screen with a hold-and-exit animation.
 */
package com.calverix.radiokhmerpro.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calverix.radiokhmerpro.ui.views.KHBTextView;
import com.calverix.radiokhmerpro.ui.views.KHMoulTextView;
import com.calverix.radiokhmerpro.ui.views.KHTextView;
import com.calverix.thtv.R;

import app.model.ChannelInfo;
import app.model.KeyValue;
import app.prefs.AdPrefs;

public class MediaListActivity extends BaseActivity {

    public String className = getClass().getSimpleName();
    public ImageView backButton;
    public KHMoulTextView titleView;
    public AdView adView;
    public ChannelInfo station;
    public KeyValue stationType;


    public ImageButton playButton;
    public ImageButton prevButton;
    public ImageButton nextButton;
    /**
     * Only the back button reacts; the player buttons share this listener, but taps on them do
     * nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == backButton) {
                onBackPressed();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_list);

        activity = this;
        // Both extras are read by key and cast. "types" becomes the fragment's argument, so if it
        // is missing, null reaches StationsFragment.
        station = (ChannelInfo) getIntent().getSerializableExtra("stations");
        stationType = (KeyValue) getIntent().getSerializableExtra("types");
        boolean isLiveType = getIntent().getBooleanExtra("is_live", false);

        LinearLayout bottomLayout = findViewById(R.id.layout_bottom);
        LinearLayout playerLayout = findViewById(R.id.layout_player);
        ImageView stationImg = findViewById(R.id.img_station);
        KHBTextView txtName = findViewById(R.id.txt_name);
        KHTextView playerTitle = findViewById(R.id.txt_player_title);
        LinearLayout buttonLayout = findViewById(R.id.buttons);
        prevButton = findViewById(R.id.img_prev);
        playButton = findViewById(R.id.img_play);
        nextButton = findViewById(R.id.img_next);
        backButton = findViewById(R.id.btn_back);

        titleView = findViewById(R.id.txt_media_list_title);
        // The title comes from the station's title. Without the "stations" extra, station is null and this
        // line fails.
        String pageTypeTitle = station.title;
        titleView.setText(pageTypeTitle);

        FragmentManager FM = getSupportFragmentManager();
        FragmentTransaction fragTransaction = FM.beginTransaction();
        // replace swaps out whatever fragment the content container holds; commit is asynchronous,
        // so the fragment's views appear after onCreate returns.
        fragTransaction.replace(R.id.content, StationsFragment.newInstance(stationType), null);
        fragTransaction.commit();

        // A TextView only runs a marquee ellipsis while selected, so this starts a long title
        // scrolling if the layout asks for marquee.
        titleView.setSelected(true);

        backButton.setOnClickListener(clickListener);
        prevButton.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);


        // Google Ads
        AdPrefs adPrefs = AdPrefs.getInstance(MediaListActivity.this);
        // Any value other than "1", including a missing key read as "", leaves adView null and no
        // banner requested.
        if (adPrefs.preferences.getString("ad_status", "").equals("1")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView = findViewById(R.id.adView);
            adView.loadAd(adRequest);
        }
    }

    @Override
    public void onDestroy() {
        // adView is null when ads were off, hence the check; destroy releases the loaded banner.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super; calling overridePendingTransition right
        // after finish sets the closing animation.
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.exit);
    }
}
