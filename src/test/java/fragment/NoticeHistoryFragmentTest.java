package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.dorvero.smartparentbundleapp.FullFeedActivity;
import com.dorvero.smartparentbundleapp.R;
import com.dorvero.smartparentbundleapp.ServerTestBase;
import com.dorvero.smartparentbundleapp.SliderActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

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
        waitFor(() -> pager.getChildCount() == 2);

        Dialog notice = open(pager.getChildAt(0));
        assertEquals("Route change", text(notice.getWindow().getDecorView(), R.id.txt_noticetitle));
        notice.findViewById(R.id.btn_noticeok).performClick();
        assertTrue(!notice.isShowing());
        waitFor(() -> server.kept("reads").size() == 1);
        JsonObject read = server.kept("reads").get(0);
        assertEquals("N2 " + MEERA, read.get("msgId").getAsString() + " " + read.get("mobileNumber").getAsString());

        notice = open(pager.getChildAt(1));
        assertEquals("http://greenfield.example/notices/1", text(notice.getWindow().getDecorView(), R.id.txt_noticeurl));
        notice.findViewById(R.id.eye).performClick();
        NoticeHistoryFragment history = follow(dashboard, NoticeHistoryFragment.class);
        ListView list = history.findViewById(R.id.noticelist);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("Fee reminder", text(list.getChildAt(0), R.id.txt_noticetitle));
        assertTrue(text(list.getChildAt(1), R.id.fromdate).startsWith("Today "));

        notice = open(list.getChildAt(2));
        assertEquals("http://greenfield.example/notices/1", text(notice.getWindow().getDecorView(), R.id.txt_noticeurl));
        assertEquals(View.VISIBLE, notice.findViewById(R.id.noticeImage).getVisibility());
        assertEquals(View.GONE, notice.findViewById(R.id.eye).getVisibility());
        notice.findViewById(R.id.noticeImage).performClick();
        android.content.Intent full = shadowOf(history).getNextStartedActivity();
        assertEquals(FullFeedActivity.class.getName() + " media/notice1.png", full.getComponent().getClassName() + " " + full.getStringExtra("imurl"));
    }
}
