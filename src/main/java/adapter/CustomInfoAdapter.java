/*
 * Supplies the contents of a Google Maps marker info window: destination address, availability,
 * two contact numbers and a user line. Both constructors reduce their input to the same
 * six-element fulldata array, ordered user, latitude, longitude, availability, mobile, other
 * mobile. One builds it from separate values, the other splits a single '@'-separated string.
 * getInfoContents reads that array by index into one view inflated in the constructor, so every
 * marker using this adapter shows the same data.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;

import com.dorvero.smartparentbundleapp.FindPoolActivity;
import com.dorvero.smartparentbundleapp.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import utils.GetAddress;

public class CustomInfoAdapter implements GoogleMap.InfoWindowAdapter {
	private LayoutInflater inflater = null;
	private String[] fulldata;
	private String valid, mobile, user, othermobile;
	private Context context;
	private Double destlat, destlng;
	private View view;

	public CustomInfoAdapter(Context ctx, Double destlat, Double destlng, String valid, String mobile, String othermobile, String user) {
		inflater = LayoutInflater.from(ctx);
		this.view = inflater.inflate(R.layout.custom_info_window, null);
		this.destlat = destlat;
		this.destlng = destlng;
		this.valid = valid;
		this.mobile = mobile;
		this.othermobile = othermobile;
		this.user = user;
		this.fulldata = new String[]{user, String.valueOf(destlat), String.valueOf(destlng), valid, mobile, othermobile};
		this.context = ctx;
	}

	public CustomInfoAdapter(Context ctx, String usersdata) {
		inflater = LayoutInflater.from(ctx);
		this.view = this.inflater.inflate(R.layout.custom_info_window, null);
		this.user = usersdata;
		this.fulldata = this.user.split("@");
		this.context = ctx;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Returning null keeps the map's default window frame, so the map calls getInfoContents
		// for the inner view.
		return null;
	}

	@Override
	public View getInfoContents(Marker m) {

		// Hiding and reshowing the nearby marker's open window makes the map ask for and redraw
		// its contents.
		if (FindPoolActivity.nearbymarker != null && FindPoolActivity.nearbymarker.isInfoWindowShown()) {
			FindPoolActivity.nearbymarker.hideInfoWindow();
			FindPoolActivity.nearbymarker.showInfoWindow();
		}

		AppCompatTextView dest = view.findViewById(R.id.info_dest);
		AppCompatTextView validtill = view.findViewById(R.id.info_validtill);
		AppCompatTextView contact = view.findViewById(R.id.info_contact);
		AppCompatTextView details = view.findViewById(R.id.info_user);

		// The address lookup runs on each call, from the stored coordinates parsed back to
		// doubles.
		dest.setText("Destination : " + GetAddress.getAdress(context, Double.parseDouble(fulldata[1]), Double.parseDouble(fulldata[2])));
		// Only the text before the first space is shown; "a b" shows "Availability : a".
		validtill.setText("Availability : " + fulldata[3].split(" ")[0]);
		contact.setText("Contact : " + fulldata[4] + "," + fulldata[5]);
		details.setText(fulldata[0]);

		return view;
	}

}
