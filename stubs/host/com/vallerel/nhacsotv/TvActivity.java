/*
 * Part of the Robolectric host that stands in for an Android TV (see AppHost): an activity's
 * current focus is the view that holds the focus in its window, as on a device. Robolectric's
 * activity returns only a view that a test set.
 */
package com.vallerel.nhacsotv;

import android.app.Activity;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

@Implements(Activity.class)
public class TvActivity extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected View getCurrentFocus() {
        return activity.getWindow() == null ? null : activity.getWindow().getCurrentFocus();
    }
}
