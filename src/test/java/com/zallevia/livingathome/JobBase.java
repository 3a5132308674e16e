/*
 * Base for the job tests, run under Robolectric: before each test a new BackendServer starts and
 * its base URL goes into the livingathome.server system property, and after it the property is
 * cleared and the server stopped. The helpers drive screens by view id as a user does, and logIn
 * goes through the real login screen and hands back the intent it starts. waitFor is the one way
 * tests wait: it alternates idling the main looper with checking a condition, so callbacks that
 * the app's request threads post to the main thread get run. waitForToast and waitForStarted are
 * conditions built on it.
 */
package com.zallevia.livingathome;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zallevia.livingathome.activity.Login_Activity;
import com.zallevia.livingathome.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the job tests: a fresh backend stand-in per test, the app pointed at it, and waits. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobBase {
    protected static final String PERSON = "13800000001";
    protected static final String RELATIVE = "13800000002";
    protected static final String PASSWORD = "123456";
    /**
     * Replaced before every test, so changes a test makes to its rows never reach another test.
     */
    protected BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start(0);
        // The app reads its server address from this property, so it must be set before any screen
        // is opened.
        System.setProperty("livingathome.server", server.baseUrl());
        // Granted up front so screens that check these permissions go on without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.CAMERA",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    }

    @After
    public void stopBackend() {
        System.clearProperty("livingathome.server");
        server.stop();
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline measured on the wall clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before the first check lets a condition that pending main-thread work makes
            // true pass without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Fails with "timed out waiting" once the deadline passes; the condition was checked
            // just before.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // Sleeping gives the request threads time to answer before the next idle.
            Thread.sleep(20);
        }
    }

    /** Waits until the latest toast says the text. */
    protected static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast counts, and one with the same text shown earlier already
                // satisfies it.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the activity starts another one, and returns that intent. */
    protected static Intent waitForStarted(final Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity consumes the intent, so the caller receives it and later
                // reads start from the next one.
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    protected static <T extends Activity> T open(Class<T> c, Intent intent) {
        // setup takes the activity through create, start and resume, so its views are ready on
        // return.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> c) {
        // An explicit intent aimed at the class, with no extras.
        return open(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // performClick runs the click listener at once on the calling thread.
        v.performClick();
    }

    /** Logs in through the login screen, as a user does, and returns the intent it starts. */
    protected static Intent logIn(String account, String password) throws Exception {
        // Waits only for MainActivity's intent without building it; callers that need the main
        // screen build it from the returned intent.
        Login_Activity login = open(Login_Activity.class);
        type(login, R.id.mobile_ed, account);
        type(login, R.id.password_ed, password);
        click(login, R.id.login_bt);
        Intent main = waitForStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }
}
