package com.beldabex.transapp;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.beldabex.transapp.TestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void everyScreenAsksThenLogsOutToTheLogin() throws Exception {
        server();
        Class<?>[] screens = {AdminActivity.class, AdminMainActivity.class, Alert_Activity.class,
                AllStopActivity.class, RealTimeActivitty.class};
        for (Class<?> screen : screens) {
            // Each round logs in again, since the one before logged out.
            loggedIn(ADMIN, ADMIN_PASSWORD, "E100", "admin");
            if (screen != AdminActivity.class) {
                // These screens mark the login again when their reply comes; let it come first.
                CommonUtils.saveBooleanPreferences(app(), "isLogin", false);
            }
            Activity activity = open(screen.asSubclass(Activity.class));
            // For AdminActivity the flag is already set, so this returns at once.
            waitUntil(() -> CommonUtils.getBooleanPreferences(app(), "isLogin"));

            activity.findViewById(R.id.logout).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(screen.getSimpleName(), dialog.isShowing());
            // "No" must leave the user logged in and on the same screen.
            dialog.findViewById(R.id.no).performClick();
            assertFalse(dialog.isShowing());
            assertTrue(CommonUtils.getBooleanPreferences(app(), "isLogin"));
            assertFalse(activity.isFinishing());

            activity.findViewById(R.id.logout).performClick();
            dialog = ShadowDialog.getLatestDialog();
            // "Yes" must clear isLogin, close the screen and open the login.
            dialog.findViewById(R.id.yes).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(CommonUtils.getBooleanPreferences(app(), "isLogin"));
            assertTrue(activity.isFinishing());
            // The screen's name is the failure message, so a failing round says which screen it
            // was.
            assertEquals(screen.getSimpleName(), LoginActivity.class.getName(), nextScreen(activity));
        }
    }
}
