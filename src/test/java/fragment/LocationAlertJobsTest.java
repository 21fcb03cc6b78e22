/*
 * Drives location alerts through the list screen and the map screen. The first test adds an alert
 * on the map, edits it and removes it. ActivityController keeps the list screen alive, so pause()
 * then resume() can make it reload between steps. fill() answers the time-and-days form and row()
 * flattens a list row for comparison. The second test grants location only after the map is ready
 * and still expects a tap to mark an area.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ListView;

import com.dorvero.smartparentbundleapp.LocationAlert;
import com.dorvero.smartparentbundleapp.R;
import com.dorvero.smartparentbundleapp.ServerTestBase;
import com.dorvero.smartparentbundleapp.SliderActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Location alerts (LocationAlertFragment's list and LocationAlert's map). */
public class LocationAlertJobsTest extends ServerTestBase {

    /**
     * Runs every task waiting on the main looper, such as dialogs a screen posts once its map is
     * ready.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the alert form with these times and days and confirms it. */
    static void fill(int from, int till, int... days) {
        AlertDialog form = dialog();
        pickTime(form.findViewById(R.id.start_text), from, 0);
        pickTime(form.findViewById(R.id.stop_text), till, 0);
        for (int day : days) ((AppCompatCheckBox) form.findViewById(day)).setChecked(true);
        ok(form);
    }

    /**
     * Joins the four text fields of a row with " | ", in the order name, bus, date, account.
     */
    static String row(View row) {
        String s = "";
        for (int id : new int[]{R.id.locationChildName, R.id.locationBus, R.id.locationDate, R.id.locationAccount})
            s += (s.isEmpty() ? "" : " | ") + text(row, id);
        return s;
    }

    @Test
    public void alertsAreAddedOnTheMapEditedAndRemoved() throws Exception {
        loggedIn();
        prefs.storeStringData("phone", MEERA);
        // Location is granted before the map screens open, so tapping the map can pick an area.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SliderActivity dash = dashboard(2);
        ((NavigationView) dash.findViewById(R.id.navigationHlp)).getMenu().performIdentifierAction(R.id.menu_alert, 0);
        // The list is launched through a controller so that later steps can pause and resume it.
        ActivityController<LocationAlertFragment> list = launch(shadowOf(dash).getNextStartedActivity(), LocationAlertFragment.class);
        // The warning text is visible while there are no alerts.
        waitFor(() -> list.get().findViewById(R.id.wrneText).getVisibility() == View.VISIBLE);

        list.get().findViewById(R.id.historylocation).performClick();
        LocationAlert add = follow(list.get(), LocationAlert.class);
        GoogleMap map = map(add);
        idle();
        // Confirming the form before picking any time is refused with a toast.
        ok(dialog());
        assertEquals("Select time first.", ShadowToast.getTextOfLatestToast());
        // 09:00 to 08:00 is refused because the start is not before the end.
        fill(9, 8, R.id.daymon);
        assertEquals("Start time should be less than End time", ShadowToast.getTextOfLatestToast());
        fill(7, 8, R.id.daymon, R.id.dayfri);
        // A valid form loads the route, which shows four markers, and the logged request carries
        // the route's middle stops as waypoints.
        waitFor(() -> map.getMarkers().size() == 4);
        assertTrue(ShadowLog.getLogsForTag("MSG ^^ ").get(0).msg.contains("&waypoints=optimize:true|")); // the route's middle stops
        // Fixes the device position, so the tap below centres a 1000 m circle at latitude 28.45.
        fix(28.45, 77.04);
        tapMap(add);
        Circle area = map.getCircles().get(0);
        assertEquals(28.45, area.getCenter().latitude, 1e-6);
        assertEquals(1000, area.getRadius(), 0);
        add.findViewById(R.id.infoSetAlert).performClick();
        ok(dialog());
        waitFor(add::isFinishing);

        // Pausing and resuming makes the list fetch alerts again, so the new alert appears.
        list.pause().resume();
        ListView rows = list.get().findViewById(R.id.locationList);
        waitFor(() -> rows.getAdapter() != null);
        View row = rows.getAdapter().getView(0, null, rows);
        // Monday and Friday are shown as MF, and times are shown as HH:mm:ss.
        assertEquals("DL1PC 7788 | Start : 07:00:00 End : 08:00:00 | MF | Greenfield Public School", row(row));

        row.findViewById(R.id.locationUpdate).performClick();
        LocationAlert edit = follow(list.get(), LocationAlert.class);
        GoogleMap editMap = map(edit);
        idle();
        // The edit screen opens the form already filled with the alert's stored times.
        assertEquals("07:00:00", text(dialog().getWindow().getDecorView(), R.id.start_text));
        fill(6, 9, R.id.daysat);
        // The stored area comes back as a circle without any tap, centred on the longitude fixed
        // earlier.
        waitFor(() -> editMap.getCircles().size() == 1);
        assertEquals(77.04, editMap.getCircles().get(0).getCenter().longitude, 1e-6);
        assertEquals("Update", text(edit, R.id.infoSetAlert));
        edit.findViewById(R.id.infoSetAlert).performClick();
        ok(dialog());
        waitFor(edit::isFinishing);

        list.pause().resume();
        waitFor(() -> row(rows.getAdapter().getView(0, null, rows)).contains("06:00:00"));
        // Editing replaces the alert, so the list still holds a single row.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("DL1PC 7788 | Start : 06:00:00 End : 09:00:00 | S | Greenfield Public School", row(rows.getAdapter().getView(0, null, rows)));

        // Tapping a row asks to remove it through a framework AlertDialog rather than the support
        // one, so it is cast accordingly.
        shadowOf(rows).performItemClick(0);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The adapter is cleared once no alerts remain.
        waitFor(() -> rows.getAdapter() == null);
        assertTrue(ShadowToast.showedToast("Alert removed successfully")); // a late route toast of the closed edit screen may come after it
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.wrneText).getVisibility());
    }

    @Test
    public void anAreaCanBeChosenWhenLocationIsAllowedOnlyAfterTheMapIsReady() throws Exception {
        // The activity is built on its own without the list screen, and location is granted only
        // after its map exists.
        LocationAlert add = Robolectric.buildActivity(LocationAlert.class).setup().get();
        GoogleMap map = map(add);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tapMap(add);
        assertEquals(1, map.getCircles().size());
    }
}
