/*
 * Tests the dashboard, SliderActivity. It covers the child cards built from synced coupons, the
 * bottom sheet, the notice badge fed by the "notification" preference and the "alertmessage"
 * broadcast, and navigation from the cards and the drawer. It also covers the one-time dashboard
 * dialog, refresh, and the layout for a number with no coupons. Most tests begin with loggedIn and
 * dashboard(n) and check the intents the screen starts through its shadow, instead of running the
 * next screens.
 */
package com.dorvero.smartparentbundleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import database.DatabaseAdapter;
import fragment.FragementsRequestCoupons;
import fragment.FragmentCarPool;
import fragment.FragmentFeed;
import fragment.FragmentFeedBack;
import fragment.FragmentSettings;
import fragment.FragmentsGroups;
import fragment.IntractFragment;
import fragment.LocationAlertFragment;
import fragment.NoticeHistoryFragment;

/** The dashboard (SliderActivity). */
public class DashboardJobsTest extends ServerTestBase {

    @Test
    public void dashboardShowsSyncedChildCardsNoticesBadgeAndOpensEachScreen() throws Exception {
        loggedIn();
        // The badge count is read from the "notification" preference, so it is stored before the
        // dashboard is built.
        prefs.storeInt("notification", 3);
        SliderActivity dash = dashboard(2);
        // Reads the first child view of the laid-out list, unlike card in CouponJobsTest, which
        // binds a fresh holder.
        View card = ((RecyclerView) dash.findViewById(R.id.studentListt)).getChildAt(0);
        assertEquals("Aarav Sharma", text(card, R.id.listName));
        assertEquals("Class 5 - A", text(card, R.id.listClass));
        assertEquals("expire on 31 Mar 2030", text(card, R.id.listExpDate));
        assertEquals("DL1PC 4521", text(card, R.id.listBusNumber));
        // No picture has been chosen for this child, so the card shows the default profile
        // drawable.
        assertEquals(R.drawable.ic_profile_demo, shadowOf(((ImageView) card.findViewById(R.id.listProfilepic)).getDrawable()).getCreatedFromResId());
        assertTrue(ShadowLog.getLogsForTag("Retrofit").isEmpty()); // no request or reply, with its phone number, in the log

        View sheet = dash.findViewById(R.id.bottomsheetlayout);
        waitFor(() -> sheet.getVisibility() == View.VISIBLE);
        assertEquals(1, ((ViewPager) dash.findViewById(R.id.viewPagerr)).getAdapter().getCount());
        dash.findViewById(R.id.bottmlayout).performClick();
        // Advances the main looper's clock by one second so the bottom sheet finishes settling
        // before its state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).getState());

        TextView badge = dash.findViewById(R.id.notificationCountText);
        assertEquals("3", badge.getText().toString());
        // Changing the preference alone does not update the badge. The broadcast makes the
        // dashboard read the count again.
        prefs.storeInt("notification", 4);
        dash.sendBroadcast(new Intent("alertmessage"));
        waitFor(() -> badge.getText().toString().equals("4"));

        card.findViewById(R.id.lay_card_main).performClick();
        Intent map = shadowOf(dash).getNextStartedActivity();
        assertEquals(DashboardMapCouponActivity.class.getName(), map.getComponent().getClassName());
        // The main card area passes the card's position, 0, as an int under "key".
        assertEquals(0, map.getIntExtra("key", -1));
        card.findViewById(R.id.cardStartTrack).performClick();
        // The track button passes a string under the same "key" name instead.
        assertEquals("GPSC4521A1", shadowOf(dash).getNextStartedActivity().getStringExtra("key"));

        NavigationView drawer = dash.findViewById(R.id.navigationHlp);
        // items and screens are parallel arrays: the drawer item at index i must start the class
        // at index i. Entries must be added to both, in the same order.
        int[] items = {R.id.menu_Help, R.id.menu_interact, R.id.menu_group, R.id.menu_Noticehistory, R.id.menu_alert,
                R.id.menu_car_pool, R.id.menu_settings, R.id.menu_feedback, R.id.menu_req_coupon};
        Class<?>[] screens = {FragmentFeed.class, IntractFragment.class, FragmentsGroups.class, NoticeHistoryFragment.class,
                LocationAlertFragment.class, FragmentCarPool.class, FragmentSettings.class, FragmentFeedBack.class,
                FragementsRequestCoupons.class};
        for (int i = 0; i < items.length; i++) {
            drawer.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        }
        // The inquiry item opens a web address as the intent's data instead of starting an app
        // screen.
        drawer.getMenu().performIdentifierAction(R.id.menu_inquiry, 0);
        assertEquals("http://portal.example/Enquiry/register.php", shadowOf(dash).getNextStartedActivity().getDataString());
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void aDrawerScreenOpenedBeforeARotationIsNotOpenedAgainByIt() throws Exception {
        // Not logged in here. Only the drawer's navigation is under test.
        ActivityController<SliderActivity> dash = Robolectric.buildActivity(SliderActivity.class).setup();
        ((NavigationView) dash.get().findViewById(R.id.navigationHlp)).getMenu().performIdentifierAction(R.id.menu_settings, 0);
        assertEquals(FragmentSettings.class.getName(), shadowOf(dash.get()).getNextStartedActivity().getComponent().getClassName());
        dash.recreate();
        // getNextStartedActivity consumed the first start, so null proves the recreated dashboard
        // started nothing again.
        assertNull(shadowOf(dash.get()).getNextStartedActivity());
    }

    @Test
    public void newDashboardDialogComesOnceChildrenAreStoredAndGoOpensTheMap() throws Exception {
        loggedIn();
        dashboard(2);
        // The first dashboard shows no dialog. It appears from the second build on, once the
        // children are stored.
        assertNull(ShadowDialog.getLatestDialog());
        SliderActivity again = dashboard(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dgo).performClick();
        assertEquals(DashboardMapCouponActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
        // Tapping go also stores 1 under "CURRENT_TAB" and finishes the dashboard.
        assertEquals(1, prefs.getIntdata("CURRENT_TAB"));
        // Clears the record of shown dialogs, so the null check below proves the dialog does not
        // come a third time.
        ShadowDialog.reset();
        dashboard(2);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refreshResyncsOnlineOnlyAndANumberWithoutCouponsGetsTheEnrollPrompt() throws Exception {
        loggedIn();
        SliderActivity dash = dashboard(2);
        DatabaseAdapter db = new DatabaseAdapter(dash);
        db.open();
        // Adds a stale local card that the server does not know.
        db.addStudentInfromation("OLD1", "Old Card", "Class 2", "", "DL1PC 0001", "2030-01-01 00:00:00", "ACTIVE");
        db.close();
        ImageView refresh = dash.findViewById(R.id.refreshListt);
        refresh.performClick();
        assertNotNull(refresh.getAnimation());
        waitFor(() -> refresh.getAnimation() == null);
        // The animation runs only while syncing. Afterwards only the server's two coupons remain,
        // so the stale row was dropped.
        assertEquals(2, storedCoupons().size());

        ConnectivityManager cm = (ConnectivityManager) dash.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, refresh shows a toast and does not start the animation.
        shadowOf(cm).setActiveNetworkInfo(null);
        refresh.performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(refresh.getAnimation());

        shadowOf(cm).setActiveNetworkInfo(online);
        // This number has no coupons, so the sync empties the stored list and the enroll prompt
        // replaces the card list.
        prefs.storeStringData("phone", "9000000001");
        SliderActivity empty = Robolectric.buildActivity(SliderActivity.class).setup().get();
        waitFor(() -> storedCoupons().isEmpty() && empty.findViewById(R.id.dash_inquiry).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.studentListt).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.addCoupons).getVisibility());
    }
}
