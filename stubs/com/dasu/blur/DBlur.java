/*
 * Stand-in for the entry of the image blur library DBlur (com.dasu.blur, not served by Maven
 * Central); the request it starts is in BlurConfig.
 */
package com.dasu.blur;

import android.content.Context;
import android.graphics.Bitmap;

public final class DBlur {
    private DBlur() {
    }

    /** Starts a request to blur the bitmap. */
    public static BlurConfig.Builder source(Context context, Bitmap bitmap) {
        return new BlurConfig.Builder(bitmap);
    }
}
