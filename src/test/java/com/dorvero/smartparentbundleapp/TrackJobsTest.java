/*
 * Drives the live-tracking screen against the test server, whose clock each test sets to choose
 * which bus fix is served. Each test opens TrackActivity, mostly from a dashboard card through
 * trackFromCard. It then steps the main looper in 15-second jumps so the screen's periodic fetch
 * runs, and checks the map's markers, the status texts, the map controls and the alert dialogs.
 * choose and titled are shared helpers: one clicks an entry in the newest popup menu, and the
 * other picks markers out of the map by title prefix.
 */
package com.dorvero.smartparentbundleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Live tracking (TrackActivity), from a dashboard card's start-track. */
public class TrackJobsTest extends ServerTestBase {

    /** Chooses an item of the popup menu the screen has just opened. */
    public static void choose(String title) {
        // Robolectric records each popup window shown, so the latest one is the menu the preceding
        // click opened; this must run right after that click.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The menu's content view is either the ListView itself or a wrapper whose first child is
        // the list, and both layouts are handled.
        ListView items = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
        // Every item whose text equals the title is clicked, with its position passed as both
        // position and id; no match clicks nothing.
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (items.getAdapter().getItem(i).toString().equals(title)) items.performItemClick(null, i, i);
    }

    /** The markers whose title starts so, oldest first. */
    public static List<Marker> titled(GoogleMap map, String start) {
        List<Marker> l = new ArrayList<>();
        // Markers without a title are skipped rather than failing on startsWith, and the order is
        // whatever getMarkers returns.
        for (Marker m : map.getMarkers()) if (m.getTitle() != null && m.getTitle().startsWith(start)) l.add(m);
        return l;
    }

    @Test
    public void trackingShowsTheBusEveryFifteenSecondsOnItsRouteAndSetsAnAlertWhereItIs() throws Exception {
        // The server serves the fix for its clock; 10_000 ms puts that fix 10 seconds past a
        // minute, which the date text check below relies on.
        server.clock = new Date(10_000);
        TrackActivity track = trackFromCard(MEERA, 0);
        GoogleMap map = map(track);
        // Five markers are the four numbered stops plus one marker titled with the fix time; the
        // wait lets the asynchronous route and fix loads finish.
        waitFor(() -> map.getMarkers().size() == 5);
        assertEquals("DL1PC 7788", text(track, R.id.busText));
        assertEquals("0 km/h", text(track, R.id.speedText));
        assertTrue(text(track, R.id.dateTraker).contains(":10 ")); // the fix's seconds, in any time zone
        List<Marker> stops = titled(map, "Bus Stop No. ");
        for (int i = 0; i < 4; i++) assertEquals("Bus Stop No. " + (i + 1), stops.get(i).getTitle());
        waitFor(() -> ShadowLog.getLogsForTag(" MSG *  ").size() == 1); // the route's one Directions request, its two middle stops set off by pipes
        assertTrue(ShadowLog.getLogsForTag(" MSG *  ").get(0).msg.matches(".*&waypoints=optimize:true\\|[0-9.]+,[0-9.]+\\|[0-9.]+,[0-9.]+&sensor=false"));
        assertEquals(28.442, stops.get(3).getPosition().latitude, 1e-6);
        // With speed 0, the time-titled marker carries the stop icon, not the bus icon.
        Marker stopped = titled(map, "Time ").get(0);
        assertEquals(R.drawable.ic_stopicon, stopped.getIcon().getResourceId());
        assertEquals(28.4595, stopped.getPosition().latitude, 1e-6);

        // Moving the clock changes the fix served. The first 15-second idle fires the next poll,
        // the wait lets its reply arrive, and the second idle lets the marker update land before
        // it is read.
        server.clock = new Date(100_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor(() -> text(track, R.id.speedText).equals("24 km/h"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Marker bus = titled(map, "Time ").get(0);
        assertEquals(R.drawable.ic_yellowbus, bus.getIcon().getResourceId());
        assertEquals(28.457461, bus.getPosition().latitude, 1e-6);
        assertEquals(77.029548, bus.getPosition().longitude, 1e-6);
        // Rotation is checked within one degree, and the marker count staying at five shows the
        // bus marker is moved, not added.
        assertEquals(128, bus.getRotation(), 1);
        assertEquals(5, map.getMarkers().size());

        server.clock = new Date(240_000); // waiting at Lake Road Crossing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor(() -> text(track, R.id.speedText).equals("0 km/h"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // Once the bus stops again, two time-titled markers exist: the bus icon first and a
        // stop-icon marker second, both on the same longitude.
        List<Marker> arrived = titled(map, "Time ");
        assertEquals(R.drawable.ic_yellowbus, arrived.get(0).getIcon().getResourceId());
        assertEquals(R.drawable.ic_stopicon, arrived.get(1).getIcon().getResourceId());
        for (Marker m : arrived) assertEquals(77.036, m.getPosition().longitude, 1e-6);

        // One tap flips both the traffic label and the map's traffic layer.
        track.findViewById(R.id.traficText).performClick();
        assertEquals("Traffic On", text(track, R.id.traficText));
        assertTrue(map.isTrafficEnabled());
        track.findViewById(R.id.layerlayout).performClick();
        choose("Satellite");
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());

        track.findViewById(R.id.addreslayout).performClick(); // no geocoder backend here
        assertEquals("No address found", ShadowToast.getTextOfLatestToast());

        // The confirmation quotes the address text, here the fallback from the failed lookup,
        // before the alert form opens.
        track.findViewById(R.id.alertlayout).performClick();
        AlertDialog confirm = dialog();
        assertEquals("Do you want to set alert at No address found ?", ((TextView) confirm.getWindow().findViewById(android.R.id.message)).getText().toString());
        ok(confirm);
        AlertDialog form = dialog();
        assertEquals("DL1PC 7788", ((TextView) form.findViewById(R.id.busno)).getText().toString());
        // pickTime sets both ends of the window, and ticking Monday and Wednesday gives the day
        // code MW.
        pickTime(form.findViewById(R.id.start_text), 7, 30);
        pickTime(form.findViewById(R.id.stop_text), 8, 15);
        ((AppCompatCheckBox) form.findViewById(R.id.daymon)).setChecked(true);
        ((AppCompatCheckBox) form.findViewById(R.id.daywed)).setChecked(true);
        ok(form);
        waitFor(() -> "Alert is Successfully created ".equals(ShadowToast.getTextOfLatestToast()));

        // The stored alert row joins start and end as HH:mm:ss, the day initials and the point's
        // coordinates: 7:30 becomes 07:30:00, and the longitude 77.036 is where the bus was
        // waiting.
        assertEquals("Start : 07:30:00 End : 08:15:00 MW 28.453 77.036", firstAlert());
    }

    @Test
    public void withNoChildStoredTheAlertFormStillOpens() throws Exception {
        loggedIn();
        prefs.storeStringData("phone", MEERA);
        // The screen is built straight from an intent carrying only the coupon under key, so no
        // child row from the dashboard is stored before the alert button is tapped.
        TrackActivity track = Robolectric.buildActivity(TrackActivity.class, new Intent().putExtra("key", "GPSC7788C3")).setup().get();
        map(track);
        track.findViewById(R.id.alertlayout).performClick();
        // Accepting the confirmation must still lead to the form, whose bus number field exists
        // even with nothing to fill it.
        ok(dialog());
        assertNotNull(dialog().findViewById(R.id.busno));
    }

    @Test
    public void anExpiredCouponIsNotTracked() throws Exception {
        // This account's second card is the expired coupon; the toast comes from the server's
        // reply, so it is awaited.
        TrackActivity expired = trackFromCard(MEERA, 1);
        waitFor(() -> "This coupon has expired. Please renew it with the school.".equals(ShadowToast.getTextOfLatestToast()));
        // No time-titled marker means no fix was drawn for that coupon.
        assertTrue(titled(map(expired), "Time ").isEmpty());
    }

    @Test
    public void aLapsedLoginClearsTheSessionAndEndsTracking() throws Exception {
        // PHONE's session is reported as lapsed, which shows a framework AlertDialog rather than
        // the support one used for alerts, so the wait matches on that type.
        TrackActivity lapsed = trackFromCard(PHONE, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        android.app.AlertDialog notice = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your login has expired. Please register again.", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        // The stored phone is already reset to NA while the notice shows, before its button is
        // pressed.
        assertEquals("NA", prefs.getStringData("phone"));
        notice.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the button's posted handling so the activity reaches finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lapsed.isFinishing());
    }
}
