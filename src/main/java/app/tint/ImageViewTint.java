/*
 * Recolours an image view's current drawable: it is wrapped with DrawableCompat, tinted, and set
 * back on the view in place of the original.
 */
package app.tint;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import kotlin.jvm.internal.Intrinsics;

public final class ImageViewTint {
    public static final void tintImageView(ImageView imageView, int color) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Drawable drawable = imageView.getDrawable();
        // A view with no drawable throws NullPointerException here.
        Intrinsics.checkNotNull(drawable);
        Drawable wrap = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrap, color);
        imageView.setImageDrawable(wrap);
    }

}
