package com.calverix.radiokhmerpro.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;

public class MainActivityTest extends HostTest {

    static MainActivity launch() {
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
        await(() -> activity.pagerAdapter != null);

        assertEquals(2, activity.pagerAdapter.getCount());
        assertEquals(View.VISIBLE, activity.tabLayout.getVisibility());
        assertEquals(new HashSet<>(Arrays.asList("Live TV", "News")), new HashSet<>(Arrays.asList(
                activity.tabLayout.getTabAt(0).getText().toString(), activity.tabLayout.getTabAt(1).getText().toString())));
        assertEquals(View.GONE, activity.infoView.layout.getVisibility());
        assertEquals(1, activity.topAdLayout.getChildCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("1", prefs().load("ad_status"));
        assertEquals(3, prefs().getIntPrefs("ad_frequency", 0));
    }
}
