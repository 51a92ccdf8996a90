/*
 * Login dialog that makes one button visible for each login code in a list and turns off
 * outside-tap and back-key dismissal. showLoginOptions shows the dialog and then walks the codes;
 * unknown codes are ignored, and repeated codes just set the same view visible again. onInitClick
 * hands all seven button ids to the base class.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.config2.AppCore
import app.ui.Logger
import com.app.sdk.AppUnionConfig
import com.google.gson.Gson
import com.cyvanix.forum.sudoku.R
import kotlinx.android.synthetic.main.dialog_login_layout.*

class LoginDialog(context: Context) : BaseSudokuDialog(context,R.layout.dialog_login_layout) {

    /**
     * 显示登录
     * loginTypes
     *0：qq
     *1：游客
     *2：微信
     *3：facebook
     *4：Google
     *5、6：oppo
     *7：taptap
     */
    fun showLoginOptions(list: List<Int>) {
        super.show()
        // Logs the received code list as JSON.
        Logger.log("list:${Gson().toJson(list)}")
        list.forEach {
            when(it){
                0 -> {
                    tvLoginQQ.visibility = View.VISIBLE
                }
                1->{
                    // taptap 渠道和联运包不显示游客登录
                    if(!"taptap".equals(AppCore.getChannel(),ignoreCase = true) && !AppUnionConfig.isUnion()){
                        tvLoginFast.visibility = View.VISIBLE
                    }
                }
                2->{
                    tvLoginWeixin.visibility = View.VISIBLE
                }
                3->{
                    tvLoginFacebook.visibility = View.VISIBLE
                }
                4->{
                    tvLoginGoogle.visibility = View.VISIBLE
                }
                // Codes 5 and 6 both reveal the single Oppo button.
                5, 6 -> {
                    tvLoginOppo.visibility = View.VISIBLE
                }
                7 ->{
                    tvLoginTapTap.visibility = View.VISIBLE
                }
            }
        }
    }

    // Includes every login button id, even ones that showLoginOptions leaves hidden.
    override fun onInitClick(): IntArray {
        return intArrayOf(R.id.tvLoginQQ, R.id.tvLoginWeixin,
            R.id.tvLoginFast, R.id.tvLoginFacebook,
            R.id.tvLoginGoogle, R.id.tvLoginOppo,
            R.id.tvLoginTapTap)
    }

    // Outside-tap closing goes through the base helper, and setCancelable(false) blocks back-key
    // cancel.
    override fun onInitView(baseView: View) {
        setCanOutsideClose(false)
        setCancelable(false)
    }
}
