package com.beldabex.transapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.beldabex.transapp.modal.SchollistModel;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetStopActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

    }

    public void myContacts() {
        final String uid = CommonUtils.getPreferences(getApplicationContext(), "uid");
        Log.d("uid", uid);
        Ion.with(this)
                .load("http://services.busstop-portal.example/servicewithid.asmx/GetBusStop")
                .setHeader("Content-Type", "application/x-www-form-urlencoded")
                .setBodyParameter("Id", "447")
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e != null) {
                            Log.e("Error Result", e.toString());
                        } else {
                            try {

                                JSONObject result_obj = new JSONObject(result);
                                String list_result = result_obj.getString("info");
                                Log.d("result_obj", "" + result_obj);
                                Log.d("list_result", "" + list_result);

                                JSONArray jArray = new JSONArray(list_result);
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject jObject = jArray.getJSONObject(i);
                                    String emp_desg = jObject.getString("emp_desg");
                                    String data_update_time = jObject.getString("data_update_time");


                                    SchollistModel s = new SchollistModel();
                                    s.setName(emp_desg);
                                    s.setdate(data_update_time);

                                }


                            } catch (Exception e1) {
                                Log.d("Within", "Catch");
                                e1.printStackTrace();

                            }
                        }

                    }
                });

    }

}
