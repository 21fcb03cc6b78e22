/*
 * Feeds data pushes to MyFirebaseMessagingService and checks everything that follows: the delivery
 * report the stub server keeps, the message stored in the local database, the unread counter kept
 * in preferences under "notification", the posted system notification and the dashboard badge.
 * push builds the service with the push's extras and runs one start command. It then waits until
 * the server's last kept delivery carries that msgid, so the assertions after it see the service's
 * work done.
 */
package com.dorvero.smartparentbundleapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import utils.NotificationData;

public class MyFirebaseMessagingServiceTest extends ServerTestBase {

    /** NotificationData keeps the first context's NotificationManager in a static; each test has a new application. */
    @Before
    public void freshNotificationManager() throws Exception {
        // Both fields are private statics, so each is opened with setAccessible and cleared with a
        // null target object.
        for (String f : new String[]{"notifManager", "mChannel"}) {
            java.lang.reflect.Field field = NotificationData.class.getDeclaredField(f);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** A push as the host delivers it: the data message handed to the messaging service. */
    private void push(String msgid, String senderID) throws Exception {
        Intent data = new Intent().putExtra("msgid", msgid).putExtra("msgTypeID", "1").putExtra("categoryname", "Class 5 - A")
                .putExtra("infoType", "Notice").putExtra("senderType", "SCHOOL").putExtra("senderID", senderID)
                .putExtra("text", "The bus is 10 minutes late").putExtra("sentAT", "2024-05-02 07:40:00");
        // create() and then startCommand run the service once with this intent, using flags 0 and
        // start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, data).create().startCommand(0, 1);
        // Waiting on the last kept delivery rather than on any delivery lets several pushes in one
        // test each wait for their own report.
        waitFor(() -> server.kept("deliveries").size() > 0
                && msgid.equals(server.kept("deliveries").get(server.kept("deliveries").size() - 1).get("msgid").getAsString()));
    }

    private static List<Notification> shown() {
        // Robolectric's shadow of the NotificationManager records every notification posted in
        // this application.
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void pushIsReportedStoredCountedShownAndBadgedOnDashboard() throws Exception {
        loggedIn();
        // Marks the rate prompt as answered, as dashboard() does, so no random prompt covers the
        // screen.
        prefs.storeBoolenData("rateapp", true);
        SliderActivity dash = Robolectric.buildActivity(SliderActivity.class).setup().get();
        TextView badge = (TextView) dash.findViewById(R.id.notificationCountText);
        assertEquals(View.GONE, badge.getVisibility());
        push("501", "S1");
        assertEquals(PHONE, server.kept("deliveries").get(0).get("mobileNumber").getAsString());
        assertEquals(1, storedMessages().size());
        assertEquals("The bus is 10 minutes late", storedMessages().get(0).getTextmsg());
        // The unread counter reads 1 after one push.
        assertEquals(1, prefs.getIntdata("notification"));
        assertEquals("Alert from Parents App Notice ", shadowOf(shown().get(0)).getContentTitle().toString());
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void pushIsOnlyReportedWhenLoggedOutOrFromNoSenderAndNotShownWhenMuted() throws Exception {
        // While logged out, the push is only reported. After logging in, a push whose sender is
        // the text "null" is still only reported.
        push("601", "S1");
        loggedIn();
        push("602", "null");
        assertEquals(0, storedMessages().size());
        // With "stop" set, the push is stored and counted but no notification is posted.
        prefs.storeBoolenData("stop", true);
        push("603", "S1");
        // Only the third push was stored, so the first two stayed out of the database.
        assertEquals(1, storedMessages().size());
        assertEquals(1, prefs.getIntdata("notification"));
        assertEquals(0, shown().size());
    }
}
