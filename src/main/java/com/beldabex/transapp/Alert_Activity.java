/*
 * Lists tracking events fetched from a remote portal in a RecyclerView, and reloads them on
 * pull-to-refresh. onCreate either starts a one-off location update through UpdateUserLocation or
 * requests permission, sets up the list and logout button, and calls show(). show() clears the
 * list, shows a blocking progress dialog and requests the events with the stored username and
 * password. For each event in the response it shifts the server time forward 5 h 30 min,
 * reverse-geocodes the coordinates to an address, and adds a SchollistModel row displayed by
 * AlertAdapter. Refreshing goes refreshItems → onItemsLoadComplete → show.
 */
package com.beldabex.transapp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldabex.transapp.adapter.AlertAdapter;
import com.beldabex.transapp.modal.SchollistModel;
import com.beldabex.transapp.utils.UpdateUserLocation;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Alert_Activity extends AppCompatActivity {
    RecyclerView listview1;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Backing list for the adapter. show() empties it before each request and appends one model
     * per parsed event.
     */
    ArrayList<SchollistModel> allmenu = new ArrayList<SchollistModel>();
    private ProgressDialog progressDialog;
    String apploagourl;
    TextView txtName, txtWebsite;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Address text for the event being parsed. It is reset to an empty string for each event, so a
     * failed lookup leaves the address blank rather than repeating the previous one.
     */
    String locationnew;
    ActionBarDrawerToggle drawerToggle;
    private View navHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_);
        // The location update runs only when permission is already granted. Otherwise the
        // permission request is shown and no update starts in this call.
        if (CommonUtils.checkPermission(getApplicationContext())) {
            UpdateUserLocation.getOnlyLocation(this);

        } else {
            CommonUtils.requestPermission(this);

        }
        listview1 = (RecyclerView) findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        // The progress dialog cannot be cancelled. Both branches of the request callback dismiss
        // it, so it stays up only until a response or error arrives.
        progressDialog = new ProgressDialog(Alert_Activity.this);
        progressDialog.setMessage("Please waiit... ");
        progressDialog.setCancelable(false);
        LinearLayout logout = (LinearLayout) findViewById(R.id.logout);

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog();

            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Alert_Activity.this.refreshItems();
                    }
                }
        );

        // A RecyclerView shows no rows until it has a layout manager, so this is set before show()
        // attaches an adapter.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        listview1.setLayoutManager(layoutManager);

        // First load of events, right after the views are wired.
        show();

    }

    /**
     * Logout prompt that cannot be cancelled. Yes clears the login flag, closes this screen and
     * opens LoginActivity, while no just closes the dialog.
     */
    public void showAlertDialog() {
        final Dialog dialog = new Dialog(Alert_Activity.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog3);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        final TextView txtDiaNo = (TextView) dialog.findViewById(R.id.txtDiaMsg);
        txtDiaNo.setText("Do you want to logout ? ");

        final TextView yes = (TextView) dialog.findViewById(R.id.yes);
        final TextView no = (TextView) dialog.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CommonUtils.saveBooleanPreferences(getApplicationContext(), "isLogin", false);
                finish();
                CommonUtils.saveBooleanPreferences(getApplicationContext(), "isLogin", false);
                Intent intent = new Intent(Alert_Activity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

        dialog.show();
    }

    /**
     * Runs one full load of events. It is called from onCreate and again on each pull-to-refresh.
     */
    public void show() {
        progressDialog.show();
        // Clearing first keeps a refresh from appending to the previous results. Notifying the
        // current adapter redraws the list empty while the request runs.
        allmenu.clear();
        if (listview1.getAdapter() != null) {
            listview1.getAdapter().notifyDataSetChanged();
        }
        String username = CommonUtils.getPreferences(getApplicationContext(), "username");
        String pass = CommonUtils.getPreferences(getApplicationContext(), "password");
        // Uri.encode escapes the credentials so characters such as & or = cannot split the query;
        // for example, a password "a&b" is sent as "a%26b".
        final String get_details = "http://www.gpsportal.example/mobile/App/events.php?email=" + Uri.encode(username)
                + "&" + "password=" + Uri.encode(pass);
        Ion.with(this).load(get_details)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    public void onCompleted(Exception e, String result) {
                        if (e != null) {
                            Log.e("Error Result", e.toString());
                            // On a network error the dialog is dismissed and the current, already
                            // cleared, list stays empty.
                            progressDialog.dismiss();
                        } else {
                            Log.d("Result", result + "");
                            progressDialog.dismiss();
                            try {
                                // The login flag is set whenever a response body arrives, before
                                // its content is checked.
                                CommonUtils.saveBooleanPreferences(getApplicationContext(), "isLogin", true);
                                final JSONObject json_response = new JSONObject(result);
                                final String msg = json_response.getString("success");
                                // Any value other than the literal text "false" goes on to parse
                                // events. getString turns a JSON boolean false into "false", so
                                // that case is skipped too. A missing "success" key throws and
                                // lands in the outer catch.
                                if (!msg.equals("false")) {
                                    // Events are nested two levels deep: "metadata" holds an
                                    // object whose "shopandsave" value is the array of events.
                                    // Each level is read as text and parsed again.
                                    final String metadata = json_response.getString("metadata");
                                    JSONObject jsnobj = new JSONObject(metadata);
                                    final String shopadnsave = jsnobj.getString("shopandsave");
                                    JSONArray jArray = new JSONArray(shopadnsave);
                                    for (int i = 0; i < jArray.length(); i++) {
                                        JSONObject jObject = jArray.getJSONObject(i);
                                        String imei = jObject.getString("imei");
                                        String latitude = jObject.getString("lat");
                                        String longitude = jObject.getString("lng");
                                        String dt_server = jObject.getString("dt_server");
                                        String speed= jObject.getString("speed");
                                        String name = jObject.getString("object");
                                        String event_desc = jObject.getString("event_desc");
                                        Log.v("imei", imei);
                                        Date date;
                                        // The server time must match this pattern exactly.
                                        // Otherwise parse throws, the outer catch ends the loop,
                                        // and only events before it remain listed.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        date = sdf.parse(dt_server);
                                        Calendar cal = Calendar.getInstance();
                                        cal.setTime(date);
                                        // shift the server time by 5 hours 30 minutes
                                        cal.add(Calendar.HOUR, 5);
                                        cal.add(Calendar.MINUTE, 30);
                                        Geocoder gcd = new Geocoder(getApplicationContext(), Locale.getDefault());
                                        locationnew = "";
                                        Log.e("latitude", "latitude--" + latitude);
                                        try {
                                            Log.e("latitude", "inside latitude--" + latitude);
                                            // Asks the platform Geocoder for at most one address
                                            // at the event's coordinates. An IOException from the
                                            // lookup is caught just below, and the event is kept
                                            // with an empty address.
                                            List<Address> addresses = gcd.getFromLocation(Double.parseDouble(latitude),
                                                    Double.parseDouble(longitude), 1);
                                            // A null or empty result also leaves the address
                                            // empty.
                                            if (addresses != null && addresses.size() > 0) {
                                                String sub_admin_arrea = addresses.get(0).getAddressLine(0);
                                                String city = addresses.get(0).getLocality();
                                                String state = addresses.get(0).getAdminArea();
                                                String country = addresses.get(0).getCountryName();
                                                String zip = addresses.get(0).getPostalCode();
                                                String knownName = addresses.get(0).getFeatureName();
                                                Log.d("Location", sub_admin_arrea + " ," + city + ", " + zip);
                                                // Builds "line ,city, zip"; any part the Geocoder
                                                // left null appears as the text "null".
                                                locationnew = sub_admin_arrea + " ," + city + ", " + zip;

                                            }

                                        } catch (IOException e2) {
                                            e2.printStackTrace();
                                            Log.d("IN Catch", "fdghkfghkfgjkfgkf");
                                        }
                                        SchollistModel model = new SchollistModel();
                                        model.seteventc(event_desc);
                                        model.setspeed(speed);
                                        model.setLatitude(latitude);
                                        model.setLongitude(longitude);
                                        model.setTitle(name);
                                        // The date field shows the shifted time, eleven spaces,
                                        // then the speed with " Km/hr" appended, for example a
                                        // speed of "40" ends in "40 Km/hr". The name field below
                                        // gets the shifted time alone.
                                        model.setdate(sdf.format(cal.getTime())+"           "+speed+" Km/hr");
                                        model.setImei(imei);
                                        model.setAddress(locationnew);
                                        model.setName(sdf.format(cal.getTime()));
                                        allmenu.add(model);
                                        // A new adapter over allmenu is set after each event, so
                                        // rows parsed before a later failure are already on
                                        // screen.
                                        listview1.setAdapter(new AlertAdapter(Alert_Activity.this, allmenu));
                                    }
                                }
                            } catch (Exception e1) {
                                Log.d("Within", "Catch");
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Pull-to-refresh entry point; it simply delegates to onItemsLoadComplete.
     */
    void refreshItems() {
        onItemsLoadComplete();
    }

    /**
     * Starts a new load, then stops the swipe spinner right away while the request is still
     * running. From then on the progress dialog covers the wait.
     */
    void onItemsLoadComplete() {
        show();
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
