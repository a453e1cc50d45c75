/*
 * Binder that gives a bound client direct access to the MusicService instance it wraps.
 */
package com.vallerel.nhacsotv.service;

import android.os.Binder;

public class MusicBinder extends Binder {
    final MusicService service;

    public MusicBinder(final MusicService service) {
        this.service = service;
    }

    public MusicService getService() {
        return service;
    }
}
