/*
 * Robolectric tests of the car pool flows. PoolOption leads either to FindPoolActivity, which
 * searches pools around the user on a map, or through ViewAllPoolActivity to ChoosePoolActivity,
 * ValidTill_Pool and PoolSettingActivity, which create or update the user's pool. The helpers open
 * these screens from the school intent, pick calendar days relative to today and read the
 * availability shown in the list.
 */
package com.dorvero.smartparentbundleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import adapter.CustomInfoAdapter;

/** Find a pool on the map; offer, create and update a pool. */
public class CarPoolJobsTest extends ServerTestBase {

    /** What FragmentCarPool hands PoolOption for the first school of the seed. */
    static final Intent SCHOOL = new Intent().putExtra("accid", "A1").putExtra("lat", "28.4595").putExtra("lng", "77.0266");

    /**
     * Each test starts logged in and with fine location granted, so the map screens may read the
     * user's position.
     */
    @Before
    public void userWithLocation() {
        loggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The date the given number of days from today, as the pool screens write it. */
    static String day(int days) {
        // Matches the yyyy-MM-dd text the pool screens show and send; e.g. day(30) is the date 30
        // days ahead.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(daysFromToday(days).getTime());
    }

    /** The user picks a day on ValidTill_Pool's calendar (the screen is the calendar's listener), days from today. */
    static void pickDay(ValidTill_Pool valid, int days) {
        Calendar c = daysFromToday(days);
        // Calendar months count from 0, the same as CalendarView's change callback, so the values
        // pass through unchanged.
        valid.onSelectedDayChange(valid.findViewById(R.id.poolcalendarView), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /** The user's own pools, opened through the offer choice of PoolOption. */
    static ActivityController<ViewAllPoolActivity> ownPools() {
        PoolOption option = Robolectric.buildActivity(PoolOption.class, SCHOOL).setup().get();
        option.findViewById(R.id.text_offerride).performClick();
        // The offer click starts the list screen; that started intent is taken from the option
        // screen and launched.
        return launch(shadowOf(option).getNextStartedActivity(), ViewAllPoolActivity.class);
    }

    static String availability(ListView pools) {
        // Builds the first row's view straight from the adapter, so the check does not depend on
        // the list being laid out.
        return text(pools.getAdapter().getView(0, null, pools), R.id.sub_providerCategory);
    }

    /** Opens the listed pool and goes on with its saved points to the validity screen. */
    static ValidTill_Pool editPool(ViewAllPoolActivity all) throws Exception {
        ListView pools = all.findViewById(R.id.allpool_list);
        waitFor(() -> pools.getAdapter() != null && pools.getAdapter().getCount() == 1);
        shadowOf(pools).performItemClick(0);
        ChoosePoolActivity choose = follow(all, ChoosePoolActivity.class);
        GoogleMap map = map(choose);
        // Both saved points, source and destination, must be on the map before the choice is
        // confirmed.
        waitFor(() -> map.getMarkers().size() == 2);
        choose.findViewById(R.id.choosebtn).performClick();
        return follow(choose, ValidTill_Pool.class);
    }

    @Test
    public void findPoolSearchesAroundTheUserWithAGrowingRadiusAndDialsAnOffer() throws Exception {
        PoolOption option = Robolectric.buildActivity(PoolOption.class, SCHOOL).setup().get();
        option.findViewById(R.id.text_findride).performClick();
        FindPoolActivity find = follow(option, FindPoolActivity.class);
        GoogleMap map = map(find);
        fix(28.4660, 77.0350);
        // Once the position is set, the first search finds one pool inside the 2000 m circle, and
        // its title begins with the offering user's name and an @.
        waitFor(() -> map.getMarkers().size() == 1);
        assertTrue(map.getMarkers().get(0).getTitle().startsWith("Sunil Verma@"));
        assertEquals(2000, map.getCircles().get(0).getRadius(), 0);

        // Search doubles the circle to 4000 m and finds a second pool. Reset goes back to 2000 m
        // and one pool.
        find.findViewById(R.id.pool_search).performClick();
        waitFor(() -> map.getMarkers().size() == 2);
        assertEquals(4000, map.getCircles().get(0).getRadius(), 0);
        find.findViewById(R.id.pool_reset).performClick();
        waitFor(() -> map.getMarkers().size() == 1);
        assertEquals(2000, map.getCircles().get(0).getRadius(), 0);

        Marker offer = map.getMarkers().get(0);
        find.onMarkerClick(offer);
        assertTrue(offer.isInfoWindowShown());
        // Built from the title alone, the window shows the destination, a validity 60 days ahead
        // and both contact numbers.
        View window = new CustomInfoAdapter(find, offer.getTitle()).getInfoContents(offer);
        assertEquals("Destination : No address found", text(window, R.id.info_dest));
        assertEquals("Availability : " + day(60), text(window, R.id.info_validtill));
        assertEquals("Contact : 9898989898,9898900000", text(window, R.id.info_contact));
        // Built from explicit values instead, the window shows only the date part of the validity.
        window = new CustomInfoAdapter(find, 28.4595, 77.0266, "2030-01-05 10:00:00", "9898989898", "9898900000", "Sunil Verma").getInfoContents(offer);
        assertEquals("Availability : 2030-01-05 Sunil Verma", text(window, R.id.info_validtill) + " " + text(window, R.id.info_user));
        // Clicking the window dials the first of the pool's two numbers.
        find.onInfoWindowClick(offer);
        Intent dial = shadowOf(find).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9898989898", dial.getDataString());
    }

    @Test
    public void offerPoolIsCreatedListedAndUpdated() throws Exception {
        ActivityController<ViewAllPoolActivity> list = ownPools();
        ViewAllPoolActivity all = list.get();
        waitFor(() -> "You have no car pool yet.".equals(toast()));
        all.findViewById(R.id.allpool_new).performClick();
        ActivityController<ChoosePoolActivity> chooser = launch(shadowOf(all).getNextStartedActivity(), ChoosePoolActivity.class);
        ChoosePoolActivity choose = chooser.get();
        GoogleMap map = map(choose);
        waitFor(() -> map.getMarkers().size() == 1);
        // The chooser opens with one marker at the school location passed in SCHOOL.
        assertEquals(new LatLng(28.4595, 77.0266), map.getMarkers().get(0).getPosition());
        fix(28.4660, 77.0350);
        choose.findViewById(R.id.poolsource).performClick();
        choose.findViewById(R.id.lin_myloc).performClick();
        // Picking "my location" for the source adds a second marker at the user's position.
        assertEquals(new LatLng(28.4660, 77.0350), map.getMarkers().get(1).getPosition());
        choose.findViewById(R.id.pooldest).performClick();
        // Choosing on the map makes the next map click set the destination.
        choose.findViewById(R.id.lin_choosemap).performClick();
        choose.onMapClick(new LatLng(28.4620, 77.0300));
        LatLng dest = map.getMarkers().get(1).getPosition();
        assertEquals(new LatLng(28.4620, 77.0300), dest);
        // the user leaves the app a moment: the client connects again and the points picked stay
        chooser.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        choose.findViewById(R.id.choosebtn).performClick();
        ValidTill_Pool valid = follow(choose, ValidTill_Pool.class);
        // The destination reaches the next screen as "lat,lng" text.
        assertEquals(dest.latitude + "," + dest.longitude, valid.getIntent().getStringExtra("dest"));
        pickDay(valid, 30);
        valid.findViewById(R.id.valid_button).performClick();
        PoolSettingActivity setting = follow(valid, PoolSettingActivity.class);
        ((TextView) setting.findViewById(R.id.other_con)).setText("9876500000");
        setting.findViewById(R.id.set_btn).performClick();
        waitFor(setting::isFinishing);
        assertEquals("Car pool created", toast());

        // Resuming the list screen fetches the pools again.
        list.pause().resume();
        ListView pools = all.findViewById(R.id.allpool_list);
        waitFor(() -> pools.getAdapter() != null);
        assertEquals("Availability : " + day(30), availability(pools));
        ValidTill_Pool again = editPool(all);
        assertEquals(day(30), text(again, R.id.pool_valid));
        pickDay(again, 45);
        again.findViewById(R.id.valid_button).performClick();
        PoolSettingActivity update = follow(again, PoolSettingActivity.class);
        // The contact saved when the pool was created is filled back in.
        assertEquals("9876500000", text(update, R.id.other_con));
        update.findViewById(R.id.set_btn).performClick();
        waitFor(update::isFinishing);
        assertEquals("Car pool updated", toast());
        Object before = pools.getAdapter();
        list.pause().resume();
        // A new adapter object marks the reload, so the old list is never read by mistake.
        waitFor(() -> pools.getAdapter() != before);
        assertEquals("Availability : " + day(45), availability(pools));
    }

    @Test
    public void editingAPoolKeepsItsSearchOffAndBackKeepsThePool() throws Exception {
        prefs.storeStringData("phone", "9696969696"); // owner of the seed's pool whose search is off
        ValidTill_Pool valid = editPool(ownPools().get());
        // Back from the validity screen reopens the chooser with the saved points.
        valid.findViewById(R.id.back).performClick();
        ChoosePoolActivity choose = follow(valid, ChoosePoolActivity.class);
        GoogleMap map = map(choose);
        waitFor(() -> map.getMarkers().size() == 2);
        assertEquals(new LatLng(28.4690, 77.0330), map.getMarkers().get(0).getPosition());
        choose.findViewById(R.id.choosebtn).performClick();
        valid = follow(choose, ValidTill_Pool.class);
        valid.findViewById(R.id.valid_button).performClick();
        PoolSettingActivity setting = follow(valid, PoolSettingActivity.class);
        // The switch keeps the pool's saved search-off state through the edit.
        assertFalse(((SwitchCompat) setting.findViewById(R.id.switchsearch)).isChecked());
        setting.findViewById(R.id.set_btn).performClick();
        waitFor(setting::isFinishing);
        assertEquals("Car pool updated", toast());
    }

    @Test
    public void aDayNotAfterTodayOrAContactOfTheWrongLengthIsRefused() throws Exception {
        Intent chosen = new Intent().putExtra("accid", "A1").putExtra("source", "28.466,77.035").putExtra("dest", "28.4595,77.0266");
        ValidTill_Pool valid = Robolectric.buildActivity(ValidTill_Pool.class, chosen).setup().get();
        // Today is refused, because the day must fall after today.
        pickDay(valid, 0);
        valid.findViewById(R.id.valid_button).performClick();
        assertEquals("Select date greater than today", toast());
        pickDay(valid, 1);
        valid.findViewById(R.id.valid_button).performClick();
        PoolSettingActivity setting = follow(valid, PoolSettingActivity.class);
        ((TextView) setting.findViewById(R.id.other_con)).setText("98765");
        setting.findViewById(R.id.set_btn).performClick();
        assertEquals("Enter valid contact", toast());
        // The settings screen stays open so the contact can be corrected.
        assertFalse(setting.isFinishing());
    }
}
