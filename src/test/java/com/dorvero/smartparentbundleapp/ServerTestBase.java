package com.dorvero.smartparentbundleapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import fragment.FragmentsGroups;
import stubserver.SchoolServer;
import utils.MyPrafrance;

/** Starts the replacement server on a free port, points the app's hosts at it and idles the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    /** A parent of the seed with two children. */
    protected static final String PHONE = "9876543210";

    protected SchoolServer server;
    protected MyPrafrance prefs;

    @Before
    public void startServer() throws Exception {
        server = SchoolServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        prefs = new MyPrafrance(RuntimeEnvironment.getApplication());
        prefs.storeStringData("host", "http://track.host.example");
        GlobalApp.setRestAdapter();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The state the code check leaves behind for PHONE. */
    protected void loggedIn() {
        prefs.storeStringData("phone", PHONE);
        prefs.storeBoolenData("login", true);
        prefs.storeBoolenData("activation", true);
    }

    /** Idles the main looper until the condition holds (Retrofit answers arrive there), or fails after 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("condition not reached in time");
    }

    /** Logs PHONE in, opens the groups screen, taps the child's row and the menu item; returns the screen it starts. */
    protected Intent fromGroups(int child, int item) throws Exception {
        loggedIn();
        FragmentsGroups groups = Robolectric.buildActivity(FragmentsGroups.class).setup().get();
        ListView list = groups.findViewById(R.id.group_list);
        waitFor(() -> list.getAdapter() != null);
        shadowOf(list).performItemClick(child);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return shadowOf(groups).getNextStartedActivity();
    }
}
