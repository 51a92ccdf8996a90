/*
 * Shows the signed-in user's numeric ID and lets the user copy either that ID or a fixed phone
 * number string to the system clipboard, with a toast after each copy. onInitView inflates the
 * layout, routes both copy rows through one onClick dispatcher and fills tvId. The copy helpers
 * read USER_ID from AppConfigUtil again at click time rather than reusing the text already shown.
 */
package com.cyvanix.forum.sudoku.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.AppUiUtil
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import java.util.Locale

class MoneyActivity : AppActivity() {
    override fun onInitValues(bundle:Bundle?) {
        super.onInitValues(bundle)
    }

    override fun onInitView() {
        setContentView(R.layout.money_activity_layout)
        findViewById<LinearLayoutCompat>(R.id.llCopyId).setOnClickListener { onClick(it) }
        findViewById<LinearLayoutCompat>(R.id.llCopyPhone).setOnClickListener { onClick(it) }
        val userId = AppConfigUtil.USER_ID.get<Int>()
        // Zero or negative IDs count as missing, and the same failure text shown here is also what
        // copyUserId toasts in that case.
        if (userId > 0) {
            // %06d zero-pads to six digits using the default locale, so 42 shows as 000042, while
            // a value above 999999 prints in full.
            findViewById<TextView>(R.id.tvId).text = String.format(Locale.getDefault(), "%06d", userId)
        } else {
            findViewById<TextView>(R.id.tvId).text = "获取UID失败，请尝试重新登录"
        }
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { onBackClick(it) }
    }

    override fun onLoadData() {

    }

    private fun copyUserId(view: View) {
        var msg = ""
        val userId = AppConfigUtil.USER_ID.get<Int>()
        // The ID check is repeated here, so the clipboard is only written when a positive ID is
        // stored at the moment of the click.
        if (userId > 0) {
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val content = String.format(Locale.getDefault(), "%06d", userId)
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("身份id",  content))
            msg = "复制成功!"
        } else {
            msg = "获取UID失败，请尝试重新登录"
        }
        AppUiUtil.showToast(msg)
    }

    private fun copyPhoneNumber(view: View) {
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val content = "13000000000"
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("手机号码",  content))
        val msg = "复制成功!"
        AppUiUtil.showToast(msg)
    }

    /**
     * Ids other than the two copy rows match no branch and do nothing.
     */
    private fun onClick(view: View) {
        when(view.id) {
            R.id.llCopyId -> {
                copyUserId(view)
            }
            R.id.llCopyPhone -> {
                copyPhoneNumber(view)
            }
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }
}
