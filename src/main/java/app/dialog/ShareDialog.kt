/*
 * Share dialog with save and share buttons; its preview image is resized so the bitmap's aspect
 * ratio is kept.
 */
package app.dialog

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.cyvanix.forum.sudoku.R
import kotlinx.android.synthetic.main.dialog_share_layout.*

class ShareDialog(context: Context) : BaseSudokuDialog(context,R.layout.dialog_share_layout) {


    fun setPreviewBitmap(bitmap: Bitmap) {
        ivImage.setImageBitmap(bitmap)
        val layoutParams = ivImage.layoutParams
        // Height is the view's current width times the bitmap's height/width ratio; for example,
        // width 600 and a 1000x2000 bitmap give 1200.
        layoutParams.height = (ivImage.width * bitmap.height.toFloat() / bitmap.width).toInt()
        ivImage.layoutParams = layoutParams
    }

    override fun onInitClick(): IntArray {
        return intArrayOf(R.id.tvSave,R.id.tvShare)
    }

    override fun onInitView(baseView: View) {
    }
}
