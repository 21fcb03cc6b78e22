/*
 * Checks the phone registration screen and the host check it runs on a fresh install. open()
 * builds the screen and waits until the +91 country code is shown and an account code has been
 * stored, meaning the host check has finished. latest() and message() read the current alert
 * dialog, and typeHost() goes through the two dialogs that change the host. login() submits a
 * number and returns the toast that followed. The tests cover the host check and its retry,
 * hostname changes, the country list, and phone login for new and known numbers.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvero.smartparentbundleapp.R;
import com.dorvero.smartparentbundleapp.ServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import startup.MainActivity;
import stubserver.SchoolServer;

public class OnlyNumber_RegisterationTest extends ServerTestBase {

    /** A fresh install: no host checked yet. */
    @Before
    public void firstRun() {
        // Clears the prefs, so every test starts with no host checked.
        prefs.clearData();
    }

    private OnlyNumber_Registeration open(Intent intent) throws Exception {
        final OnlyNumber_Registeration a = Robolectric.buildActivity(OnlyNumber_Registeration.class, intent).setup().get();
        // "NA" is the stored value until an account code arrives, so this waits for the host check
        // to complete.
        waitFor(() -> text(a, R.id.tv_country).equals("+91") && !prefs.getStringData("accountCode").equals("NA"));
        return a;
    }

    private static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message() {
        // Returns "" when there is no dialog or it has no message, so polling comparisons never
        // fail on null.
        return latest() == null || shadowOf(latest()).getMessage() == null ? "" : shadowOf(latest()).getMessage().toString();
    }

    /** Types a host into the change-hostname dialog and presses CHANGE. */
    private void typeHost(OnlyNumber_Registeration a, String host) {
        // CHANGE is reached in two steps: the change-hostname dialog, then a second dialog whose
        // view is the host field.
        a.findViewById(R.id.tv_changeHostname).performClick();
        latest().findViewById(R.id.txtHost).performClick();
        AlertDialog d = latest();
        ((EditText) shadowOf(d).getView()).setText(host);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the host check posted by CHANGE start before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String login(OnlyNumber_Registeration a, String number) {
        ((EditText) a.findViewById(R.id.login_Number)).setText(number);
        a.findViewById(R.id.login_button).performClick();
        // Returns the latest toast right after the tap, which catches checks made before any
        // request.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void skipOpensRegistrationWhoseFirstRunHostCheckSucceeds() throws Exception {
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        start.findViewById(R.id.SKIP).performClick();
        open(shadowOf(start).getNextStartedActivity());
        assertEquals("http://track.host.example", prefs.getStringData("host"));
        assertEquals("P100", prefs.getStringData("parentid"));
    }

    @Test
    public void refusedHostOffersRetry() throws Exception {
        // The server is down, so the first host check fails and offers a retry.
        server.stop();
        OnlyNumber_Registeration a = Robolectric.buildActivity(OnlyNumber_Registeration.class).setup().get();
        waitFor(() -> message().equals("Error configuring hostname. Want to retry?"));
        // Port 0 picks a free port, which may differ from the old one, so http.proxyPort is set to
        // the new port before retrying.
        server = SchoolServer.start(0);
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(a, R.id.tv_country).equals("+91"));
        assertEquals("http://track.host.example", prefs.getStringData("host"));
    }

    @Test
    public void changeHostnameChecksTypedAndDefaultHost() throws Exception {
        OnlyNumber_Registeration a = open(null);
        typeHost(a, "127.0.0.1");
        // A bare IP with no port is refused locally with a toast.
        assertEquals("Please enter valid Hostname", ShadowToast.getTextOfLatestToast());
        typeHost(a, "unknown.host.example");
        waitFor(() -> message().equals("The hostname unknown.host.example is not registered with any school."));
        String typed = "127.0.0.1:" + server.getPort();
        typeHost(a, typed);
        waitFor(() -> prefs.getStringData("host").equals("http://" + typed));
        assertEquals("Hostname saved", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_changeHostname).performClick();
        // The Default choice restores the standard host.
        latest().findViewById(R.id.txtDefault).performClick();
        waitFor(() -> prefs.getStringData("host").equals("http://track.host.example"));
    }

    @Test
    public void countryListSetsCodeAndLengthAndTheOneSchoolIsStored() throws Exception {
        OnlyNumber_Registeration a = open(null);
        assertEquals("A1", prefs.getStringData("accountCode"));
        a.findViewById(R.id.tv_country).performClick();
        ListView list = (ListView) latest().findViewById(R.id.list_country);
        // Row index 1 selects +971, which stores a number length of 9, so a 10-digit entry is cut
        // to 9 digits.
        shadowOf(list).performItemClick(1);
        assertEquals("+971", text(a, R.id.tv_country));
        assertEquals("9", prefs.getStringData("numbrlength"));
        ((EditText) a.findViewById(R.id.login_Number)).setText("5012345678");
        assertEquals("501234567", text(a, R.id.login_Number));
    }

    @Test
    public void phoneLoginRefusesWrongLengthThenSendsCode() throws Exception {
        OnlyNumber_Registeration a = open(null);
        // A 5-digit number is refused, since +91 needs 10 digits.
        assertEquals("Please enter valid phone number. It should be of 10 digits according to your selected country", login(a, "98765"));
        assertNull(shadowOf(a).getNextStartedActivity());
        login(a, PHONE);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ActivationClass.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(a.getPackageName(), prefs.getStringData("packagename"));
        assertEquals("Rohit Sharma", prefs.getStringData("name"));
        // A new number stores login and fromlogin as true and gets a code issued by the server.
        assertTrue(prefs.getBoolenData("login") && prefs.getBoolenData("fromlogin"));
        assertNotNull(server.smsCode(PHONE));
    }

    @Test
    public void knownNumberOpensCodeScreenWithServerMessage() throws Exception {
        OnlyNumber_Registeration a = open(null);
        login(a, MEERA);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ActivationClass.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // For a known number the toast shows the server's message, here the user's name, and
        // fromlogin stays false.
        assertEquals("Meera Iyer", ShadowToast.getTextOfLatestToast());
        assertEquals("Meera Iyer", prefs.getStringData("name"));
        assertFalse(prefs.getBoolenData("fromlogin"));
        assertNotNull(server.smsCode(MEERA));
    }
}
