package com.calverix.radiokhmerpro.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import ads.AdConfig;
import app.ads.loader.AdManager;
import app.api.ApiFactory;
import app.prefs.AdPrefs;
import backend.BackendServer;

/**
 * The host as the app's screens meet it: the backend stand-in on this machine, the remote config
 * file, and Retrofit calling back on the main looper as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

    static BackendServer backend;

    @Before
    public void startHost() throws Exception {
        System.setProperty("java.vm.name", "Dalvik");
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        pointApiAt(backend.baseUrl());
        System.setProperty("thtv.remote.config", "stubs/remote-config.properties");
        // The home screen's fetch, which every other screen follows.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        AdManager.instance = null;
        AdConfig.instance = null;
    }

    static void pointApiAt(String url) {
        System.setProperty("thtv.api.url", url);
        ApiFactory.retrofit = null;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Passes the store-install gate the only way an install does: a store as its installer. */
    static void installFromStore() {
        app().getPackageManager().setInstallerPackageName(app().getPackageName(), "com.android.vending");
    }

    static AdPrefs prefs() {
        return AdPrefs.get(app());
    }

    /** Runs the main looper until done holds, while the backend answers on other threads. */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
