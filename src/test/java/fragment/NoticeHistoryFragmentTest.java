/*
 * Checks notices on the dashboard pager and on the notice history screen. open() taps a notice's
 * message and returns the dialog it shows. Pressing OK on a dashboard notice reports it as read,
 * and the server keeps the report. The eye button opens the history, where a notice with an image
 * offers a full-screen view. The other tests cover a load that finishes after the screen has gone,
 * and the View More trimming of the pager and list adapters.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvero.smartparentbundleapp.FullFeedActivity;
import com.dorvero.smartparentbundleapp.R;
import com.dorvero.smartparentbundleapp.ServerTestBase;
import com.dorvero.smartparentbundleapp.SliderActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import adapter.NoticePagerAdapter;

public class NoticeHistoryFragmentTest extends ServerTestBase {

    /** Taps a notice's message and returns the notice dialog it opens. */
    private static Dialog open(View row) {
        row.findViewById(R.id.txt_noticemsg).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void dashboardNoticeIsReportedReadAndHistoryShowsAllWithTheirImage() throws Exception {
        prefs.storeStringData("phone", MEERA); // gets the notices for all and those of the school A1
        prefs.storeBoolenData("login", true);
        SliderActivity dashboard = Robolectric.buildActivity(SliderActivity.class).setup().get();
        ViewPager pager = dashboard.findViewById(R.id.viewPagerr);
        // MEERA's number yields two notices on the dashboard pager.
        waitFor(() -> pager.getChildCount() == 2);

        Dialog notice = open(pager.getChildAt(0));
        assertEquals("Route change", text(notice.getWindow().getDecorView(), R.id.txt_noticetitle));
        notice.findViewById(R.id.btn_noticeok).performClick();
        assertTrue(!notice.isShowing());
        // The read report reaches the server asynchronously, so the test waits until it has been
        // kept.
        waitFor(() -> server.kept("reads").size() == 1);
        JsonObject read = server.kept("reads").get(0);
        // The report names the notice as N2, along with the reader's phone.
        assertEquals("N2 " + MEERA, read.get("msgId").getAsString() + " " + read.get("mobileNumber").getAsString());

        notice = open(pager.getChildAt(1));
        assertEquals("http://greenfield.example/notices/1", text(notice.getWindow().getDecorView(), R.id.txt_noticeurl));
        notice.findViewById(R.id.eye).performClick();
        NoticeHistoryFragment history = follow(dashboard, NoticeHistoryFragment.class);
        ListView list = history.findViewById(R.id.noticelist);
        // The history lists three notices, the newest first with the title Fee reminder, and a
        // notice from today carries a date label starting with "Today ".
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("Fee reminder", text(list.getChildAt(0), R.id.txt_noticetitle));
        assertTrue(text(list.getChildAt(1), R.id.fromdate).startsWith("Today "));

        notice = open(list.getChildAt(2));
        assertEquals("http://greenfield.example/notices/1", text(notice.getWindow().getDecorView(), R.id.txt_noticeurl));
        assertEquals(View.VISIBLE, notice.findViewById(R.id.noticeImage).getVisibility());
        // In the history, the dialog shows the image and hides the eye button, since the history
        // is already open.
        assertEquals(View.GONE, notice.findViewById(R.id.eye).getVisibility());
        notice.findViewById(R.id.noticeImage).performClick();
        android.content.Intent full = shadowOf(history).getNextStartedActivity();
        // The image opens FullFeedActivity with the image's path passed as the imurl extra.
        assertEquals(FullFeedActivity.class.getName() + " media/notice1.png", full.getComponent().getClassName() + " " + full.getStringExtra("imurl"));
    }

    @Test
    public void aLoadStillPendingLeavesNoProgressDialogWhenTheScreenPausesOrGoes() throws Exception {
        prefs.storeStringData("phone", MEERA);
        prefs.storeBoolenData("login", true);
        // Lifecycle steps are driven by hand, so the screen is destroyed while its first load may
        // still be pending.
        ActivityController<NoticeHistoryFragment> screen = Robolectric.buildActivity(NoticeHistoryFragment.class).create().start().resume();
        ListView list = screen.get().findViewById(R.id.noticelist);
        screen.pause().resume().pause().stop().destroy();
        // Once the late load has set the adapter, no dialog may still be showing.
        waitFor(() -> list.getAdapter() != null);
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    @Test
    public void aNoticeOfTwoShortLinesGetsItsViewMoreOnTheDashboardAndInTheHistory() throws Exception {
        NoticeHistoryFragment history = Robolectric.buildActivity(NoticeHistoryFragment.class).setup().get();
        TextView pager = new TextView(history), row = new TextView(history);
        // Both trimmers are attached to empty TextViews before any text is set or layout done, so
        // they must act on the layout that follows. A limit of 2 lines with "Hi\nOk" still expects
        // View More to be appended.
        NoticePagerAdapter.makeTextViewResizable(pager, 2, "View More", true);
        history.new NoticeAdapterr(history, new ArrayList<>()).makeTextViewResizable(row, 2, "View More", true);
        for (TextView tv : new TextView[]{pager, row}) {
            tv.setText("Hi\nOk");
            history.addContentView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // One second of looper time lets the posted layout and trimming work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(pager.getText().toString().endsWith("View More"));
        assertTrue(row.getText().toString().endsWith("View More"));
    }
}
