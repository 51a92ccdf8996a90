// Stand-in for the image blur library (package com.dasu.blur, not served by any registry) that
// ThemeBgActivity calls under its shrunk names: a_2.d(context, bitmap) takes the source, k() picks
// the blur mode (one plain in-memory box blur here), m(radius) and n(sampling) set the strength and
// the down-scaling, c() builds the job and its c() returns the blurred copy.
package com.dasu.blur

import android.content.Context
import android.graphics.Bitmap

class a_2 private constructor(private val source: Bitmap) {
    private var radius = 1
    private var sampling = 1

    /** The blur mode; this stand-in has only the box blur. */
    fun k(): a_2 = this

    fun m(radius: Int): a_2 = apply { this.radius = maxOf(0, radius) }

    fun n(sampling: Int): a_2 = apply { this.sampling = maxOf(1, sampling) }

    fun c(): Job = Job(source, radius, sampling)

    class Job internal constructor(private val source: Bitmap, private val radius: Int, private val sampling: Int) {
        /** Returns a blurred copy of the source, scaled down by the sampling factor. */
        fun c(): Bitmap {
            val w = maxOf(1, source.width / sampling)
            val h = maxOf(1, source.height / sampling)
            val out = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true)
            val px = IntArray(w * h)
            out.getPixels(px, 0, w, 0, 0, w, h)
            boxPass(px, w, h, 1, w)
            boxPass(px, h, w, w, 1)
            out.setPixels(px, 0, w, 0, 0, w, h)
            return out
        }

        /** Averages each pixel with its [radius] neighbours along one axis (step), line by line. */
        private fun boxPass(px: IntArray, len: Int, lines: Int, step: Int, lineStep: Int) {
            val buf = IntArray(len)
            for (line in 0 until lines) {
                val base = line * lineStep
                for (i in 0 until len) buf[i] = px[base + i * step]
                for (i in 0 until len) {
                    var a = 0; var r = 0; var g = 0; var b = 0
                    val from = maxOf(0, i - radius)
                    val to = minOf(len - 1, i + radius)
                    for (j in from..to) {
                        val c = buf[j]
                        a += c ushr 24; r += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF
                    }
                    val n = to - from + 1
                    px[base + i * step] = ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
                }
            }
        }
    }

    companion object {
        fun d(context: Context, bitmap: Bitmap): a_2 = a_2(bitmap)
    }
}
