/*
 * Starts RegistrationIntentService each time Firebase reports a refreshed instance token, and puts
 * no extras in the intent.
 */
package com.dorvero.smartparentbundleapp;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyInstanceIDLS";

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        Intent intent = new Intent(this, RegistrationIntentService.class);
        this.startService(intent);
    }
}
