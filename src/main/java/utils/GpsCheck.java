/*
 * Reports whether the GPS provider is enabled, asking the system LocationManager on each call.
 */
package utils;

import android.content.Context;
import android.location.LocationManager;

@SuppressWarnings("unused")
public class GpsCheck {

    public static boolean isGpsOn( Context context) {
        LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return enabled;
    }
}
