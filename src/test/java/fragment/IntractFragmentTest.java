/*
 * Checks the Interact screen, which shows each school's site. With one school the site opens in
 * place in the screen's WebView. With several, a list appears whose rows open MyWebActivity.
 * page() waits for the WebView to load and returns its address. image() builds a sub-frame request
 * for the web client's error handler. After the server stops, opening the screen again shows the
 * site from the first run.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ListView;

import com.dorvero.smartparentbundleapp.MyWebActivity;
import com.dorvero.smartparentbundleapp.R;
import com.dorvero.smartparentbundleapp.ServerTestBase;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

public class IntractFragmentTest extends ServerTestBase {

    /**
     * fromDrawer() opens Interact from the drawer, and follow() returns the activity it started.
     */
    private static IntractFragment open() {
        return follow(fromDrawer(R.id.menu_interact), IntractFragment.class);
    }

    /** Waits for the screen's page to be loaded and returns its address. */
    private static String page(IntractFragment screen) throws Exception {
        WebView web = screen.findViewById(R.id.intractweb);
        // The address is only known once the screen's async load has finished, so the helper polls
        // for it.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(View.VISIBLE, web.getVisibility());
        return shadowOf(web).getLastLoadedUrl();
    }

    /** A request of the page for one of its images, not the page itself. */
    private static WebResourceRequest image(String url) {
        // isForMainFrame() returns false, so the error handler sees the failure as one of the
        // page's resources rather than the page itself.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void oneSchoolOpensInPlaceSeveralAsListAndAfterAFailureTheCachedSite() throws Exception {
        loggedIn();
        assertEquals("http://greenfield.example/gps", page(open()));

        // A second coupon for the same phone gives the user two schools, so the screen lists them
        // and hides its WebView.
        addCoupon(PHONE, "rohit.sharma@mail.example");
        IntractFragment several = open();
        ListView list = several.findViewById(R.id.myrecycleView);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, several.findViewById(R.id.intractweb).getVisibility());
        // Row index 1 is the second school, whose site is the lakeview address checked below.
        list.getChildAt(1).findViewById(R.id.laylink).performClick();
        MyWebActivity site = follow(several, MyWebActivity.class);
        WebView web = site.findViewById(R.id.ad_myWeb);
        assertEquals("http://lakeview.example", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onReceivedError(web, image("http://lakeview.example/logo.png"), null);
        assertFalse(site.isFinishing()); // one of the page's images failing leaves the page open

        // With no server left to ask, the screen falls back to the site it loaded in the first
        // run.
        server.stop();
        assertEquals("http://greenfield.example/gps", page(open()));
    }
}
