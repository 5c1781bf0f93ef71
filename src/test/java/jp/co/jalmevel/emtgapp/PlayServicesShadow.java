/*
 * Stand-in for the device's Google Play services (a host this machine does not have), installed
 * into Robolectric by src/test/resources/robolectric.properties: they are present and up to date.
 */
package jp.co.jalmevel.emtgapp;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric sends calls on GoogleApiAvailability here; only the availability check is replaced,
 * and it answers SUCCESS for every context, so code that checks for Play services always goes on
 * as if they were there.
 */
@Implements(GoogleApiAvailability.class)
public class PlayServicesShadow {
    @Implementation
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
