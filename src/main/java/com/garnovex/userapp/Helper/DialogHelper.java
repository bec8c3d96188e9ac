/*
 * Shows a message that only its OK button can close, because back and outside taps are ignored; OK
 * dismisses the dialog and then runs onOk.
 */
package com.garnovex.userapp.Helper;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

public class DialogHelper {
    /**
     * Shows msg with an OK button, which closes the dialog and runs onOk.
     */
    public static void ShowDialog(Activity activity, String msg, Runnable onOk) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> onOk.run())
                .show();
    }
}
