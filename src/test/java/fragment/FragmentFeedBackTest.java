/*
 * Posts feedback about a child's bus from the drawer screen and reads what the test server kept.
 * The dashboard is waited on until its two cards load before the feedback screen is followed. A
 * malformed address is refused locally, then valid ones are posted.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.dorvero.smartparentbundleapp.R;
import com.dorvero.smartparentbundleapp.ServerTestBase;
import com.dorvero.smartparentbundleapp.SliderActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FragmentFeedBackTest extends ServerTestBase {

    @Test
    public void feedbackOnAChildsBusIsPostedAfterABadEmailIsRefused() throws Exception {
        loggedIn();
        SliderActivity dashboard = fromDrawer(R.id.menu_feedback);
        waitForCards(dashboard, 2);
        FragmentFeedBack screen = follow(dashboard, FragmentFeedBack.class);

        ((Spinner) screen.findViewById(R.id.feedSpinner)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.feedmessages)).setSelection(2);
        // Spinner selections are delivered through posted callbacks, so the looper is idled before
        // submitting.
        shadowOf(Looper.getMainLooper()).idle();
        EditText email = screen.findViewById(R.id.feedEmail);
        email.setText("rohit@mail");
        screen.findViewById(R.id.feedSumbit).performClick();
        // The refusal is checked at once, with no wait, because it comes before any request.
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());

        email.setText("rohit.sharma@mail.example");
        screen.findViewById(R.id.feedSumbit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Thanks for your feedback"));
        assertEquals(1, server.kept("feedback").size());
        JsonObject kept = server.kept("feedback").get(0);
        // The second child's coupon is sent with the logged-in phone, the address and the third
        // message's text.
        assertEquals("GPSC4521B2 " + PHONE + " rohit.sharma@mail.example Unable to track", kept.get("coupon").getAsString() + " "
                + kept.get("mobileNumber").getAsString() + " " + kept.get("userEmail").getAsString() + " " + kept.get("feedback").getAsString());
        assertTrue(kept.get("deviceInfo").getAsString().contains("OS API Level: 35"));

        // Mixed case and a hyphen in the domain are accepted too, adding a second kept record.
        email.setText("Rohit@Mail-2.School.example");
        screen.findViewById(R.id.feedSumbit).performClick();
        waitFor(() -> server.kept("feedback").size() == 2);
    }
}
