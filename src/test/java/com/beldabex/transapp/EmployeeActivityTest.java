package com.beldabex.transapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.beldabex.transapp.server.BackendStandIn;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.beldabex.transapp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmployeeActivityTest {

    @Test
    public void driverPicksARouteAndSendsIt() throws Exception {
        BackendStandIn server = server();
        loggedIn(DRIVER, DRIVER_PASSWORD, "E101", "employee");
        CommonUtils.savePreferences(app(), "route_id", "R1");
        // Cleared so that its turning true later marks that the server's replies have been
        // handled.
        CommonUtils.saveBooleanPreferences(app(), "isLogin", false);
        gps(true, 28.6262, 77.2186);

        EmployeeActivity screen = open(EmployeeActivity.class);
        assertEquals(DRIVER, ((TextView) screen.findViewById(R.id.username)).getText().toString());
        // Opening the screen must save the current fix at once.
        assertEquals("28.6262", CommonUtils.getPreferences(app(), "update_user_latitude"));
        // The geofence service must start before the location-update service.
        assertEquals(GeofenceTransitionsIntentService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertEquals(Location_Update_Service.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertEquals("GPS is Enable!", ShadowToast.getTextOfLatestToast());

        // The route list, the GPS status and the saved route's stops come from the server.
        final Spinner spinner = (Spinner) screen.findViewById(R.id.spinner);
        waitUntil(() -> spinner.getAdapter() != null && "on".equals(server.gpsStatus("E101"))
                && CommonUtils.getBooleanPreferences(app(), "isLogin"));
        // One "Select Route" prompt plus the two routes.
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals("Select Route", spinner.getAdapter().getItem(0));
        assertEquals("R2", spinner.getAdapter().getItem(2));

        // Play services connects after the replies: the first fence and one around each stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GoogleApiClient.CONNECT_DELAY_MS));
        List<String> fences = new ArrayList<>();
        for (Geofence fence : LocationServices.GeofencingApi.getLastRequest().getGeofences()) {
            fences.add(fence.getLatitude() + "," + fence.getLongitude() + "," + fence.getRadius());
        }
        // The fixed first fence, then one fence per stop of R1, each with a 400 m radius.
        assertEquals(List.of("28.5784587,77.2563115,400.0", "28.6262,77.2186,400.0", "28.6228,77.2189,400.0",
                "28.6189,77.2192,400.0"), fences);

        // Picking a route saves it as route_id.
        spinner.setSelection(2);
        waitUntil(() -> "R2".equals(CommonUtils.getPreferences(app(), "route_id")));

        // Go must push the newly saved route, R2, not the R1 the screen opened with.
        screen.findViewById(R.id.buttongo).performClick();
        waitUntil(() -> !server.pushes().isEmpty());
        BackendStandIn.Push push = server.pushes().get(0);
        assertEquals("R2", push.routeId());
        assertEquals("Your child school bus route has been configured.", push.message());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your route has been configured.", shadowOf(dialog).getMessage().toString());
        // OK must close the screen and start EmployeeActivity afresh.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(screen::isFinishing);
        assertEquals(EmployeeActivity.class.getName(), nextScreen(screen));
    }

    @Test
    public void stopsThatComeAfterPlayServicesConnectedAreFencedToo() throws Exception {
        BackendStandIn server = server();
        loggedIn(DRIVER, DRIVER_PASSWORD, "E101", "employee");
        CommonUtils.savePreferences(app(), "route_id", "R2");
        gps(true, 28.5893, 77.2296);
        // The server answers nothing until Play services has connected with the first fence alone.
        synchronized (server) {
            open(EmployeeActivity.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GoogleApiClient.CONNECT_DELAY_MS));
            assertEquals(1, LocationServices.GeofencingApi.getLastRequest().getGeofences().size());
        }
        // Once the server answers, the request is sent again with the first fence plus R2's three
        // stops.
        waitUntil(() -> LocationServices.GeofencingApi.getLastRequest().getGeofences().size() == 4);
        // Index 3 is R2's last stop.
        assertEquals(28.5879, LocationServices.GeofencingApi.getLastRequest().getGeofences().get(3).getLatitude(), 0);
    }
}
