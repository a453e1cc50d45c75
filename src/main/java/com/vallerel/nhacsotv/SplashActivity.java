/*
 * Splash screen that requests the home music data, page 1 with 12 items, through HomeMusicApi with
 * a SplashHandler set as its handler. Without a connection it shows a no-connection layout and
 * focuses the retry button, whose clicks go to a SplashClickListener. loadSplashData resets both
 * views itself, so calling it again after the no-connection state brings the logo back.
 */
package com.vallerel.nhacsotv;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallerel.nhacsotv.api.HomeMusicApi;
import com.vallerel.nhacsotv.utils.AppUtils;
import com.vallerel.nhacsotv.utils.CrashHandler;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.json.JSONException;

/**
 * Start screen: loads the home data, or offers a retry when there is no
 * connection.
 */
public class SplashActivity extends Activity {
    ImageView logoImage;
    LinearLayout noInternetLayout;
    Button retryButton;
    private HomeMusicApi splashLoader;

    /**
     * Swaps back to the logo and drops focus from the retry button before each request.
     */
    final void loadSplashData(){
            logoImage.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            retryButton.clearFocus();
            splashLoader = new HomeMusicApi();
            try {
                splashLoader.loadHomeMusic(1, 12);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            splashLoader.handler = new SplashHandler(this);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        setContentView(R.layout.activity_splash);
        logoImage=(ImageView)findViewById(R.id.imgSplash_Logo);
        noInternetLayout = (LinearLayout)findViewById(R.id.layout_internet);
        retryButton = (Button)findViewById(R.id.btn_try);
        retryButton.clearFocus();
        retryButton.setOnClickListener(new SplashClickListener(this));
        // The early return skips the no-connection branch.
        if(AppUtils.isNetworkAvailable(this)){
            loadSplashData();
            return;
        }
        else {
            logoImage.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
            // Focus goes to retry so a remote can press it at once.
            retryButton.requestFocus();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

}
