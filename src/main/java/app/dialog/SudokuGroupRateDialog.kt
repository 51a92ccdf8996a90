/*
 * Lets the user rate a sudoku group on two star bars and a text bar, and sends that rating for
 * groupId. onInitView sets both star bars to 5 as defaults. show() then requests any saved rating,
 * and its callback may overwrite those defaults. If a saved rating exists, the dialog becomes
 * display-only and submission is switched off.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.util.DisplayUtil
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.msg.request.GetSudokuGroupRateRequest
import com.cyvanix.forum.sudoku.msg.request.RateSudokuGroupRequest
import com.cyvanix.forum.sudoku.msg.response.GetSudokuGroupRateResponse
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import kotlinx.android.synthetic.main.dialog_sudoku_group_rate.*

class SudokuGroupRateDialog(context: Context,private val groupId : Int) : BaseDialog(context, R.layout.dialog_sudoku_group_rate) {

    // Sends both star values and the text bar's progress. The success callback only shows a toast.
    override fun onBtContinueClick(view: View) {
        super.onBtContinueClick(view)
        val request = RateSudokuGroupRequest(groupId,
            ratingBarRate.rating,ratingBarFunny.rating,ratingTextBar.progress)
        UIGoHttp.go(request, NullResponse::class.java,{
            DisplayUtil.showToast(context.getText(R.string.success).toString())
        })
    }

    override fun onInitView(baseView: View) {
        // These defaults remain only when no saved rating comes back.
        ratingBarFunny.rating = 5f
        ratingBarRate.rating = 5f
    }

    override fun show() {
        super.show()
        // This runs on every show, so a reopened dialog fetches the saved rating again.
        val request = GetSudokuGroupRateRequest(groupId)
        UIGoHttp.go(request, GetSudokuGroupRateResponse::class.java,{
            val info = it.infoFirst
            // A null infoFirst means nothing is saved yet, so the bars stay editable.
            if (info != null){
                ratingBarFunny.rating = info.funnyRate
                ratingBarRate.rating = info.rate
                // Indicator mode stops the user from changing the stored rating shown on the bars.
                ratingBarFunny.setIsIndicator(true)
                ratingBarRate.setIsIndicator(true)
                // toInt() truncates, so a levelRate of 3.7 selects 3.
                ratingTextBar.selectProgress(info.levelRate.toInt())
                fw_dialog_win_bt_continue.text = "已评分"
                // A disabled button blocks a second submission, and the cancel background marks it
                // visually.
                fw_dialog_win_bt_continue.isEnabled = false
                fw_dialog_win_bt_continue.setBackgroundResource(R.drawable.app_bt_bg_cancel)
            }
        })
    }

}
