package com.dorvero.smartparentbundleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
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
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import alderia.CategoryHeader;
import database.DatabaseAdapter;
import fragment.FragmentsGroups;
import fragment.LocationAlertFragment;
import pojo.PojoStudent;
import pojo.Pojo_NotificationDetails;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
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

    /** Has the server add the seed's Lakeview coupon (Anya Rao, school A2) to that parent, as the coupon-by-code screen does. */
    protected static void addCoupon(String phone, String email) throws Exception {
        AtomicBoolean added = new AtomicBoolean();
        GlobalApp.getRestService().addCouponManually(phone, "A2", "LJSC3310D4", "", email, new Callback<CategoryHeader>() {
            public void success(CategoryHeader h, Response r) { added.set(h.getCode() == 200); }
            public void failure(RetrofitError e) { }
        });
        waitFor(added::get);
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
        ListView list = groups.findViewById(R.id.list_rows);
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
        RecyclerView list = waitForCards(dash, cards);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return dash;
    }

    /** Waits until the dashboard's card list holds that many synced cards, and returns it. */
    protected static RecyclerView waitForCards(SliderActivity dash, int cards) throws Exception {
        RecyclerView list = dash.findViewById(R.id.studentListt);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == cards);
        return list;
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
        AlertDialog picker = dialog();
        TimePicker time = picker.findViewById(R.id.timePicker);
        time.setHour(hour);
        time.setMinute(minute);
        ok(picker);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Today plus the given number of days (minus, for a negative number). */
    protected static Calendar daysFromToday(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return c;
    }

    /** The (support) alert dialog shown last. */
    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses the dialog's positive button; the dialog hands the press on through the main looper. */
    protected static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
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

    /** Opens the location alerts from the drawer; returns the first alert's times and days, and the point its edit hands on. */
    protected static String firstAlert() throws Exception {
        LocationAlertFragment alerts = follow(fromDrawer(R.id.menu_alert), LocationAlertFragment.class);
        ListView rows = alerts.findViewById(R.id.locationList);
        waitFor(() -> rows.getAdapter() != null);
        View row = rows.getAdapter().getView(0, null, rows);
        row.findViewById(R.id.locationUpdate).performClick();
        Intent edit = shadowOf(alerts).getNextStartedActivity();
        return text(row, R.id.locationBus) + " " + text(row, R.id.locationDate) + " " + edit.getStringExtra("lat") + " " + edit.getStringExtra("lng");
    }

    /** Builds the screen that {@code from} started last, as the app would, after checking it is of class c. */
    public static <T extends Activity> T follow(Activity from, Class<T> c) {
        return launch(shadowOf(from).getNextStartedActivity(), c).get();
    }

    /** Builds the screen a started intent names, after checking it is of class c. */
    protected static <T extends Activity> ActivityController<T> launch(Intent next, Class<T> c) {
        assertEquals(c.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(c, next).setup();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list's item at that position, scrolled into view. */
    protected static View scrolledTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap on the view at (x, y): down, and up 50 ms later. */
    protected static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the middle of the screen's map, where the camera points. */
    protected static void tapMap(Activity screen) {
        View map = screen.getFragmentManager().findFragmentById(R.id.map).getView();
        tap(map, map.getWidth() / 2f, map.getHeight() / 2f);
    }

    /** The map the screen's map fragment hands to its callers. */
    protected static GoogleMap map(Activity a) throws Exception {
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) a.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    /** A fix from the device's GPS, reaching the screens' location listeners. */
    protected static void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The coupons the app keeps in its local database. */
    protected static List<PojoStudent> storedCoupons() {
        DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication());
        db.open();
        List<PojoStudent> rows = db.getStudentInfo();
        db.close();
        return rows;
    }

    /** The push messages the app keeps in its local database. */
    protected static List<Pojo_NotificationDetails> storedMessages() {
        DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication());
        db.open();
        List<Pojo_NotificationDetails> rows = db.getNotificationDetail();
        db.close();
        return rows;
    }
}
