/*
 * Checks the startup pager and where its SKIP and Finish buttons lead. start() builds the activity
 * and next() taps a button and returns the class it started. frames() draws the window through a
 * second of looper time, so each pager scroll can settle. The first test pages to the end and
 * finishes into registration. The second test shows SKIP choosing activation, the dashboard or the
 * coupon map from the login flags and the stored CURRENT_TAB.
 */
package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorvero.smartparentbundleapp.DashboardMapCouponActivity;
import com.dorvero.smartparentbundleapp.R;
import com.dorvero.smartparentbundleapp.ServerTestBase;
import com.dorvero.smartparentbundleapp.SliderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import login.ActivationClass;
import login.OnlyNumber_Registeration;

public class MainActivityTest extends ServerTestBase {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Takes the next started intent, so each call consumes that intent.
     */
    private String next(MainActivity a, int button) {
        a.findViewById(button).performClick();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Draws the screen frame by frame for a second, as the device does while the pager scrolls. */
    private void frames(MainActivity a) {
        View root = a.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms make about one second, redrawing the root each time as the pager
        // scrolls.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    @Test
    public void nextPagesThroughFourPagesThenFinishOpensRegistration() {
        MainActivity a = start();
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        // Three NEXT taps move from page 0 to page 3, the last of the 4 pages, where Finish
        // replaces NEXT.
        for (int i = 0; i < 3; i++) {
            a.findViewById(R.id.NEXT).performClick();
            frames(a);
        }
        assertEquals(3, pager.getCurrentItem());
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.Finish).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.NEXT).getVisibility());
        assertEquals(OnlyNumber_Registeration.class.getName(), next(a, R.id.Finish));
        // Finish stores skip and startup as true and closes the startup screen.
        assertTrue(prefs.getBoolenData("skip") && prefs.getBoolenData("startup") && a.isFinishing());
    }

    @Test
    public void skipRoutesByLoginActivationAndTab() {
        prefs.storeBoolenData("login", true);
        // Login without activation sends SKIP to the code screen.
        assertEquals(ActivationClass.class.getName(), next(start(), R.id.SKIP));
        loggedIn();
        assertEquals(SliderActivity.class.getName(), next(start(), R.id.SKIP));
        prefs.storeInt("CURRENT_TAB", 1);
        // CURRENT_TAB 1 opens the coupon map, while 2 falls back to the dashboard as the unset tab
        // did.
        assertEquals(DashboardMapCouponActivity.class.getName(), next(start(), R.id.SKIP));
        prefs.storeInt("CURRENT_TAB", 2);
        assertEquals(SliderActivity.class.getName(), next(start(), R.id.SKIP));
    }
}
