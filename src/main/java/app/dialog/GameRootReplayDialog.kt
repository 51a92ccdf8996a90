/*
 * Dialog that shows a replay cost passed in by the caller.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.cyvanix.forum.sudoku.R

class GameRootReplayDialog(context: Context):BaseSudokuDialog(context,R.layout.dialog_game_root_replay_layout) {


    override fun onInitView(baseView: View) {
    }

    fun showReplayCoins(coins: Int) {
        // The coin text is set before the dialog is shown, so it never appears empty.
        findViewById<TextView>(R.id.tvCoinNum).text = coins.toString()
        super.show()
    }
}
