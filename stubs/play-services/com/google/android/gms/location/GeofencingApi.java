// Stand-in for the Google Play services GeofencingApi, written for this project.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps every geofencing request added, with the pending intent to fire for it. Nothing watches
 * the fences here: a test plays the host by reading them back and firing the intent itself.
 */
public final class GeofencingApi {

    private final List<GeofencingRequest> requests = new ArrayList<>();
    private final List<PendingIntent> pendingIntents = new ArrayList<>();

    GeofencingApi() {
    }

    public synchronized PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request,
                                                           PendingIntent pendingIntent) {
        if (request == null || pendingIntent == null) {
            throw new NullPointerException("request and pendingIntent are required");
        }
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet");
        }
        requests.add(request);
        pendingIntents.add(pendingIntent);
        return new PendingResult<>(new Status(Status.SUCCESS_CODE, "geofences added"));
    }

    /** Every request added so far, oldest first. */
    public synchronized List<GeofencingRequest> getRequests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    /** The pending intent given with each request, in the same order as getRequests(). */
    public synchronized List<PendingIntent> getPendingIntents() {
        return Collections.unmodifiableList(new ArrayList<>(pendingIntents));
    }

    /** The most recent request, or null if none. */
    public synchronized GeofencingRequest getLastRequest() {
        return requests.isEmpty() ? null : requests.get(requests.size() - 1);
    }

    /** The pending intent of the most recent request, or null if none. */
    public synchronized PendingIntent getLastPendingIntent() {
        return pendingIntents.isEmpty() ? null : pendingIntents.get(pendingIntents.size() - 1);
    }

    /** Forgets every request; this state is static, so a test can start clean. */
    public synchronized void clear() {
        requests.clear();
        pendingIntents.clear();
    }
}
