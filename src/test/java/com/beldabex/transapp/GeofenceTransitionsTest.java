package com.beldabex.transapp;

import android.app.Notification;
import android.app.NotificationManager;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.beldabex.transapp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeofenceTransitionsTest.Shown.class)
public class GeofenceTransitionsTest {
    static final List<Notification> shown = Collections.synchronizedList(new ArrayList<>());

    /** Every notification shown, in order, where the phone would keep only the last (they share id 0). */
    @Implements(NotificationManager.class)
    public static class Shown {
        @Implementation
        protected void notify(int id, Notification notification) {
            shown.add(notification);
        }
    }

    BackendStandIn server;

    @Before
    public void setUp() {
        server = server();
        shown.clear();
    }

    private void transition(int transition) throws Exception {
        Intent event = new Intent(app(), GeofenceTransitionsIntentService.class)
                .putExtra(GeofencingEvent.EXTRA_TRANSITION, transition);
        Robolectric.buildService(GeofenceTransitionsIntentService.class, event).create().startCommand(0, 1);
        waitUntil(() -> !shown.isEmpty() && texts().get(shown.size() - 1).endsWith("Office")
                || texts().contains("Error"));
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        synchronized (shown) {
            for (Notification n : shown) {
                texts.add(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            }
        }
        return texts;
    }

    @Test
    public void enteringNearAStopNotifiesItsStudentsOnly() throws Exception {
        DBHelper db = new DBHelper(app());
        db.addLocation("Janpath Market", "Janpath", "28.6262", "77.2186");
        db.addLocation("CGO Complex", "Lodhi Road", "28.5886", "77.2337");
        gps(true, 28.6259, 77.2187);

        transition(Geofence.GEOFENCE_TRANSITION_ENTER);
        assertEquals(List.of("Entered the Janpath Market", "Entered the Northwind Office"), texts());
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), opens.getComponent().getClassName());

        waitUntil(() -> server.pushes().size() >= 2);
        Thread.sleep(500);
        waitUntil(() -> true);
        List<String> tokens = new ArrayList<>();
        for (BackendStandIn.Push push : server.pushes()) {
            tokens.add(push.deviceToken());
        }
        Collections.sort(tokens);
        assertEquals(List.of("dvc-tok-1b6d0e58a9c3", "dvc-tok-7f3a9c21e4b8"), tokens);
    }

    @Test
    public void exitNamesTheSavedStop_otherTransitionsAreErrors() throws Exception {
        CommonUtils.saveBooleanPreferences(app(), "IS_Laxminagar", true);
        transition(Geofence.GEOFENCE_TRANSITION_EXIT);
        assertEquals(List.of("Exited the Laxmi Nagar", "Exited the Northwind Office"), texts());

        shown.clear();
        transition(Geofence.GEOFENCE_TRANSITION_DWELL + 3);
        assertEquals(List.of("Error"), texts());
        assertTrue(server.pushes().isEmpty());
    }
}
