package com.beldabex.transapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.beldabex.transapp.server.BackendStandIn;
import com.google.android.gms.location.LocationServices;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the server stand-in, the phone's state, and waiting for replies. */
final class TestSupport {
    static final String ADMIN = "admin@beldabex.example", ADMIN_PASSWORD = "admin@123";
    static final String DRIVER = "ravi.kumar@beldabex.example", DRIVER_PASSWORD = "ravi@123";

    private TestSupport() {
    }

    /** The server stand-in, started once and back to its seed; the geofences registered so far forgotten. */
    static BackendStandIn server() {
        BackendStandIn server = BackendStandIn.start();
        server.reset();
        // The geofencing state is static and outlives a test, so it is cleared here.
        LocationServices.GeofencingApi.clear();
        return server;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A logged-in user, as LoginActivity saves it. */
    static void loggedIn(String user, String password, String empId, String type) {
        Context c = app();
        CommonUtils.savePreferences(c, "username", user);
        CommonUtils.savePreferences(c, "password", password);
        CommonUtils.savePreferences(c, "employeeid", empId);
        CommonUtils.savePreferences(c, "employeetype", type);
        // Only the type "employee" counts as employee; "admin" leaves the flag false.
        CommonUtils.saveBooleanPreferences(c, "isemployee", type.equals("employee"));
        CommonUtils.saveBooleanPreferences(c, "isLogin", true);
    }

    /** Location allowed, GPS on, and (unless null) a fix at lat, lon. */
    static void gps(boolean on, Double lat, Double lon) {
        // Granted on every call, so a test need not grant it first.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        // Both providers follow the flag, so with GPS off the app cannot fall back to network
        // fixes.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        if (lat != null) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lon);
            // Both clocks stamp the fix as taken now.
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
        }
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup() takes the screen through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        return controller.get();
    }

    /** Runs the main looper, as the phone would, until the condition holds (10 s at most). */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Measured in real time, not by the looper's clock, since replies come in from outside the
        // main looper.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs what is due now; the clock does not move, so delayed tasks wait.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The screen the activity opened last, or null. */
    static String nextScreen(Activity from) {
        // The intent is taken off the queue. A second call gives the next started screen or null,
        // so a waiting loop does not see the same one twice.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
