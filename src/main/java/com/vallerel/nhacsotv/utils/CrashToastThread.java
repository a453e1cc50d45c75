/*
 * Worker thread that shows the crash toast; it prepares its own Looper because a Toast needs one
 * on the thread that creates it, and the loop then keeps it alive until the process exits.
 */
package com.vallerel.nhacsotv.utils;

import android.os.Looper;
import android.widget.Toast;

import com.vallerel.nhacsotv.R;

class CrashToastThread extends Thread {
    final CrashHandler crashHandler;

    CrashToastThread(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(crashHandler.activity, crashHandler.activity.getString(R.string.force_close), Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
