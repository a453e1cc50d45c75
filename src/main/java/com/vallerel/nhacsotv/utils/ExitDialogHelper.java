/*
 * Keeps a single exit dialog in a static field. showExitDialog returns if that dialog is already
 * showing, otherwise builds a new one from the layout and wires its two buttons to ExitOkListener
 * and ExitCloseListener, which both call dismissExitDialog. dismissExitDialog does nothing when no
 * dialog exists or it is hidden.
 */
package com.vallerel.nhacsotv.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.Button;

import com.vallerel.nhacsotv.R;

public class ExitDialogHelper {
    private static Dialog exitDialog = null;

    public static void dismissExitDialog() {
        if (exitDialog != null) {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
        }
    }

    public static void showExitDialog(final Activity activity) {
        if (exitDialog != null) {
            if (exitDialog.isShowing()) {
                return;
            }
        }
        exitDialog = new Dialog(activity);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.dialog_exit);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button ok = (Button) exitDialog.findViewById(R.id.btn_exit_ok);
        Button cancel = (Button) exitDialog.findViewById(R.id.btn_exit_close);
        ok.setOnClickListener(new ExitOkListener(activity));
        cancel.setOnClickListener(new ExitCloseListener());
        exitDialog.show();
    }
}
