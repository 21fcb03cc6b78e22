/*
 * Tests the map dashboard reached from the first child card, and its quick alert screen.
 * mapDashboard adds a second-bus coupon for MEERA, fixes the server clock, opens the map and waits
 * for the first live reading. The tests then advance the main looper to drive polling, and find
 * markers by title prefix with TrackJobsTest.titled.
 */
package com.dorvero.smartparentbundleapp;

import static com.dorvero.smartparentbundleapp.TrackJobsTest.choose;
import static com.dorvero.smartparentbundleapp.TrackJobsTest.titled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

import alsalix.tlmdvrcms.MainActivtty;
import fragment.FragmentFeed;
import fragment.FragmentSettings;

/** The map dashboard (DashboardMapCouponActivity) and its quick alert (DashboardSetAlert). */
public class DashboardMapJobsTest extends ServerTestBase {

    /** MEERA, who has also added the pass of a child on another bus, opens the map dashboard from her first card. */
    private DashboardMapCouponActivity mapDashboard() throws Exception {
        loggedIn();
        prefs.storeStringData("phone", MEERA);
        // A third coupon, for a child on another bus, gives three cards, hence dashboard(3).
        addCoupon(MEERA, "meera.iyer@mail.example");
        // Fixes the server's clock at 100 000 ms so the times it reports are predictable.
        server.clock = new Date(100_000);
        SliderActivity dash = dashboard(3);
        ((RecyclerView) dash.findViewById(R.id.studentListt)).getChildAt(0).findViewById(R.id.lay_card_main).performClick();
        DashboardMapCouponActivity home = follow(dash, DashboardMapCouponActivity.class);
        // Waits for the first speed reading and for the live video button this bus offers.
        waitFor(() -> text(home, R.id.vehicleSpeed).equals("24 km/h") && home.findViewById(R.id.livevideo).getVisibility() == View.VISIBLE);
        return home;
    }

    /** Taps a button of the screen; its click handler then takes the next tap only after the main looper has run. */
    static void tap(DashboardMapCouponActivity home, int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Marker bus(GoogleMap map) {
        // The bus marker is the one whose title starts with "Time ". get(0) assumes there is
        // exactly one, which the child switch below checks.
        return titled(map, "Time ").get(0);
    }

    @Test
    public void mapDashboardTracksTheChosenChildsBusAndThenAnotherPickedInTheSheet() throws Exception {
        DashboardMapCouponActivity home = mapDashboard();
        GoogleMap map = map(home);
        RecyclerView stops = home.findViewById(R.id.rv2);
        waitFor(() -> stops.getAdapter() != null);
        // The four stops must appear both as list rows and as map markers.
        assertEquals(4, stops.getAdapter().getItemCount());
        assertEquals(4, titled(map, "Bus Stop No. ").size());
        assertEquals("DL1PC 7788 Class 3 - B Online", text(home, R.id.vehicleNum) + " " + text(home, R.id.schoolname) + " " + text(home, R.id.online));
        assertEquals(28.457461, bus(map).getPosition().latitude, 1e-6);

        // Moves the server clock to 130 000 ms, which is 130 s, or 2 min 10 s. The bus title then
        // ends with 00:02:10 once a poll runs within the 15 s of looper time.
        server.clock = new Date(130_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor(() -> bus(map).getTitle().endsWith("00:02:10"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        LatLng now = bus(map).getPosition();
        // After the next poll the bus has moved south and east of its start.
        assertTrue(now.latitude < 28.457461 && now.longitude > 77.029548);
        assertEquals(R.drawable.ic_yellowbus, bus(map).getIcon().getResourceId());

        tap(home, R.id.btn_traffic);
        assertTrue(map.isTrafficEnabled());
        tap(home, R.id.maptypee);
        choose("Terrain");
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.getMapType());
        // Moves the camera away so that the location button's recentre on the bus, at zoom 17, can
        // be seen.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(28.5, 77.1), 12));
        tap(home, R.id.locationn);
        assertEquals(now.latitude, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(17, map.getCameraPosition().zoom, 0);

        ((NavigationView) home.findViewById(R.id.navigationHlp)).getMenu().performIdentifierAction(R.id.menu_settings, 0);
        assertEquals(FragmentSettings.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home, R.id.notificationLayout);
        assertEquals(FragmentFeed.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home, R.id.addalertt);
        assertEquals(DashboardSetAlert.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home, R.id.livevideo);
        assertFalse(follow(home, MainActivtty.class).isFinishing());

        RecyclerView children = home.findViewById(R.id.rv1);
        // Measures and lays the list out 3000 pixels wide so that a view exists for the third
        // child. Without a layout, getChildAt returns null.
        children.measure(0, 0);
        children.layout(0, 0, 3000, 400);
        children.getChildAt(2).findViewById(R.id.card).performClick();
        // Picking the other child switches everything to HR26 3310: one bus marker, three stops,
        // and no live video.
        waitFor(() -> text(home, R.id.vehicleNum).equals("HR26 3310") && titled(map, "Time ").size() == 1 && stops.getAdapter().getItemCount() == 3);
        assertEquals(3, titled(map, "Bus Stop No. ").size());
        assertEquals(View.GONE, home.findViewById(R.id.livevideo).getVisibility());
    }

    @Test
    public void quickAlertPostsTheTimesAndDaysForTheBusWhereItIsAndRefusesABadRange() throws Exception {
        DashboardMapCouponActivity home = mapDashboard();
        tap(home, R.id.addalertt);
        DashboardSetAlert quick = follow(home, DashboardSetAlert.class);
        // The alert screen opens for the bus shown on the map.
        assertEquals("DL1PC 7788", text(quick, R.id.busno));
        quick.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no times picked, OK is refused with a toast.
        assertEquals("Select time first.", ShadowToast.getTextOfLatestToast());
        pickTime(quick.findViewById(R.id.start_text), 16, 0);
        pickTime(quick.findViewById(R.id.stop_text), 15, 30);
        quick.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A 16:00 start with a 15:30 end is refused and the screen stays open.
        assertEquals("Start time should be less than End time", ShadowToast.getTextOfLatestToast());
        assertFalse(quick.isFinishing());

        pickTime(quick.findViewById(R.id.stop_text), 17, 45);
        ((CheckBox) quick.findViewById(R.id.daytues)).setChecked(true);
        ((CheckBox) quick.findViewById(R.id.daythur)).setChecked(true);
        quick.findViewById(R.id.ok).performClick();
        waitFor(quick::isFinishing);
        assertEquals("Alert is Successfully created ", ShadowToast.getTextOfLatestToast());

        // The stored alert holds both times with seconds, a day code, and the bus's position, the
        // same latitude the bus marker started at.
        assertEquals("Start : 16:00:00 End : 17:45:00 TH 28.457461 77.029548", firstAlert());
    }
}
