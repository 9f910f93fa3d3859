/*
 * Drives MainActivity through Robolectric against the local backend and the remote config that
 * HostTest sets up. Each test follows one start-up path: the store-install gate, a full load of
 * tabs and ads, a missing config or network, an update prompt with click blocking, a fallback to
 * the cached config when the backend can't be reached, and the two-press exit. Results are read
 * from the activity's public fields, the latest AlertDialog and the shared preferences. HostTest
 * resets the ad singletons and the API address before each test.
 */
package com.calverix.radiokhmerpro.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.google.android.gms.ads.LoadAdError;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import app.ads.loader.AdManager;
import backend.BackendServer;

public class MainActivityTest extends HostTest {

    static MainActivity launch() {
        // setup takes the activity through create, start and resume, so its start-up work has
        // begun when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    /** A dialog's button hands its click on through the main looper. */
    static void click(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anInstallNotFromTheStoreIsSentToTheStore() {
        // Without installFromStore no installer is recorded, so the gate's dialog appears at once.
        MainActivity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Install From PlayStore!", title(dialog));

        click(dialog);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.calverix.thtv", store.getDataString());
        assertTrue(activity.isFinishing());
        assertEquals(View.GONE, activity.tabLayout.getVisibility());
    }

    @Test
    public void aStoreInstallGetsTheTabsOfEveryType() throws Exception {
        installFromStore();
        MainActivity activity = launch();
        // The tabs are built only after the backend answers on another thread, so the looper is
        // run until the adapter exists.
        await(() -> activity.pagerAdapter != null);

        assertEquals(2, activity.pagerAdapter.getCount());
        assertEquals(View.VISIBLE, activity.tabLayout.getVisibility());
        // The tab titles are compared as sets, so their order doesn't matter.
        assertEquals(new HashSet<>(Arrays.asList("Live TV", "News")), new HashSet<>(Arrays.asList(
                activity.tabLayout.getTabAt(0).getText().toString(), activity.tabLayout.getTabAt(1).getText().toString())));
        assertEquals(View.GONE, activity.infoView.layout.getVisibility());
        assertEquals(1, activity.topAdLayout.getChildCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Both values come from the backend's config, saved to preferences during loading.
        assertEquals("1", prefs().load("ad_status"));
        assertEquals(3, prefs().getIntPrefs("ad_frequency", 0));
    }

    @Test
    public void noConfigOrNoNetworkGivesTheConnectionDialog() {
        installFromStore();
        // With the remote config pointed at a file that does not exist, the launch ends in the
        // connection dialog, and its button finishes the activity.
        System.setProperty("thtv.remote.config", "stubs/missing.properties");
        MainActivity activity = launch();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("接続エラー", title(dialog));
        click(dialog);
        assertTrue(activity.isFinishing());

        System.setProperty("thtv.remote.config", "stubs/remote-config.properties");
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the same dialog appears even though the config is good. AdManager
        // is never created, because startHost cleared it before the test.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("接続エラー", title(ShadowAlertDialog.getLatestAlertDialog()));
        assertNull(AdManager.instance);
    }

    @Test
    public void aNewerVersionAsksForTheUpdateAndNoClickCoversTheBanner() throws Exception {
        String data = new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8);
        Path newer = Files.createTempFile("data", ".json");
        // The copy differs from the default data only in a higher version and in no_click set to
        // "1".
        Files.write(newer, data.replace("\"version\":29", "\"version\":30")
                .replace("\"no_click\":\"0\"", "\"no_click\":\"1\"").getBytes(StandardCharsets.UTF_8));
        System.setProperty(BackendServer.DATA_PROPERTY, newer.toString());
        BackendServer server = BackendServer.start(0);
        // The property is cleared at once, so servers started later serve the default data.
        System.clearProperty(BackendServer.DATA_PROPERTY);
        pointApiAt(server.baseUrl());
        installFromStore();
        MainActivity activity = launch();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        server.stop();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New Version Available!", title(dialog));
        click(dialog);
        assertEquals("market://details?id=com.calverix.thtv", shadowOf(activity).getNextStartedActivity().getDataString());
        // Unlike the install gate, the update dialog leaves the app running.
        assertFalse(activity.isFinishing());
        // The banner's impression laid the click-catching layer over the ad.
        assertEquals(2, activity.adLayout.getChildCount());
        assertTrue(activity.adLayout.getChildAt(1).isClickable());

        // A failed banner load (code 3, no fill) makes the activity put the view held in
        // adColonyAdView first in the top slot.
        activity.adListener.onAdFailedToLoad(new LoadAdError(3, "no fill", "test"));
        await(() -> activity.adColonyAdView != null);
        assertEquals(activity.adColonyAdView, activity.topAdLayout.getChildAt(0));
    }

    @Test
    public void anUnreachableBackendFallsBackToTheCachedConfig() throws Exception {
        installFromStore();
        // Port 1 on the loopback address refuses connections, so every API call fails.
        pointApiAt("http://127.0.0.1:1/");
        MainActivity first = launch();
        await(() -> first.infoView.messageView.getVisibility() == View.VISIBLE);
        // With nothing cached yet, the error message shows and no tabs are made.
        assertEquals("問題が発生しました", first.infoView.messageView.getText().toString());
        assertNull(first.pagerAdapter);

        pointApiAt(backend.baseUrl());
        // A successful launch stores the config, and the next launch, with the backend unreachable
        // again, builds the same two tabs from that store.
        MainActivity online = launch();
        await(() -> online.pagerAdapter != null);
        pointApiAt("http://127.0.0.1:1/");
        prefs().saveString("ad_status", "0");
        MainActivity offline = launch();
        await(() -> offline.pagerAdapter != null);
        assertEquals(2, offline.pagerAdapter.getCount());
        // "ad_status" was set to "0" just before, so reading "1" here shows that the cached config
        // was written back to preferences.
        assertEquals("1", prefs().load("ad_status"));
    }

    @Test
    public void twoBackPressesWithinASecondEnd() {
        MainActivity activity = launch();
        activity.onBackPressed();
        assertTrue(activity.exitPending);
        // Advancing the looper by one second runs the posted task that clears the exit flag.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(activity.exitPending);

        activity.onBackPressed();
        SecurityManager host = System.getSecurityManager();
        // This SecurityManager turns System.exit into an exception the test can catch. It allows
        // every other permission check, including the one for putting the old manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // This press follows the previous one with no time passing between them, so it calls
            // System.exit(0).
            activity.onBackPressed();
            fail("the second press within a second ends the app");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The host's manager is restored in finally, so later tests run with it whatever the
            // outcome.
            System.setSecurityManager(host);
        }
    }
}
