/*
 * Dialog for the style settings that highlights its continue button each time it is shown and
 * registers tvCoinBuy for clicks.
 */
package app.dialog

import android.content.Context
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.cyvanix.forum.sudoku.R

class GameStyleConfigDialog(context: Context):BaseSudokuDialog(context,R.layout.dialog_game_style_config_layout) {


    override fun onInitView(baseView: View) {
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onBtContinueClick(view: View) {
        super.onBtContinueClick(view)
    }

    override fun show() {
        super.show()
        // Applied on every show, after super.show().
        highlightStyleButton()
    }
    fun highlightStyleButton(){
        findViewById<LinearLayoutCompat>(R.id.fw_dialog_win_bt_continue).setBackgroundResource(R.drawable.app_bt_bg_video)
    }


    /**
     * tvCoinBuy is handed to the base dialog to be added to its clickable views.
     */
    override fun onInitClick(): IntArray? = intArrayOf(R.id.tvCoinBuy)
}
