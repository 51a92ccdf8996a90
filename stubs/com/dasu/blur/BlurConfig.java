/*
 * Stand-in for the image blur library (com.dasu.blur, not served by Maven Central) under the names
 * the recovered ThemeBgActivity calls: a_2.d(context, bitmap) starts a request, k() picks the
 * plain (Java) blur, m(radius) and n(sampling) set radius and down-sampling, c() builds it, and the
 * built request's c() returns the blurred copy: the bitmap is scaled down by the sampling, box
 * blurred (three passes per axis) with the radius, and scaled back to its size.
 */
package com.dasu.blur;

import android.content.Context;
import android.graphics.Bitmap;

public final class a_2 {
    private final Bitmap source;
    private int radius = 1;
    private int sampling = 1;

    private a_2(Bitmap source) {
        this.source = source;
    }

    public static a_2 d(Context context, Bitmap source) {
        return new a_2(source);
    }

    /** The blur runs in plain Java. */
    public a_2 k() {
        return this;
    }

    public a_2 m(int radius) {
        this.radius = Math.max(1, radius);
        return this;
    }

    public a_2 n(int sampling) {
        this.sampling = Math.max(1, sampling);
        return this;
    }

    public Built c() {
        return new Built();
    }

    /** A built request. */
    public final class Built {
        /** The blurred copy (the source is left as it is). */
        public Bitmap c() {
            return blur();
        }
    }

    private Bitmap blur() {
        int w = Math.max(1, source.getWidth() / sampling);
        int h = Math.max(1, source.getHeight() / sampling);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        int[] tmp = new int[px.length];
        for (int pass = 0; pass < 3; pass++) {
            box(px, tmp, w, h, radius, true);
            box(tmp, px, w, h, radius, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return Bitmap.createScaledBitmap(out, source.getWidth(), source.getHeight(), true);
    }

    /** One box-blur pass along rows (horizontal) or columns, each channel averaged over 2r+1 pixels. */
    private static void box(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = in[horizontal ? line * w + k : k * w + line];
                    a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                }
                out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
