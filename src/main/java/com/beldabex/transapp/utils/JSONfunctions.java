package com.beldabex.transapp.utils;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking JSON download, for an AsyncTask's background work.
 */
public class JSONfunctions {

    /** GETs the URL and parses the body as a JSON object; null when either fails. */
    public static JSONObject getJSONfromURL(String url) {
        HttpURLConnection connection = null;
        try {
            // Blocking. On Android's main thread this throws NetworkOnMainThreadException, which
            // the catch turns into null.
            connection = (HttpURLConnection) new URL(url).openConnection();
            // An HTTP error status (400 or above) makes getInputStream throw, so error replies
            // also give null.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // The body is read as UTF-8 whatever the reply declares. A top-level JSON array fails
            // to parse and gives null.
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            Log.e("JSONfunctions", "Error reading " + url + ": " + e);
            return null;
        } finally {
            // connection is null only when building the URL or opening it threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
