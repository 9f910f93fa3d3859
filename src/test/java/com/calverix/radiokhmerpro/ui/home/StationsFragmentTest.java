/*
 * Tests StationsFragment inside MediaListActivity against the tests' backend: the grid with its ad
 * rows, review mode, the per-type cache and the fallbacks when the backend fails or does not know
 * a type, swipe-to-refresh, banner choice by ad_status and ad_type, and which player a tapped
 * station opens. open starts the screen for a type and waits until the adapter is set or the info
 * view reads "No Data", so each test starts from a settled fragment. row measures and lays out the
 * RecyclerView so that holders exist for the positions asked, and clickRow taps one and waits for
 * the intent it starts. The last test checks UrlCallback and RawBodyCallback directly.
 */
package com.calverix.radiokhmerpro.ui.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.calverix.thtv.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.loader.AdManager;
import app.ads.loader.RawBodyCallback;
import app.ads.loader.UrlCallback;
import app.model.ChannelInfo;
import app.model.KeyValue;
import app.ui.listeners.StationsAdListener;
import app.ui.stations.StationsAdapter;
import app.util.DeviceInfo;
import app.view.holder.AdViewHolder;
import app.view.holder.StationViewHolder;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class StationsFragmentTest extends HostTest {

    /**
     * Set by each open; clickRow and the banner test use it for its started intents and as a
     * context.
     */
    MediaListActivity activity;

    /** MediaListActivity as a tab's page opens it: its fragment, once loaded or showing "No Data". */
    StationsFragment open(String type) throws Exception {
        Intent intent = new Intent(app(), MediaListActivity.class)
                .putExtra("stations", new ChannelInfo("p", "Live TV", "", "", "", "", "", ""))
                .putExtra("types", new KeyValue(type, "Live TV", ""));
        activity = Robolectric.buildActivity(MediaListActivity.class, intent).setup().get();
        StationsFragment f = (StationsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // A type that loads sets the adapter; one with neither data nor cache shows "No Data" and
        // never sets it, so this wait ends in both cases.
        await(() -> f.stationsAdapter != null || "No Data".contentEquals(f.infoView.messageView.getText()));
        return f;
    }

    static <T> T row(StationsFragment f, int position) {
        // An unmeasured RecyclerView creates no holders; a fixed 960 x 9000 area lets the rows the
        // tests ask for be laid out.
        f.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        f.recyclerView.layout(0, 0, 960, 9000);
        // The unchecked cast lets each caller receive the holder type it expects, a station or an
        // ad row.
        return (T) f.recyclerView.findViewHolderForAdapterPosition(position);
    }

    Intent clickRow(StationsFragment f, int position) throws Exception {
        StationViewHolder holder = row(f, position);
        holder.itemLayout.performClick();
        // The click may start the player only after asynchronous work, such as fetching a token,
        // so the test waits for the intent to appear.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static ChannelInfo played(Intent intent, Class<?> player) {
        assertEquals(player.getName(), intent.getComponent().getClassName());
        // The player screen receives the clicked ChannelInfo under "stations".
        return (ChannelInfo) intent.getSerializableExtra("stations");
    }

    @Test
    public void aTypeIsAThreeColumnGridWithFullWidthAdRowsBetweenStations() throws Exception {
        StationsFragment f = open("1");
        assertSame(f.gridLayoutManager, f.recyclerView.getLayoutManager());
        assertEquals(3, f.gridLayoutManager.getSpanCount());
        assertEquals(23, f.stationsAdapter.getItemCount());
        for (int i = 0; i < 23; i++) {
            // i % 4 == 3 marks positions 3, 7, 11, 15 and 19 as ads: view type 0 with a span of 3
            // fills a whole row, while stations take type 1 and one column.
            boolean ad = i % 4 == 3;
            assertEquals(ad, f.stations.get(i).isAd);
            assertEquals(ad ? 0 : 1, f.stationsAdapter.getItemViewType(i));
            assertEquals(ad ? 3 : 1, f.gridLayoutManager.getSpanSizeLookup().getSpanSize(i));
        }
        StationViewHolder station = row(f, 4);
        assertEquals("TH 4", station.title.getText().toString());
        assertNotNull(station.logo.getDrawable());
        AdViewHolder live = row(f, 3), banner = row(f, 7);
        // The first ad row, at 3, holds a 250-high rectangle, and the next, at 7, a 50-high
        // banner.
        assertSame(AdSize.RECTANGLE_HEIGHT_250, ((AdView) live.adContainer.getChildAt(0)).getAdSize());
        assertSame(AdSize.BANNER_HEIGHT_50, ((AdView) banner.adContainer.getChildAt(0)).getAdSize());

        AdView old = (AdView) live.adContainer.getChildAt(0);
        // Rebinding the row for position 11 must destroy its old ad view and leave exactly one
        // child.
        f.stationsAdapter.onBindViewHolder(live, 11); // the row recycled for another ad
        assertEquals(1, live.adContainer.getChildCount());
        assertTrue(old.isDestroyed());
    }

    @Test
    public void reviewCutsTheListToThreeStationsWithoutAds() throws Exception {
        // review 1 cuts the list to three entries and drops every ad row.
        prefs().savePref("review", 1);
        StationsFragment f = open("1");
        assertEquals(3, f.stationsAdapter.getItemCount());
        for (ChannelInfo station : f.stations) {
            assertFalse(station.isAd);
        }
    }

    @Test
    public void failuresAndUnknownTypesUseThatTypesCacheElseNoData() throws Exception {
        // Loading type 2 stores its reply under data2; a copy saved as data9 with the first item's
        // content removed is the cache that unknown type 9 falls back to, giving 2 entries where
        // type 2's own cache gives 3.
        open("2");
        JSONObject cache = new JSONObject(prefs().load("data2"));
        cache.getJSONArray("data").getJSONObject(0).remove("content");
        prefs().saveString("data9", cache.toString());
        assertEquals(2, open("9").stations.size());

        // A closed port makes every request fail: type 2 falls back to data2, while type 1, not
        // loaded in this test, has no cache and shows the info layout without an adapter.
        pointApiAt("http://127.0.0.1:1/");
        assertEquals(3, open("2").stations.size());
        StationsFragment never = open("1");
        assertNull(never.stationsAdapter);
        assertEquals(View.VISIBLE, never.infoView.layout.getVisibility());
    }

    @Test
    public void aSwipeLoadsTheTypeAgain() throws Exception {
        StationsFragment f = open("1");
        StationsAdapter first = f.stationsAdapter;
        // No public getter and no Robolectric shadow: the listener the widget calls on a swipe.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(f.swipeRefresh)).onRefresh();
        // The refresh builds a new adapter, so the wait ends on a different instance, and the
        // spinner must be off once it has loaded.
        await(() -> f.stationsAdapter != first);
        assertEquals(23, f.stationsAdapter.getItemCount());
        assertFalse(f.swipeRefresh.isRefreshing());
    }

    @Test
    public void bannersFollowAdStatusAndAdType() throws Exception {
        prefs().saveString("ad_status", "1");
        prefs().saveString("ad_type", "fb");
        StationsFragment f = open("2");
        // Under fb the facebook view has an empty placement id, and the bottom slot holds an
        // AppLovin MaxAdView as its only child.
        assertEquals("", f.facebookAdView.getPlacementId());
        assertEquals(1, f.bottomAdLayout.getChildCount());
        assertTrue(f.bottomAdLayout.getChildAt(0) instanceof MaxAdView);
        // A MaxAdView with an empty unit id fails its load, and the fragment's listener then
        // empties the bottom slot.
        MaxAdView failing = new MaxAdView("", activity);
        failing.setListener(new StationsAdListener(f));
        failing.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, f.bottomAdLayout.getChildCount());

        prefs().saveString("ad_type", "admob");
        f = open("2");
        for (ViewGroup layout : new ViewGroup[] {f.topAdLayout, f.bottomAdLayout}) {
            assertEquals(View.VISIBLE, layout.getVisibility());
            assertTrue(layout.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        }
        com.google.android.gms.ads.AdView late = (com.google.android.gms.ads.AdView) f.bottomAdLayout.getChildAt(0);
        // This AdMob banner fails only after its fragment has been removed, and that late failure
        // must leave the slot untouched.
        late.setAdUnitId("");
        late.loadAd(new AdRequest.Builder().build());
        activity.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        shadowOf(Looper.getMainLooper()).idle(); // fails after the fragment has left
        assertSame(late, f.bottomAdLayout.getChildAt(0));

        // ad_status "0" hides both layouts.
        prefs().saveString("ad_status", "0");
        f = open("2");
        assertEquals(View.GONE, f.topAdLayout.getVisibility());
        assertEquals(View.GONE, f.bottomAdLayout.getVisibility());
    }

    @Test
    public void aTokenStationPlaysItsStreamWithTheCleanedToken() throws Exception {
        StationsFragment f = open("1");
        ChannelInfo station = f.stations.get(0);
        assertEquals("TH Token", station.title);
        ChannelInfo played = played(clickRow(f, 0), TVPlayerActivity.class);
        // The stream URL must end in the token the backend computes for this device: its answer
        // with the filler removed equals cleanToken of the same device data.
        assertEquals(station.streamUrl + backend.cleanToken(new DeviceInfo(activity).data), played.streamUrl);
        // The info layout is hidden once the stations are shown.
        assertEquals(View.GONE, f.infoView.layout.getVisibility());
    }

    @Test
    public void externalAndTsStationsPlayInVlcOthersInTheHlsPlayer() throws Exception {
        StationsFragment f = open("1");
        // Stations marked external or carrying a TS stream open the VLC screen; the others open
        // the HLS screen.
        assertEquals("TH External", played(clickRow(f, 1), ATVPlayerActivity.class).title);
        assertEquals("TH TS", played(clickRow(f, 2), ATVPlayerActivity.class).title);
        assertEquals("TH 4", played(clickRow(f, 4), TVPlayerActivity.class).title);
    }

    @Test
    public void urlAndRawBodyCallbacksKeepTheReplyOrReportFalse() {
        AdManager manager = new AdManager(null);
        List<Boolean> got = new ArrayList<>();
        // Each callback reports through the consumer: true only for a successful reply with usable
        // content, a JSON url for UrlCallback or any body for RawBodyCallback; an empty object, an
        // error code or a failure gives false.
        new UrlCallback(manager, got::add).onResponse(null, Response.success(body("{\"url\":\"http://u/\"}")));
        new UrlCallback(manager, got::add).onResponse(null, Response.success(body("{}")));
        new UrlCallback(manager, got::add).onResponse(null, Response.error(404, body("")));
        new UrlCallback(manager, got::add).onFailure(null, new IOException());
        new RawBodyCallback(manager, got::add).onResponse(null, Response.success(body("raw")));
        new RawBodyCallback(manager, got::add).onResponse(null, Response.error(500, body("")));
        new RawBodyCallback(manager, got::add).onFailure(null, new IOException());
        assertEquals(Arrays.asList(true, false, false, false, true, false, false), got);
        // Only the two successful replies are stored on the manager.
        assertEquals("http://u/", manager.url);
        assertEquals("raw", manager.rawData);
    }

    static ResponseBody body(String text) {
        // The body has no media type; the callbacks read only its text.
        return ResponseBody.create(null, text);
    }
}
