/* Stand-in for Google Play services location: fused location and the settings check, both backed
 * by the Android LocationManager of the client's context. Fixes from its providers (and the last
 * known one, at once) reach the registered listeners on the main thread; a client that has
 * disconnected loses its registrations. */
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public final class LocationServices {
    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new Fused();
    public static final SettingsApi SettingsApi = new Settings_();

    private LocationServices() {
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static boolean wantsGps(LocationRequest request) {
        return request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY;
    }

    private static final class Fused implements FusedLocationProviderApi {
        private final Map<LocationListener, android.location.LocationListener> registered = new HashMap<>();

        @Override
        public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request, final LocationListener listener) {
            // Unlike Play services, which throws IllegalStateException when the client is not yet
            // connected, this stub registers with any client and only drops the listener at its
            // first fix after disconnect().
            removeLocationUpdates(client, listener);
            final LocationManager lm = manager(client);
            android.location.LocationListener forward = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (client.isConnected()) {
                        listener.onLocationChanged(location);
                    } else {
                        removeLocationUpdates(client, listener);
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            registered.put(listener, forward);
            Location last = null;
            for (String provider : lm.getProviders(true)) {
                if (LocationManager.PASSIVE_PROVIDER.equals(provider)
                        || (LocationManager.GPS_PROVIDER.equals(provider) && !wantsGps(request))) {
                    continue;
                }
                lm.requestLocationUpdates(provider, request.interval, request.smallestDisplacement, forward, Looper.getMainLooper());
                Location known = lm.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
            if (last != null) {
                final Location first = last;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        android.location.LocationListener f = registered.get(listener);
                        if (f != null) {
                            f.onLocationChanged(first);
                        }
                    }
                });
            }
        }

        @Override
        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener forward = registered.remove(listener);
            if (forward != null) {
                manager(client).removeUpdates(forward);
            }
        }
    }

    private static final class Settings_ implements SettingsApi {
        @Override
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
            LocationManager lm = manager(client);
            boolean gpsNeeded = false;
            for (LocationRequest r : request.requests) {
                gpsNeeded |= wantsGps(r);
            }
            String needed = gpsNeeded ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            int code;
            if (lm == null || !lm.getAllProviders().contains(needed)) {
                code = LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE;
            } else if (lm.isProviderEnabled(needed)) {
                code = LocationSettingsStatusCodes.SUCCESS;
            } else {
                code = LocationSettingsStatusCodes.RESOLUTION_REQUIRED;
            }
            // Play services resolves this with its own in-app dialog; here the resolution is the
            // system location settings screen, started with startActivityForResult.
            Intent fix = code == LocationSettingsStatusCodes.RESOLUTION_REQUIRED
                    ? new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS) : null;
            return new PendingResult<>(new LocationSettingsResult(new Status(code, fix)));
        }
    }
}
