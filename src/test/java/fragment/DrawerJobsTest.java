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
import com.dorvero.smartparentbundleapp.GlobalApp;
import com.dorvero.smartparentbundleapp.PickandDrop;
import com.dorvero.smartparentbundleapp.PoolOption;
import com.dorvero.smartparentbundleapp.R;
import com.dorvero.smartparentbundleapp.ServerTestBase;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import alderia.TrackRespo;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** Drawer screens: requested coupons and groups (issue 9), car pool start (issue 10). */
public class DrawerJobsTest extends ServerTestBase {

    @Test
    public void requestedCouponsListTheParentsRequests() throws Exception {
        loggedIn();
        prefs.storeStringData("phone", MEERA);
        FragementsRequestCoupons none = follow(fromDrawer(R.id.menu_req_coupon), FragementsRequestCoupons.class);
        waitFor(() -> none.findViewById(R.id.list_empty).getVisibility() == View.VISIBLE);

        String[] answer = new String[1];
        GlobalApp.getRestService().createCoupon(MEERA, "AS2", "meera.iyer@mail.example", "Tara Iyer", "Class 1 - A", "4", "C1",
                "com.dorvero.smartparentbundleapp", new Callback<TrackRespo>() {
                    public void success(TrackRespo r, Response response) { answer[0] = r.getMessage(); }
                    public void failure(RetrofitError error) { answer[0] = "" + error; }
                });
        waitFor(() -> answer[0] != null);
        FragementsRequestCoupons one = follow(fromDrawer(R.id.menu_req_coupon), FragementsRequestCoupons.class);
        ListView rows = one.findViewById(R.id.list_rows);
        waitFor(() -> rows.getAdapter() != null);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(answer[0].split(" ")[1], text(row, R.id.c_code));
        assertEquals("DL1PC 7788", text(row, R.id.c_busName));
        assertEquals("Expired on Mar 31, 2030", text(row, R.id.c_time));
        assertEquals(View.GONE, one.findViewById(R.id.list_empty).getVisibility());
    }

    @Test
    public void groupsListTheChildrenAndOpenTheirScreens() throws Exception {
        loggedIn();
        FragmentsGroups groups = follow(fromDrawer(R.id.menu_group), FragmentsGroups.class);
        ListView children = groups.findViewById(R.id.list_rows);
        waitFor(() -> children.getAdapter() != null);
        assertEquals(2, children.getAdapter().getCount());
        assertEquals("Diya Sharma", text(children.getAdapter().getView(1, null, children), R.id.sub_providerCategory));
        Class<?>[] screens = {AttendanceFrameLayout.class, E_Date.class, E_showAttendance.class, PickandDrop.class};
        for (int item = 0; item < screens.length; item++) {
            shadowOf(children).performItemClick(1);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
            assertEquals("E1002", follow(groups, screens[item].asSubclass(android.app.Activity.class)).getIntent().getStringExtra("elementid"));
        }
    }

    @Test
    public void carPoolStartsWithTheSchoolPickedInTheSpinnerOrTheSearch() throws Exception {
        loggedIn();
        ActivityController<FragmentCarPool> screen = launch(shadowOf(fromDrawer(R.id.menu_car_pool)).getNextStartedActivity(), FragmentCarPool.class);
        FragmentCarPool pool = screen.get();
        Spinner schools = pool.findViewById(R.id.pool_provider);
        waitFor(() -> schools.getAdapter() != null && schools.getAdapter().getCount() == 2);
        pool.findViewById(R.id.pool_btn).performClick();
        PoolOption first = follow(pool, PoolOption.class);
        assertEquals("A1", first.getIntent().getStringExtra("accid"));

        pickSchool(screen, R.id.layout_selectgroupCarpool, "lakeview");
        assertEquals("Lakeview Junior School", text(pool, R.id.tvGroupNameCarpool));
        // the list fetched again on resume must keep the picked school (the spinner refill used to reset it)
        waitFor(() -> schools.getSelectedItemPosition() == 1);
        pool.findViewById(R.id.pool_btn).performClick();
        Intent option = follow(pool, PoolOption.class).getIntent();
        assertEquals("A2", option.getStringExtra("accid"));
        assertEquals("28.4100", option.getStringExtra("lat"));
        assertEquals("77.0420", option.getStringExtra("lng"));
    }
}
