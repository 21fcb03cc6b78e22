/* Stand-in for Google Play services location: the location settings seen by a check (the app only
 * keeps it). */
package com.google.android.gms.location;

public final class LocationSettingsStates {
    LocationSettingsStates() {
    }
}
