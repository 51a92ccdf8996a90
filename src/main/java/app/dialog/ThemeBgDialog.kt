/*
 * Dialog that offers the theme background for coins. On each show it fills in the price from the
 * cached service info and highlights the continue button.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.utils.ServiceInfoCache

class ThemeBgDialog(context: Context):BaseSudokuDialog(context,R.layout.dialog_save_theme_bg_layout) {

    fun applyContinueBackground() {
        findViewById<LinearLayoutCompat>(R.id.fw_dialog_win_bt_continue).setBackgroundResource(R.drawable.app_bt_bg_video)
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onBtContinueClick(view: View) {
        super.onBtContinueClick(view)
    }

    override fun show() {
        super.show()
        // Uses the cached "theme_bg" price when one exists; if that entry or its price is missing,
        // it shows "300".
        findViewById<TextView>(R.id.tvCoinNum).text = ServiceInfoCache.serviceInfos["theme_bg"]?.price?.toString()?:"300"
        applyContinueBackground()
    }

    override fun onInitView(baseView: View) {

    }

    /**
     * Adds tvCoinBuy to the base dialog's click handling.
     */
    override fun onInitClick(): IntArray? = intArrayOf(R.id.tvCoinBuy)
}
