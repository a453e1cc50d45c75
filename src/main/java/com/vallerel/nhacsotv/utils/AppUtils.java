/*
 * Stateless static helpers used across the app: a duration formatter, artist name joining,
 * analytics screen views, toasts that never throw, scale animations for focused views and a
 * network check. None of them keep state between calls.
 */
package com.vallerel.nhacsotv.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.vallerel.nhacsotv.AnalyticsApplication;
import com.vallerel.nhacsotv.AnalyticsApplication.TrackerName;
import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.model.Singer;
import com.vallerel.nhacsotv.model.Song;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class AppUtils {
    /**
     * Milliseconds become mm:ss with both parts truncated; 245000 gives 4 minutes and 5 seconds,
     * so "04:05". Minutes are not capped at 59: 3725000 gives "62:05".
     */
    public static String formatDuration(int fileDuration) {
        int minute = 0;
        int second = 0;
        int remainder = 0;
        String res = "";
        String min = "";
        String sec = "";
        minute = (fileDuration / 1000) / 60;
        remainder = (fileDuration / 1000) - minute * 60;
        second = remainder;
        if (minute >= 10) {
            min = minute + "";
        } else {
            min = "0" + minute;
        }
        if (second >= 10) {
            sec = second + "";
        } else {
            sec = "0" + second;
        }
        res = min + ":" + sec;
        return res;
    }

    /**
     * Aliases are joined with ", " in list order, so singers A and B give "A, B"; a null or empty
     * list gives the updating string.
     */
    public static String joinArtistNames(Context context, ArrayList<Singer> artist) {
        String allArtist;
        if (artist == null || artist.size() <= 0) return context.getString(R.string.updating);
        if (artist.size() > 0) {
            allArtist = artist.get(0).getAlias();
            for (int i = 1; i < artist.size(); i++) {
                allArtist = allArtist + ", " + artist.get(i).getAlias();
            }
        } else {
            allArtist = context.getString(R.string.updating);
        }
        return allArtist;
    }

    /**
     * A song's singers. A song read back from the history has only the singer text stored with
     * it.
     */
    public static String joinArtistNames(Context context, Song song) {
        // The stored singer text is used only when the list is missing or empty and that text
        // exists; otherwise the list version runs and may return the updating string.
        if ((song.getSingers() == null || song.getSingers().isEmpty()) && song.getSingersHistory() != null) {
            return song.getSingersHistory();
        }
        return joinArtistNames(context, song.getSingers());
    }

    /**
     * The application must be an AnalyticsApplication; any failure, such as a failed cast, is
     * logged instead of thrown.
     */
    public static void sendScreenView(Application app, String screenName) {
        try {
            // Get tracker.
            final TrackerName TRACKER_NAME = TrackerName.APP_TRACKER;
            AnalyticsApplication application = (AnalyticsApplication) app;
            Tracker t = application.getTracker(TRACKER_NAME);
            // Set screen name.
            t.setScreenName(screenName);
            // Send a screen view.
            t.send(new HitBuilders.AppViewBuilder().build());
        } catch (Exception ex) {
            Log.e("Error Analytics", ex.getMessage());
        }
    }

    /**
     * Every exception from building or showing the toast is swallowed, so the caller carries on.
     */
    public static void showToast(Context context, String message) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (NullPointerException e) {
        } catch (Exception e) {
        }
    }

    /**
     * Starting from the current scale instead of 1 keeps the motion smooth when a scale-down is
     * still running.
     */
    public static synchronized void scaleUp(View v) {

        // Grab the current scale values, we'll be scaling based on them
        float curScaleX = v.getScaleX();
        float curScaleY = v.getScaleY();

        ObjectAnimator gs = ObjectAnimator.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat(View.SCALE_X, curScaleX, 1.2f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, curScaleY, 1.2f));

        gs.start();
    }

    /**
     * Returns false only when Wi-Fi, mobile and the active network are each missing or not
     * connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo cmNetInfo = null;

        // Wifi first, then mobile, then whatever network is active
        cmNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (cmNetInfo == null || !cmNetInfo.isConnected()) {
            cmNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (cmNetInfo == null || !cmNetInfo.isConnected()) {
                cmNetInfo = connMgr.getActiveNetworkInfo();
                if (cmNetInfo == null || !cmNetInfo.isConnected()) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Mirror of scaleUp: animates from the current scale back to normal size.
     */
    public static synchronized void scaleDown(View v) {

        // Grab the current scale values, we'll be scaling based on them
        float curScaleX = v.getScaleX();
        float curScaleY = v.getScaleY();

        ObjectAnimator gs = ObjectAnimator.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat(View.SCALE_X, curScaleX, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, curScaleY, 1f));

        gs.start();
    }
}
