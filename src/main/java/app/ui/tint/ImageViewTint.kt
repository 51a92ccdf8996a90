package app.ui.tint

import android.widget.ImageView
import androidx.core.graphics.drawable.DrawableCompat

fun tintImageView(image: ImageView, color: Int) {
    /*
     * 着色图片文件;
     */
    val iconBackground = image.drawable!!
    // Throws if the image has no drawable; the wrapped drawable is set back so the tint shows.
    val compatIconBackground = DrawableCompat.wrap(iconBackground)
    DrawableCompat.setTint(compatIconBackground, color)
    image.setImageDrawable(compatIconBackground)
}
