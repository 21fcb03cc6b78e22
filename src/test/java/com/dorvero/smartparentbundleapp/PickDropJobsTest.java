/*
 * Walks the pick-and-drop screens: PickandDrop lists a child's pickup and drop stoppages, and its
 * assign button opens a route dialog that starts AssignRoute. AssignRoute lists the route's
 * stoppages and sets one as pickup or drop through a type dialog. The two controller fields keep
 * the list and assign screens so a test can pause and resume them; after that, the list shows the
 * server's new data. Rows are tapped with touch events, as the lists read touches, and markers are
 * read from the GoogleMap the screen's map fragment hands out.
 */
package com.dorvero.smartparentbundleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

public class PickDropJobsTest extends ServerTestBase {

    /**
     * Set by openList; openAssign reads it, so openList must run first.
     */
    private ActivityController<PickandDrop> list;
    /**
     * Set by openAssign so a test can pause and resume the assign screen.
     */
    private ActivityController<AssignRoute> assigned;

    @Test
    public void assignsADropStoppageOnAChosenRouteAndShowsAStoppageOnTheMap() throws Exception {
        RecyclerView rows = openList();
        // Each row reads route, source, stoppage and type, joined by row().
        assertEquals("Route 1 - North Loop Pickup place Near the water tank PICKUP", row(rows, 0));
        assertEquals("Route 1 - North Loop Drop place Near the water tank DROP", row(rows, 1));

        AssignRoute assign = openAssign();
        // Tapping the second stoppage puts its marker last on the map.
        tap(assign.findViewById(R.id.rvstoppage), 1);
        GoogleMap map = map(assign);
        assertEquals("Stoppage : Sector 14 Market", map.getMarkers().get(map.getMarkers().size() - 1).getTitle());
        assign.findViewById(R.id.infoSetAlert).performClick();
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        Spinner type = types.findViewById(R.id.spn_typelst);
        waitFor(() -> type.getAdapter() != null);
        // Position 1 of the type list is DROP, as the toast that follows confirms.
        type.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        types.findViewById(R.id.btn_sub).performClick();
        waitFor(() -> "DROP place set to Sector 14 Market.".equals(ShadowToast.getTextOfLatestToast()));

        // Pausing and resuming the list brings back the changed drop row from the server.
        list.pause().resume();
        waitFor(() -> row(rows, 1).equals("Route 1 - North Loop Drop place Opposite the post office DROP"));
        tap(rows, 1);
        // Tapping the drop row opens PickDropOnMap, whose first marker is that stoppage; its
        // position is printed with four decimals to compare.
        PickDropOnMap onMap = follow(list.get(), PickDropOnMap.class);
        Marker stop = map(onMap).getMarkers().get(0);
        assertEquals("DROP Sector 14 Market 28.4660,77.0350", stop.getTitle() + " " + stop.getSnippet() + String.format(Locale.US, " %.4f,%.4f", stop.getPosition().latitude, stop.getPosition().longitude));
    }

    @Test
    public void refusesToAssignBeforeARouteOrStoppageIsChosenOrWhenOfflineAndAsksForLocationOnce() throws Exception {
        openList();
        list.get().findViewById(R.id.assignbtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_sub).performClick(); // before the routes arrive
        assertEquals("Please select route first", ShadowToast.getTextOfLatestToast());
        AssignRoute assign = openAssign();
        // The permission the screen asked for on start is answered as denied, then the screen is
        // paused and resumed. The last request must still be the same object, so the screen does
        // not ask a second time.
        PermissionsRequest asked = shadowOf(assign).getLastRequestedPermission();
        assign.onRequestPermissionsResult(100, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assigned.pause().resume(); // as the closing prompt does
        assertSame(asked, shadowOf(assign).getLastRequestedPermission());
        assign.findViewById(R.id.infoSetAlert).performClick();
        assertEquals("Please select stoppage first", ShadowToast.getTextOfLatestToast());

        // With a stoppage chosen but no active network, setting the alert shows an error dialog
        // instead.
        tap(assign.findViewById(R.id.rvstoppage), 0);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assign.findViewById(R.id.infoSetAlert).performClick();
        // The message is read from the dialog's android.R.id.message view.
        assertEquals("Please check your internet connection or try again later.", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
    }

    /** Opens the pick/drop list of Aarav from the groups screen and waits for his two stoppages. */
    private RecyclerView openList() throws Exception {
        // Item 3 of the first child's menu opens the pick/drop list.
        list = launch(fromGroups(0, 3), PickandDrop.class);
        RecyclerView rows = list.get().findViewById(R.id.rvpickdrop);
        waitFor(() -> rows.getChildCount() == 2);
        return rows;
    }

    /** Chooses the first route in the list's route dialog and opens its stoppages. */
    private AssignRoute openAssign() throws Exception {
        list.get().findViewById(R.id.assignbtn).performClick();
        AlertDialog routes = ShadowAlertDialog.getLatestAlertDialog();
        Spinner route = routes.findViewById(R.id.spn_routelist);
        // Waits for the route spinner to fill and idles so its selection settles; submitting then
        // takes the first route.
        waitFor(() -> route.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        routes.findViewById(R.id.btn_sub).performClick();
        // The submit starts AssignRoute from the list, and that intent is built into the assign
        // screen.
        assigned = launch(shadowOf(list.get()).getNextStartedActivity(), AssignRoute.class);
        AssignRoute assign = assigned.get();
        // The intent hands route R1 and element E1001 to the screen's public fields.
        assertEquals("R1 E1001", assign.routeID + " " + assign.elementid);
        RecyclerView stops = assign.findViewById(R.id.rvstoppage);
        // At least two stoppage rows must be laid out, since the tests tap rows 0 and 1.
        waitFor(() -> stops.getAdapter() != null && stops.getChildCount() > 1);
        return assign;
    }

    private static String row(RecyclerView rows, int i) {
        View r = rows.getChildAt(i);
        return text(r, R.id.routename) + " " + text(r, R.id.sourcetv) + " " + text(r, R.id.stopname) + " " + text(r, R.id.type);
    }

    /** A finger's tap on the row: down and up at its centre, as the lists' touch listeners read it. */
    private static void tap(RecyclerView rows, int i) {
        View r = rows.getChildAt(i);
        // Coordinates are in the list's space: the row's left and top edges plus half its width
        // and height.
        tap(rows, r.getLeft() + r.getWidth() / 2f, r.getTop() + r.getHeight() / 2f);
    }
}
