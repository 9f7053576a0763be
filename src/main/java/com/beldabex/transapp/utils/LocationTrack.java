package com.beldabex.transapp.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

/**
 * Reads the device's last fix from Android's LocationManager, GPS first, then the network.
 */
public class LocationTrack {
    private final Context context;
    private final LocationManager locationManager;
    private boolean canGetLocation;
    private double latitude, longitude;

    public LocationTrack(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Reads once on creation, so the getters hold the fix right after the constructor.
        getLocation();
    }

    /** Reads the fix again; null when both providers are off or none has a fix. */
    public Location getLocation() {
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // This only says a provider is enabled, not that a fix exists. With a provider on but no
        // fix it is true while the coordinates stay 0.
        canGetLocation = gps || network;
        Location location = null;
        try {
            if (gps) {
                // Only the cached last fix is read and no updates are requested, so the fix can be
                // old.
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location == null && network) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            Log.e("LocationTrack", "No location permission");
        }
        // On null the previous coordinates are kept; before any fix they are 0.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        return location;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Offers the location settings. */
    public void showSettingsAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Needed when the context is not an Activity, since starting an activity
                        // from such a context requires a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", null);
        // Showing a dialog from a non-Activity context throws. It is caught, so the prompt just
        // does not appear.
        try {
            builder.show();
        } catch (Exception e) {
            Log.e("LocationTrack", "Cannot show the settings prompt: " + e);
        }
    }
}
