/*
 * Handler for uncaught exceptions: it logs the throwable, shows a force-close toast from a
 * separate thread, waits one second so the toast can appear, then ends the process with exit code
 * 1.
 */
package com.vallerel.nhacsotv.utils;

import android.app.Activity;
import android.util.Log;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final String lineSeparator = "\n";
    final Activity activity;

    public CrashHandler(Activity act) {
        this.activity = act;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("aaaaaaa", "aaaaaaaaaa", ex);
        Thread t = new CrashToastThread(this);
        t.start();
        // The pause gives the toast thread time to show its message; if interrupted, the process
        // just exits sooner.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        System.exit(1);
    }
}
