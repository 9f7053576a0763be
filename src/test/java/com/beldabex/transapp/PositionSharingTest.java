package com.beldabex.transapp;

import android.app.AlertDialog;
import android.os.Looper;

import com.beldabex.transapp.database.DBHelper;
import com.beldabex.transapp.server.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.beldabex.transapp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NamedPlaces.class)
public class PositionSharingTest {
    BackendStandIn server;
    DBHelper db;

    @Before
    public void setUp() {
        server = server();
        db = new DBHelper(app());
        // One row waiting in the local table. A successful post sends it as data and empties the
        // table.
        db.addLocation("waiting", "Janpath", "28.6", "77.2");
    }

    /**
     * Moves the main looper's clock ahead and runs every task that falls due, with no real
     * waiting.
     */
    private static void after(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper for 1.5 s of real time, so that replies to any requests sent can come in. */
    private static void settle() throws Exception {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            // A zero step runs only what is due now. Timers do not fire, so only replies can
            // arrive.
            after(0);
            Thread.sleep(20);
        }
    }

    @Test
    public void driverScreenPostsItsFixEveryTenSeconds() throws Exception {
        loggedIn(DRIVER, DRIVER_PASSWORD, "E101", "employee");
        gps(true, 28.6262, 77.2186);
        ActivityController<EmployeeActivity> screen = Robolectric.buildActivity(EmployeeActivity.class).setup();
        // The first post is due at 5000 ms, so at 4900 ms nothing has been sent.
        after(4900);
        assertNull(server.position("E101"));

        after(100);
        // The table empties only once the post succeeds.
        waitUntil(() -> server.position("E101") != null && db.numberOfRows() == 0);
        BackendStandIn.Position position = server.position("E101");
        assertEquals("28.6262", position.lat());
        assertEquals("77.2186", position.lng());
        assertEquals(NamedPlaces.NAME, position.location());
        // The waiting row, sent as JSON with lat and long as the strings saved.
        assertEquals("[{\"lat\":\"28.6\",\"long\":\"77.2\"}]", position.data());

        gps(true, 28.6228, 77.2189);
        // The next post falls 10 s after the first and carries the new fix.
        after(10000);
        waitUntil(() -> "28.6228".equals(server.position("E101").lat()));

        // Once the screen is gone, it posts no more.
        screen.pause().stop().destroy();
        gps(true, 28.6189, 77.2192);
        after(10000);
        // Gives any request sent after the destroy time to be answered before the check.
        settle();
        assertEquals("28.6228", server.position("E101").lat());
    }

    @Test
    public void serviceReportsGpsAndPostsItsFix() throws Exception {
        loggedIn("suresh.yadav@beldabex.example", "suresh@123", "E102", "employee");
        gps(true, 28.5893, 77.2296);
        Robolectric.buildService(Location_Update_Service.class).create().startCommand(0, 1);
        // Waits until the service has scheduled work on the main looper, so the clock step below
        // has something to run.
        waitUntil(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        after(5000);
        // The position, the GPS status "on" and the emptied table come from separate replies; all
        // three must arrive.
        waitUntil(() -> server.position("E102") != null && "on".equals(server.gpsStatus("E102"))
                && db.numberOfRows() == 0);
        assertEquals("28.5893", server.position("E102").lat());
        assertEquals("77.2296", server.position("E102").lng());
        assertEquals(NamedPlaces.NAME, server.position("E102").location());
        assertEquals("[{\"lat\":\"28.6\",\"long\":\"77.2\"}]", server.position("E102").data());
    }

    @Test
    public void gpsOffIsReportedAndPromptsForSettings_refusedUploadKeepsTheTable() throws Exception {
        loggedIn(DRIVER, DRIVER_PASSWORD, "E101", "employee");
        // GPS off and no fix at all.
        gps(false, null, null);
        open(EmployeeActivity.class);
        // The toast shows at once on opening, before any wait.
        assertEquals("GPS is disable!", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> "off".equals(server.gpsStatus("E101")));

        // The settings prompt shows only once the 5 s step has run.
        after(5000);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Settings", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // With no fix, the server refuses the upload; the waiting row stays.
        settle();
        assertNull(server.position("E101"));
        assertEquals(1, db.numberOfRows());
    }
}
