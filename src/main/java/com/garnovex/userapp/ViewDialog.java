/*
 * Wraps one Dialog whose only content is a spinning ProgressBar. Back and outside taps are
 * ignored, so the dialog stays up until hideDialog dismisses it.
 */
package com.garnovex.userapp;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * A progress dialog that the user can't cancel while a request runs.
 */
public class ViewDialog {
    private final Dialog dialog;

    public ViewDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(activity));
    }

    public void showDialog() {
        dialog.show();
    }

    public void hideDialog() {
        dialog.dismiss();
    }
}
