package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import app.callback.PairCallback;

/**
 * A dialog that can only be left through its button, which hands over to the callback.
 */
public class DialogHelper {

    public static void showDialog(Activity activity, String title, String message, final PairCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(dialog, which);
                    }
                })
                .show();
    }
}
