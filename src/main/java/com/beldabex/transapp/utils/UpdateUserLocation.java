/*
 * Reads the device position through LocationTrack and stores it in the static latitude and
 * longitude fields. It also saves it as strings under the "update_user_latitude" and
 * "update_user_longitude" preferences. getOnlyLocation only stores the position, while getLocation
 * also calls updateLocation. updateLocation builds a JSON body from those preferences and the
 * "uid" preference and posts it with Ion. The preferences pass data between reading and sending,
 * so updateLocation sends whatever was saved last.
 */
package com.beldabex.transapp.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.beldabex.transapp.CommonUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

public class UpdateUserLocation {
    /**
     * Static and shared by all callers; they hold the last fix read by either getter, even when
     * getLocation declines to save it.
     */
    public static double latitude, longitude;



    public static void getLocation(Context context) {


        //first check gps for location
        LocationTrack gps = new LocationTrack(context);
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();

            // A value of exactly 0 in either coordinate counts as no fix: it is logged, and
            // nothing is saved or sent.
            if (latitude != 0 && longitude != 0) {
                CommonUtils.savePreferences(context, "update_user_latitude", String.valueOf(latitude));

                CommonUtils.savePreferences(context, "update_user_longitude", String.valueOf(longitude));
                Log.e("Location", "latitude" + latitude + "longitude" + longitude);

                updateLocation(context);
            } else {
                Log.e("Location", "latitude" + latitude + "longitude" + longitude);
            }
        } else {
            // When no location can be obtained, LocationTrack's settings prompt is shown and the
            // stored values stay as they were.
            gps.showSettingsAlert();
        }
    }

    public static void updateLocation(final Context context) {
        Log.v("Your Uid", "" + CommonUtils.getPreferences(context, "uid"));
        Log.v("Your Latitude", "" + CommonUtils.getPreferences(context, "update_user_latitude"));
        Log.v("Your Longitude", "" + CommonUtils.getPreferences(context, "update_user_longitude"));

        JsonArray locationArray = new JsonArray();

        JsonObject shareob = new JsonObject();
        shareob.add("data", shareob);

        JsonObject shareObj = new JsonObject();
        shareObj.addProperty("lat", CommonUtils.getPreferences(context, "update_user_latitude"));
        shareObj.addProperty("long", CommonUtils.getPreferences(context, "update_user_longitude"));
        locationArray.add(shareObj);
        Log.e("11111111111111", "" + shareObj);
        Log.e("22222222222222", "" + locationArray);
        // The body has the shape {"uid": ..., "data": [{"lat": ..., "long": ...}]}, with both
        // coordinates sent as the strings read from preferences.
        JsonObject reqObj = new JsonObject();
        reqObj.addProperty("uid", CommonUtils.getPreferences(context, "uid"));
        reqObj.add("data",locationArray );

        Log.e("33333333", "" + reqObj);

        Ion.with(context)
                .load("")
                .setHeader("Content-Type", "application/json")
                .setJsonObjectBody(reqObj)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    // The response or error is only logged; nothing is retried or stored.
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (e != null) {
                            Log.e("Error Result", e.toString());
                        } else {
                            Log.e("Result", "" + result);
                        }
                    }
                });
    }

    /**
     * Unlike getLocation, this saves whatever coordinates come back, zeros included, and sends
     * nothing.
     */
    public static void getOnlyLocation(Context context) {
        //first check gps for location
        LocationTrack gps = new LocationTrack(context);
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            Log.e("Location", "latitude" + latitude + "longitude" + longitude);

            CommonUtils.savePreferences(context, "update_user_latitude", String.valueOf(latitude));

            CommonUtils.savePreferences(context, "update_user_longitude", String.valueOf(longitude));

        } else {
            gps.showSettingsAlert();

        }
    }

}
