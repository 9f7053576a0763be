// Stand-in for the Google Play services class GoogleApiClient, written for this project.
package com.google.android.gms.common.api;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/** A client for the stand-in Play services: connecting always succeeds, after a short delay. */
public final class GoogleApiClient {

    /**
     * How long connect() waits before reporting onConnected. On a phone, binding to the
     * Play services process takes a moment, so the callback never comes at once.
     */
    public static final long CONNECT_DELAY_MS = 1000;

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The api is ignored here. The Play services builder throws on build() when no api was
         * added.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        /** Never called here: the stand-in does not fail to connect. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, callbacks);
        }
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<android.location.LocationListener> updates = new ArrayList<>();
    private boolean connected;

    private GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) {
        this.context = context.getApplicationContext();
        this.callbacks = callbacks;
    }

    /** Connects in the background; onConnected follows on the main looper after CONNECT_DELAY_MS. */
    public void connect() {
        // A second connect() here schedules onConnected again; Play services does not repeat it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                connected = true;
                for (ConnectionCallbacks callback : callbacks) {
                    callback.onConnected(null);
                }
            }
        }, CONNECT_DELAY_MS);
    }

    public boolean isConnected() {
        return connected;
    }

    /** Drops a pending connect and the location updates asked for through this client. */
    public void disconnect() {
        handler.removeCallbacksAndMessages(null);
        connected = false;
        for (android.location.LocationListener listener : updates) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
        }
        updates.clear();
    }

    /** Location updates asked for through this client, kept until it disconnects. */
    public void addUpdates(android.location.LocationListener listener) {
        updates.add(listener);
    }

    public Context getContext() {
        return context;
    }
}
