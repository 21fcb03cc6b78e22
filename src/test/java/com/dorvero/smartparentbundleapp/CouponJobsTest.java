/*
 * Drives the coupon screens end to end in Robolectric against the test server. Each test logs in,
 * then either builds a screen directly or follows one that another screen started. It types into
 * fields by id, clicks, and waits for asynchronous replies before it checks toasts, list adapters
 * and dialogs. The static helpers type, click, blocked and card are shared by all the tests.
 * Several tests go back to the dashboard with pause().resume() to see what the finished screen
 * left behind there.
 */
package com.dorvero.smartparentbundleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import fragment.FragementsRequestCoupons;
import utils.ActivityFilterResult;

/** Bus search and coupon request, coupon by code, no-PIN request, child profile. */
public class CouponJobsTest extends ServerTestBase {

    /**
     * Casts to TextView, so it works for EditText fields too. An id that is not a TextView throws
     * ClassCastException, and an id missing from the layout throws NullPointerException.
     */
    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static void click(Activity a, int id) {
        // The click listener runs at once on the test thread. Any network work it starts still
        // finishes later, which is why the tests follow clicks with waitFor.
        a.findViewById(id).performClick();
    }

    /** True while a progress dialog the screens showed still blocks them. */
    static boolean blocked() {
        // Scans every dialog shown so far, not only the latest one, so a progress dialog hidden
        // under a later notice still counts. A dismissed one no longer counts because isShowing is
        // then false.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return true;
        return false;
    }

    /** The dashboard's child card at position i, bound as the list binds it. */
    static View card(RecyclerView cards, int i) {
        // Assumes view type 0. Each call creates a new, detached holder, so the view shows the
        // data as it stood at bind time. That is why the child profile test calls card again after
        // the resume.
        RecyclerView.ViewHolder card = cards.getAdapter().createViewHolder(cards, 0);
        cards.getAdapter().bindViewHolder(card, i);
        return card.itemView;
    }

    @Test
    public void busSearchRequestsACouponThenListedAsRequested() throws Exception {
        loggedIn();
        // Stores MEERA under "phone" before the dashboard is built, so the screens it leads to see
        // her number.
        prefs.storeStringData("phone", MEERA);
        ActivityController<SliderActivity> dash = Robolectric.buildActivity(SliderActivity.class).setup();
        click(dash.get(), R.id.addCoupons);
        SearchBusActivity search = follow(dash.get(), SearchBusActivity.class);
        type(search, R.id.edit_busno, "4521");
        click(search, R.id.searchbtn);
        ListView buses = search.findViewById(R.id.bus_list);
        // The search reply arrives asynchronously, and the adapter stays null until a bus matches.
        // The no-match test relies on this null.
        waitFor(() -> buses.getAdapter() != null);
        assertEquals(1, buses.getAdapter().getCount());
        // Clicking the single row must start RequestCouponActivity with that bus and its school,
        // which the next two checks read back.
        shadowOf(buses).performItemClick(0);
        RequestCouponActivity request = follow(search, RequestCouponActivity.class);
        assertEquals("DL1PC 4521", text(request, R.id.coup_busno));
        assertEquals("Greenfield Public School", text(request, R.id.coup_schoolname));
        Spinner classes = request.findViewById(R.id.coup_class);
        // The class list is fetched too, so position 1 can only be selected once the spinner has
        // an adapter.
        waitFor(() -> classes.getAdapter() != null);
        classes.setSelection(1);
        type(request, R.id.coup_email, "meera.iyer@mail.example");
        type(request, R.id.coup_childname, "Tara Iyer");
        type(request, R.id.coup_rollno, "17");
        click(request, R.id.coup_bncreate);
        // The screen finishes only after the server accepts the request. Until then the toast does
        // not carry the child's name.
        waitFor(request::isFinishing);
        assertTrue(toast().contains("requested for Tara Iyer"));

        // Running the dashboard's resume path again is expected to start FragementsRequestCoupons,
        // which lists the request just made.
        dash.pause().resume();
        FragementsRequestCoupons requested = follow(dash.get(), FragementsRequestCoupons.class);
        ListView rows = requested.findViewById(R.id.list_rows);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("DL1PC 4521", text(row, R.id.c_busName));
        // The row's coupon code must appear in the toast shown on success, tying the listed
        // request to the one just sent.
        assertTrue(toast().contains(text(row, R.id.c_code)));
    }

    @Test
    public void busSearchRefusesABadNumberAndSaysWhenNoBusMatches() throws Exception {
        loggedIn();
        SearchBusActivity search = Robolectric.buildActivity(SearchBusActivity.class).setup().get();
        // "12345" has five digits and is refused locally, so the toast is read without waiting.
        type(search, R.id.edit_busno, "12345");
        click(search, R.id.searchbtn);
        assertEquals("Enter valid bus number", toast());
        // "999" passes the local check, so only the server's reply produces the "This bus no"
        // toast, and the list keeps no adapter.
        type(search, R.id.edit_busno, "999");
        click(search, R.id.searchbtn);
        waitFor(() -> toast().startsWith("This bus no"));
        assertEquals(null, ((ListView) search.findViewById(R.id.bus_list)).getAdapter());
    }

    @Test
    public void couponRequestChecksTheFormBeforeSending() throws Exception {
        loggedIn();
        // Builds the request screen directly, with the bus and school ids and names as extras,
        // instead of coming through the search.
        Intent bus = new Intent().putExtra("acc_id", "A1").putExtra("acc_name", "Greenfield Public School")
                .putExtra("ast_id", "AS1").putExtra("ast_name", "DL1PC 4521");
        RequestCouponActivity request = Robolectric.buildActivity(RequestCouponActivity.class, bus).setup().get();
        waitFor(() -> ((Spinner) request.findViewById(R.id.coup_class)).getAdapter() != null);
        // An address with no dot after the "@" part is refused at once, before anything is sent.
        type(request, R.id.coup_email, "rohit.sharma@mail");
        click(request, R.id.coup_bncreate);
        assertEquals("Enter valid Email", toast());
        type(request, R.id.coup_email, "rohit.sharma@mail.example");
        type(request, R.id.coup_childname, "Aarav Sharma");
        click(request, R.id.coup_bncreate);
        // With a valid email and a child name but an empty roll number, the form is still refused
        // and the screen stays open.
        waitFor(() -> "Please enter rollno".equals(toast()));
        assertFalse(request.isFinishing());
        // PHONE is not registered with the server, which answers 2005: its notice replaces the progress dialog
        type(request, R.id.coup_rollno, "17");
        click(request, R.id.coup_bncreate);
        // Waits until the newest dialog is no longer the progress dialog. blocked() then shows it
        // was dismissed, not merely covered by the notice.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertFalse(blocked());
    }

    @Test
    public void couponByCodeForASchoolPickedInTheSearchAddsTheChildToTheDashboard() throws Exception {
        loggedIn();
        ActivityController<SliderActivity> dash = Robolectric.buildActivity(SliderActivity.class).setup();
        // The couponAction click starts the add screen. launch keeps its controller so pickSchool
        // can drive the picker's result back through it.
        click(dash.get(), R.id.couponAction);
        ActivityController<Activity_AddCouponManually> screen = launch(shadowOf(dash.get()).getNextStartedActivity(), Activity_AddCouponManually.class);
        Activity_AddCouponManually add = screen.get();
        waitFor(() -> ((Spinner) add.findViewById(R.id.add_provider)).getAdapter() != null);
        pickSchool(screen, R.id.layout_selectgroup, "lakeview");
        assertEquals("Lakeview Junior School", text(add, R.id.tvGroupName));
        // the list fetched again on resume must keep the picked school (the spinner refill used to reset it)
        waitFor(() -> ((Spinner) add.findViewById(R.id.add_provider)).getSelectedItemPosition() == 1);
        type(add, R.id.edit_addcoupon, "LJSC3310D4");
        type(add, R.id.edit_addemail, "rohit.sharma@mail.example");
        click(add, R.id.addcoup_btn);
        waitFor(add::isFinishing);
        // The expected toast begins with a space, and the exact text is compared.
        assertEquals(" Coupon added for Anya Rao.", toast());

        dash.pause().resume();
        // The two synced children fill positions 0 and 1, so the child added by code appears
        // third, at position 2.
        assertEquals("Anya Rao", text(card(waitForCards(dash.get(), 3), 2), R.id.listName));
    }

    @Test
    public void schoolSearchChangesTheShownRowsOnlyOnTheScreenThread() throws Exception {
        loggedIn();
        Activity_AddCouponManually add = Robolectric.buildActivity(Activity_AddCouponManually.class).setup().get();
        waitFor(() -> ((Spinner) add.findViewById(R.id.add_provider)).getAdapter() != null);
        click(add, R.id.layout_selectgroup);
        // Builds the picker from the intent the add screen sent for a result, rather than from a
        // hand-made one.
        ActivityFilterResult picker = Robolectric.buildActivity(ActivityFilterResult.class, shadowOf(add).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView found = picker.findViewById(R.id.filter_rv);
        type(picker, R.id.etsearch, "lakeview");
        // the search runs on its own thread; the rows the list was told of stay until the screen's thread takes the matches
        Thread.sleep(500);
        // After half a second the list still reports no rows. Only the wait, during which the
        // screen's thread runs, sees the one match for "lakeview".
        assertEquals(0, found.getAdapter().getItemCount());
        waitFor(() -> found.getAdapter().getItemCount() == 1);
    }

    @Test
    public void couponByCodeRefusesABadEmailOrCodeAndAWrongSchool() throws Exception {
        loggedIn();
        Activity_AddCouponManually add = Robolectric.buildActivity(Activity_AddCouponManually.class).setup().get();
        waitFor(() -> ((Spinner) add.findViewById(R.id.add_provider)).getAdapter() != null);
        type(add, R.id.edit_addcoupon, "LJSC3310D4");
        // The code is valid here, so the toast shows the email is checked: "rohit.sharma@" has no
        // domain.
        type(add, R.id.edit_addemail, "rohit.sharma@");
        click(add, R.id.addcoup_btn);
        assertEquals("Enter valid email", toast());
        type(add, R.id.edit_addemail, "rohit.sharma@mail.example");
        // An eight-character code is refused while the ten-character "LJSC3310D4" passes the local
        // check.
        type(add, R.id.edit_addcoupon, "LJSC3310");
        click(add, R.id.addcoup_btn);
        assertEquals("Enter valid coupon code", toast());
        type(add, R.id.edit_addcoupon, "LJSC3310D4");
        // With no school picked in the search, the server rejects the Lakeview code and the screen
        // stays open.
        click(add, R.id.addcoup_btn);
        waitFor(() -> toast().contains("not valid for the chosen school"));
        assertFalse(add.isFinishing());
    }

    @Test
    public void noPinRequestIsPostedAndKeptByTheServer() throws Exception {
        loggedIn();
        prefs.storeStringData("phone", MEERA);
        Activity_AddCouponManually add = Robolectric.buildActivity(Activity_AddCouponManually.class).setup().get();
        click(add, R.id.nopin);
        NoPinActivity pin = follow(add, NoPinActivity.class);
        // The phone field is filled from the number stored just before the screen opened.
        assertEquals(MEERA, text(pin, R.id.nocoup_phone));
        Spinner category = pin.findViewById(R.id.nospn_category);
        waitFor(() -> category.getAdapter() != null);
        // Position 2 can only be selected after the category list has arrived.
        category.setSelection(2);
        type(pin, R.id.nocoup_email, "meera.iyer@mail.example");
        type(pin, R.id.nocoup_childname, "Tara Iyer");
        type(pin, R.id.nocoup_rollno, "21");
        click(pin, R.id.btnpin);
        waitFor(pin::isFinishing);
        // The school named in the toast comes from the server's reply for MEERA's request.
        assertEquals("Your request has been sent to Greenfield Public School.", toast());
    }

    @Test
    public void noPinRequestRefusesAMissingField() throws Exception {
        loggedIn();
        NoPinActivity pin = Robolectric.buildActivity(NoPinActivity.class).setup().get();
        waitFor(() -> ((Spinner) pin.findViewById(R.id.nospn_category)).getAdapter() != null);
        // The checks run in order: email, then child name, then roll number. Each refusal shows
        // one toast, at once.
        click(pin, R.id.btnpin);
        assertEquals("Enter valid email", toast());
        type(pin, R.id.nocoup_email, "rohit.sharma@mail.example");
        // The two-letter name "Al" is refused, while "Aarav Sharma" passes.
        type(pin, R.id.nocoup_childname, "Al");
        click(pin, R.id.btnpin);
        assertEquals("Enter valid child name", toast());
        type(pin, R.id.nocoup_childname, "Aarav Sharma");
        click(pin, R.id.btnpin);
        assertEquals("Enter valid rollno", toast());
        assertFalse(pin.isFinishing());
    }

    @Test
    public void aResumeDuringALoadLeavesNoDialogBehind() throws Exception {
        loggedIn();
        // Drives the lifecycle by hand, with an extra pause and resume while the first load may
        // still be running, so a second progress dialog can be shown over the first.
        Activity add = Robolectric.buildActivity(Activity_AddCouponManually.class).create().start().resume().pause().resume().visible().get();
        waitFor(() -> ((Spinner) add.findViewById(R.id.add_provider)).getAdapter() != null);
        Activity pin = Robolectric.buildActivity(NoPinActivity.class).create().start().resume().pause().resume().visible().get();
        waitFor(() -> ((Spinner) pin.findViewById(R.id.nospn_category)).getAdapter() != null);
        // No progress dialog from either screen may still be showing once both lists have loaded.
        assertFalse(blocked());
    }

    @Test
    public void childProfileKeepsNameAndPictureShownOnTheCard() throws Exception {
        loggedIn();
        ActivityController<SliderActivity> dash = Robolectric.buildActivity(SliderActivity.class).setup();
        RecyclerView cards = waitForCards(dash.get(), 2);
        // Uses the first card's edit button, for the first synced child.
        card(cards, 0).findViewById(R.id.cardEdit).performClick();
        ChildProfile profile = follow(dash.get(), ChildProfile.class);
        assertEquals("Aarav Sharma", text(profile, R.id.child_name));
        click(profile, R.id.child_pic);
        // Captures the chooser request so that a result can be delivered to it below.
        ShadowActivity.IntentForResult chooser = shadowOf(profile).getNextStartedActivityForResult();
        Bitmap photo = Bitmap.createBitmap(300, 240, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect; the bytes decode back to a
        // 300 by 240 image.
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The profile's content resolver will return these bytes when it opens the picked URI.
        shadowOf(profile.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Delivers RESULT_OK with the URI as data, as if a photo had been chosen.
        shadowOf(profile).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        type(profile, R.id.child_name, "Aaru");
        click(profile, R.id.child_save);
        // Saving finishes the screen at once, with no server round trip to wait for.
        assertTrue(profile.isFinishing());

        dash.pause().resume();
        View shown = card(cards, 0);
        assertEquals("Aaru", text(shown, R.id.listName));
        Bitmap pic = ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.listProfilepic)).getDrawable()).getBitmap();
        // The 300 by 240 photo is shown on the card as a 200 by 200 bitmap, so the aspect ratio is
        // not kept.
        assertEquals(200, pic.getWidth());
        assertEquals(200, pic.getHeight());
    }
}
