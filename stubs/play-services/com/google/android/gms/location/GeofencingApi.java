// Stand-in for the Google Play services GeofencingApi, written for this project.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Keeps the geofencing request added last. Nothing watches the fences here: a test plays the
 * host by reading them back and starting the service with a GeofencingEvent's extras.
 */
public final class GeofencingApi {
    private GeofencingRequest lastRequest;

    GeofencingApi() {
    }

    public synchronized PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request,
                                                           PendingIntent pendingIntent) {
        // Replaces the earlier request; Play services keeps earlier fences too.
        lastRequest = request;
        return new PendingResult<>(new Status(0, "geofences added"));
    }

    /** The request added last, or null. */
    public synchronized GeofencingRequest getLastRequest() {
        return lastRequest;
    }

    /** Forgets the requests; this state is static, so a test can start clean. */
    public synchronized void clear() {
        lastRequest = null;
    }
}
