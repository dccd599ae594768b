// Stand-in for the Google Maps for Business SDK's com.google.android.m4b.maps.model.BitmapDescriptor: a marker image (a bitmap or a drawable resource).
package com.google.android.m4b.maps.model;

import android.graphics.Bitmap;
import standin.maps.Images;

public final class BitmapDescriptor {
    private final int resId;
    private Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    public Bitmap getBitmap() {
        if (bitmap == null) bitmap = Images.decode(resId);
        return bitmap;
    }
}
