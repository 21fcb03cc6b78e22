/*
 * Reverse-geocodes a latitude and longitude into one line of text with the platform Geocoder, and
 * returns a fixed message when no address comes back.
 */
package utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GetAddress {

	public static String getAdress(Context context ,double lati ,double longi)
	{
		String currentaddress=null;
			List<Address> addresses = new ArrayList<Address>();
			Geocoder geocoder = new Geocoder(context, Locale.getDefault());

			try {
			    // Asks for at most one result. On IOException the empty list is kept, so the "No
			    // address found" branch runs.
			    addresses = geocoder.getFromLocation(lati, longi, 1);
			} catch (IOException e) {
			    e.printStackTrace();
			}

			if (addresses.size() > 0) {
		    // Joins the address line, locality and admin area with spaces. A missing part appears
		    // as the text "null", which P.getEstimateTime checks for.
		    currentaddress = addresses.get(0).getAddressLine(0) + " " + addresses.get(0).getLocality() + " " + addresses.get(0).getAdminArea();
					}
			else{
			
			currentaddress="No address found";
			}
			return currentaddress;
	}
}
