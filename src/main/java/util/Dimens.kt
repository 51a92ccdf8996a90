package util

import android.content.res.Resources

/**
 * dp to whole pixels on this device's screen density, rounded to the nearest pixel.
 */
fun dpToPxInt(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
