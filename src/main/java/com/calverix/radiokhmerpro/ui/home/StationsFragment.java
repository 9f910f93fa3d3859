/*
 * Shows the stations of one group as a three-column grid with ad cells mixed in, plus AdMob or
 * Facebook banners. newInstance stores the group's KeyValue as an argument and onCreate reads it
 * back. onCreateView binds the views, starts loadStations, and sets up the banners from the stored
 * ad_status and ad_type. loadStations sends the group key to the API with an AdListCallback
 * holding loadCallback, which reads AdManager.contents, may cut it to three items, inserts ad
 * items and builds the adapter. A failed AdMob or Facebook banner falls back to an AppLovin MAX
 * banner in the bottom layout.
 */
package com.calverix.radiokhmerpro.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.calverix.radiokhmerpro.ui.views.InfoView;
import com.calverix.thtv.R;

import app.ads.loader.AdListCallback;
import app.ads.loader.AdManager;
import app.api.ApiFactory;
import app.callback.BoolCallback;
import app.model.ChannelInfo;
import app.model.KeyValue;
import app.ui.listeners.StationSpanSizeLookup;
import app.ui.listeners.StationsAdListener;
import app.ui.listeners.StationsRefreshListener;
import app.ui.stations.StationsAdapter;
import app.prefs.AdPrefs;

import java.util.List;

public class StationsFragment extends Fragment {
    public Activity activity;
    public static final int DEFAULT_CODE = 0;
    public RecyclerView recyclerView;
    public InfoView infoView;
    public SwipeRefreshLayout swipeRefresh;
    public StationsAdapter stationsAdapter;
    public GridLayoutManager gridLayoutManager;
    public List<ChannelInfo> stations;
    public KeyValue stationType;
    public View rootView;
    public AdView facebookAdView;
    public LinearLayout bottomAdLayout, topAdLayout;

    /**
     * The empty public constructor lets the fragment manager recreate the fragment; arguments
     * travel through newInstance instead.
     */
    public StationsFragment() {
    }

    /**
     * Fallback banner. While the fragment is added, it clears and fills bottomAdLayout, whichever
     * banner failed; a banner that fails after the fragment has left has nothing to fall back in.
     */
    public static void loadBannerAd(StationsFragment fragment) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.bottomAdLayout.removeAllViews();
        // The MAX banner gets MATCH_PARENT width and the banner_height dimension as height.
        // StationsAdListener is set before loadAd so the first load's events reach it.
        MaxAdView bannerAd = new MaxAdView("YOUR_APPLOVIN_BANNER_AD_UNIT_ID", fragment.getActivity());

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = fragment.getResources().getDimensionPixelSize(R.dimen.banner_height);
        LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(width, height);
        bannerAd.setLayoutParams(bannerLayoutParams);
        fragment.bottomAdLayout.addView(bannerAd);
        bannerAd.setListener(new StationsAdListener(fragment));
        bannerAd.loadAd();
    }

    /**
     * Handler for the channel request. It always ends the swipe spinner and hides infoView first,
     * then builds the grid on true or shows a no-data message on false.
     */
    public BoolCallback loadCallback = new BoolCallback() {
        @Override
        public void onChanged(boolean flag) {
            swipeRefresh.setRefreshing(false);
            infoView.hide();
            if (flag) {
                // stations points at AdManager's contents list itself, so the ad items added below
                // go into that shared list.
                stations = AdManager.getInstance(activity).contents;

                AdPrefs adPrefs = AdPrefs.getInstance(getActivity());

                // When the stored review flag is 1, the grid is cut to its first three stations; a
                // list of three or fewer is left as is, and any other flag value keeps the full
                // list.
                int describeReview = adPrefs.preferences.getInt("review", 0);
                if (describeReview == 1) {
                    if (stations != null) {
                        if (stations.size() > 3) {
                            // With three items left, none of the size checks below passes, so this
                            // mode shows no ad cells.
                            stations = stations.subList(0, 3);
                        }
                    }
                }

                // Insert ad items between the stations.
                if (stations.size() > 15) {
                    // Inserts run from the highest index down, and each check sees the size left
                    // by the earlier inserts. With 20 stations, ads go in at 15, 12, 9, 6 and 3,
                    // and the later inserts push the earlier ones right, ending at 3, 7, 11, 15
                    // and 19, so three stations sit between ads. With 10 stations only 9, 6 and 3
                    // pass, giving ads at 3, 7 and 11.
                    stations.add(15,
                            new ChannelInfo(
                                    AdManager.getInstance(activity).randomRectangle(),
                                    "",
                                    "",
                                    true, true
                            )
                    );
                }

                if (stations.size() > 12) {
                    stations.add(12,
                            new ChannelInfo(
                                    AdManager.getInstance(activity).randomRectangle(),
                                    "",
                                    "",
                                    true, false
                            )
                    );
                }

                if (stations.size() > 9) {
                    stations.add(9,
                            new ChannelInfo(
                                    AdManager.getInstance(activity).randomRectangle(),
                                    "",
                                    "",
                                    true, true
                            )
                    );
                }

                if (stations.size() > 6) {
                    // This slot takes its unit from randomBanner while the others use
                    // randomRectangle; the last argument alternates true, false, true, false, true
                    // from index 15 down to 3.
                    stations.add(6,
                            new ChannelInfo(
                                    AdManager.getInstance(activity).randomBanner(),
                                    "",
                                    "",
                                    true, false
                            )
                    );
                }

                if (stations.size() > 3) {
                    stations.add(3,
                            new ChannelInfo(
                                    AdManager.getInstance(activity).randomRectangle(),
                                    "",
                                    "",
                                    true, true
                            )
                    );
                }

                // Three spans per row; StationSpanSizeLookup is given this fragment and returns
                // how many of those spans each position takes.
                gridLayoutManager = new GridLayoutManager(activity, 3);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setNestedScrollingEnabled(false);
                stationsAdapter = new StationsAdapter(activity, StationsFragment.this, stations, stationType);

                gridLayoutManager.setSpanSizeLookup(new StationSpanSizeLookup(StationsFragment.this));
                recyclerView.setAdapter(stationsAdapter);
            } else {
                infoView.showMessage("No Data");
            }
        }
    };

    /**
     * isReload only goes to infoView.showLoading; loadCallback is handed to AdListCallback
     * together with the group key.
     */
    public final void loadStations(final boolean isReload) {
        infoView.showLoading(isReload);

        AdManager adManager = AdManager.getInstance(activity);
        BoolCallback callback = this.loadCallback;
        // stationType comes from the arguments set by newInstance, so a fragment made any other
        // way has no key to send here.
        String typeKey = stationType.key;
        // access_th_key is read from whatever values Remote Config has already activated, as
        // MainActivity does with fetchAndActivate; no fetch happens here.
        String accessKey = FirebaseRemoteConfig.getInstance().getString("access_th_key");
        ApiFactory.create().getTvChannels(accessKey, typeKey).enqueue(new AdListCallback(adManager, typeKey, callback));
    }

    public void showLoading(boolean isReload) {
        infoView.showLoading(isReload);
    }

    /**
     * Clears the layout and then adds a fresh AdMob banner, so calling it twice on one layout
     * still leaves a single banner. Both layouts share adListener.
     */
    public final void addBannerAd(LinearLayout layout) {
        layout.removeAllViews();
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getActivity());
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
        adView.setAdListener(adListener);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        layout.addView(adView);
    }

    public com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            loadBannerAd(StationsFragment.this);
        }
    };

    /**
     * Only onError acts; the other Facebook callbacks are left empty.
     */
    public com.facebook.ads.AdListener facebookAdListener = new com.facebook.ads.AdListener() {

        @Override
        public void onError(Ad ad, AdError adError) {
            loadBannerAd(StationsFragment.this);
        }

        @Override
        public void onAdLoaded(Ad ad) {
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so activity is set before loadStations and the ad
        // code use it.
        activity = getActivity();
        if (getArguments() != null) {
            stationType = (KeyValue) getArguments().getSerializable("types");
        }
    }

    /**
     * Stores the group in the arguments Bundle, which the fragment manager keeps across
     * recreation, so onCreate can always read it back.
     */
    public static StationsFragment newInstance(KeyValue keyValue) {
        StationsFragment fragment = new StationsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("types", keyValue);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_stations, container, false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        infoView = rootView.findViewById(R.id.info_view);
        bottomAdLayout = rootView.findViewById(R.id.layout_ad_bottom);
        topAdLayout = rootView.findViewById(R.id.layout_ad_top);

        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(new StationsRefreshListener(this));
        // Loading starts in onCreateView, so each time the view is recreated, such as on return
        // from the back stack, the list is requested again.
        loadStations(true);

        AdPrefs adPrefs = AdPrefs.getInstance(activity);
        if (adPrefs.preferences.getString("ad_status", "").equals("1")) {
            // An ad_type of "fb", in any letter case, gives a single Facebook banner at the
            // bottom, and the top layout is only emptied with its visibility untouched. Any other
            // type shows AdMob banners in both layouts.
            if (AdPrefs.getInstance(activity).preferences.getString("ad_type", "").equalsIgnoreCase("fb")) {
                bottomAdLayout.removeAllViews();
                topAdLayout.removeAllViews();


                // The Facebook placement comes from AdManager's randomBanner, and BANNER_HEIGHT_50
                // fixes the height at 50 dp.
                facebookAdView = new AdView(activity, AdManager.getInstance(activity).randomBanner(), AdSize.BANNER_HEIGHT_50);

                bottomAdLayout.addView(facebookAdView);

                // Request an ad
                facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(facebookAdListener).build());
            } else {
                bottomAdLayout.setVisibility(View.VISIBLE);
                addBannerAd(bottomAdLayout);
                topAdLayout.setVisibility(View.VISIBLE);
                addBannerAd(topAdLayout);
            }
        } else {
            // With ads off, both layouts are GONE and take no space.
            bottomAdLayout.setVisibility(View.GONE);
            topAdLayout.setVisibility(View.GONE);
        }

        return rootView;
    }


}
