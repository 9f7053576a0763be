package com.beldabex.transapp;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldabex.transapp.database.DBHelper;
import com.beldabex.transapp.modal.LocationModel;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import static com.beldabex.transapp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts with the server running and an admin (E100) logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminScreensTest {
    DBHelper db;

    @Before
    public void setUp() {
        server();
        db = new DBHelper(app());
        loggedIn(ADMIN, ADMIN_PASSWORD, "E100", "admin");
    }

    /** A driver's phone posting its position, as EmployeeActivity does. */
    private static void driverPosts(String empId, String lat, String lng, String place) throws Exception {
        // The form body is not URL-encoded, so the place names passed in must not contain & or =.
        HttpURLConnection post = (HttpURLConnection) new URL("http://www.busroute.example/transapp/updatelocationnew.php").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write(("emp_id=" + empId + "&lat=" + lat + "&lng=" + lng + "&location=" + place + "&status=active")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // The post must be accepted before the admin screen reads the drivers' positions.
        assertEquals(200, post.getResponseCode());
    }

    @Test
    public void adminHomeStoresEveryDriverAndOpensTheOtherScreens() throws Exception {
        driverPosts("E101", "28.6262", "77.2186", "Janpath");
        driverPosts("E102", "28.5886", "77.2337", "Lodhi");
        Activity home = open(AdminMainActivity.class);
        // The admin home fills the table asynchronously. The rows are expected in posting order,
        // E101 first.
        waitUntil(() -> db.numberOfRows() == 2);
        List<LocationModel> places = db.getAllLocation();
        // The name comes from the driver's record on the server, not from the post, which carries
        // only the id.
        assertEquals("Ravi Kumar", places.get(0).getname());
        assertEquals("28.6262", places.get(0).getLatitude());
        assertEquals("Suresh Yadav", places.get(1).getname());
        assertEquals("77.2337", places.get(1).getLongitude());

        // Each button must start its own screen; nextScreen reads the intent that was started.
        home.findViewById(R.id.btn_route).performClick();
        assertEquals(RealTimeActivitty.class.getName(), nextScreen(home));
        home.findViewById(R.id.btn_Live).performClick();
        assertEquals(AllMapActivity.class.getName(), nextScreen(home));
        home.findViewById(R.id.get_stop).performClick();
        assertEquals(AdminActivity.class.getName(), nextScreen(home));
    }

    /** The map the screen's MapFragment handed over, once the markers are on it. */
    private GoogleMap mapOf(Activity screen, int markers) throws Exception {
        // The one-slot array lets the lambda hand the map out.
        final GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Markers appear only after the screen has loaded its places, so wait for the expected
        // count.
        waitUntil(() -> map[0] != null && map[0].getMarkers().size() == markers);
        return map[0];
    }

    @Test
    public void mapsMarkEachPlace_cameraOnOneOrFittedToAll() throws Exception {
        db.addLocation("Ravi Kumar", "Janpath", "28.6262", "77.2186");
        Activity live = open(AllMapActivity.class);
        GoogleMap map = mapOf(live, 1);
        Marker marker = map.getMarkers().get(0);
        assertEquals("Ravi Kumar", marker.getTitle());
        assertEquals(new LatLng(28.6262, 77.2186), marker.getPosition());
        // With a single place the camera centres on it at zoom 10.
        assertEquals(R.drawable.user_map_icon_old, marker.getIcon().getResourceId());
        assertEquals(new LatLng(28.6262, 77.2186), map.getLastCameraUpdate().target);
        assertEquals(10f, map.getLastCameraUpdate().zoom, 0f);

        db.addLocation("Suresh Yadav", "Lodhi", "28.5886", "77.2337");
        Activity stops = open(AdminActivity.class);
        map = mapOf(stops, 2);
        // Bounds can only be fitted once the map has a size, so a layout pass is run first.
        stops.findViewById(R.id.rlMapLayout).requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        CameraUpdate fitted = map.getLastCameraUpdate();
        // Bounds take the extremes per axis: south 28.5886 and east 77.2337 from the second place,
        // west 77.2186 and north 28.6262 from the first.
        assertEquals(new LatLng(28.5886, 77.2186), fitted.bounds.southwest);
        assertEquals(new LatLng(28.6262, 77.2337), fitted.bounds.northeast);
        assertEquals(80, fitted.padding);
    }

    private static String row(RecyclerView list, int position, int view) {
        // A fresh holder is bound directly, so the text is read without waiting for rows to be
        // laid out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(view)).getText().toString();
    }

    @Test
    public void stopListsShowTheSavedRoute_swipeReloads() throws Exception {
        // Both stop lists must behave the same, so each runs the same checks.
        for (Class<? extends Activity> screen : List.of(RealTimeActivitty.class, AllStopActivity.class)) {
            CommonUtils.savePreferences(app(), "route_id", "R1");
            Activity activity = open(screen);
            final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
            assertEquals("Janpath Market", row(list, 0, R.id.title));
            assertEquals("Windsor Place, Janpath, New Delhi 110001", row(list, 2, R.id.desc));

            SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout);
            // SwipeRefreshLayout has no getter for its listener, so it is read from the mListener
            // field.
            SwipeRefreshLayout.OnRefreshListener onSwipe = ReflectionHelpers.getField(swipe, "mListener");
            // A swipe re-reads route_id, so switching to R2 must bring R2's stops.
            CommonUtils.savePreferences(app(), "route_id", "R2");
            onSwipe.onRefresh();
            waitUntil(() -> list.getAdapter().getItemCount() == 3 && "CGO Complex".equals(row(list, 1, R.id.title)));

            // isLogin is cleared so that its turning true marks the end of the reload. Route R9
            // must leave the list empty.
            CommonUtils.savePreferences(app(), "route_id", "R9");
            CommonUtils.saveBooleanPreferences(app(), "isLogin", false);
            onSwipe.onRefresh();
            waitUntil(() -> CommonUtils.getBooleanPreferences(app(), "isLogin"));
            assertEquals(0, list.getAdapter().getItemCount());
            // The rows of the emptied list are gone from the screen too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(0, list.getChildCount());
        }
    }

    @Test
    public void stopScreenOpensWithItsLayout() {
        Activity screen = open(GetStopActivity.class);
        View content = shadowOf(screen).getContentView();
        assertTrue(content instanceof ViewGroup);
        // The stop screen's layout is an empty ViewGroup.
        assertEquals(0, ((ViewGroup) content).getChildCount());
    }
}
