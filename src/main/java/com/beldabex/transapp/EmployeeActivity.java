/*
 * Drives an employee screen that picks a bus route, puts geofences around its stops and reports
 * the device's position to a server. onCreate starts two downloads: show() fetches the saved
 * route's stops and DownloadJSON fetches the route list for the spinner. It also reports GPS
 * on/off through updatestatus, starts two services and connects a Play services client whose
 * onConnected registers the fences gathered in mGeofenceList. A Handler loop runs first after 5
 * seconds and then every 10 seconds: it reads a LocationTrack fix, caches it with a geocoded place
 * name in preferences, batches stored database rows into locationArray and posts them through
 * updateLocation. The loop, the network callbacks and the Play services callbacks all share fields
 * such as lat, lon, locationArray and mGeofenceList.
 */
package com.beldabex.transapp;

import android.Manifest;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.beldabex.transapp.database.DBHelper;
import com.beldabex.transapp.modal.LocationModel;
import com.beldabex.transapp.modal.SchollistModel;
import com.beldabex.transapp.utils.CustomDialogReload;
import com.beldabex.transapp.utils.JSONfunctions;
import com.beldabex.transapp.utils.LocationTrack;
import com.beldabex.transapp.utils.UpdateUserLocation;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the Play services LocationListener so the fused provider can push fixes into
 * currentLatitude/currentLongitude when no last location is known at connect time.
 */
public class EmployeeActivity extends AppCompatActivity implements LocationListener {
	ProgressDialog progressDialog;
	ArrayList<SchollistModel> world;
	ArrayList<String> worldlist;
	JSONObject jsonobject;
	JSONArray jsonarray;
	Spinner mySpinner, spinnerbranch;
	Handler customHandler = new Handler();
	/**
	 * lat/lon hold the newest LocationTrack fix, and oldLat/oldLong hold the stored previous one;
	 * when no previous value is stored they stay at 0.0, so the first real fix counts as a change.
	 */
	public Double lat = 0.0, lon = 0.0, oldLat = 0.0, oldLong = 0.0, tempLat = 0.0, tempLong = 0.0;
	private static final String LOG_TAG = "CheckNetworkStatus";
	Integer distance;
	static Boolean key = true;
	/**
	 * Static tick counter, raised once per loop run and only logged.
	 */
	public static int mCount = 0;
	DBHelper db;
	String schoolcode, gpstatus;
	Button buttongo;
	/**
	 * Rebuilt from the database only on ticks where the position changed; other calls to
	 * updateLocation send whatever array was last built, which is empty before the first change.
	 */
	JsonArray locationArray = new JsonArray();
	LocationRequest mLocationRequest;
	ArrayList<String> NameofSchool;
	public static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 100;
	public static final String TAG = "Activity";
	PendingIntent mGeofencePendingIntent;
	/**
	 * Created only on a fresh start (savedInstanceState null); each create1stGeofences call
	 * appends one fence, so it holds the start fence plus one per downloaded stop.
	 */
	private List<Geofence> mGeofenceList;
	private GoogleApiClient mGoogleApiClient;
	/**
	 * Starting coordinates for the first fence, later overwritten by onConnected or
	 * onLocationChanged.
	 */
	double currentLatitude = 28.5784587;
	double currentLongitude = 77.2563115;
	private static final int REQUEST_WRITE_STORAGE = 112;
	String locId, username, eid;
	TextView user;
	Boolean IS_LOGIN = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.employee_layout);
		db = new DBHelper(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);
		// The stop download answers asynchronously, so its fences may arrive before or after the
		// Play services client connects; its callback handles both orders.
		show();

		buttongo = (Button) findViewById(R.id.buttongo);
		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		worldlist = new ArrayList<String>();

		buttongo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Read at click time, so it reflects the route last saved by the spinner's
				// onItemSelected.
				String route_id = CommonUtils.getPreferences(getApplicationContext(), "route_id");
				String msg = "Your child school bus route has been configured.";
				sendnotification(route_id, msg);
				CustomDialogReload.showCustomDialog(EmployeeActivity.this, "Your route has been configured.");
			}
		});
		// Shows the progress dialog before the request and fills the spinner once the route list
		// has been parsed.
		new DownloadJSON().execute();
		LocationManager locManager = (LocationManager) this.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		startService(new Intent(this, GeofenceTransitionsIntentService.class));

		// GPS state is checked only once, at creation, and posted to the server as "off" or "on".
		if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			gpstatus = "off";
			updatestatus(gpstatus);
			Toast.makeText(getApplicationContext(), "GPS is disable!", Toast.LENGTH_LONG).show();
		} else {
			gpstatus = "on";
			updatestatus(gpstatus);
			Toast.makeText(getApplicationContext(), "GPS is Enable!", Toast.LENGTH_LONG).show();
		}
		if (CommonUtils.checkPermission(getApplicationContext())) {
			UpdateUserLocation.getOnlyLocation(this);
		} else {
			CommonUtils.requestPermission(EmployeeActivity.this);
		}

		// Both services are started on every creation of the activity; starting an already running
		// service only redelivers the intent.
		startService(new Intent(EmployeeActivity.this, Location_Update_Service.class));

		boolean hasPermission = (ContextCompat.checkSelfPermission(getApplicationContext(),
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

		// Asked with request code REQUEST_WRITE_STORAGE (112) so the answer can be told apart from
		// the location permission request.
		if (!hasPermission) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					REQUEST_WRITE_STORAGE);
		}
		// Empty list for storing geofences.
		if (savedInstanceState == null) {
			mGeofenceList = new ArrayList<Geofence>();

			// Getting the status of Google Play Services
			int resp = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

			// Only when Play services are available are the client and the first fence created;
			// otherwise mGeofenceList stays empty.
			if (resp == ConnectionResult.SUCCESS) {

				// Successful
				initGoogleAPIClient();
				// connect() returns before onConnected runs, so this fence uses the starting field
				// coordinates and not a real fix.
				create1stGeofences(currentLatitude, currentLongitude);
				Log.d("New location", " " + currentLatitude + " ," + currentLongitude);
			} else {
				Log.e("Activity", "Your Device doesn't support Google Play Services.");
			}
			// Asks for high-accuracy fixes every 1000 ms; onConnected uses it only when the
			// provider has no last location.
			mLocationRequest = LocationRequest.create()
					.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)  // this setting to get precise result
					.setInterval(1000)   // this setting to set interval, it is desirable that not expire precisely in this interval
					.setFastestInterval(1000); // this setting to set fastest interval, at this interval definitely expired
		}

		username = CommonUtils.getPreferences(getApplicationContext(), "username");
		eid = CommonUtils.getPreferences(getApplicationContext(), "employeeid");

		user = (TextView) findViewById(R.id.username);
		user.setText(username);


		Handler h = customHandler;
		// The first run waits 5000 ms, and each run then schedules the next one 10000 ms later.
		int delay = 5000; //milliseconds

		// Reads the current location, stores it and pushes it to the server, then repeats every 10 seconds
		h.postDelayed(new Runnable() {
			public void run() {
				try {
					Log.e("Location", "Handler");

					// A new LocationTrack is made and queried on every tick.
					LocationTrack gps = new LocationTrack(getApplicationContext());
					gps.getLocation();

					// When no fix is available the settings alert is shown and lat/lon keep the
					// previous tick's values, so the comparison below sees no change.
					if (gps.canGetLocation()) {
						lat = gps.getLatitude();
						lon = gps.getLongitude();
						Log.e("Location", "latitude" + lat + "longitude" + lon);

						// Stored as text because updateLocation reads the position back from
						// preferences rather than from the lat/lon fields.
						CommonUtils.savePreferences(getApplicationContext(), "update_user_latitude", String.valueOf(lat));
						CommonUtils.savePreferences(getApplicationContext(), "update_user_longitude", String.valueOf(lon));
						LatLng latlng = new LatLng(gps.getLatitude(), gps.getLongitude());

						/*----------to get City-Name from coordinates ------------- */
						Geocoder gcd = new Geocoder(getApplicationContext(), Locale.getDefault());
						Log.e("latitude", "latitude--" + lat);
						try {

							Log.e("latitude", "inside latitude--" + lat);

							// Asks for at most one address; an IOException from the geocoder is
							// caught so the rest of the tick still runs.
							List<Address> addresses = gcd.getFromLocation(lat, lon, 1);
							if (addresses != null && addresses.size() > 0) {
								String area = addresses.get(0).getAddressLine(0);
								String city = addresses.get(0).getLocality();
								String state = addresses.get(0).getAdminArea();
								String country = addresses.get(0).getCountryName();
								String postCode = addresses.get(0).getPostalCode();
								String feautreName = addresses.get(0).getFeatureName();
								Log.d("Location", area + " ," + city + ", " + postCode);
								// Saved as "feature,area ,city, postCode" and sent as the
								// "location" parameter; a missing part becomes the text "null"
								// through string concatenation.
								CommonUtils.savePreferences(getApplicationContext(), "LocationName", feautreName + "," + area + " ," + city + ", " + postCode);

							}
						} catch (IOException e) {
							e.printStackTrace();

							Log.d("IN Catch", "fdghkfghkfgjkfgkf");
						}
					} else {
						// can't get location
						// GPS or Network is not enabled
						// Ask user to enable GPS/network in settings
						gps.showSettingsAlert();
					}

					// Only non-empty stored values are parsed; otherwise the fields keep the
					// values from the previous tick.
					if (!CommonUtils.getPreferences(getApplicationContext(), "old_latitude").isEmpty()) {
						oldLat = Double.parseDouble(CommonUtils.getPreferences(getApplicationContext(), "old_latitude"));
					}
					if (!CommonUtils.getPreferences(getApplicationContext(), "old_longitude").isEmpty()) {
						oldLong = Double.parseDouble(CommonUtils.getPreferences(getApplicationContext(), "old_longitude"));
					}


					// Double.equals compares exact values, so even a change in the last digit,
					// e.g. 28.57845 to 28.57846, counts as movement.
					if (!oldLat.equals(lat) || !oldLong.equals(lon)) {
						Log.e("ddddddddddd:", "oldLat:-" + oldLat + " newlat:-" + lat + "\noldLong:-" + oldLong + " newlong" + lon);

						// Only logged; movement is not filtered by distance.
						distance = CommonUtils.calculateDistanceInMeter(oldLat, oldLong, lat, lon);
						Log.e("Distance1", "" + distance);


						// The new position becomes the reference for the next tick's comparison.
						CommonUtils.savePreferences(getApplicationContext(), "old_latitude", String.valueOf(lat));
						CommonUtils.savePreferences(getApplicationContext(), "old_longitude", String.valueOf(lon));

						Log.e("Database Size1", "" + db.numberOfRows());
						Log.e("Distance2", "" + distance);

						Log.e("Database", "Timer");
						List<LocationModel> locationList = db.getAllLocation();

						// All stored rows are packed each time, e.g. three rows give three
						// {"lat","long"} objects; rows are cleared only after the server confirms,
						// so unsent rows are sent again.
						locationArray = new JsonArray();
						for (int i = 0; i < locationList.size(); i++) {
							JsonObject locationObj = new JsonObject();
							locationObj.addProperty("lat", locationList.get(i).getLatitude());
							locationObj.addProperty("long", locationList.get(i).getLongitude());
							locationArray.add(locationObj);
							Log.e("Location List", "[id=" + locationList.get(i).getId() + ", Latitude=" + locationList.get(i).getLatitude() + ", Longitude=" + locationList.get(i).getLongitude() + "]");
							Log.e("Location Size1", "" + locationArray.size());
						}
						updateLocation();
					}


					updateLocation();

					Log.e("mCount", "" + mCount);

					mCount++;
					// Rescheduling happens in both the normal and the exception path, so an error
					// in one tick does not stop the loop.
					h.postDelayed(this, 10000);

				} catch (Exception e) {
					h.postDelayed(this, 10000);
				}
			}
		}, delay);

	}

	@Override
	protected void onDestroy() {
		// Removes every pending runnable on the shared handler so the loop stops with the
		// activity.
		customHandler.removeCallbacksAndMessages(null);
		if (mGoogleApiClient != null) {
			mGoogleApiClient.disconnect();
		}
		super.onDestroy();
	}

	/**
	 * Posts the cached position, place name and batched locationArray as form fields, then clears
	 * the local database when the server reply has success "1".
	 */
	public void updateLocation() {
		Log.e("Your Uid", "" + CommonUtils.getPreferences(this, "uid"));
		Log.e("Your Data", "" + locationArray);


		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date date = new Date();
		System.out.println(dateFormat.format(date));
		String Latitu = CommonUtils.getPreferences(this, "update_user_latitude");
		String longitu = CommonUtils.getPreferences(this, "update_user_longitude");
		String timee = dateFormat.format(date);
		// requestJson is only logged; the request itself sends plain form parameters.
		JsonObject requestJson = new JsonObject();
		requestJson.addProperty("uid", CommonUtils.getPreferences(this, "uid"));
		requestJson.add("data", locationArray);
		Log.e("33333333", "" + requestJson);
		String emp_id = CommonUtils.getPreferences(getApplicationContext(), "employeeid");
		String locname = CommonUtils.getPreferences(getApplicationContext(), "LocationName");
		Ion.with(EmployeeActivity.this)
				.load("http://www.busroute.example/transapp/updatelocationnew.php")
				.setHeader("Content-Type", "application/x-www-form-urlencoded")
				.setBodyParameter("emp_id", emp_id)
				.setBodyParameter("lat", Latitu)
				.setBodyParameter("lng", longitu)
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
							try {
								// A reply that is not JSON or has no "success" key throws inside
								// the try, is logged, and the rows are kept for the next send.
								JSONObject r = new JSONObject(result);
								String success = r.getString("success");
								Log.d("success", "" + success);
								// success is compared as the text "1"; only then are the sent rows
								// deleted.
								if (success.equals("1")) {
									db.deleteAll();
									Log.e("Database Size2", "" + db.numberOfRows());
								}
							} catch (Exception ex) {
								Log.e("Within", "Catch");
							}
						}
					}
				});

	}


	/**
	 * Sends the message to the server for the given route; the result is not read, and only a
	 * transport error is logged.
	 */
	public void sendnotification(String route_id, String msg) {
		String Employee_Id;


		Employee_Id = CommonUtils.getPreferences(getApplicationContext(), "employeeid");
		Log.d("Employee_Id", Employee_Id);

		Ion.with(this).load("http://www.busroute.example/transapp/sendnotificationtouser.php")
				.setHeader("Content-Type","application/x-www-form-urlencoded")
				.setBodyParameter("route_id", route_id)
				.setBodyParameter("message", msg)
				.asString().setCallback(new FutureCallback<String>() {
			@Override
			public void onCompleted(Exception e, String result) {
				if (e != null) {
					Log.e("Error Result", e.toString());
				}
			}
		});

	}


	public void updatestatus(String status) {
		String Employee_Id;

		// The timestamp uses the device's default time zone, e.g. 2024/03/05 14:07:09 in that
		// form.
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date date = new Date();
		System.out.println(dateFormat.format(date));
		String dateee = dateFormat.format(date);

		Employee_Id = CommonUtils.getPreferences(getApplicationContext(), "employeeid");
		Log.d("Employee_Id", Employee_Id);

		Ion.with(this).load("http://www.busroute.example/transapp/statusupdate.php")
				.setHeader("Content-Type", "application/x-www-form-urlencoded")
				.setBodyParameter("emp_id", Employee_Id)
				.setBodyParameter("status", status)
				.setBodyParameter("time", dateee)
				.asString().setCallback(new FutureCallback<String>() {
			@Override
			public void onCompleted(Exception e, String result) {
				if (e != null) {
					Log.e("Error Result", e.toString());
				}
			}
		});

	}


	/**
	 * Builds the client with the location API and connects asynchronously; success lands in
	 * connectionAddListener and failure in connectionFailedListener.
	 */
	public void initGoogleAPIClient() {
		// Create a GoogleApiClient instance
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addApi(LocationServices.API)
				.addConnectionCallbacks(connectionAddListener)
				.addOnConnectionFailedListener(connectionFailedListener)
				.build();

		mGoogleApiClient.connect();
	}

	/**
	 * Builds a 400 m circular fence that never expires and fires on enter and exit; the random
	 * UUID keeps every request id distinct. The fence is only added to the list and is registered
	 * later by onConnected or by show's callback.
	 */
	public void create1stGeofences(double latitude, double longitude) {
		String id = UUID.randomUUID().toString();
		Geofence fence = new Geofence.Builder()
				.setRequestId(id)
				.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
				.setCircularRegion(latitude, longitude, 400)
				.setExpirationDuration(Geofence.NEVER_EXPIRE)
				.build();

		mGeofenceList.add(fence);

		// Each call writes the same three flags, two false and one true.
		CommonUtils.saveBooleanPreferences(getApplicationContext(), "IS_Saraikalekhan", false);

		CommonUtils.saveBooleanPreferences(getApplicationContext(), "IS_Laxminagar", false);
		CommonUtils.saveBooleanPreferences(getApplicationContext(), "IS_Maharanibagh", true);


	}

	private GoogleApiClient.ConnectionCallbacks connectionAddListener =
			new GoogleApiClient.ConnectionCallbacks() {
				@Override
				public void onConnected(Bundle bundle) {

					Log.i(TAG, "onConnected");
					Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

					// With no last location the activity itself receives updates through
					// onLocationChanged; fences already built keep their original centres.
					if (lastLocation == null) {
						LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, EmployeeActivity.this);
					} else {
						currentLatitude = lastLocation.getLatitude();
						currentLongitude = lastLocation.getLongitude();
						Log.i("history", currentLatitude + " WORKS " + currentLongitude);
					}
					try {
						// Registers the whole mGeofenceList; a SecurityException, raised when
						// location permission is not granted, is caught and logged.
						LocationServices.GeofencingApi.addGeofences(
								// Use Google Play Services API
								mGoogleApiClient,
								// Get geofence object
								getGeofencingRequest(),
								// Create pending intent for intent service
								getGeofencePendingIntent()
						).setResultCallback(new ResultCallback<com.google.android.gms.common.api.Status>() {
							@Override
							public void onResult(com.google.android.gms.common.api.Status status) {
								if (status.isSuccess()) {
									Log.i(TAG, "Saving Geofence");
								} else {
									Log.e(TAG, "Registering geofence failed: " + status.getStatusMessage() + " : " + status.getStatusCode());
								}
							}
						});

					} catch (SecurityException securityException) {
						Log.e(TAG, "Error");

					}
				}

				@Override
				public void onConnectionSuspended(int i) {
					Log.e(TAG, "onConnectionSuspended");
				}
			};

	@Override
	public void onLocationChanged(Location location) {
		currentLatitude = location.getLatitude();
		currentLongitude = location.getLongitude();
		Log.i(TAG, "onLocationChanged");
	}

	private GoogleApiClient.OnConnectionFailedListener connectionFailedListener =
			new GoogleApiClient.OnConnectionFailedListener() {
				@Override
				public void onConnectionFailed(ConnectionResult connectionResult) {
					Log.e(TAG, "onConnectionFailed");
				}
			};

	// Create Geofence Request
	private GeofencingRequest getGeofencingRequest() {
		GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
		// INITIAL_TRIGGER_ENTER makes a fence fire at once when the device is already inside it at
		// registration.
		builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
		builder.addGeofences(mGeofenceList);
		return builder.build();
	}

	// Create Pending Intent
	private PendingIntent getGeofencePendingIntent() {
		// The cached intent is returned when set; otherwise request code 0 with
		// FLAG_UPDATE_CURRENT resolves to the same service PendingIntent on every call.
		if (mGeofencePendingIntent != null) {
			return mGeofencePendingIntent;
		}
		Intent intent = new Intent(this, GeofenceTransitionsIntentService.class);
		return PendingIntent.getService(
				this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Downloads the stops of the saved route_id and adds one fence per stop; the route id is
	 * appended to the query string as stored.
	 */
	public void show() {
		String routeid = CommonUtils.getPreferences(getApplicationContext(), "route_id");
		Ion.with(this)
				.load("http://www.busroute.example/transapp/getallstop.php?route_id=" + routeid)
				.asString()
				.setCallback(new FutureCallback<String>() {
					@Override
					public void onCompleted(Exception e, String result) {
						if (e != null) {
							Log.e("Error Result", e.toString());
						} else {
							Log.d("Result", result + "");
							try {
								// Set as soon as a reply arrives without a transport error, before
								// the reply is parsed.
								CommonUtils.saveBooleanPreferences(getApplicationContext(), "isLogin", true);


								JSONObject result_obj = new JSONObject(result.toString());
								// Get the string for Info
								String list_result = result_obj.getString("info");

								Log.d("result_obj", result_obj + "");
								Log.d("list_result", list_result + "");
								// Result data
								JSONArray jArray = new JSONArray(list_result);
								// Add a geofence around every stop of the route
								for (int i = 0; i < jArray.length(); i++) {

									// Each stop must carry lat, lon, stop_address and stops_name;
									// a missing key or a non-numeric coordinate throws and skips
									// the remaining stops.
									JSONObject jObject_0 = jArray.getJSONObject(i);
									String latitude = jObject_0.getString("lat");
									String longitude = jObject_0.getString("lon");
									String fromt = jObject_0.getString("stop_address");
									String name = jObject_0.getString("stops_name");
									Double lattt, longg;
									lattt = Double.valueOf(latitude);
									longg = Double.valueOf(longitude);

									create1stGeofences(lattt, longg);

									SchollistModel worldpop = new SchollistModel();
									worldpop.setLatitude(latitude);
									worldpop.setLongitude(longitude);
									worldpop.setTitle(name);

								}
								// Stops that come after Play services connected are registered now.
								if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
									// The whole list is submitted again, including fences already
									// registered by onConnected, and no result callback is
									// attached.
									LocationServices.GeofencingApi.addGeofences(mGoogleApiClient, getGeofencingRequest(), getGeofencePendingIntent());
								}
							} catch (Exception ex) {
								Log.d("Within", "Catch");
								ex.printStackTrace();
							}
						}
					}
				});
	}


	// DownloadJSON AsyncTask
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Create an array
			world = new ArrayList<SchollistModel>();
			worldlist = new ArrayList<String>();
			worldlist.add(0, "Select Route");
			// Retrieve JSON Objects from the given URL address
			jsonobject = JSONfunctions.getJSONfromURL("http://www.busroute.example/transapp/getallroute.php");
			try {
				// Locate the array name in JSON
				jsonarray = jsonobject.getJSONArray("info");

				for (int i = 0; i < jsonarray.length(); i++) {
					jsonobject = jsonarray.getJSONObject(i);
					SchollistModel worldpop = new SchollistModel();
					// Retrive JSON Objects
					worldpop.setTitle(jsonobject.optString("route_id"));
					// Set the JSON Objects into the array
					world.add(worldpop);
					worldlist.add(jsonobject.optString("route_id"));
				}
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Runs on the UI thread, so the spinner can be bound here.
			progressDialog.dismiss();
		/* Locate the spinner */
			mySpinner = (Spinner) findViewById(R.id.spinner);
		/* Spinner adapter */
			mySpinner
					.setAdapter(new ArrayAdapter<String>(EmployeeActivity.this,
							R.layout.spinner_item, worldlist));
		/* Spinner on item selected listener */
			mySpinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						// Position 2, for example, maps to world.get(1), the second downloaded
						// route.
						public void onItemSelected(AdapterView<?> parent,
												   View view, int position, long id) {

							Log.d("pos", " " + mySpinner.getItemAtPosition(mySpinner.getSelectedItemPosition()).toString());

							if (mySpinner.getItemAtPosition(mySpinner.getSelectedItemPosition()).toString().equals("Select Route")) {

								Log.d("doo", "Whatever");

							}

							try {
								// For the placeholder at position 0 the index is -1; get throws
								// and the empty catch leaves route_id unchanged.
								if (world.get(position - 1).getTitle() != null && !world.get(position - 1).getTitle().equals("")) {
									schoolcode = world.get(position - 1).getTitle();

									// Saved route_id is read by the button's click handler and by
									// show() on the next creation.
									CommonUtils.savePreferences(getApplicationContext(), "route_id", world.get(position - 1).getTitle());
									Log.d("position", " " + worldlist.get(position).toString());
								}
							} catch (Exception e) {

							}

						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
		}
	}

}
