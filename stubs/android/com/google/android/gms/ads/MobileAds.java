/* Stand-in for Google Mobile Ads: a plain stand-in; there is no ad network to start. */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
