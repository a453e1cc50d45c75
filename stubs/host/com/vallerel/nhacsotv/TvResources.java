/*
 * Part of the Robolectric host that stands in for an Android TV (see AppHost). A TV has no touch
 * screen, so its framework's config_defaultInTouchMode is false: views are not in touch mode, and
 * a view can take focus before its window is shown. Robolectric's framework is a phone's.
 */
package com.vallerel.nhacsotv;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Resources.class)
public class TvResources extends ShadowResources {
    @RealObject
    private Resources resources;

    @Implementation
    protected boolean getBoolean(int id) {
        // Always false for config_defaultInTouchMode, whatever the framework's value; every other
        // id goes to the real getBoolean.
        return id != Resources.getSystem().getIdentifier("config_defaultInTouchMode", "bool", "android")
                && reflector(ResourcesReflector.class, resources).getBoolean(id);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        boolean getBoolean(int id);
    }
}
