/*
 * Lets the user rate a sudoku group with two star bars and a RatingTextBar. Each show asks the
 * server for an existing rating. If one comes back, the bars show it read-only and the submit
 * button is disabled and relabelled. Otherwise, submitting sends both star values and the text
 * bar's progress as a RateSudokuGroupRequest.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import app.ui.AppUiUtil
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.msg.request.GetSudokuGroupRateRequest
import com.cyvanix.forum.sudoku.msg.request.RateSudokuGroupRequest
import com.cyvanix.forum.sudoku.msg.response.GetSudokuGroupRateResponse
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.ui.RatingTextBar
import com.cyvanix.forum.sudoku.utils.UIGoHttp

class GroupRateDialog(context: Context, private val groupId: Int): BaseSudokuDialog(context, R.layout.dialog_sudoku_group_rate) {

    override fun onInitView(baseView: View) {
        // Both star bars start at five until a server rating replaces them.
        findViewById<RatingBar>(R.id.ratingBarFunny).rating=5F
        findViewById<RatingBar>(R.id.ratingBarRate).rating=5F
    }

    override fun onBtContinueClick(view: View) {
        super.onBtContinueClick(view)
        // The text bar's integer progress is sent as a float, alongside the overall and funny star
        // ratings.
        val request= RateSudokuGroupRequest(groupId,findViewById<RatingBar>(R.id.ratingBarRate).rating,findViewById<RatingBar>(R.id.ratingBarFunny).rating,findViewById<RatingTextBar>(R.id.ratingTextBar).progress.toFloat())
        UIGoHttp.go(request,NullResponse::class.java){
            AppUiUtil.showToast(context.getText(R.string.success).toString())
        }
    }

    override fun show() {
        super.show()
        val request=GetSudokuGroupRateRequest(groupId)
        UIGoHttp.go(request,GetSudokuGroupRateResponse::class.java){

            val info=it.infoFirst
            // A null infoFirst means no rating was returned, so the bars stay editable with their
            // defaults.
            if (info!=null){
                findViewById<RatingBar>(R.id.ratingBarFunny).rating=info.funnyRate
                findViewById<RatingBar>(R.id.ratingBarRate).rating=info.rate
                findViewById<RatingBar>(R.id.ratingBarFunny).setIsIndicator(true)
                findViewById<RatingBar>(R.id.ratingBarRate).setIsIndicator(true)

                // levelRate is cut to an Int for updateRating, so 3.7 would show as 3.
                findViewById<RatingTextBar>(R.id.ratingTextBar).updateRating(info.levelRate.toInt())
                findViewById<TextView>(R.id.fw_dialog_win_bt_continue).text="已评分"
                findViewById<TextView>(R.id.fw_dialog_win_bt_continue).isEnabled=false
                findViewById<TextView>(R.id.fw_dialog_win_bt_continue).setBackgroundResource(R.drawable.app_bt_bg_cancel)
            }

        }
    }


}
