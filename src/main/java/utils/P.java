/*
 * Static helpers for screens: starting activities, a notice dialog, map helpers (bearing and
 * numbered marker icons), travel time from the Distance Matrix web service, timestamp formatting
 * and differences, a date-or-time picker dialog, and hiding the keyboard. getEstimateTime links
 * GetAddress, MyPrafrance and gettimedistance. It turns the vehicle position and either the
 * phone's current or saved position into addresses, builds the request URL, and lets
 * gettimedistance fetch the JSON and pull out a duration. The geocoder and HTTP calls block the
 * calling thread.
 */
package utils;

import MYView.TView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dorvero.smartparentbundleapp.R;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import alderia.Data;

public class P {


    /**
     * Starts class1 with a plain explicit intent and adds no flags.
     */
    public static void open(final Context context, final Class class1) {
        context.startActivity(new Intent(context, class1));

    }

    /**
     * Both strings are parsed as doubles. A non-numeric string throws NumberFormatException, and a
     * null throws NullPointerException.
     */
    public static LatLng convert(final String lat, final String log) {
        return new LatLng(Double.parseDouble(lat), Double.parseDouble(log));
    }


    /**
     * The dialog cannot be cancelled, so only the OK button closes it.
     */
    public static void showDialog(final Context context, final String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Notice");
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Location.bearingTo returns degrees east of true north, from -180 to 180; for example, a
     * point due east gives about 90. The empty provider name is only a label the calculation does
     * not use.
     */
    public static double getBearing(final LatLng begin, final LatLng end) {
        Location from = new Location("");
        from.setLatitude(begin.latitude);
        from.setLongitude(begin.longitude);

        Location to = new Location("");
        to.setLatitude(end.latitude);
        to.setLongitude(end.longitude);


        return from.bearingTo(to);
    }

    /**
     * Renders the map_circle_text layout into a square bitmap, map_marker_diameter pixels on a
     * side, with value written in its text view, and uses that bitmap as the marker icon.
     */
    public static MarkerOptions createMarker(Context context, LatLng position, int value) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(position);

        int dimen = context.getResources().getDimensionPixelSize(R.dimen.map_marker_diameter);
        View view = View.inflate(context, R.layout.map_circle_text, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        // The inflated view is never attached to a window, so it is laid out by hand to the square
        // size; without this it would have zero size and draw nothing.
        view.layout(0, 0, dimen, dimen);
        view.buildDrawingCache();
        TextView numTxt = view.findViewById(R.id.bed_num_text_view);
        Bitmap bitmap = Bitmap.createBitmap(dimen, dimen, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        numTxt.setText(String.valueOf(value));
        view.draw(canvas);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        return markerOptions;
    }

    /**
     * Returns text such as ", 12 mins est time", or null. The origin is the vehicle position from
     * localdata. The destination is the phone's current position when "startsavelocation" is
     * false, and the saved location otherwise.
     */
    public static String getEstimateTime(Context context, Data localdata, MyPrafrance prafrance) {
        String gettimediff = null;
        String origin = GetAddress.getAdress(context, Double.parseDouble(localdata.getLatitude()), Double.parseDouble(localdata.getLongitude()));
        String destination = null;
        URL url = null;
        // If no current position has been stored, the value reads "NA", and the method returns
        // null without geocoding the destination or making any request.
        if (!prafrance.getStringData("currentlat").equals("NA")) {
            double lati = Double.parseDouble(prafrance.getStringData("currentlat"));
            double longi = Double.parseDouble(prafrance.getStringData("currentlong"));
            if (!prafrance.getBoolenData("startsavelocation")) {
                destination = GetAddress.getAdress(context, lati, longi);
            } else {
                if (prafrance.getStringData("savedlat").equals("NA")) {
                    // The destination stays null, so the request below is skipped.
                    Toast.makeText(context, "You didn't save any location to get travel time from vehicle. Go to 'Settings' to save", Toast.LENGTH_SHORT).show();
                } else {
                    destination = GetAddress.getAdress(context, Double.parseDouble(prafrance.getStringData("savedlat")),
                            Double.parseDouble(prafrance.getStringData("savedlong")));
                }
            }
            // Free-text addresses are sent as origins and destinations, and the key comes from the
            // MAP_KEY string resource.
            Uri builturi = Uri.parse("https://maps.googleapis.com/maps/api/distancematrix/json?").buildUpon()
                    .appendQueryParameter("units", "imperial")
                    .appendQueryParameter("origins", origin)
                    .appendQueryParameter("destinations", destination)
                    .appendQueryParameter("key", context.getResources().getString(R.string.MAP_KEY))
                    .build();
            try {
                url = new URL(builturi.toString());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            // The request is made only when there is a destination and neither address has a
            // missing part rendered as "null" by GetAddress.
            if (destination != null && !origin.contains("null") && !destination.contains("null"))
                gettimediff = gettimedistance(url);
        }
        return gettimediff;
    }

    /**
     * Sends a GET to url, reads the whole body, and walks rows and elements keeping the last
     * duration text found; it returns ", <duration> est time", or null when no duration was read.
     */
    private static String gettimedistance(URL url) {
        String duration = null;
        String estimate = null;
        // Only the path is logged so the API key in the query stays out of the log.
        Log.e("MSG ** ", " DISTANCE MATRIX URL ** " + (url != null ? url.getPath() : null));
        HttpClient client = new DefaultHttpClient();
        HttpGet get = new HttpGet(String.valueOf(url));
        String response_str = null;
        try {
            client.execute(get);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {

            HttpResponse response = client.execute(get);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            InputStream inputStream = response.getEntity().getContent();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(inputStream, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                // Lines are joined with newline separators into one string for the JSON parser.
                sb.append(line + "\n");
            }
            inputStream.close();
            response_str = sb.toString();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response_str);
                JSONArray array = jsonObject.optJSONArray("rows");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject row = array.getJSONObject(i);
                    JSONArray elements = row.getJSONArray("elements");
                    for (int j = 0; j < elements.length(); j++) {
                        JSONObject element = elements.getJSONObject(i);
                        JSONObject durationObject = element.getJSONObject("duration");
                        // With one origin and one destination there is one row with one element,
                        // so this reads that element's duration text, for example "12 mins".
                        duration = durationObject.getString("text");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A duration of "12 mins" becomes ", 12 mins est time".
        if (duration != null) {
            estimate = ", " + duration + " est time";
        } else
            response_str = null;
        return estimate;
    }

    /**
     * Uses the same format as NotificationData.Now.
     */
    public static String now() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * Returns time1 minus time2 in milliseconds; both must be in "yyyy-MM-dd HH:mm:ss" format. Two
     * times one minute apart give 60000, and a negative value means time1 is earlier. The int cast
     * is exact only within about ±24.8 days (2^31 ms).
     */
    public static int getTime(String time1, String time2) {

        Date date1 = null, date2 = null;
        int res;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date1 = formatter.parse(time1);
            date2 = formatter.parse(time2);
        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("**DEEECEPTION***", "****" + e);
        }

        res = (int) (date1.getTime() - date2.getTime());
        return res;
    }

    /**
     * Performs the same check as GpsCheck.isGpsOn.
     */
    public static boolean isGpsOn(Context context) {
        LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return enabled;
    }

    /**
     * Shows either the date picker or the time picker, depending on isDate. The Select button
     * closes the dialog and passes onMyChanged the text "yyyy-MM-dd" or a 24-hour "HH:mm",
     * together with requestCode.
     */
    public static void showPicker(final Activity activity, final String titleText, int requestCode, boolean isDate, OnMyDateSelected onMyChanged) {
        android.support.v7.app.AlertDialog.Builder card = new android.support.v7.app.AlertDialog.Builder(activity);
        View v = LayoutInflater.from(activity).inflate(R.layout.card_date_time_picker, null, false);
        card.setView(v);
        DatePicker datePiker = v.findViewById(R.id.datePicker);
        TimePicker timePiker = v.findViewById(R.id.timePickerID);
        if (!isDate)
            datePiker.setVisibility(View.GONE);
        else
            timePiker.setVisibility(View.GONE);
        // The id comes from the slideup library's R class; it must match the title view in
        // card_date_time_picker.
        final TView title = v.findViewById(com.mancj.slideup.R.id.title);
        title.setText(titleText);
        // 12-hour mode only changes how the widget looks; getCurrentHour still returns 0 to 23.
        timePiker.setIs24HourView(false);
        final android.support.v7.app.AlertDialog dialog = card.create();
        v.findViewById(R.id.selectDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // 9:05 PM gives "21:05".
                String time = correctNumber(timePiker.getCurrentHour()) + ":" + correctNumber(timePiker.getCurrentMinute());
                // DatePicker months count from 0, so 1 is added; March comes back as 2 and is
                // written as "03".
                String date = correctNumber(datePiker.getYear()) + "-"
                        + correctNumber(datePiker.getMonth() + 1) + "-"
                        + correctNumber(datePiker.getDayOfMonth());
                if (isDate)
                    onMyChanged.onDateSelected(date, requestCode);
                else
                    onMyChanged.onDateSelected(time, requestCode);
            }
        });
        dialog.show();
    }

    /**
     * Pads single digits with a leading zero: 7 gives "07", while 12 and the year are returned as
     * they are.
     */
    public static String correctNumber(int number) {
        if (number > 9)
            return String.valueOf(number);
        return "0" + String.valueOf(number);
    }

    /**
     * Hides the soft keyboard for the focused view, and does nothing when no view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
