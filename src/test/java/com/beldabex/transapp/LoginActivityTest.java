package com.beldabex.transapp;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.beldabex.transapp.TestSupport.*;
import static org.junit.Assert.*;

/**
 * Every test starts from the seeded server accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        server();
    }

    /** The launcher, found in the manifest and started as Android starts it. */
    private Activity launch() throws Exception {
        // Found through the manifest rather than named, so this also checks that the launcher is
        // the login screen.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the screen through create, start and resume, as a launch would.
        return Robolectric.buildActivity(screen, launch).setup().get();
    }

    private void type(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // The empty-field toasts come at once from this click; only the server's verdict needs
        // waiting for.
        login.findViewById(R.id.login).performClick();
    }

    @Test
    public void launcherRefusesAnEmptyField() throws Exception {
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        type(login, "", DRIVER_PASSWORD);
        assertEquals("Please enter user name", ShadowToast.getTextOfLatestToast());
        type(login, DRIVER, "");
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
        // Neither refusal opens another screen.
        assertNull(nextScreen(login));
    }

    @Test
    public void driverAndAdminLogInToTheirHome_wrongPasswordIsRefused() throws Exception {
        final Activity login = launch();
        type(login, DRIVER, "wrong");
        // The verdict comes as a server reply, so the main looper must run until it arrives.
        waitUntil(() -> "Wrong user name or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextScreen(login));
        // A refused login leaves isLogin unset.
        assertFalse(CommonUtils.getBooleanPreferences(app(), "isLogin"));

        type(login, DRIVER, DRIVER_PASSWORD);
        // A one-slot array, since the lambda cannot assign a local variable.
        final String[] next = new String[1];
        waitUntil(() -> (next[0] = nextScreen(login)) != null);
        assertEquals(EmployeeActivity.class.getName(), next[0]);
        // The login screen closes, so going back does not return to it.
        assertTrue(login.isFinishing());
        assertEquals(DRIVER, CommonUtils.getPreferences(app(), "username"));
        assertEquals(DRIVER_PASSWORD, CommonUtils.getPreferences(app(), "password"));
        // E101 and employee come from the server seed for this driver.
        assertEquals("E101", CommonUtils.getPreferences(app(), "employeeid"));
        assertEquals("employee", CommonUtils.getPreferences(app(), "employeetype"));
        assertTrue(CommonUtils.getBooleanPreferences(app(), "isemployee"));
        assertTrue(CommonUtils.getBooleanPreferences(app(), "isLogin"));

        // Without this, the new launch would forward at once instead of showing the form.
        CommonUtils.saveBooleanPreferences(app(), "isLogin", false);
        final Activity adminLogin = launch();
        type(adminLogin, ADMIN, ADMIN_PASSWORD);
        waitUntil(() -> (next[0] = nextScreen(adminLogin)) != null);
        assertEquals(AdminMainActivity.class.getName(), next[0]);
        assertEquals("E100", CommonUtils.getPreferences(app(), "employeeid"));
        assertFalse(CommonUtils.getBooleanPreferences(app(), "isemployee"));

        // Logged in already: the launcher goes straight to the saved type's home.
        Activity again = launch();
        // The forward happens during setup, with no reply to wait for.
        assertEquals(AdminMainActivity.class.getName(), nextScreen(again));
        assertTrue(again.isFinishing());
    }
}
