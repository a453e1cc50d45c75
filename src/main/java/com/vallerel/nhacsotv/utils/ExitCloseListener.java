/*
 * Close button of the exit dialog: clears the exit flag and dismisses the dialog.
 */
package com.vallerel.nhacsotv.utils;

import android.view.View;

final class ExitCloseListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        AppState.exitConfirmed = false;
        ExitDialogHelper.dismissExitDialog();
    }
}
