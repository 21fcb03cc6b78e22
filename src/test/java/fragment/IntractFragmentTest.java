package fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.dorvero.smartparentbundleapp.MyWebActivity;
import com.dorvero.smartparentbundleapp.R;
import com.dorvero.smartparentbundleapp.ServerTestBase;

import org.junit.Test;

public class IntractFragmentTest extends ServerTestBase {

    private static IntractFragment open() {
        return follow(fromDrawer(R.id.menu_interact), IntractFragment.class);
    }

    /** Waits for the screen's page to be loaded and returns its address. */
    private static String page(IntractFragment screen) throws Exception {
        WebView web = screen.findViewById(R.id.intractweb);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(View.VISIBLE, web.getVisibility());
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void oneSchoolOpensInPlaceSeveralAsListAndAfterAFailureTheCachedSite() throws Exception {
        loggedIn();
        assertEquals("http://greenfield.example/gps", page(open()));

        addCoupon(PHONE, "rohit.sharma@mail.example");
        IntractFragment several = open();
        ListView list = several.findViewById(R.id.myrecycleView);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, several.findViewById(R.id.intractweb).getVisibility());
        list.getChildAt(1).findViewById(R.id.laylink).performClick();
        MyWebActivity site = follow(several, MyWebActivity.class);
        assertEquals("http://lakeview.example", shadowOf((WebView) site.findViewById(R.id.ad_myWeb)).getLastLoadedUrl());

        server.stop();
        assertEquals("http://greenfield.example/gps", page(open()));
    }
}
