// Stand-in for the Google Play services FusedLocationProviderApi, written for this project.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.Map;
import java.util.WeakHashMap;

/** Fused location done with Android's own LocationManager. */
public final class FusedLocationProviderApi {

    // One Android listener per caller's listener, so asking again replaces the earlier request.
    private final Map<LocationListener, android.location.LocationListener> forwarders =
            new WeakHashMap<>();

    FusedLocationProviderApi() {
    }

    /** The last known GPS fix, else the last network fix, else null (also null without permission). */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = locationManager(client);
        if (manager == null) {
            return null;
        }
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return location;
        } catch (SecurityException noPermission) {
            return null;
        }
    }

    /**
     * Asks the GPS provider for updates at the request's interval, delivered on the main looper
     * and passed on to the listener. Like the real API, throws SecurityException without permission.
     */
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                        LocationListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener");
        }
        LocationManager manager = locationManager(client);
        if (manager == null) {
            return new PendingResult<>(new Status(Status.ERROR_CODE, "no LocationManager"));
        }
        long intervalMs = request != null ? request.getInterval() : 0;
        android.location.LocationListener forwarder = forwarderFor(listener);
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalMs, 0f, forwarder,
                    Looper.getMainLooper());
        } catch (IllegalArgumentException noSuchProvider) {
            return new PendingResult<>(new Status(Status.ERROR_CODE, noSuchProvider.getMessage()));
        }
        return new PendingResult<>(new Status(Status.SUCCESS_CODE));
    }

    private synchronized android.location.LocationListener forwarderFor(final LocationListener listener) {
        android.location.LocationListener forwarder = forwarders.get(listener);
        if (forwarder == null) {
            forwarder = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            forwarders.put(listener, forwarder);
        }
        return forwarder;
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        Context context = client.getContext();
        Context app = context.getApplicationContext();
        return (LocationManager) (app != null ? app : context).getSystemService(Context.LOCATION_SERVICE);
    }
}
