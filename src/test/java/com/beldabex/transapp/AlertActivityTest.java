package com.beldabex.transapp;

import android.location.Address;
import android.location.Geocoder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static com.beldabex.transapp.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AlertActivityTest.JanpathOnly.class)
public class AlertActivityTest {

    /** The geocoder knowing no address east of Janpath, where the moving car is. */
    @Implements(Geocoder.class)
    public static class JanpathOnly extends NamedPlaces {
        /**
         * Longitudes east of 77.23 get no address, which is why the moving car's row has an empty
         * description.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return longitude > 77.23 ? Collections.emptyList() : super.getFromLocation(latitude, longitude, maxResults);
        }
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().onBindViewHolder(holder, position);
        return holder;
    }

    private static String text(RecyclerView.ViewHolder row, int view) {
        return ((TextView) row.itemView.findViewById(view)).getText().toString();
    }

    private static int icon(RecyclerView.ViewHolder row) {
        // The resource id the drawable was created from tells which car icon the row shows.
        return shadowOf(((ImageView) row.itemView.findViewById(R.id.imageview)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eventsShowWithLocalTimeAndCarByDayAndSpeed_wrongCredentialsShowNothing() throws Exception {
        server();
        loggedIn(ADMIN, ADMIN_PASSWORD, "E100", "admin");
        Alert_Activity screen = open(Alert_Activity.class);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Events from today carry today's date in the device's default zone.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        RecyclerView.ViewHolder stopped = row(list, 0);
        // The title is the vehicle name followed by " 's Stop".
        assertEquals("DL1PC 4521 's Stop", text(stopped, R.id.title));
        assertEquals("Janpath ,New Delhi, 110001", text(stopped, R.id.desc));
        // The speed follows the time after a run of spaces. Speed 0 shows the yellow car, 35 the
        // green, and an earlier day the red.
        assertEquals(today + " 19:35:00           0 Km/hr", text(stopped, R.id.datetime));
        assertEquals(R.drawable.yellowcar, icon(stopped));
        RecyclerView.ViewHolder moving = row(list, 1);
        assertEquals(today + " 14:50:00           35 Km/hr", text(moving, R.id.datetime));
        assertEquals("", text(moving, R.id.desc));
        assertEquals(R.drawable.greencar, icon(moving));
        RecyclerView.ViewHolder earlier = row(list, 2);
        assertFalse(text(earlier, R.id.datetime).startsWith(today));
        assertEquals(R.drawable.carredtop, icon(earlier));

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.swipeRefreshLayout);
        // A wrong password must make the refresh end with an empty list; isLogin turning true
        // marks that it has finished.
        CommonUtils.savePreferences(app(), "password", "wrong");
        CommonUtils.saveBooleanPreferences(app(), "isLogin", false);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitUntil(() -> CommonUtils.getBooleanPreferences(app(), "isLogin"));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
