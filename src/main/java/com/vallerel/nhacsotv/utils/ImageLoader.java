/*
 * Adds resize query parameters for the requested image type to the url, then loads it into the
 * view with Glide using center crop, so the view is filled and any overflow cut off.
 */
package com.vallerel.nhacsotv.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    /**
     * The url must not already have a query string, since "?" is appended. Types 0 to 2 ask for
     * 150 by 150; any unknown type asks for 200 by 200.
     */
    public static void loadImage(Activity activity, ImageView view, String url, int type) {
        // Append the resize parameters matching the requested image type
        switch (type) {
            case 0:
                url = url + "?w=150&h=150&mode=crop";
                break;
            case 1:
                url = url + "?w=150&h=150&mode=crop";
                break;
            case 2:
                url = url + "?w=150&h=150&mode=crop";
                break;
            case 3:
                url = url + "?w=200&h=100&mode=crop";
                break;
            case 4:
                url = url + "?w=600&h=300&mode=crop";
                break;
            case 5:
                url = url + "?w=300&h=150&mode=crop";
                break;
            case 6:
                url = url + "?w=250&h=250&mode=crop";
                break;
            default:
                url = url + "?w=200&h=200&mode=crop";
                break;
        }
        Glide.with(activity)
                .load(url)
                .centerCrop()
                .into(view);

    }
}
