package com.vallerel.nhacsotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.vallerel.nhacsotv.api.ApiEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void withNoServerTheSplashOffersRetry() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            ApiEndpoints.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/api/";
        }
        final Activity splash = Launch.fromLauncher();
        assertTrue(splash instanceof SplashActivity);

        Launch.waitUntil(() -> splash.findViewById(R.id.layout_internet).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.findViewById(R.id.imgSplash_Logo).getVisibility());
        assertTrue(splash.findViewById(R.id.btn_try).isFocused());
    }
}
