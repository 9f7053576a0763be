/*
 * Admin home screen with three buttons: one opens the stop map (AdminActivity), one opens
 * RealTimeActivitty and one opens AllMapActivity. On creation it fetches all drivers from a web
 * endpoint and writes each one into the local database through DBHelper.addLocation. Those rows
 * are the ones the two map screens read back with getAllLocation. Because the fetch is
 * asynchronous, a map screen opened before it finishes shows only the rows stored so far. A logout
 * button opens a confirmation dialog.
 */
package com.beldabex.transapp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldabex.transapp.database.DBHelper;
import com.beldabex.transapp.modal.SchollistModel;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminMainActivity extends AppCompatActivity {
    Button btn_route,btn_Live,get_stop;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adminmainlayout);
        btn_route=(Button)findViewById(R.id.btn_route);
        btn_Live=(Button)findViewById(R.id.btn_Live);
        get_stop=(Button)findViewById(R.id.get_stop);
        LinearLayout logout = (LinearLayout) findViewById(R.id.logout);
        // The driver download starts on every creation of this screen, before any button is
        // pressed.
        show();

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog();

            }
        });

        get_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the map of database locations that also carries a logout button.
                Intent i = new Intent(AdminMainActivity.this, AdminActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });

        btn_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens RealTimeActivitty with the same flag as the other buttons.
                Intent i = new Intent(AdminMainActivity.this, RealTimeActivitty.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
        btn_Live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AdminMainActivity.this, AllMapActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });

    }
   /**
    * Downloads the driver list with Ion and stores each driver locally. The callback receives
    * either an exception or the response body. On error it only logs, and nothing is stored.
    */
   public void show() {
       String username = CommonUtils.getPreferences(getApplicationContext(), "route_id");
       final String get_details = "http://www.fleetweb.example/transapp/getalldriver.php";
       Ion.with(this).load(get_details)
               .asString()
               .setCallback(new FutureCallback<String>() {
                   public void onCompleted(Exception e, String result) {
                       if (e != null) {
                           Log.e("Error Result", e.toString());
                       } else {
                           Log.d("Result", result + "");

                           try {
                               // The login flag is set as soon as any response arrives, before the
                               // body is parsed.
                               CommonUtils.saveBooleanPreferences(getApplicationContext(), "isLogin", true);
                               JSONObject result_obj = new JSONObject(result.toString());
                               // The "info" value is read as text and parsed again as a JSON
                               // array. If the key is missing or the text is not an array, the
                               // code jumps to the catch and stores nothing.
                               String list_result = result_obj.getString("info");
                               Log.d("result_obj", result_obj + "");
                               Log.d("list_result", list_result + "");
                               JSONArray jArray = new JSONArray(list_result);

                               for (int i = 0; i < jArray.length(); i++) {
                                   JSONObject jObject = jArray.getJSONObject(i);
                                   String latitude = jObject.getString("lat");
                                   String longitude = jObject.getString("lng");
                                   String stopaddress = jObject.getString("location");
                                   String name = jObject.getString("user_name");
                                   // Double.valueOf throws on a non-numeric coordinate. That jumps
                                   // to the catch and ends the loop, but drivers added on earlier
                                   // passes stay in the database.
                                   double lan = Double.valueOf(latitude);
                                   double lon = Double.valueOf(longitude);

                                   // A new DBHelper is opened for each driver. The row keeps the
                                   // original latitude and longitude strings, which the map
                                   // screens later parse with Double.parseDouble.
                                   DBHelper db = new DBHelper(getApplicationContext());
                                   db.addLocation(name, stopaddress, latitude, longitude);
                                   // A model is filled with the driver's coordinates and name
                                   // inside the loop body.
                                   SchollistModel allmodel = new SchollistModel();
                                   allmodel.setLatitude(latitude);
                                   allmodel.setLongitude(longitude);
                                   allmodel.setTitle(name);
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
     * Same non-cancellable logout prompt as the map screen, except that yes only clears the login
     * flag and leaves the stored employee type unchanged.
     */
    public void showAlertDialog() {
        final Dialog dialog = new Dialog(AdminMainActivity.this);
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
                // Dismissing before finish() keeps the dialog window from outliving the closing
                // activity. LoginActivity is still started afterwards from this handler.
                dialog.dismiss();
                CommonUtils.saveBooleanPreferences(getApplicationContext(), "isLogin", false);
                finish();
                CommonUtils.saveBooleanPreferences(getApplicationContext(), "isLogin", false);
                Intent intent = new Intent(AdminMainActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

        dialog.show();
    }
}
