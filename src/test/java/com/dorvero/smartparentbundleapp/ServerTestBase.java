package com.dorvero.smartparentbundleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import fragment.FragmentsGroups;
import stubserver.SchoolServer;
import utils.ActivityFilterResult;
import utils.MyPrafrance;

/** Starts the replacement server on a free port, points the app's hosts at it and idles the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    /** A parent of the seed with two children, not registered with the server until a code check. */
    protected static final String PHONE = "9876543210";
    /** A registered parent of the seed (the bus server answers her tracking); her first card's bus has a DVR. */
    protected static final String MEERA = "9812345678";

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

    /** Opens the dashboard and taps a drawer item, as the user does; follow(dashboard, ...) then opens the screen it started. */
    protected static SliderActivity fromDrawer(int item) {
        SliderActivity dashboard = Robolectric.buildActivity(SliderActivity.class).setup().get();
        ((android.support.design.widget.NavigationView) dashboard.findViewById(R.id.navigationHlp)).getMenu().performIdentifierAction(item, 0);
        return dashboard;
    }

    /** Opens the dashboard (the rate prompt, shown at random, already answered) and waits until the synced cards are laid out. */
    protected SliderActivity dashboard(int cards) throws Exception {
        prefs.storeBoolenData("rateapp", true);
        SliderActivity dash = Robolectric.buildActivity(SliderActivity.class).setup().get();
        RecyclerView list = dash.findViewById(R.id.studentListt);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == cards);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return dash;
    }

    /** Opens the dashboard of that parent and follows a card's start-track to the tracking screen. */
    protected TrackActivity trackFromCard(String phone, int card) throws Exception {
        loggedIn();
        prefs.storeStringData("phone", phone);
        SliderActivity dash = dashboard(2);
        ((RecyclerView) dash.findViewById(R.id.studentListt)).getChildAt(card).findViewById(R.id.cardStartTrack).performClick();
        return follow(dash, TrackActivity.class);
    }

    /** Taps a time field of an alert form and sets that time on the picker dialog it opens. */
    protected static void pickTime(View field, int hour, int minute) {
        field.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker time = picker.findViewById(R.id.timePicker);
        time.setHour(hour);
        time.setMinute(minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the screen's school row, types the text into the search picker it opens, taps the one match and returns to the screen. */
    protected static void pickSchool(ActivityController<? extends Activity> screen, int row, String search) throws Exception {
        screen.get().findViewById(row).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen.get()).getNextStartedActivityForResult();
        ActivityFilterResult picker = Robolectric.buildActivity(ActivityFilterResult.class, started.intent).setup().get();
        ((TextView) picker.findViewById(R.id.etsearch)).setText(search);
        RecyclerView found = picker.findViewById(R.id.filter_rv);
        waitFor(() -> found.getAdapter().getItemCount() == 1 && found.findViewHolderForAdapterPosition(0) != null);
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv).performClick();
        screen.pause();
        shadowOf(screen.get()).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        screen.resume();
    }

    /** Builds the screen that {@code from} started last, as the app would, after checking it is of class c. */
    public static <T extends Activity> T follow(Activity from, Class<T> c) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(c, next).setup().get();
    }
}
