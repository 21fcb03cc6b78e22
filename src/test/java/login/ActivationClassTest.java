/*
 * Checks the activation code screen against the stub server. open() stores what the phone login
 * leaves behind, builds the screen and presses Resend, so the server has issued a code that
 * smsCode() can read. submit() types a code and presses activate. A wrong code is refused, and the
 * right code opens the dashboard with the user's name and coupons stored. A number the server does
 * not know clears the stored phone and shows a notice.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.dorvero.smartparentbundleapp.R;
import com.dorvero.smartparentbundleapp.ServerTestBase;
import com.dorvero.smartparentbundleapp.SliderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ActivationClassTest extends ServerTestBase {

    /** The code screen as the phone login leaves it for this number; Resend has the server send a code. */
    private ActivationClass open(String phone, boolean fromLogin) throws Exception {
        prefs.storeStringData("phone", phone);
        prefs.storeBoolenData("login", true);
        prefs.storeBoolenData("fromlogin", fromLogin);
        prefs.storeStringData("packagename", "com.dorvero.smartparentbundleapp");
        prefs.storeStringData("accountCode", "A1");
        prefs.storeStringData("gcm", "token-1");
        ActivationClass a = Robolectric.buildActivity(ActivationClass.class).setup().get();
        a.findViewById(R.id.resendActivation).performClick();
        // Waits for the resend toast, so the server has issued the code before the test reads it.
        waitFor(() -> ("Verification code sent again to " + phone).equals(ShadowToast.getTextOfLatestToast()));
        return a;
    }

    private void submit(ActivationClass a, String code) {
        ((EditText) a.findViewById(R.id.act_code)).setText(code);
        a.findViewById(R.id.btnActivation).performClick();
    }

    @Test
    public void resendThenWrongCodeRefusedThenRightCodeStoresUserAndCoupons() throws Exception {
        ActivationClass a = open(PHONE, true);
        String code = server.smsCode(PHONE);
        // The issued code with an extra digit appended is refused, and no screen is started.
        submit(a, code + "9");
        waitFor(() -> "Invalid verification code.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        submit(a, code);
        // Waits for the dashboard intent and the gcmLoged flag together, so the later reads see
        // the finished state.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null && prefs.getBoolenData("gcmLoged"));
        assertEquals(SliderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs.getBoolenData("activation") && prefs.getBoolenData("login"));
        assertEquals(code, prefs.getStringData("code"));
        assertEquals("Rohit Sharma", prefs.getStringData("name"));
        // This number has two coupons on the server.
        assertEquals(2, storedCoupons().size());
        assertEquals("token-1", prefs.getStringData("gcm"));
    }

    @Test
    public void knownNumberIsActivatedWithItsCoupons() throws Exception {
        // fromlogin set to false covers a number that is already known, which still ends with two
        // stored coupons.
        ActivationClass a = open(MEERA, false);
        submit(a, server.smsCode(MEERA));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(SliderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs.getBoolenData("activation"));
        assertEquals(2, storedCoupons().size());
    }

    @Test
    public void codeForNumberUnknownToServerClearsStateWithNotice() throws Exception {
        // The screen is built before the phone is stored, so a number with no issued code is
        // submitted. The server's refusal shows a Notice dialog and resets the stored phone to
        // "NA".
        ActivationClass a = Robolectric.buildActivity(ActivationClass.class).setup().get();
        prefs.storeStringData("phone", "9000000001");
        prefs.storeBoolenData("fromlogin", true);
        submit(a, "123456");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Notice".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertEquals("This number is not registered. Please register again.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("NA", prefs.getStringData("phone"));
    }
}
