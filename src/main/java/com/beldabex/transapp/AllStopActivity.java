/*
 * Shows, as a vertical list, the stops of the route whose id is stored in the route_id preference.
 * onCreate checks location permission, wires the views and then calls show(). show() clears the
 * shared allmenu list and fetches the stops asynchronously with Ion. As each JSON entry is parsed,
 * it adds the entry to allmenu and binds a new EventsAdapter over that list. Swipe-to-refresh runs
 * show() again. The logout row opens a confirmation dialog that clears the isLogin flag and
 * switches to LoginActivity.
 */
package com.beldabex.transapp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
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

public class AllStopActivity extends AppCompatActivity {




    RecyclerView listview1;
    TextView txtName, txtWebsite;
    String locationnew,apploagourl;
    private View navHeader;
    private ProgressDialog progressDialog;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Backing list for the adapter; show() clears it and refills it in place, so every adapter
     * built over it sees the same items.
     */
    ArrayList<SchollistModel> allmenu = new ArrayList<>();
    ActionBarDrawerToggle drawerToggle;
    boolean doubleBackToExitPressedOnce = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eventlayout);

        // With fine location granted, a one-off location read runs; otherwise
        // CommonUtils.requestPermission either requests it or only logs, depending on the
        // rationale check.
        if (CommonUtils.checkPermission(getApplicationContext())) {
            UpdateUserLocation.getOnlyLocation(AllStopActivity.this);
        } else {
            CommonUtils.requestPermission(AllStopActivity.this);
        }

        listview1= (RecyclerView) findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        progressDialog = new ProgressDialog(AllStopActivity.this);
        progressDialog.setMessage("Please wait... ");
        // Not cancelable, so the spinner stays until the network callback dismisses it on success
        // or on error.
        progressDialog.setCancelable(false);

        LinearLayout logout=findViewById(R.id.logout);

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


        // First load of the stop list; the same method serves later swipe refreshes.
        show();
    }

    public void showAlertDialog() {
        final Dialog dialog = new Dialog(AllStopActivity.this);
        // The user must choose yes or no, because touching outside or pressing Back will not close
        // it.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog3);

        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtDiaMsg = (TextView) dialog.findViewById(R.id.txtDiaMsg);
        txtDiaMsg.setText("Do you want to logout ? ");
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
                // Clearing isLogin before finishing means the next launch will not treat the user
                // as logged in.
                CommonUtils.saveBooleanPreferences(getApplicationContext(), "isLogin", false);
               finish();
                CommonUtils.saveBooleanPreferences(getApplicationContext(), "isLogin", false);
                startActivity(new Intent(AllStopActivity.this, LoginActivity.class));
            }
        });
        dialog.show();
    }



    public void show() {
        progressDialog.show();
        // Clearing the list and notifying an existing adapter empties the screen at once, so stale
        // stops are not shown while the request runs.
        allmenu.clear();
        if (listview1.getAdapter() != null) {
            listview1.getAdapter().notifyDataSetChanged();
        }

        // Reads "" when no route id was saved, so the request is then sent with an empty route_id
        // parameter.
        String routeid = CommonUtils.getPreferences(getApplicationContext(), "route_id");

        Ion.with(AllStopActivity.this).load("http://www.busroutes.example/transapp/getallstop.php?route_id=" + routeid).asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                // Both branches dismiss the progress dialog, so the spinner never outlives the
                // request.
                if (e != null) {
                    Log.e("Error Result", e.toString());
                    progressDialog.dismiss();
                } else {
                    Log.d("Result", "" + result);
                    progressDialog.dismiss();
                    try {
                        // A successful HTTP response sets isLogin to true, even before the body is
                        // parsed.
                        CommonUtils.saveBooleanPreferences(getApplicationContext(), "isLogin", true);
                        JSONObject result_obj = new JSONObject(result.toString());
                        // The info field is read as text and parsed again as a JSONArray; each
                        // element must hold lat, lon, stop_address and stops_name.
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
                            locationnew=stopaddress;
                            SchollistModel model = new SchollistModel();
                            model.setLatitude(latitude);
                            model.setLongitude(longitude);
                            model.setTitle(name);
                            model.setAddress(locationnew);
                            allmenu.add(model);
                            // Because the adapter is rebound after each add, a missing key or bad
                            // element jumps to the catch and leaves the items parsed so far on
                            // screen.
                            listview1.setAdapter(new EventsAdapter(AllStopActivity.this, allmenu));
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
        // Refresh goes straight to onItemsLoadComplete, which starts a new load through show().
        onItemsLoadComplete();
    }

    void onItemsLoadComplete() {

        show();

        // Stop refresh animation
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
