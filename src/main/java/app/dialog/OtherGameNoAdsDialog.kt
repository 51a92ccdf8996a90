/*
 * Dialog that shows a coin amount given by the caller and registers no extra clickable views.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.framework.utils.Tools

class OtherGameNoAdsDialog(context: Context):BaseSudokuDialog(context,R.layout.dialog_other_game_noads_layout) {
    override fun onInitView(baseView: View) {
        // Passes false to Tools.setOnclickBackground for the coin text view, once at setup.
        Tools.setOnclickBackground(findViewById<TextView>(R.id.tvCoinNum), false)
    }

    fun showWithCoins(coins: Int) {
        super.show()
        // The amount is written after the dialog is shown.
        findViewById<TextView>(R.id.tvCoinNum).text = coins.toString()
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * Null adds no views to the base dialog's click handling.
     */
    override fun onInitClick(): IntArray? = null
}
