/*
 * Background worker that fetches the Firebase instance token, stores it in preferences under
 * "gcm", and records success or failure in "sentTokenToServer". It then always broadcasts
 * "registrationComplete" with the token under "key".
 */
package com.dorvero.smartparentbundleapp;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import utils.MyPrafrance;

public class RegistrationIntentService extends IntentService {

	private static final String TAG = "RegistrationIntentService";
	private MyPrafrance session;
	/**
	 * starts as "0", which is what the broadcast carries if fetching the token throws.
	 */
	private String regid = "0";

	public RegistrationIntentService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		session = new MyPrafrance(this);
		try {
			regid = FirebaseInstanceId.getInstance().getToken();
			// before the token is generated the call returns null: that counts as a failure, and
			// the null broadcast tells the receiver so.
			session.storeBoolenData("sentTokenToServer", regid != null);
			if (regid != null)
				session.storeStringData("gcm", regid);
		} catch (Exception e) {
			// on failure the stored "gcm" value is left untouched and only the flag is cleared.
			session.storeBoolenData("sentTokenToServer", false);
		}
		Intent registrationComplete = new Intent(
				"registrationComplete");
		registrationComplete.putExtra("key", regid);
		sendBroadcast(registrationComplete);
	}
}
