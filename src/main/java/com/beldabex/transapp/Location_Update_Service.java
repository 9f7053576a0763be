package com.beldabex.transapp;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.beldabex.transapp.database.DBHelper;
import com.beldabex.transapp.modal.LocationModel;
import com.beldabex.transapp.utils.LocationTrack;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class Location_Update_Service extends IntentService {


    DBHelper db;
    String gpstatus, locId;
    TextView user;
    public static int mCount = 0;
    static Boolean key = true;


    Handler customHandler = new Handler();
    public Double lat = 0.0;
    public Double lon = 0.0;
    public Double oldLat = 0.0;
    public Double oldLong = 0.0;
    public Double tempLat = 0.0;
    public Double tempLong = 0.0;
    Integer distance;
    String username, eid;
    private boolean Is_Employee = false;

    JsonArray locationArray = new JsonArray();

    public Location_Update_Service() {
        super("Location_Update_Service");
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        db = new DBHelper(this);

        final Handler handler = new Handler(android.os.Looper.getMainLooper());
        final Runnable runnable = new Runnable() {

            @Override
            public void run() {

                try {

                    LocationManager manager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                    if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                        gpstatus = "off";
                        Toast.makeText(getApplicationContext(), "GPS is disable!", Toast.LENGTH_LONG).show();
                    } else {
                        gpstatus = "on";
                        Toast.makeText(getApplicationContext(), "GPS is Enable!", Toast.LENGTH_LONG).show();
                    }
                    updatestatus();

                    //------------------Location Track code………..
                    Log.e("Location", "Handler");
                    LocationTrack gps = new LocationTrack(getApplicationContext());
                    if (gps.canGetLocation()) {

                        lat = gps.getLatitude();
                        lon = gps.getLongitude();
                        Log.e("Location", "latitude" + lat + "longitude" + lon);
                        CommonUtils.savePreferences(getApplicationContext(), "update_user_latitude", String.valueOf(lat));
                        CommonUtils.savePreferences(getApplicationContext(), "update_user_longitude", String.valueOf(lon));

                        LatLng my_position = new LatLng(gps.getLatitude(), gps.getLongitude());

                        Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                        Log.e("latitude", "latitude--" + lat);
                        try {
                            Log.e("latitude", "inside latitude--" + lat);
                            List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);

                            if (addresses != null && addresses.size() > 0) {
                                String address = addresses.get(0).getAddressLine(0);
                                String city = addresses.get(0).getLocality();
                                String state = addresses.get(0).getAdminArea();
                                String country = addresses.get(0).getCountryName();
                                String postalCode = addresses.get(0).getPostalCode();
                                String knownName = addresses.get(0).getFeatureName();
                                Log.d("Location", address + " ," + city + ", " + postalCode);
                                CommonUtils.savePreferences(getApplicationContext(), "LocationName", knownName + "," + address + " ," + city + ", " + postalCode);

                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.d("IN Catch", "fdghkfghkfgjkfgkf");
                        }


                    } else {
                        gps.showSettingsAlert();
                    }

                    ///---------------------work on lat n long  code.........
                    if (!CommonUtils.getPreferences(getApplicationContext(), "old_latitude").isEmpty()) {
                        oldLat = Double.parseDouble(CommonUtils.getPreferences(getApplicationContext(), "old_latitude"));
                    }
                    if (!CommonUtils.getPreferences(getApplicationContext(), "old_longitude").isEmpty()) {
                        oldLong = Double.parseDouble(CommonUtils.getPreferences(getApplicationContext(), "old_longitude"));
                    }

                    if (!oldLat.equals(lat) || !oldLong.equals(lon)) {
                        Log.e("ddddddddddd:", "oldLat:-" + oldLat + " newlat:-" + lat + "\noldLong:-" + oldLong + " newlong" + lon);

                        distance = CommonUtils.calculateDistanceInMeter(oldLat, oldLong, lat, lon);
                        Log.e("Distance1", "" + distance);

                        CommonUtils.savePreferences(getApplicationContext(), "old_latitude", String.valueOf(lat));
                        CommonUtils.savePreferences(getApplicationContext(), "old_longitude", String.valueOf(lon));

                        Log.e("Database Size1", "" + db.numberOfRows());
                        Log.e("Distance2", "" + distance);
                        Log.e("Database", "Timer");

                        // Reading all stored locations
                        List<LocationModel> locationList = db.getAllLocation();
                        locationArray = new JsonArray();
                        for (int i = 0; i < locationList.size(); i++) {

                            JsonObject locationObj = new JsonObject();
                            locationObj.addProperty("lat", locationList.get(i).getLatitude());
                            locationObj.addProperty("long", locationList.get(i).getLongitude());
                            locationArray.add(locationObj);

                            Log.e("Location List", "[id=" + locationList.get(i).getId() + ", Latitude="
                                    + locationList.get(i).getLatitude() + ", Longitude="
                                    + locationList.get(i).getLongitude() + "]");

                            Log.e("Location Size1", "" + locationArray.size());

                            Is_Employee = CommonUtils.getBooleanPreferences(getApplicationContext(), "isemployee");

                            if (Is_Employee)
                                updateLocation();


                        }
                    }

                    updateLocation();


                    Log.e("mCount", "" + mCount);
                    mCount++;


                    handler.postDelayed(this, 10000); //Repeated process

                } catch (Exception e) {
                    handler.postDelayed(this, 10000);
                }

            }
        };
        handler.postDelayed(runnable, 5000); // initial process

    }

public void updateLocation() {
    Log.e("Your Uid", "" + CommonUtils.getPreferences(this, "uid"));
    Log.e("Your Data", "" + locationArray);
    DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    Date date = new Date();
    System.out.println(dateFormat.format(date));
    String currentTime = dateFormat.format(date);

    JsonObject requestJson = new JsonObject();
    requestJson.addProperty("uid", CommonUtils.getPreferences(this, "uid"));
    requestJson.add("data", locationArray);
    Log.e("33333333", "" + requestJson);
    String emp_id = CommonUtils.getPreferences(getApplicationContext(), "employeeid");
    String locname = CommonUtils.getPreferences(getApplicationContext(), "LocationName");
    Ion.with(getApplicationContext())
            .load("http://www.fleet-tracker.example/transapp/updatelocationnew.php")
            .setHeader("Content-Type", "application/x-www-form-urlencoded")
            .setBodyParameter("emp_id", emp_id)
            .setBodyParameter("lat", lat.toString())
            .setBodyParameter("lng", lon.toString())
            .setBodyParameter("location", locname)

            .setBodyParameter("status", "active")
            .setBodyParameter("data", locationArray.toString())
            .asString()
            .setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String result) {
                    if (e != null) {
                        Log.e("Error Result", e.toString());
                    } else {
                        Log.e("Result", "" + result);

                        //--------------remove data from database after a successful update
                        try {
                            JSONObject result_obj = new JSONObject(result);
                            String sucess = result_obj.getString("success");
                            Log.d("success", "" + sucess);
                            if (sucess.equals("1")) {
                                db.deleteAll();
                                Log.e("Database Size2", "" + db.numberOfRows());
                            }
                        } catch (Exception e2) {
                            Log.e("Within", "Catch");
                        }

                    }

                }
            });

}

    public void updatestatus() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();
        System.out.println(dateFormat.format(date));
        String dateee = dateFormat.format(date);
        String Employee_Id = CommonUtils.getPreferences(getApplicationContext(), "employeeid");
        Log.d("Employee_Id", Employee_Id);

        Ion.with(getApplicationContext())
                .load("http://www.fleet-tracker.example/transapp/statusupdate.php")
                .setHeader("Content-Type", "application/x-www-form-urlencoded")
                .setBodyParameter("emp_id", Employee_Id)
                .setBodyParameter("status", gpstatus)
                .setBodyParameter("time", dateee)

                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e != null) {
                            Log.e("Error Result", e.toString());
                        }

                    }
                });

    }
}
