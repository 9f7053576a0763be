package com.beldabex.transapp;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void timesReadServerUtcAndShowTheAfternoon_badTimeGivesNothing() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // 03:00 UTC on 1 Jan is 22:00 on 31 Dec in New York (UTC-5), so the earlier day is
            // shown.
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            assertEquals("31 Dec 2019", CommonUtils.getformattedDate("2020-01-01T03:00:00.000Z"));
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            // 1577890800000 ms is 2020-01-01 15:00:00 UTC, shown in 24-hour form.
            assertEquals("2020-01-01 15:00:00", CommonUtils.getDateAndTimeFromTS("1577890800000"));
        } finally {
            // The default zone is restored so that other tests see the zone they started with.
            TimeZone.setDefault(zone);
        }
        // An unparseable time gives an empty string, not an exception.
        assertEquals("", CommonUtils.getTimestamp("noon"));
    }

    @Test
    public void childFragmentGoesIntoTheActivitysContainer() {
        // LoginActivity serves only as a host AppCompatActivity for the fragment.
        AppCompatActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        FrameLayout container = new FrameLayout(screen);
        container.setId(4242);
        screen.addContentView(container, new FrameLayout.LayoutParams(10, 10));
        Fragment fragment = new Fragment();
        CommonUtils.setChildFragment(fragment, false, screen, container);
        // Fragment commits are asynchronous, so they are applied before the checks.
        screen.getSupportFragmentManager().executePendingTransactions();
        assertSame(screen, fragment.getActivity());
        assertSame(fragment, screen.getSupportFragmentManager().findFragmentById(4242));
    }
}
