/*
 * Opens drawer screens against the test server and checks what they load and where they lead. Each
 * test logs in, starts a screen from the drawer with fromDrawer and follow, and waits for its
 * asynchronous list. It then taps through and checks the extras of the next activity.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.dorvero.smartparentbundleapp.AttendanceFrameLayout;
import com.dorvero.smartparentbundleapp.E_Date;
import com.dorvero.smartparentbundleapp.E_showAttendance;
import com.dorvero.smartparentbundleapp.PickandDrop;
import com.dorvero.smartparentbundleapp.PoolOption;
import com.dorvero.smartparentbundleapp.R;
import com.dorvero.smartparentbundleapp.ServerTestBase;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;


/** Drawer screens: requested coupons and groups, car pool start. */
public class DrawerJobsTest extends ServerTestBase {

    @Test
    public void requestedCouponsSayWhenThereIsNone() throws Exception {
        loggedIn();
        prefs.storeStringData("phone", MEERA);
        FragementsRequestCoupons none = follow(fromDrawer(R.id.menu_req_coupon), FragementsRequestCoupons.class);
        // For this account the server returns no requests, so the empty view is shown.
        waitFor(() -> none.findViewById(R.id.list_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void groupsListTheChildrenAndOpenTheirScreens() throws Exception {
        loggedIn();
        FragmentsGroups groups = follow(fromDrawer(R.id.menu_group), FragmentsGroups.class);
        ListView children = groups.findViewById(R.id.list_rows);
        // The adapter is set only after the server replies.
        waitFor(() -> children.getAdapter() != null);
        assertEquals(2, children.getAdapter().getCount());
        assertEquals("Diya Sharma", text(children.getAdapter().getView(1, null, children), R.id.sub_providerCategory));
        Class<?>[] screens = {AttendanceFrameLayout.class, E_Date.class, E_showAttendance.class, PickandDrop.class};
        // For each dialog option in turn, the second child's row is tapped again, since every
        // choice leaves the list; all four screens must receive that child's element id E1002.
        for (int item = 0; item < screens.length; item++) {
            shadowOf(children).performItemClick(1);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
            // asSubclass turns the array's Class<?> into an Activity type that follow accepts.
            assertEquals("E1002", follow(groups, screens[item].asSubclass(android.app.Activity.class)).getIntent().getStringExtra("elementid"));
        }
    }

    @Test
    public void carPoolStartsWithTheSchoolPickedInTheSpinnerOrTheSearch() throws Exception {
        loggedIn();
        // The car-pool activity is launched through a controller so pickSchool can drive its
        // lifecycle around the search.
        ActivityController<FragmentCarPool> screen = launch(shadowOf(fromDrawer(R.id.menu_car_pool)).getNextStartedActivity(), FragmentCarPool.class);
        FragmentCarPool pool = screen.get();
        Spinner schools = pool.findViewById(R.id.pool_provider);
        waitFor(() -> schools.getAdapter() != null && schools.getAdapter().getCount() == 2);
        // Without a pick, the spinner's first school is used, giving account A1.
        pool.findViewById(R.id.pool_btn).performClick();
        PoolOption first = follow(pool, PoolOption.class);
        assertEquals("A1", first.getIntent().getStringExtra("accid"));

        pickSchool(screen, R.id.layout_selectgroupCarpool, "lakeview");
        assertEquals("Lakeview Junior School", text(pool, R.id.tvGroupNameCarpool));
        // the list fetched again on resume must keep the picked school
        waitFor(() -> schools.getSelectedItemPosition() == 1);
        // The second school's account and its coordinates, as four-decimal strings, go to the
        // option screen.
        pool.findViewById(R.id.pool_btn).performClick();
        Intent option = follow(pool, PoolOption.class).getIntent();
        assertEquals("A2", option.getStringExtra("accid"));
        assertEquals("28.4100", option.getStringExtra("lat"));
        assertEquals("77.0420", option.getStringExtra("lng"));
    }
}
