/*
 * Shows the about screen: it themes the title bar and text from an AppThemeEnum, fills in the app
 * version and an encoded user id, and wires taps to open a web page, copy text to the clipboard,
 * start an email feedback, or close the screen. Theme colors arrive through onInitTheme, which the
 * base AppActivity calls, while onInitView sets the layout and all listeners. The user id is read
 * once in onInitView and reused by the copy handler, and a hidden tap counter on the root icon
 * opens a dialog after eight quick taps.
 */
package com.cyvanix.forum.sudoku.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.config2.AppCore
import app.dialog.RootChangeIpDialog
import app.ui.AppUiUtil
import com.app.sdk.AppUnionConfig
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.CodeEncoder
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.utils.DeviceUtil
import com.cyvanix.framework.utils.Tools
import java.util.Locale

class AboutActivity : AppActivity() {
    /**
     * Taps counted toward the hidden dialog; set back to 0 when the dialog opens or when the gap
     * between two taps exceeds five seconds.
     */
    private var clickCount = 0
    /**
     * Time in milliseconds of the previous root-icon tap; 0 means no tap yet, which keeps the very
     * first tap from resetting the count.
     */
    private var lastClickTime = 0L

    /**
     * 用系统浏览器打开网页
     */
    fun openUrl(context: Context, url: String): Boolean {
        // Returns true once the view intent is handed to startActivity, and false if anything
        // throws, for example when no installed app can handle the URL.
        try {
            val uri: Uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // 重点 --- 这一句必须添加上
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Title bar and status bar take titleColor, the body takes bgColor, the back icon and title
     * take textTitleColor, and the content text takes textColor.
     */
    override fun onInitTheme(theme: AppThemeEnum) {
        setStatusBarColor(theme.titleColor)
        findViewById<RelativeLayout>(R.id.rlLayout).setBackgroundColor(theme.titleColor)
        findViewById<ConstraintLayout>(R.id.conLayout).setBackgroundColor(theme.bgColor)
        val ivBack = findViewById<AppCompatImageView>(R.id.ivBack)
        tintDrawable(ivBack, theme.textTitleColor)
        findViewById<TextView>(R.id.tvTitle).setTextColor(theme.textTitleColor)
        findViewById<TextView>(R.id.tvContentTitle).setTextColor(theme.textColor)
        findViewById<TextView>(R.id.tvVersion).setTextColor(theme.textColor)


    }

    override fun onInitValues(bundle: Bundle?) {
        super.onInitValues(bundle)
    }

    override fun onInitView() {
        setContentView(R.layout.about_activity_layout)
        findViewById<TextView>(R.id.tvIcp).setOnClickListener {
            openUrl(context, "https://beian.miit.gov.cn/")
        }
        findViewById<TextView>(R.id.tvMoney)
            .setOnClickListener {
                if (Tools.cantOnclik()) {
                    return@setOnClickListener
                }
                startActivity(MoneyActivity::class.java)
            }
        findViewById<AppCompatImageView>(R.id.ivBack)
            .setOnClickListener {
                if (Tools.cantOnclik()) {
                    return@setOnClickListener
                }
                finish()
            }
        //开启root模式
        findViewById<AppCompatImageView>(R.id.ivRoot)
            .setOnClickListener {
                // Worked example: taps at 0s, 2s and 4s keep counting; a tap at 10s sees a 6s gap,
                // so the count resets to 0 and this tap counts as 1. Eight taps with no gap over
                // five seconds open the dialog.
                if (lastClickTime > 0 && System.currentTimeMillis() - lastClickTime > 5000) {
                    clickCount = 0
                }
                lastClickTime = System.currentTimeMillis()
                clickCount++
                if (clickCount >= 8) {
                    // Reset before showing, so opening the dialog again needs another eight taps.
                    clickCount = 0
                    RootChangeIpDialog(context).show()
                }
            }
        findViewById<LinearLayoutCompat>(R.id.llCopyQQ)
            .setOnClickListener {
                val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clipboard = ClipData.newPlainText("数独大本营", "123456789")
                cmb.setPrimaryClip(clipboard)
                AppUiUtil.showToast(getString(R.string.success))
            }
        findViewById<LinearLayoutCompat>(R.id.llEmail)
            .setOnClickListener {
                // The mail subject fills the feedback_title format with "v" plus the app version,
                // a comma, then the phone type joined directly to the model.
                val title = java.lang.String.format(
                    Locale.getDefault(), getString(R.string.feedback_title),
                    "v${DeviceUtil.getAppVersion()},${DeviceUtil.getPhoneType() + DeviceUtil.getPhoneModel()}")
                Tools.feedback(context, resources.getString(R.string.email), title, "")
            }
        // The copy row is hidden outside China and in union builds, whatever its listener would
        // do.
        if (!AppCore.isInChina() || AppUnionConfig.isUnion()) {
            findViewById<LinearLayoutCompat>(R.id.llCopyQQ).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tvMoney).visibility = View.GONE
        findViewById<TextView>(R.id.tvContentVersion).text = DeviceUtil.getAppVersion()
        // Read once here; the copy handler below uses this captured value, so a login after this
        // point is not seen until the view is built again.
        val userId: Int = AppConfigUtil.USER_ID.get()
        if (userId > 0) {
            // Only positive ids are shown; otherwise tvId keeps its layout text.
            findViewById<TextView>(R.id.tvId).text = CodeEncoder.encodeIndex(userId)
        }
        findViewById<LinearLayoutCompat>(R.id.llCopyId)
            .setOnClickListener {
                var msg = "复制成功!"
                if (userId > 0) {
                    val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies the displayed encoded id, not the raw number.
                    val clipboard = ClipData.newPlainText("身份id", findViewById<TextView>(R.id.tvId).text)
                    cmb.setPrimaryClip(clipboard)
                } else {
                    msg = "获取UID失败，请尝试重新登录"
                }
                AppUiUtil.showToast(msg)
            }


        // This second listener replaces the one set on ivBack above, so a back tap finishes
        // without the Tools.cantOnclik check.
        findViewById<AppCompatImageView>(R.id.ivBack)
            .setOnClickListener {
                finish()
            }
    }

    override fun onLoadData() {

    }

}
