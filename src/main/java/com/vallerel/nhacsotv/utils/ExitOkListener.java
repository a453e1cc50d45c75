/*
 * OK button of the exit dialog: dismisses it, marks the exit as confirmed, then finishes the
 * activity together with the activities below it in the task that share its affinity.
 */
package com.vallerel.nhacsotv.utils;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.view.View;

final class ExitOkListener implements View.OnClickListener {
    final Activity activity;

    ExitOkListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ExitDialogHelper.dismissExitDialog();
        AppState.exitConfirmed = true;
        ActivityCompat.finishAffinity(activity);
    }
}
