package com.beldabex.transapp;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.maps.model.LatLng;
import com.beldabex.transapp.database.DBHelper;
import com.beldabex.transapp.modal.LocationModel;
import com.beldabex.transapp.utils.LocationTrack;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_DWELL;
import static com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_ENTER;
import static com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_EXIT;

public class GeofenceTransitionsIntentService extends IntentService {

    private static final String TAG = "GeofenceTransitions";
    DBHelper db;
    public Double lat = 0.0;
    public Double lon = 0.0;

    public GeofenceTransitionsIntentService() {
        super("GeofenceTransitionsIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {


        Log.i(TAG, "onHandleIntent");

        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        if (geofencingEvent.hasError()) {
            Log.e(TAG, "Goefencing Error " + geofencingEvent.getErrorCode());
        } else {
            int geoFenceTransition = geofencingEvent.getGeofenceTransition();
            Log.i(TAG, "geofenceTransition = " + geoFenceTransition + " Enter : " + GEOFENCE_TRANSITION_ENTER + "Exit : " + GEOFENCE_TRANSITION_EXIT);



            if (geoFenceTransition == GEOFENCE_TRANSITION_ENTER || geoFenceTransition == GEOFENCE_TRANSITION_DWELL) {
                db = new DBHelper(GeofenceTransitionsIntentService.this);
                LocationTrack gps = new LocationTrack(getApplicationContext());

                // check if GPS enabled
                if (gps.canGetLocation()) {

                    lat = gps.getLatitude();
                    lon = gps.getLongitude();

                    List<LocationModel> locationList = db.getAllLocation();
                    for (int i = 0; i < locationList.size(); i++) {
                        String Location_Name = locationList.get(i).getname();
                        final String Latitude = locationList.get(i).getLatitude();
                        final String Longitude = locationList.get(i).getLongitude();


                      LatLng Poslatlang = new LatLng(Double.parseDouble(Latitude),Double.parseDouble(Longitude));


                        Integer distanceInMeters = CommonUtils.calculateDistanceInMeter(lat, lon, Double.parseDouble(Latitude), Double.parseDouble(Longitude));

                        if(distanceInMeters<=500) {
                            showNotification("Entered", "Entered the " + Location_Name);
                            show(locationList.get(i).getname());}
                    }
                }
                showNotification("Entered", "Entered the Northwind Office");
            }

             else if (geoFenceTransition == GEOFENCE_TRANSITION_EXIT) {
                Log.i(TAG, "Showing Notification...");
                boolean Is_MaharaniBagh = CommonUtils.getBooleanPreferences(getApplicationContext(),"IS_Maharanibagh");
                boolean IS_SaraikaleKhan = CommonUtils.getBooleanPreferences(getApplicationContext(),"IS_Saraikalekhan");
                boolean IS_Laxminagar = CommonUtils.getBooleanPreferences(getApplicationContext(),"IS_Laxminagar");


                if(Is_MaharaniBagh)
                    showNotification("Exited","Exited the Maharani Bagh");
                else if(IS_Laxminagar)
                    showNotification("Exited","Exited the Laxmi Nagar");
                else if(IS_SaraikaleKhan)
                    showNotification("Exited","Exited the Sarai Kale Kha");
                showNotification("Exited","Exited the Northwind Office");
            }
            else {
                showNotification("Error","Error");
                Log.e(TAG, "Error ");
                }
        }
    }

  public void  showNotification(String transition,String message){
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(this, LoginActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultsoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification notification = new NotificationCompat.Builder(this)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                        R.drawable.hrss_logo))
                .setSmallIcon(R.drawable.hrss_logo)
                .setContentTitle("TransApp Geogfence")
                .setContentText(message)
                .setSound(defaultsoundUri)
                .setContentIntent(pendingNotificationIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true).setNumber(1).build();

        notificationManager.notify(message, 0, notification);


    }

    public  void show(final String stops_name){
        String route_id = CommonUtils.getPreferences(getApplicationContext(), "route_id");
        Ion.with(getApplicationContext())
                .load("http://www.fleet-tracker.example/transapp/sendnotification.php?stops_name="+Uri.encode(stops_name))
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e != null) {
                            Log.e("Error Result", e.toString());
                        } else {
                            Log.d("Result", "" + result);
                            try {

                                JSONObject result_obj = new JSONObject(result.toString());
                                String list_result = result_obj.getString("info");
                                Log.d("result_obj", "" + result_obj);
                                Log.d("list_result", "" + list_result);

                                JSONArray jArray = new JSONArray(list_result);
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject jObject = jArray.getJSONObject(i);
                                    String stu_id = jObject.getString("stu_id");
                                   getdevice(stu_id);
                                }


                            }
                            catch (Exception e1) {
                                Log.d("Within", "Catch");
                                e1.printStackTrace();

                            }
                        }

                    }
                });

    }
    public  void getdevice( String stuid){
        String route_id = CommonUtils.getPreferences(getApplicationContext(), "route_id");
        Ion.with(getApplicationContext())
                .load("http://www.fleet-tracker.example/transapp/getstudentdevicetoken.php?stu_id="+stuid)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e != null) {
                            Log.e("Error Result", e.toString());
                        } else {
                            Log.d("Result", "" + result);
                            try {

                                JSONObject result_obj = new JSONObject(result.toString());
                                String list_result = result_obj.getString("info");
                                Log.d("result_obj", "" + result_obj);
                                Log.d("list_result", "" + list_result);

                                JSONArray jArray = new JSONArray(list_result);
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject jObject = jArray.getJSONObject(i);

                                    String device_token = jObject.getString("device_token");

                                 sendnotification(device_token);
                                }


                            }
                            catch (Exception e1) {
                                Log.d("Within", "Catch");
                                e1.printStackTrace();

                            }
                        }

                    }
                });

    }
    public void sendnotification(final String devtoken){
          Ion.with(getApplicationContext())
                .load("http://www.fleet-tracker.example/transapp/notification.php?device_token="+devtoken)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e != null) {
                            Log.e("Error Result", e.toString());
                        } else {
                            Log.d("Result", "" + result);
                            try {

                             Log.d("result",""+result);

                            } catch (Exception e1) {
                                Log.d("Within", "Catch");
                                e1.printStackTrace();

                            }
                        }

                    }
                });

    }
}
