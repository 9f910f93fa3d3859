/*
 * Runs the main screen: a tabbed ViewPager of station groups, a top AdMob banner, and a player bar
 * whose buttons do nothing here. onCreate first checks which app installed the package. Only a
 * Play Store install goes on to fetch and activate Firebase Remote Config, check the network, and
 * request the group list with the activated auth key. loadCallback is handed to AdConfigCallback
 * and builds the tabs from AdManager's shared apps list. It may also prompt for an update, and it
 * loads the banner whose adListener covers it or falls back to AdColony. Back must be pressed
 * twice within one second to leave.
 */
package com.calverix.radiokhmerpro.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.calverix.radiokhmerpro.ui.views.InfoView;
import com.calverix.radiokhmerpro.ui.views.KHBTextView;
import com.calverix.radiokhmerpro.ui.views.KHMoulTextView;
import com.calverix.radiokhmerpro.ui.views.KHTextView;
import com.calverix.thtv.R;

import app.ads.loader.AdConfigCallback;
import app.ads.loader.AdManager;
import app.api.ApiFactory;
import app.callback.BoolCallback;
import app.callback.PairCallback;
import app.model.KeyValue;
import app.ui.listeners.MainPlayerViewCallback;
import app.ui.listeners.UpdatePromptListener;
import app.ui.stations.TabsPagerAdapter;
import app.util.DialogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Relies on BaseActivity for the activity field and isClickDisabled(); activity must be set in
 * onCreate before any callback below runs.
 */
public class MainActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;
    public AdColonyAdView adColonyAdView;
    public ImageView menuIcon;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public InfoView infoView;
    public LinearLayout topAdLayout;
    public FrameLayout adLayout;

    public TabsPagerAdapter pagerAdapter;
    /**
     * Once loaded, this is the same list object as AdManager's apps, not a copy, so shuffling it
     * here reorders AdManager's list too.
     */
    public List<KeyValue> stations;
    public ImageButton playButton;
    public ImageButton prevButton;
    public ImageButton nextButton;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Menu and player buttons have no action here.
        }
    };
    /**
     * Handler for the group request. On true it reads AdManager.apps and builds the pager; on
     * false it shows an error message in infoView.
     */
    public BoolCallback loadCallback = new BoolCallback() {
        @Override
        public void onChanged(boolean flag) {
            infoView.hide();
            if (flag) {
                stations = AdManager.getInstance(activity).apps;
                // The tab strip is made visible only for two or more groups; with one group it
                // keeps whatever visibility the layout gives it.
                if (stations.size() > 1) {
                    tabLayout.setVisibility(View.VISIBLE);
                }
                // Shuffling reorders the shared list in place, so tab order changes between loads
                // and page 0 is a random group.
                Collections.shuffle(stations);
                // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment
                // reaches RESUMED; the others stop at STARTED.
                pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, stations);
                viewPager.setAdapter(pagerAdapter);
                // An offscreen limit equal to the page count keeps every page alive, so swiping
                // never recreates a page's fragment; for 5 groups the limit is 5, covering every
                // page on either side.
                viewPager.setOffscreenPageLimit(stations.size());
                viewPager.setCurrentItem(0);
                // setupWithViewPager must come after setAdapter, because the tabs are built from
                // the adapter's pages at this point.
                tabLayout.setupWithViewPager(viewPager);

                // Ask for an update when the server reports a newer version.
                if (29 < AdManager.getInstance(activity).version) {
                    // The dialog's answer goes to UpdatePromptListener; the pager is already
                    // built, so it is in place behind the dialog.
                    DialogHelper.showDialog(
                            activity,
                            "New Version Available!",
                            "Please update app to the latest version to get it work properly.",
                            new UpdatePromptListener(MainActivity.this)
                    );
                }

                // Clearing first leaves a single banner in the top layout even if loadCallback
                // runs more than once.
                topAdLayout.removeAllViews();
                AdView adView = new AdView(MainActivity.this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
                // adListener adds the click guard on impression and asks AdColony for a banner
                // when this request fails.
                adView.setAdListener(adListener);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                topAdLayout.addView(adView);
            } else {
                // Shown after hide() above, so the error message replaces the loading overlay.
                infoView.showMessage("問題が発生しました");
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // activity is the BaseActivity field that every callback below uses as its Context, so it
        // is set right after the layout and before any request starts.
        activity = this;

        DrawerLayout drawerLayout = findViewById(R.id.drawer);
        menuIcon = findViewById(R.id.btn_menu);
        KHMoulTextView textTitle = findViewById(R.id.txt_title);
        ImageView searchIcon = findViewById(R.id.btn_search);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        infoView = findViewById(R.id.info_view);
        topAdLayout = findViewById(R.id.layout_ad_top);
        adLayout = findViewById(R.id.layout_ad);

        LinearLayout bottomLayout = findViewById(R.id.layout_bottom);
        LinearLayout playerLayout = findViewById(R.id.layout_player);
        ImageView stationImage = findViewById(R.id.img_station);
        KHBTextView stationName = findViewById(R.id.txt_name);
        KHTextView titleText = findViewById(R.id.txt_player_title);
        LinearLayout buttonsLayout = findViewById(R.id.buttons);
        prevButton = findViewById(R.id.img_prev);
        playButton = findViewById(R.id.img_play);
        nextButton = findViewById(R.id.img_next);

        // All four buttons share the no-op listener, so their taps are consumed without effect.
        menuIcon.setOnClickListener(clickListener);
        prevButton.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);

        // Setup Install Variable
        List<String> validInstallers = new ArrayList<String>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        // getInstallerPackageName gives null for sideloaded or adb installs, which the null check
        // treats as not from the Play Store.
        final String installer = getPackageManager().getInstallerPackageName(getPackageName());
        // Only the two listed installer packages count as a store install; any other installer
        // takes the else branch at the bottom.
        boolean installFromPlayStore = installer != null && validInstallers.contains(installer);

        if (installFromPlayStore) {

            final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

            // fetchAndActivate fetches and activates in one task, so values read in its completion
            // listener are the fetched ones.
            Task<Boolean> fetchTask = remoteConfig.fetchAndActivate();

            // Passing this as the scope ties the listener to the activity, which removes it in
            // onStop so it does not fire into a stopped screen.
            fetchTask.addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            if (task.isSuccessful()) {
                                // Connectivity is checked only after a successful fetch. Being
                                // offline gives the same dialog as a failed fetch, and answering
                                // either one closes the activity.
                                ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                                boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
                                if (!isConnected)
                                    DialogHelper.showDialog(
                                            activity,
                                            "接続エラー",
                                            "デバイスがインターネットに接続されていません。\nインターネットを確認して、もう一度お試しください。",
                                            new PairCallback() {
                                                @Override
                                                public void onResult(Object params1, Object params2) {
                                                    activity.finish();
                                                }
                                            }
                                    );
                                else {
                                    // Sets infoView's loading state by hand: visible, clickable so
                                    // touches do not reach the pager below, tinted, with the
                                    // spinner shown and the message hidden.
                                    infoView.layout.setVisibility(View.VISIBLE);
                                    infoView.layout.setClickable(true);
                                    infoView.layout.setBackgroundColor(ContextCompat.getColor(infoView.getContext(), R.color.loadingTransparent));
                                    infoView.progressView.setVisibility(View.VISIBLE);
                                    infoView.messageView.setVisibility(View.GONE);

                                    AdManager adManager = AdManager.getInstance(activity);
                                    // apps is replaced by a fresh empty list before the request,
                                    // so loadCallback does not see groups from an earlier load.
                                    adManager.apps = new ArrayList<>();
                                    // auth_th_key is read only here, after activation, and sent
                                    // with the fixed second argument "1".
                                    String authKey = remoteConfig.getString("auth_th_key");
                                    ApiFactory.create().getAppTypes(authKey, "1")
                                            .enqueue(new AdConfigCallback(adManager, MainActivity.this.loadCallback));
                                }
                            } else {
                                DialogHelper.showDialog(
                                        activity,
                                        "接続エラー",
                                        "デバイスがインターネットに接続されていません。\nインターネットを確認して、もう一度お試しください。",
                                        new PairCallback() {
                                            @Override
                                            public void onResult(Object params1, Object params2) {
                                                activity.finish();
                                            }
                                        }
                                );
                            }
                        }
                    });
        } else {
            // Installs from anywhere else never reach Remote Config or the API; the dialog's only
            // outcome opens the store listing and ends the task.
            DialogHelper.showDialog(
                    activity,
                    "Please Install From PlayStore!",
                    "Please update app to the latest version to get it work properly.",
                    new PairCallback() {
                        @Override
                        public void onResult(Object params1, Object params2) {
                            String packageName = getPackageName();
                            try {
                                // The market scheme opens the Play Store app; if nothing handles
                                // it, startActivity throws and the https page is opened instead.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                            } catch (Exception e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                            }
                            // finishAffinity closes this activity and every activity below it in
                            // the task that shares its affinity.
                            finishAffinity();
                        }
                    }
            );
        }
    }

    /**
     * Kept between back presses so a second press reuses the toast and onPause can cancel it.
     */
    public Toast exitToast = null;

    @Override
    public void onPause() {
        // Cancels the exit hint so it does not stay on screen after leaving.
        if (exitToast != null)
            exitToast.cancel();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
    }
    /**
     * True for one second after a first back press; a second press within that window exits.
     */
    public boolean exitPending = false;
    @Override
    public void onBackPressed() {
        if (exitPending) {
            // System.exit ends the whole process rather than just finishing this activity.
            System.exit(0);
        } else {
            exitPending = true;
            // A new toast is built when none exists or its getView() gives null; otherwise the
            // existing one only gets its text reset.
            if (exitToast == null || exitToast.getView() == null) {
                exitToast = Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT);
            } else {
                exitToast.setText("Press again to exit");
            }
            exitToast.show();

            // The no-argument Handler posts to the current thread's looper, here the main thread.
            // Example: presses 600 ms apart exit, while presses 1200 ms apart only show the hint
            // again.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 1000);
        }
    }

    /**
     * Listener for the top AdMob banner built in loadCallback.
     */
    public AdListener adListener = new AdListener() {
        @Override
        public void onAdImpression() {
            // Cover the ad with a clickable layer when clicks are disabled.
            if (isClickDisabled()) {
                LinearLayout adFix = new LinearLayout(activity);
                // MATCH_PARENT in both directions makes the layer span adLayout, and
                // setClickable(true) makes it take taps before they reach anything beneath.
                adFix.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                adFix.setClickable(true);
                adFix.setBackgroundColor(Color.TRANSPARENT);
                MainActivity.this.adLayout.addView(adFix);
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            // Fall back to an AdColony banner when the request fails.
            AdColonyAdOptions adOptions = new AdColonyAdOptions();
            // MainPlayerViewCallback receives the AdColony result; the options object has nothing
            // set, so defaults apply.
            AdColony.requestAdView("YOUR_ADCOLONY_ZONE_ID", new MainPlayerViewCallback(MainActivity.this), AdColonyAdSize.BANNER, adOptions);
        }

    };

}
