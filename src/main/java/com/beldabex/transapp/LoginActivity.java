package com.beldabex.transapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONObject;

/**
 * The launcher: logs a driver or an admin in and opens the home of that type; a saved login goes
 * straight there.
 */
public class LoginActivity extends AppCompatActivity {
    EditText username, password;
    Button login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so a saved login never shows the form. The return also
        // skips the listener setup, leaving the fields null.
        if (CommonUtils.getBooleanPreferences(getApplicationContext(), "isLogin")) {
            openHome(CommonUtils.getPreferences(getApplicationContext(), "employeetype"));
            return;
        }
        setContentView(R.layout.activity_login);
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so spaces alone count as empty, and the trimmed
                // password is what gets sent and saved.
                String user = username.getText().toString().trim();
                String pass = password.getText().toString().trim();
                if (user.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter user name", Toast.LENGTH_LONG).show();
                } else if (pass.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter password", Toast.LENGTH_LONG).show();
                } else {
                    login(user, pass);
                }
            }
        });
    }

    public void login(final String user, final String pass) {
        Ion.with(this).load("http://www.busroute.example/transapp/login.php")
                .setHeader("Content-Type", "application/x-www-form-urlencoded")
                .setBodyParameter("username", user)
                .setBodyParameter("password", pass)
                .asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                // On a connection failure nothing is saved and the form stays, so the user can
                // simply tap again.
                if (e != null) {
                    Log.e("Error Result", e.toString());
                    Toast.makeText(getApplicationContext(), "No connection, try again", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    JSONObject r = new JSONObject(result);
                    // "success" must read as "1". Any other value keeps the user on the form with
                    // nothing saved.
                    if (!r.getString("success").equals("1")) {
                        Toast.makeText(getApplicationContext(), "Wrong user name or password", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Only the first "info" entry is read. A missing field throws into the catch
                    // below. isLogin is written last, so a reply that fails part way never marks
                    // the user as logged in.
                    JSONObject info = r.getJSONArray("info").getJSONObject(0);
                    String type = info.getString("emp_type");
                    CommonUtils.savePreferences(getApplicationContext(), "username", user);
                    CommonUtils.savePreferences(getApplicationContext(), "password", pass);
                    CommonUtils.savePreferences(getApplicationContext(), "employeeid", info.getString("emp_id"));
                    CommonUtils.savePreferences(getApplicationContext(), "employeetype", type);
                    CommonUtils.saveBooleanPreferences(getApplicationContext(), "isemployee", type.equals("employee"));
                    CommonUtils.saveBooleanPreferences(getApplicationContext(), "isLogin", true);
                    openHome(type);
                } catch (Exception ex) {
                    // A malformed reply is only logged; the user sees no message.
                    Log.e("Login", "Bad reply: " + result);
                }
            }
        });
    }

    /**
     * Any type but "admin", including "employee", opens EmployeeActivity. finish() keeps Back from
     * returning to the login.
     */
    void openHome(String type) {
        startActivity(new Intent(this, type.equals("admin") ? AdminMainActivity.class : EmployeeActivity.class));
        finish();
    }
}
