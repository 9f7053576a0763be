// Stand-in for the Google Play services class GeofencingEvent, written for this project.
package com.google.android.gms.location;

import android.content.Intent;

/**
 * A geofence crossing, read from the intent the geofence's pending intent was fired with.
 * Whoever plays the host puts the extras named below on that intent.
 */
public final class GeofencingEvent {
    /** Int extra: the transition, e.g. Geofence.GEOFENCE_TRANSITION_ENTER. */
    public static final String EXTRA_TRANSITION = "com.beldabex.stub.geofencing.TRANSITION";
    /** Int extra: an error code; absent (or NO_VALUE) when there was no error. */
    public static final String EXTRA_ERROR_CODE = "com.beldabex.stub.geofencing.ERROR_CODE";
    public static final int NO_VALUE = -1;

    private final int transition;
    private final int errorCode;

    private GeofencingEvent(int transition, int errorCode) {
        this.transition = transition;
        this.errorCode = errorCode;
    }

    /** The event carried by the intent, or null for a null intent. */
    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        return new GeofencingEvent(intent.getIntExtra(EXTRA_TRANSITION, NO_VALUE),
                intent.getIntExtra(EXTRA_ERROR_CODE, NO_VALUE));
    }

    public boolean hasError() {
        return errorCode != NO_VALUE;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The transition, or -1 when the intent carried none. */
    public int getGeofenceTransition() {
        return transition;
    }
}
