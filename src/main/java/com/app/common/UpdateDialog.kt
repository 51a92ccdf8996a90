/*
 * Shows a full-screen update dialog that downloads a new app package and hands it to the system
 * installer. The companion's checkAndShow skips the check if a cancel time was stored recently,
 * asks AppUpdateService for update info, and posts showUpdate to the main thread. showUpdate fills
 * in the version, date and HTML description and wires up the buttons. The continue button starts
 * the download; its progress and completion callbacks are posted to the main-thread handler, and
 * completion calls installApk. showUpdate sets mustUpdate and url, and installApk and the receiver
 * read them later.
 */
package com.app.common

import android.app.Dialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import app.config2.AppCore
import app.ui.AdInitializer
import app.ui.AppUiUtil
import app.ui.LocalStore
import app.ui.Logger
import com.app.common.api.AppUpdateService
import com.app.common.api.response.UpdateCheckResponse
import java.io.File

class UpdateDialog(context: Context) : Dialog(context, R.style.CommonDialog) {
    companion object {
        private var updateFound = false
        /**
         * The function runs only when getInfoFirst returns non-null, so nothing happens when there
         * is no update. The callback is not moved to the main thread here.
         */
        fun check(function: (UpdateCheckResponse.Info) -> Unit) {
            AppUpdateService.shared.check {
                val info = it.getInfoFirst()
                if (info != null) {
                    updateFound = true
                    function.invoke(info)
                }
            }
        }

        // the update dialog is not offered again within 2 days of being cancelled
        private fun canCheckByCancelTime(): Boolean {
            if (LocalStore.contains("app_common_cancel_date")) {
                val cancelDate = LocalStore.getInt("app_common_cancel_date", 0)
                // The difference uses whatever unit currentDate returns. With a stored value of
                // 100, a current value of 101 gives 1, which is below 2, so the check is blocked;
                // 102 gives 2, so it is allowed.
                if (AppCore.getSdkManager().currentDate() - cancelDate < 2) {
                    return false
                }
            }
            return true
        }

        private fun updateCancelTime() {
            LocalStore.putInt("app_common_cancel_date", AppCore.getSdkManager().currentDate())
        }

        fun checkAndShow(context: Context) {
            if (canCheckByCancelTime()) {
                // The handler is bound to the main looper, so the dialog is always built and shown
                // on the UI thread, whichever thread the check callback arrives on.
                val handler = Handler(Looper.getMainLooper())
                check {
                    handler.post {
                        UpdateDialog(context).showUpdate(it)
                    }
                }
            }
        }
    }

    /**
     * The view is inflated without a parent; the window size is set to fill the screen in init
     * instead.
     */
    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.app_common_update_dialog_layout, null)
    private lateinit var handler: Handler
    private var mustUpdate = false
    /**
     * Holds the link from the last showUpdate call. installApk uses it as the browser fallback,
     * including when called from DownLoadManagerReceiver.
     */
    private var url = ""
    private val cancelButton: TextView by lazy { contentView.findViewById(R.id.appCommonCancel) }
    private val continueButton: TextView by lazy { contentView.findViewById(R.id.appCommonContinue) }
    private val progressBar: ProgressBar by lazy { contentView.findViewById(R.id.progressBar) }

    init {
        handler = Handler(Looper.getMainLooper())
        setCanceledOnTouchOutside(false)
        // With cancelling disabled, back presses and outside touches do nothing, so the dialog
        // closes only through onCancelClick, installApk or the receiver.
        setCancelable(false)
        setContentView(contentView)
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = layoutParams
    }

    /**
     * Both buttons stay disabled for the whole download. Only the missing-file branch of
     * installApk enables them again.
     */
    private fun startDownload(context: Context, url: String) {
        progressBar.visibility = View.VISIBLE
        cancelButton.isEnabled = false
        continueButton.text = "下载中"
        continueButton.isEnabled = false
        continueButton.setBackgroundResource(R.drawable.app_common_bt_bg_gray)
        // Status 1 reports progress and status 2 reports a finished file; any other status is
        // ignored.
        AdInitializer().download(url) { apk, it ->
            when (it.status) {
                1 -> {
                    handler.post {
                        // Progress is a fraction, so 0.457 becomes 45 after the integer
                        // conversion.
                        val percent = (it.progress * 100).toInt()
                        continueButton.text = "下载中 $percent%"
                        progressBar.progress = percent
                    }
                }

                2 -> {
                    handler.post {
                        continueButton.text = "安装中"
                        installApk(context, apk.path, url)
                    }
                }
            }
        }
    }

    private fun installApk(context: Context, path: String, url: String) {
        val apkFile = File(path)
        if (apkFile.exists()) {
            run install@{
                var intent: Intent
                //Android 7.0+的跨应用访问Uri 要使用FileProvider
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent = Intent(Intent.ACTION_VIEW)
                    // The authority must match a FileProvider that the package declares. Otherwise
                    // getUriForFile throws, the catch below handles it, and the user sees the
                    // install-failed toast.
                    val contentUri = FileProvider.getUriForFile(context, context.packageName+".app.common.provider", apkFile)
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) //对目标应用临时授权该Uri所代表的文件
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    Logger.log("data1")
                    try {
                        val resolveInfoList =
                            context.getPackageManager().queryIntentActivities(intent, 0)
                        // The intent counts as installable only when the first resolved activity
                        // has a resolvePackageName. Otherwise the browser intent replaces it.
                        if (resolveInfoList.isNotEmpty() && resolveInfoList[0].resolvePackageName != null) {
                            Logger.log("data2")
                            resolveInfoList.forEach {
                                Logger.log("data2:${it.resolvePackageName}")
                            }
                        } else {
                            Logger.log("data3")
                            AppUiUtil.showToast("无法安装，尝试跳转到浏览器下载")
                            intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(intent)
                        // Jumps past the failure toast. This line is reached only when
                        // startActivity did not throw.
                        return@install
                    } catch (ex: Exception) {
                        Logger.log("data4")
                    }
                } else {
                    // Before Android 7.0 a plain file URI is handed to the installer directly.
                    val uri = Uri.fromFile(apkFile)
                    intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(uri, "application/vnd.android.package-archive")
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        val resolveInfoList =
                            context.getPackageManager().queryIntentActivities(intent, 0)
                        if (resolveInfoList.isEmpty() || resolveInfoList[0].resolvePackageName == null) {
                            AppUiUtil.showToast("无法安装，尝试跳转到浏览器下载")
                            intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(intent)
                        return@install
                    } catch (ex: Exception){
                    }
                }
                // Reached only after an exception was caught in either branch.
                AppUiUtil.showToast("安装失败")
            }
            // For a mandatory update the dialog stays open, and its buttons keep the state they
            // had during the download.
            if (!mustUpdate) {
                dismiss()
            }
        } else {
            // No file exists at the path, so the dialog goes back to its pre-download state.
            // Cancel is enabled again only for an optional update.
            progressBar.progress = 0
            cancelButton.isEnabled = !mustUpdate
            continueButton.isEnabled = true
            continueButton.setBackgroundResource(R.drawable.app_common_bt_bg)
            continueButton.text = "升级"
        }
    }

    /**
     * Calls show first and then fills in the views. The lazily found buttons resolve against
     * contentView, which init already set as the content.
     */
    fun showUpdate(info: UpdateCheckResponse.Info) {
        super.show()
        val verView = contentView.findViewById<TextView>(R.id.appCommonVer)
        val dateView = contentView.findViewById<TextView>(R.id.appCommonDate)
        val contentTextView = contentView.findViewById<TextView>(R.id.appCommonContent)
        mustUpdate = info.must
        url = info.url
        if (mustUpdate) {
            cancelButton.setBackgroundResource(R.drawable.app_common_bt_bg_gray_left)
            cancelButton.isEnabled = false
        } else {
            cancelButton.setBackgroundResource(R.drawable.app_common_bt_bg_gray)
            cancelButton.isEnabled = true
        }
        // An already-downloaded package is shown as complete and the label offers install. The
        // click still goes through startDownload.
        if (AdInitializer.isDownloaded(info.url)) {
            progressBar.visibility = View.VISIBLE
            progressBar.progress = 100
            continueButton.text = "立即安装"
        }

        verView.text = "版本：v${info.verName}"
        dateView.text = "日期：${info.beginDate}"
        // On Android 7.0 and later, the overload with the legacy mode flag is used; older versions
        // use the deprecated single-argument form.
        contentTextView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(info.desc, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(info.desc)
        }
        cancelButton.setOnClickListener {
            onCancelClick(it)
        }
        continueButton.setOnClickListener {
            onContinueClick(info, it)
        }
    }

    /**
     * Stores the cancel time, which makes canCheckByCancelTime block later checkAndShow calls for
     * the next two units of currentDate.
     */
    private fun onCancelClick(view: View) {
        if (AppUiUtil.isFastClick()) {
            return
        }
        updateCancelTime()
        dismiss()
    }

    private fun onContinueClick(info: UpdateCheckResponse.Info, view: View) {
        // Repeated fast taps are ignored so that a second download is not started.
        if (AppUiUtil.isFastClick()) {
            return
        }
        val context = getContext()
        startDownload(context, info.url)
    }

    /**
     * On a download-complete broadcast it installs the file at path and then always dismisses,
     * even when mustUpdate is true. Any other action is ignored.
     */
    inner class DownLoadManagerReceiver(private val path: String) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val action = intent?.action
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
                installApk(context, path, url)
                dismiss()
            }
        }
    }
}
