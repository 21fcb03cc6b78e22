/*
 * Wraps the private "parentdata" SharedPreferences file with typed get and store methods. Each
 * store commits synchronously. getInstance keeps one shared instance built from the first context
 * passed in, while the public constructor builds separate instances over the same file.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPrafrance {

	private SharedPreferences preferences;
	/**
	 * Once set, it lives for the rest of the process along with the preferences it holds.
	 */
	private static MyPrafrance session;

	public MyPrafrance(Context context) {

		preferences = context.getSharedPreferences("parentdata", Context.MODE_PRIVATE);
	}


	public static MyPrafrance getInstance(Context context) {
		if (session == null) {
			session = new MyPrafrance(context);
		}
		return session;
	}

	public String getStringData(String key) {
		// A missing key reads as "NA", and callers compare against that text.
		return preferences.getString(key, "NA");
	}

	public void storeStringData(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		// commit writes to disk on the calling thread before it returns.
		editor.commit();
	}
	
	public void storeBoolenData(String key, boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public boolean getBoolenData(String key) {
		// A missing boolean reads as false.
		return preferences.getBoolean(key, false);
	}

	public void storeInt(String key, int value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public int getIntdata(String key) {
		// A missing int reads as 0.
		return preferences.getInt(key, 0);
	}

	public void clearData() {

		 // Removes every key in the file, including the login flag and counters.
		 preferences.edit().clear().commit(); 
		
	}

	

}
