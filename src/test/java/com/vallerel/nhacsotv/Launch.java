package com.vallerel.nhacsotv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * Starts activities the way the launcher and the app do, and runs the main looper until the
 * app has done what a test waits for.
 */
final class Launch {
    private Launch() {
    }

    /**
     * The activity the manifest names for the launcher's MAIN intent, created, started and resumed.
     */
    static Activity fromLauncher() throws ClassNotFoundException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(found.activityInfo.name);
        return start(Robolectric.buildActivity(type, launcher));
    }

    /**
     * Creates, starts and resumes the activity, then puts back the default uncaught-exception
     * handler that the app's screens replace with one that ends the process.
     */
    static <T extends Activity> T start(ActivityController<T> controller) {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        T activity = controller.setup().get();
        Thread.setDefaultUncaughtExceptionHandler(handler);
        return activity;
    }

    /**
     * Runs the main looper, where Volley delivers its replies, until the condition holds.
     */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
