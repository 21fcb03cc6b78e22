/* Stand-in for Google Play services maps: a marker icon, from a drawable resource or a bitmap. */
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    private final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The drawable resource the icon came from, or 0 for a bitmap icon. */
    public int getResourceId() {
        return resourceId;
    }

    /** The icon's bitmap, decoded from the resource on first use. */
    public Bitmap getBitmap(Resources res) {
        if (bitmap == null && resourceId != 0) {
            bitmap = BitmapFactory.decodeResource(res, resourceId);
        }
        return bitmap;
    }
}
