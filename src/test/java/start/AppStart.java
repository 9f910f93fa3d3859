/*
 * Launches the app's launcher activity as Android's launcher would, against a BackendServer on a
 * free local port, and lets the main looper run for about two seconds. It then prints either the
 * latest alert dialog's title and message or the main screen's tab names, and renders the window,
 * with any dialog drawn centred on top, into a PNG. The system properties are set before the
 * activity is built so that the launch can read them.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.calverix.radiokhmerpro.ui.home.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The start: the host's part only. Robolectric launches the activity that the manifest's launcher
 * intent names, as Android's launcher does; this prints what the screen shows and writes
 * target/start.png. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.setProperty("java.vm.name", "Dalvik");
        // Port 0 takes a free port, which baseUrl then carries into the API property.
        BackendServer backend = BackendServer.start(0);
        System.setProperty("thtv.api.url", backend.baseUrl());
        System.setProperty("thtv.remote.config", "stubs/remote-config.properties");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // 100 rounds of idling the looper with 20 ms pauses give background loads at least two
        // seconds to post their results.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog, if one shows, is reported instead of the tabs.
        if (dialog instanceof AlertDialog) {
            System.out.println("Dialog: " + shadowOf((AlertDialog) dialog).getTitle());
            System.out.println(shadowOf((AlertDialog) dialog).getMessage());
        } else if (activity instanceof MainActivity) {
            TabLayout tabs = ((MainActivity) activity).tabLayout;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println("Tab: " + tabs.getTabAt(i).getText());
            }
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // Centres the dialog's window: a 1080-wide screen and a 900-wide dialog give an x
            // offset of 90.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/start.png");
        backend.stop();
    }
}
