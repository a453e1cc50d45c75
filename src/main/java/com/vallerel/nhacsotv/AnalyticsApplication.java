/*
 * Application subclass that stores itself as a static singleton in onCreate and lazily creates
 * shared services: one analytics Tracker per TrackerName, cached in a map, and one Volley
 * RequestQueue. getInstance returns null until onCreate has run.
 */
package com.vallerel.nhacsotv;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AnalyticsApplication extends Application {
    private static AnalyticsApplication instance;
    HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();
    public static int sessionCount = 0;
    private RequestQueue requestQueue;
    public static synchronized AnalyticsApplication getInstance(){
        return instance;
    }
    /**
     * Synchronized so concurrent callers cannot build two trackers for one name. APP_TRACKER and
     * ECOMMERCE_TRACKER load from XML config, and GLOBAL_TRACKER uses a property id.
     */
    public synchronized Tracker getTracker(TrackerName name){
        if(!trackers.containsKey(name)){
            GoogleAnalytics global = GoogleAnalytics.getInstance(this);
            Tracker t = null;
            if (name == TrackerName.APP_TRACKER)
                t = global.newTracker(R.xml.app_tracker);
            else if(name == TrackerName.GLOBAL_TRACKER){
                t = global.newTracker("UA-00000000-0");
            }
            else
                t = global.newTracker(R.xml.ecommerce_tracker);
            trackers.put(name,t);
        }
        return trackers.get(name);
    }

    /**
     * Gives every request the same tag, which Volley's cancelAll can use to cancel them together.
     */
    public <T>void addToRequestQueue(Request<T> p){
        p.setTag("MyApp");
        getRequestQueue().add(p);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

}
