/*
 * Stand-in for the image blur library DBlur (com.dasu.blur, not served by Maven Central) with the
 * members the recovered ThemeBgActivity calls: DBlur.source(context, bitmap) starts a request,
 * modeJava() picks the plain Java blur, radius(r) and sampling(s) set radius and down-sampling,
 * build() builds it, and the built request's doBlurSync() returns the blurred copy: the bitmap is
 * scaled down by the sampling, box blurred (three passes per axis) with the radius, and scaled back
 * to its size. Which of the library's modes (modeRs, modeNative, modeJava, modeStack) the app
 * picked is not known; the stand-in always blurs in Java.
 */
package com.dasu.blur;

import android.graphics.Bitmap;

public final class BlurConfig {
    private final Bitmap source;
    private int radius = 1;
    private int sampling = 1;

    private BlurConfig(Bitmap source) {
        this.source = source;
    }

    /** The blurred copy (the source is left as it is). */
    public Bitmap doBlurSync() {
        return blur();
    }

    /** A request being set up; build() gives the built request. */
    public static final class Builder {
        private final BlurConfig config;

        Builder(Bitmap source) {
            config = new BlurConfig(source);
        }

        /** The blur runs in plain Java. */
        public Builder modeJava() {
            return this;
        }

        public Builder radius(int radius) {
            config.radius = Math.max(1, radius);
            return this;
        }

        public Builder sampling(int sampling) {
            config.sampling = Math.max(1, sampling);
            return this;
        }

        public BlurConfig build() {
            return config;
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
