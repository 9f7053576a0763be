/*
 * Shows the stops of the route saved under the "route_id" preference as a scrolling list, loaded
 * as JSON from a remote service. onCreate reads the location or asks for permission, wires the
 * logout button and the pull-to-refresh gesture, then calls show(). Both the first load and every
 * refresh go through show(). show() clears the shared allmenu list, sends the request through Ion,
 * and on success turns each entry of the "info" array into a SchollistModel shown by an
 * EventsAdapter. Logging out clears "isLogin", finishes this screen and opens LoginActivity.
 */
package com.beldabex.transapp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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

import com.beldabex.transapp.adapter.EventsAdapter;
import com.beldabex.transapp.modal.SchollistModel;
import com.beldabex.transapp.utils.UpdateUserLocation;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RealTimeActivitty extends AppCompatActivity {
    private ProgressDialog progressDialog;
    RecyclerView listview1;
    /**
     * Backing list for the RecyclerView; show() empties and refills it, and each EventsAdapter
     * made there keeps this same list instance.
     */
    ArrayList<SchollistModel> allmenu = new ArrayList<>();
    SwipeRefreshLayout mSwipeRefreshLayout;
    ActionBarDrawerToggle drawerToggle;
    String locationnew;
    private View navHeader;
    TextView  txtName, txtWebsite;
    String apploagourl;
    boolean doubleBackToExitPressedOnce = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eventlayout);
        // With permission, the location is read once and saved to preferences; without it,
        // permission is requested and no location is read here.
        if (CommonUtils.checkPermission(getApplicationContext())) {
            UpdateUserLocation.getOnlyLocation(this);
        } else {
            CommonUtils.requestPermission(this);
        }
        listview1 = (RecyclerView) findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait... ");
        progressDialog.setCancelable(false);

        LinearLayout logout = (LinearLayout) findViewById(R.id.logout) ;
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlertDialog();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        listview1.setLayoutManager(layoutManager);
        show();
    }

    public void showAlertDialog() {

        // setCancelable(false) means only the yes or no buttons close this dialog, not back
        // presses or taps outside it.
        final Dialog dialog = new Dialog(RealTimeActivitty.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog3);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        TextView dialogText = (TextView) dialog.findViewById(R.id.txtDiaMsg);
        dialogText.setText("Do you want to logout ? ");

        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        TextView no = (TextView) dialog.findViewById(R.id.no);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                // On yes, "isLogin" is set to false and this activity is finished before
                // LoginActivity starts, so it is no longer on the back stack under the login
                // screen.
                CommonUtils.saveBooleanPreferences(getApplicationContext(),"isLogin",false);
                finish();
                CommonUtils.saveBooleanPreferences(getApplicationContext(),"isLogin",false);
                startActivity(new Intent(RealTimeActivitty.this,LoginActivity.class));

            }

        });

        dialog.show();

    }



    /**
     * Starts a reload: the blocking progress dialog is shown, the list is cleared and an
     * asynchronous GET is sent; the method returns before the callback fills the list.
     */
    public void show() {
        progressDialog.show();
        // The list is emptied before the request is sent, and the adapter showing it is told so.
        allmenu.clear();
        if (listview1.getAdapter() != null) {
            listview1.getAdapter().notifyDataSetChanged();
        }
        String routeid = CommonUtils.getPreferences(getApplicationContext(), "route_id");
        Ion.with(RealTimeActivitty.this)
                .load("http://www.stops-service.example/transapp/getallstop.php?route_id=" + routeid)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e != null) {
                            Log.e("Error Result", e.toString());
                            // On a network error the dialog is closed and the list stays empty.
                            progressDialog.dismiss();
                        } else {
                            Log.d("Result", "" + result);
                            progressDialog.dismiss();
                            try {
                                // A successful response sets "isLogin" to true before parsing, so
                                // the flag is set even if the body is not valid JSON.
                                CommonUtils.saveBooleanPreferences(getApplicationContext(), "isLogin", true);
                                JSONObject result_obj = new JSONObject(result.toString());
                                // The "info" value is read as text and parsed as an array of stop
                                // objects, each needing lat, lon, stop_address and stops_name; a
                                // missing key throws and ends the loop, keeping the stops already
                                // added.
                                String list_result = result_obj.getString("info");
                                Log.d("result_obj", "" + result_obj);
                                Log.d("list_result", "" + list_result);
                                JSONArray jArray = new JSONArray(list_result);
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject jObject_0 = jArray.getJSONObject(i);
                                    String latitude = jObject_0.getString("lat");
                                    String longitude = jObject_0.getString("lon");
                                    String stopaddress = jObject_0.getString("stop_address");
                                    String name = jObject_0.getString("stops_name");
                                    locationnew = stopaddress;
                                    SchollistModel model = new SchollistModel();
                                    model.setLatitude(latitude);
                                    model.setLongitude(longitude);
                                    model.setTitle(name);
                                    model.setAddress(locationnew);
                                    allmenu.add(model);
                                    // A new adapter over the same list is attached after each
                                    // added stop, so after the loop it shows every parsed stop.
                                    // With an empty array no adapter is attached, and any earlier
                                    // adapter shows the now empty list.
                                    listview1.setAdapter(new EventsAdapter(RealTimeActivitty.this, allmenu));

                                }

                            } catch (Exception e1) {
                                Log.d("Within", "Catch");
                                e1.printStackTrace();
                            }

                        }


                    }
                });
    }


    void refreshItems() {
        onItemsLoadComplete();
    }

    /**
     * show() only starts the request, so the refresh spinner stops at once while the progress
     * dialog stays up until the response arrives.
     */
    void onItemsLoadComplete() {
        show();
        // Stop refresh animation
        mSwipeRefreshLayout.setRefreshing(false);


    }

}
