package com.beldabex.transapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.beldabex.transapp.database.DBHelper;
import com.beldabex.transapp.server.BackendStandIn;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.beldabex.transapp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts from the seeded server and no saved geofences; setUp resets both.
 */
@RunWith(RobolectricTestRunner.class)
public class GeofenceTransitionsTest {
    BackendStandIn server;

    @Before
    public void setUp() {
        server = server();
    }

    /** The notifications the phone shows now. */
    private static List<Notification> shown() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Starts the service as the geofencing host would. It returns only once a notification ending
     * in "Office" or reading "Error" shows, which every transition here leads to.
     */
    private void transition(int transition) throws Exception {
        Intent event = new Intent(app(), GeofenceTransitionsIntentService.class)
                .putExtra(GeofencingEvent.EXTRA_TRANSITION, transition);
        Robolectric.buildService(GeofenceTransitionsIntentService.class, event).create().startCommand(0, 1);
        waitUntil(() -> texts().stream().anyMatch(text -> text.endsWith("Office") || text.equals("Error")));
    }

    /** The texts of the notifications shown, sorted. */
    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (Notification n : shown()) {
            // Every notification shown must carry a text; one without would make this line throw.
            texts.add(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        // Sorted, so the order the notifications were posted in does not matter to the checks.
        Collections.sort(texts);
        return texts;
    }

    @Test
    public void enteringNearAStopNotifiesItsStudentsOnly() throws Exception {
        DBHelper db = new DBHelper(app());
        db.addLocation("Janpath Market", "Janpath", "28.6262", "77.2186");
        db.addLocation("CGO Complex", "Lodhi Road", "28.5886", "77.2337");
        // The fix is 0.0003° of latitude (about 33 m) from Janpath Market and about 4 km from CGO
        // Complex, so only the first stop is near.
        gps(true, 28.6259, 77.2187);

        transition(Geofence.GEOFENCE_TRANSITION_ENTER);
        assertEquals(List.of("Entered the Janpath Market", "Entered the Northwind Office"), texts());
        Intent opens = shadowOf(shown().get(0).contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), opens.getComponent().getClassName());

        // After the two expected pushes, half a second and one more idle give any extra push time
        // to show before the count.
        waitUntil(() -> server.pushes().size() >= 2);
        Thread.sleep(500);
        waitUntil(() -> true);
        List<String> tokens = new ArrayList<>();
        for (BackendStandIn.Push push : server.pushes()) {
            tokens.add(push.deviceToken());
        }
        Collections.sort(tokens);
        // Exactly the two seeded tokens for this stop; a push for CGO Complex would add a third.
        assertEquals(List.of("dvc-tok-1b6d0e58a9c3", "dvc-tok-7f3a9c21e4b8"), tokens);
    }

    @Test
    public void exitNamesTheSavedStop_otherTransitionsAreErrors() throws Exception {
        // Marks Laxmi Nagar as the saved stop, so the exit names it.
        CommonUtils.saveBooleanPreferences(app(), "IS_Laxminagar", true);
        transition(Geofence.GEOFENCE_TRANSITION_EXIT);
        assertEquals(List.of("Exited the Laxmi Nagar", "Exited the Northwind Office"), texts());

        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // 4 + 3 = 7 is none of 1, 2 or 4, so the service must treat it as unknown.
        transition(Geofence.GEOFENCE_TRANSITION_DWELL + 3);
        assertEquals(List.of("Error"), texts());
        // Neither the exit nor the error sends a push.
        assertTrue(server.pushes().isEmpty());
    }
}
