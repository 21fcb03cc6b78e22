/*
 * Checks the push-token path. A token refresh in MyFirebaseInstanceIDService starts
 * RegistrationIntentService, which stores the current token under "gcm" and broadcasts
 * "registrationComplete" with the token under "key". A second case sends a new token for a number
 * the stub server does not know. It checks that "gcmLoged" is cleared and that the stored token
 * stays the old one.
 */
package com.dorvero.smartparentbundleapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import utils.UpdateGcmToServer;

public class RegistrationIntentServiceTest extends ServerTestBase {

    @Test
    public void refreshedTokenIsStoredAndBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), start.getComponent().getClassName());
        // onHandleIntent is called directly on the test thread, so its work is done before the
        // assertions.
        Robolectric.buildService(RegistrationIntentService.class, start).create().get().onHandleIntent(start);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, prefs.getStringData("gcm"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The completion broadcast is the last one sent.
        Intent done = sent.get(sent.size() - 1);
        assertEquals("registrationComplete", done.getAction());
        assertEquals(token, done.getStringExtra("key"));
    }

    @Test
    public void tokenOfNumberUnknownToServerIsNotKept() throws Exception {
        prefs.storeStringData("gcm", "old-token");
        prefs.storeBoolenData("gcmLoged", true);
        new UpdateGcmToServer(RuntimeEnvironment.getApplication(), "9000000001", "new-token", "ANDROID");
        // The flag turning false marks that the server's answer has been handled.
        waitFor(() -> !prefs.getBoolenData("gcmLoged"));
        assertEquals("old-token", prefs.getStringData("gcm"));
    }
}
