/*
 * Checks the settings screen end to end against the stub server from ServerTestBase. Each test
 * reaches the screen through open(), then drives its rows with the helpers and reads the results
 * back from the shared prefs store. answer() works the confirm dialogs, pick() works the
 * quiet-hours time pickers, and started() reads the intent a row fires. The first test covers
 * choices that are kept and the screens each row opens. The second covers refused times and
 * declined dialogs, which leave the stored values as they were.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TimePicker;

import com.dorvero.smartparentbundleapp.R;
import com.dorvero.smartparentbundleapp.SaveYourLocation;
import com.dorvero.smartparentbundleapp.ServerTestBase;
import com.dorvero.smartparentbundleapp.SliderActivity;
import com.dorvero.smartparentbundleapp.UserProfile;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FragmentSettingsTest extends ServerTestBase {

    /**
     * Logs in, opens Settings from the drawer and waits until the dashboard shows two cards.
     * follow() then returns the activity the dashboard started, cast to FragmentSettings.
     */
    private FragmentSettings open() throws Exception {
        loggedIn();
        SliderActivity dashboard = fromDrawer(R.id.menu_settings);
        waitForCards(dashboard, 2);
        return follow(dashboard, FragmentSettings.class);
    }

    /** Taps a row, then the given button of the dialog it opens. */
    private static void answer(View row, int button) {
        row.performClick();
        dialog().getButton(button).performClick();
        // Runs the work the button posted to the main looper, so the prefs are written before the
        // caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a quiet-hours row and picks the time in the picker it opens. */
    private static void pick(View row, int hour, int minute) {
        row.performClick();
        // The TimePicker and its confirm button sit in the latest dialog's window, not in the
        // screen, so they are looked up from that window's decor view.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TimePicker) picker.findViewById(R.id.timePickerID)).setHour(hour);
        ((TimePicker) picker.findViewById(R.id.timePickerID)).setMinute(minute);
        // Confirming makes the screen check the time against the other end of the range; the
        // second test relies on this to see refusals.
        picker.findViewById(R.id.selectDate).performClick();
    }

    /**
     * Taps a row and returns the class the next intent names, or its action when it names no
     * component. For example, the share row yields ACTION_CHOOSER because a chooser intent has no
     * component.
     */
    private static String started(FragmentSettings screen, int row) {
        screen.findViewById(row).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void settingsAreStoredAndEachRowOpensItsScreen() throws Exception {
        FragmentSettings screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dashlayout).getVisibility());
        answer(screen.findViewById(R.id.switchNotification), AlertDialog.BUTTON_POSITIVE);
        answer(screen.findViewById(R.id.switchEnableGps), AlertDialog.BUTTON_POSITIVE);
        // The second dashboard radio is stored as CURRENT_TAB 1, which the first assertion below
        // shows.
        screen.findViewById(R.id.radio_dashboard2).performClick();
        pick(screen.findViewById(R.id.rl11), 20, 30);
        pick(screen.findViewById(R.id.rl22), 22, 15);
        // Yes to both dialogs stores stop and startsavelocation as true, and the picked times are
        // kept in 24-hour form, for example 20:30 and 22:15.
        assertEquals("true true 1 20:30 22:15", prefs.getBoolenData("stop") + " " + prefs.getBoolenData("startsavelocation") + " "
                + prefs.getIntdata("CURRENT_TAB") + " " + prefs.getStringData("BLACK_MAP_STARTHOUR") + " " + prefs.getStringData("BLACK_MAP_ENDHOUR"));
        // The FROM label shows the same time in 12-hour form: 20:30 becomes 08:30 PM.
        assertEquals("08:30 PM", text(screen, R.id.valuefrom));

        assertEquals(UserProfile.class.getName(), started(screen, R.id.fragSetProfile));
        assertEquals(Intent.ACTION_CHOOSER, started(screen, R.id.fragSetShare));
        // The rate-us dialog's button opens the store page and sets the rateapp flag.
        screen.findViewById(R.id.fragSetRateus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.dorvero.smartparent", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolenData("rateapp"));

        // Stores a current position before the place screen opens, so the saved point can be
        // checked against it within 0.001.
        prefs.storeStringData("currentlat", "28.4595");
        prefs.storeStringData("currentlong", "77.0266");
        screen.findViewById(R.id.clicklayout).performClick();
        SaveYourLocation place = follow(screen, SaveYourLocation.class);
        // Lets the map screen's posted setup run before the map is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tapMap(place);
        place.findViewById(R.id.save_location).performClick();
        assertEquals("Location saved", ShadowToast.getTextOfLatestToast());
        assertEquals(28.4595, Double.parseDouble(prefs.getStringData("savedlat")), 0.001);
        assertEquals(77.0266, Double.parseDouble(prefs.getStringData("savedlong")), 0.001);
    }

    @Test
    public void refusedOrCancelledChangesLeaveTheStoredSettings() throws Exception {
        FragmentSettings screen = open();
        // From 23:30 lies after the stored end of 23:00, and to 18:00 lies before the stored start
        // of 19:00, so both are refused with a toast and the stored range stays 19:00 to 23:00.
        pick(screen.findViewById(R.id.rl11), 23, 30);
        assertEquals("FROM time must be less than TO time", ShadowToast.getTextOfLatestToast());
        pick(screen.findViewById(R.id.rl22), 18, 0);
        assertEquals("TO time must be greater than FROM time", ShadowToast.getTextOfLatestToast());
        assertEquals("19:00 23:00", prefs.getStringData("BLACK_MAP_STARTHOUR") + " " + prefs.getStringData("BLACK_MAP_ENDHOUR"));

        // Declining both dialogs leaves stop and startsavelocation false, and the notification
        // switch still shows as checked.
        answer(screen.findViewById(R.id.switchNotification), AlertDialog.BUTTON_NEGATIVE);
        answer(screen.findViewById(R.id.switchEnableGps), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(prefs.getBoolenData("stop") || prefs.getBoolenData("startsavelocation"));
        assertTrue(((android.widget.Checkable) screen.findViewById(R.id.switchNotification)).isChecked());
    }
}
