// Stand-in for the Google Play services FusedLocationProviderApi, written for this project.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/** Fused location done with Android's own LocationManager. */
public final class FusedLocationProviderApi {

    FusedLocationProviderApi() {
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The last known GPS fix, else the last network fix, else null. */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = locationManager(client);
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    /** GPS updates at the request's interval, on the main looper, passed on to the listener until the client disconnects. */
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                        final LocationListener listener) {
        android.location.LocationListener updates = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        };
        // Always GPS, and only the interval is used; Play services also honours priority and
        // fastest interval.
        locationManager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0f,
                updates, Looper.getMainLooper());
        client.addUpdates(updates);
        return new PendingResult<>(new Status(0, null));
    }
}
