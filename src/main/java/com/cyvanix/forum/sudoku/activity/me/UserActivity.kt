/*
 * Shows the current user's profile and lets each field be edited, with logout and an
 * account-cancel request on top. Profile values live in AppConfigUtil: applyUserInfo paints the
 * views from there, and fetchUserInfo pulls the server copy, writes it into AppConfigUtil and
 * repaints. Each row opens an editor screen for a result, and onActivityResult sends the returned
 * "data" extra to one update method; that method posts a single-field UpdateUserInfoRequest and
 * then calls fetchUserInfo again. The avatar takes a longer path: a gallery pick through
 * ResourcesGetTools, a square UCrop crop to a fixed file, a server-issued upload code, an OSS
 * upload, and finally updateHead with that code.
 */
package com.cyvanix.forum.sudoku.activity.me

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.ProgressDialog
import app.dialog.SwitchDialog
import app.dialog.SwitchDialog2
import app.ui.AppUiUtil
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.google.android.material.appbar.AppBarLayout
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.msg.request.FeedbackRequest
import com.cyvanix.forum.sudoku.msg.request.NullRequest
import com.cyvanix.forum.sudoku.msg.request.UpdateUserInfoRequest
import com.cyvanix.forum.sudoku.msg.request.UploadFileRequest
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.msg.response.UploadFileResponse
import com.cyvanix.forum.sudoku.msg.response.UserGetInfoResponse
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.OssUploader
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.UserHelper
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.base.BaseActivity
import com.cyvanix.framework.database.dao.TbFileDAO
import com.cyvanix.framework.utils.ConstantUtil
import com.cyvanix.framework.utils.DeviceUtil
import com.cyvanix.framework.utils.FileUtil
import com.cyvanix.framework.utils.ImageDownloader
import com.cyvanix.framework.utils.LogUtil
import com.cyvanix.framework.utils.ResourcesGetTools
import com.cyvanix.framework.utils.Tools
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.InputStream

class UserActivity : AppActivity() {
    /**
     * Handles the gallery pick for the avatar. onInitView gives it its listener, and
     * onActivityResult must forward every result to it.
     */
    private val resourcesGetter by lazy {
        ResourcesGetTools(this)
    }
    /**
     * Lazy so it is built only on first use; logout goes through it and onDestroy releases it.
     */
    private val userHelper by lazy {
        UserHelper(this)
    }
    /**
     * Shown while the avatar is uploaded and fed upload progress; onDestroy releases it.
     */
    private val loadingDialog by lazy {
        ProgressDialog(this)
    }
    /**
     * Shared instance. fetchUserInfo evicts the avatar URL from it so the next load gets the new
     * image.
     */
    private val imageLoader = ImageDownloader.getInstance()

    /**
     * Request codes for the four editor screens. They differ from each other so the when block in
     * onActivityResult can tell which editor returned.
     */
    companion object {
        const val REQUEST_CODE_ARG = 2001
        const val REQUEST_CODE_SEX = 2002
        const val REQUEST_CODE_INFO = 2003
        const val REQUEST_CODE_NAME = 2004
    }

    /**
     * Every click handler below first returns when Tools.cantOnclik() reports true, so a repeated
     * tap opens nothing twice.
     */
    private fun onBackClick(view: View) {
        if (Tools.cantOnclik()) return
        finish()
    }

    /**
     * Only starts the gallery pick. The crop and upload continue in AvatarCropListener and
     * onActivityResult.
     */
    private fun onHeadClick(view: View) {
        if (Tools.cantOnclik()) return
        resourcesGetter.getImgByGallery()
    }

    /**
     * Passes the cached name so the editor opens pre-filled. The edited text comes back under
     * REQUEST_CODE_NAME.
     */
    private fun onNameClick(view: View) {
        if (Tools.cantOnclik()) return
        DataEditActivity.go(this, REQUEST_CODE_NAME, AppConfigUtil.USER_NAME.get())
    }

    /**
     * SexChooseActivity returns an int extra that onActivityResult passes on only when it is above
     * 0.
     */
    private fun onSexClick(view: View) {
        if (Tools.cantOnclik()) return
        startActivityForResult(SexChooseActivity::class.java, REQUEST_CODE_SEX)
    }

    /**
     * The arg value is chosen in a date screen and seeded with the cached value.
     */
    private fun onArgClick(view: View) {
        if (Tools.cantOnclik()) return
        DateChooseActivity.go(this, REQUEST_CODE_ARG, AppConfigUtil.USER_ARG.get())
    }

    private fun onInfoClick(view: View) {
        if (Tools.cantOnclik()) return
        DataEditLongActivity.go(this, REQUEST_CODE_INFO, AppConfigUtil.USER_INFO.get())
    }

    private fun onLogoutClick(view: View) {
        if (Tools.cantOnclik()) return
        LogoutDialog(this, activity).show()
    }

    /**
     * The first of two confirmation dialogs. Only the second one, CancelAccountDialog, sends
     * anything to the server.
     */
    private fun onResetClick(view: View) {
        if (Tools.cantOnclik()) return
        ResetUserDialog(activity).setTitleContinueCancel(
            R.string.reset_user_tip,
            R.string.ok,
            R.string.cancel
        )
    }

    /**
     * Fetches the profile from the server and makes AppConfigUtil match it. The callback skips
     * everything if the activity is finishing or destroyed, so no view lookup runs on a dead
     * screen.
     */
    private fun fetchUserInfo() {
        val request = NullRequest("user", "get")
        UIGoHttp.go(request, UserGetInfoResponse::class.java) { respond ->
            if (!isFinishing && !isDestroyed) {
                // The cache is written before applyUserInfo runs, because applyUserInfo reads only
                // from AppConfigUtil and not from the response.
                respond.infoFirst?.let {
                    AppConfigUtil.USER_NAME.set(it.name)
                    AppConfigUtil.USER_HEAD_URL.set(it.head)
                    AppConfigUtil.USER_ARG.set(it.arg)
                    AppConfigUtil.USER_SEX.set(it.sex)
                    AppConfigUtil.USER_INFO.set(it.info)
                    AppConfigUtil.USER_LEVEL.set(it.level)
                    findViewById<TextView>(R.id.tvDefLike).text = it.likeNum.toString()
                    // The avatar URL can stay the same while its image changes. Dropping the
                    // in-memory entry, the TbFile record and its file on disk forces applyUserInfo
                    // to download the image again.
                    if (it.head != null) {
                        imageLoader.remove(it.head)
                        var tbFile = TbFileDAO.getFileByUrl(it.head)
                        if (tbFile != null) {
                            TbFileDAO.delFile(tbFile.code)
                            FileUtil.delFileIfExists(tbFile.path)
                        }
                    }
                    // Experience is written straight from the response as current/next. For
                    // example, expNow 30 and expNext 100 show as "30/100".
                    applyUserInfo()
                    findViewById<TextView>(R.id.tvDefExp).text = "${it.expNow}/${it.expNext}"
                }
            }
        }
    }

    /**
     * Each update method sets one field on a fresh Info, so only that field changes on the server.
     * On the reply it shows a toast, sets RESULT_OK so the opener can tell the profile changed,
     * and refreshes.
     */
    private fun updateArg(arg: String) {
        val request = UpdateUserInfoRequest()
        val info = request.Info()
        info.arg = arg
        request.infoFirst = info
        UIGoHttp.go(request, NullResponse::class.java) {
            AppUiUtil.showToast(getString(R.string.success))
            setResult(Activity.RESULT_OK)
            fetchUserInfo()
        }
    }

    /**
     * headCode is the code issued by UploadFileRequest in onActivityResult, and also the name of
     * the uploaded file. It is sent only after the OSS upload succeeds.
     */
    private fun updateHead(headCode: String) {
        val request = UpdateUserInfoRequest()
        val info = request.Info()
        info.headCode = headCode
        request.infoFirst = info
        UIGoHttp.go(request, NullResponse::class.java) {
            AppUiUtil.showToast(getString(R.string.success))
            setResult(Activity.RESULT_OK)
            fetchUserInfo()
        }
    }

    private fun updateInfo(infoStr: String) {
        val request = UpdateUserInfoRequest()
        val info = request.Info()
        info.info = infoStr
        request.infoFirst = info
        UIGoHttp.go(request, NullResponse::class.java) {
            // Only this update checks the activity state before touching it. fetchUserInfo still
            // checks again on its own reply.
            if (!isFinishing && !isDestroyed) {
                AppUiUtil.showToast(getString(R.string.success))
                setResult(Activity.RESULT_OK)
                fetchUserInfo()
            }
        }
    }

    private fun updateName(name: String) {
        val request = UpdateUserInfoRequest()
        val info = request.Info()
        info.name = name
        request.infoFirst = info
        UIGoHttp.go(request, NullResponse::class.java) {
            AppUiUtil.showToast(getString(R.string.success))
            setResult(Activity.RESULT_OK)
            fetchUserInfo()
        }
    }

    private fun updateSex(sex: Int) {
        val request = UpdateUserInfoRequest()
        val info = request.Info()
        info.sex = sex
        request.infoFirst = info
        UIGoHttp.go(request, NullResponse::class.java) {
            AppUiUtil.showToast(getString(R.string.success))
            setResult(Activity.RESULT_OK)
            fetchUserInfo()
        }
    }

    /**
     * Renders from the local cache only, so onLoadData can show stale values at once and repaint
     * when fetchUserInfo returns.
     */
    private fun applyUserInfo() {
        if (isDestroyed || isFinishing) return
        val head: String? = AppConfigUtil.USER_HEAD_URL.get()
        val name: String? = AppConfigUtil.USER_NAME.get()
        val arg: String? = AppConfigUtil.USER_ARG.get()
        val sex: Int? = AppConfigUtil.USER_SEX.get()
        val info: String? = AppConfigUtil.USER_INFO.get()
        val level: Int? = AppConfigUtil.USER_LEVEL.get()
        // The avatar view keeps whatever it shows when no URL is cached. The default bitmap is set
        // just before the load so it is in place while the load runs.
        if (!head.isNullOrEmpty()) {
            imageLoader.setDefaultBitmap(BitmapFactory.decodeResource(resources, R.drawable.signin_no_s));
            imageLoader.load(head, findViewById(R.id.ivDefHead));
        }
        findViewById<TextView>(R.id.tvDefName).text = name ?: ""
        if (arg.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvDefArg).text = getString(R.string.user_activity_def_unknow);
        } else {
            findViewById<TextView>(R.id.tvDefArg).text = arg
        }
        // Sex is coded as an int. 0 shows the unknown text and hides the icon, 1 shows 男 with the
        // boy icon, and any other value shows 女 with the girl icon.
        if (sex == 0) {
            findViewById<TextView>(R.id.tvDefSex).text = getString(R.string.user_activity_def_unknow)
            findViewById<AppCompatImageView>(R.id.ivDefSex).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.tvDefSex).text = if (sex == 1) "男" else "女"
            findViewById<AppCompatImageView>(R.id.ivDefSex).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.ivDefSex).setImageResource(
                if (sex == 1) R.drawable.img_boy_s else R.drawable.img_girl_s
            )
        }
        if (info.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvDefInfo).text = getString(R.string.user_activity_def_info_def)
        } else {
            findViewById<TextView>(R.id.tvDefInfo).text = info
        }
        // A level of 0 is shown as unknown rather than as a number.
        if (level == 0)
            findViewById<TextView>(R.id.tvDefLevel).text =
                getString(R.string.user_activity_def_unknow)
        else
            findViewById<TextView>(R.id.tvDefLevel).text = level.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog.destroy()
        userHelper.destroy()
    }

    /**
     * The gallery pick and the crop both end here. The first branch handles the UCrop result; the
     * when block afterwards handles the four editor codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so ResourcesGetTools can turn a gallery result into a call to
        // AvatarCropListener.onSuccess.
        resourcesGetter.onActivityResult(requestCode, resultCode, data);
        // The cropped head image is renamed to its upload code and sent to OSS
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            // The same fixed path that AvatarCropListener gives UCrop as the crop destination.
            val imagePath = ConstantUtil.getImageFilesPath() + "user_head.jpg";
            if (FileUtil.exists(imagePath)) {
                loadingDialog.show();
                // The server first issues a code for a jpg. The file is renamed to that code
                // before the upload, so the OSS object and the later updateHead call share one
                // name.
                val request = UploadFileRequest("jpg");
                UIGoHttp.go(request, UploadFileResponse::class.java) {
                    it.infoFirst?.apply {
                        val code = it.infoFirst!!.code
                        val newFilePath = ConstantUtil.getImageFilesPath() + code + ".jpg"
                        val newFile = File(newFilePath)
                        if (File(imagePath).renameTo(newFile)) {
                            OssUploader.uploadFile(newFile, object : OssUploader.UploadListener{
                                override fun onFailure2(
                                    request: PutObjectRequest,
                                    clientExcepion: ClientException?,
                                    serviceException: ServiceException?
                                ) {
                                    // The OSS callbacks are posted through handler, so the toast,
                                    // dialog and request work runs on that handler's thread and
                                    // not on the uploader's callback thread.
                                    handler.post {
                                        reportUploadFailure(clientExcepion, serviceException, this@UserActivity)
                                    }
                                }

                                override fun onSuccess2(
                                    request: PutObjectRequest,
                                    result: PutObjectResult
                                ) {
                                    handler.post {
                                        reportUploadSuccess(this@UserActivity, code)
                                    }
                                }

                                override fun onProgress2(request: PutObjectRequest, currentSize: Long, totalSize: Long) {
                                    // Reports the fraction done. For example, 512 of 2048 bytes
                                    // posts 0.25.
                                    loadingDialog.postProgress(currentSize.toFloat() / totalSize.toFloat())
                                }
                                private fun reportUploadFailure(
                                    clientExcepion: ClientException?,
                                    serviceException: ServiceException?,
                                    userActivity: UserActivity
                                ) {
                                    LogUtil.exception(clientExcepion)
                                    LogUtil.exception(serviceException)
                                    AppUiUtil.showToast(userActivity.getString(R.string.fail))
                                    userActivity.loadingDialog.dismiss()
                                }

                                // Sends the code to the profile first, then closes the progress
                                // dialog. updateHead refreshes the view once the server replies.
                                private fun reportUploadSuccess(userActivity: UserActivity, code: String) {
                                    userActivity.updateHead(code)
                                    userActivity.loadingDialog.dismiss()
                                }
                            })
                        }
                    }
                }
            } else {
                AppUiUtil.showToast(getString(R.string.fail_file_no_find));
            }
        }
        // Each editor returns its value under the "data" key. Empty strings, and a sex of 0 or
        // below (0 is also the default when the extra is missing), are ignored, so nothing is
        // sent.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                REQUEST_CODE_NAME -> {
                    val name = data.getStringExtra("data")
                    if (!name.isNullOrEmpty()) {
                        updateName(name)
                    }
                }
                REQUEST_CODE_INFO -> {
                    val info = data.getStringExtra("data")
                    if (!info.isNullOrEmpty()) {
                        updateInfo(info)
                    }
                }
                REQUEST_CODE_SEX -> {
                    val sex = data.getIntExtra("data", 0)
                    if (sex > 0) {
                        updateSex(sex)
                    }
                }
                REQUEST_CODE_ARG -> {
                    val arg = data.getStringExtra("data")
                    if (!arg.isNullOrEmpty()) {
                        updateArg(arg)
                    }
                }
            }
        }
    }

    /**
     * Colors the bar, status bar, back icon and title from the theme. Every clickable row gets a
     * dark or light ripple based on theme.isBlack, labels use textColor, and values use
     * textSubColor.
     */
    override fun onInitTheme(theme: AppThemeEnum) {
        findViewById<AppBarLayout>(R.id.appBarLayout).setBackgroundColor(theme.titleColor)
        setStatusBarColor(theme.titleColor)
        findViewById<AppCompatImageView>(R.id.ivBack).tintDrawable(theme.textTitleColor)
        findViewById<TextView>(R.id.tvTitle).setTextColor(theme.textTitleColor)
        findViewById<LinearLayout>(R.id.llLayout).setBackgroundColor(theme.bgColor)
        val rippleRes = if (theme.isBlack) {
            R.drawable.user_activity_ripple_black
        } else {
            R.drawable.user_activity_ripple_while
        }
        findViewById<ConstraintLayout>(R.id.llDefHead).setBackgroundResource(rippleRes);
        findViewById<RelativeLayout>(R.id.llDefName).setBackgroundResource(rippleRes);
        findViewById<RelativeLayout>(R.id.llDefSex).setBackgroundResource(rippleRes);
        findViewById<RelativeLayout>(R.id.llDefArg).setBackgroundResource(rippleRes);
        findViewById<LinearLayoutCompat>(R.id.llDefInfo).setBackgroundResource(rippleRes);
        findViewById<RelativeLayout>(R.id.llDefLevel).setBackgroundResource(rippleRes);
        findViewById<RelativeLayout>(R.id.llDefExp).setBackgroundResource(rippleRes);
        findViewById<RelativeLayout>(R.id.llDefLike).setBackgroundResource(rippleRes);
        findViewById<TextView>(R.id.tvTagHead).setTextColor(theme.textColor)
        findViewById<TextView>(R.id.tvTagName).setTextColor(theme.textColor)
        findViewById<TextView>(R.id.tvTagSex).setTextColor(theme.textColor)
        findViewById<TextView>(R.id.tvTagArg).setTextColor(theme.textColor)
        findViewById<TextView>(R.id.tvTagInfo).setTextColor(theme.textColor)
        findViewById<TextView>(R.id.tvTagLevel).setTextColor(theme.textColor)
        findViewById<TextView>(R.id.tvTagExp).setTextColor(theme.textColor)
        findViewById<TextView>(R.id.tvTagLike).setTextColor(theme.textColor)
        findViewById<TextView>(R.id.tvDefName).setTextColor(theme.textSubColor)
        findViewById<TextView>(R.id.tvDefSex).setTextColor(theme.textSubColor)
        findViewById<TextView>(R.id.tvDefArg).setTextColor(theme.textSubColor)
        findViewById<TextView>(R.id.tvDefInfo).setTextColor(theme.textSubColor)
        findViewById<TextView>(R.id.tvDefLevel).setTextColor(theme.textSubColor)
        findViewById<TextView>(R.id.tvDefExp).setTextColor(theme.textSubColor)
        findViewById<TextView>(R.id.tvDefLike).setTextColor(theme.textSubColor)
        findViewById<TextView>(R.id.tvResetUser).setTextColor(theme.textColor)
    }

    override fun onInitValues(savedInstanceState: Bundle?) {
        super.onInitValues(savedInstanceState)
    }

    /**
     * The layout must be set before any findViewById here. OssUploader starts initialising now so
     * it can be ready before the user finishes picking and cropping an avatar.
     */
    override fun onInitView() {
        setContentView(R.layout.user_activity_layout)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        OssUploader.initAsync(this)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this::onBackClick)
        findViewById<ConstraintLayout>(R.id.llDefHead).setOnClickListener(this::onHeadClick);
        findViewById<RelativeLayout>(R.id.llDefName).setOnClickListener(this::onNameClick);
        findViewById<RelativeLayout>(R.id.llDefSex).setOnClickListener(this::onSexClick);
        findViewById<RelativeLayout>(R.id.llDefArg).setOnClickListener(this::onArgClick);
        findViewById<LinearLayoutCompat>(R.id.llDefInfo).setOnClickListener(this::onInfoClick);
        // This row only consumes the click behind the usual guard and opens nothing.
        findViewById<RelativeLayout>(R.id.llDefLike).setOnClickListener {
            if (Tools.cantOnclik()) return@setOnClickListener
        }
        findViewById<TextView>(R.id.tvLogout).setOnClickListener(this::onLogoutClick)
        findViewById<TextView>(R.id.tvResetUser).setOnClickListener(this::onResetClick)
        // Without this listener a gallery pick would never reach UCrop, and the avatar flow would
        // stop after selection.
        resourcesGetter.setOnResourcesGetListener(AvatarCropListener())
    }

    /**
     * Cached values first for an immediate screen, then the server fetch, which repaints.
     */
    override fun onLoadData() {
        applyUserInfo()
        fetchUserInfo()
    }


    /**
     * Turns a picked gallery image into a square crop of at most 256 by 256 pixels, written to
     * user_head.jpg. UCrop reports back through onActivityResult with UCrop.REQUEST_CROP.
     */
    inner class AvatarCropListener : ResourcesGetTools.OnResourcesGetListener {
        override fun onSuccess(requestCode: Int, uri: Uri?, intent: Intent?) {
            // A null uri starts no crop, so the avatar flow simply ends.
            uri?.let {
                val desPath = ConstantUtil.getImageFilesPath() + "user_head.jpg";
                val destinationUri = Uri.fromFile(File(desPath));
                UCrop.of(it, destinationUri)
                    .withMaxResultSize(256, 256)
                    .withAspectRatio(1f, 1f)
                    .apply {

                        val options = UCrop.Options()

                        options.setAllowedGestures(1, 2, 3)

                        options.setToolbarColor(Color.parseColor("#000820"))
                        options.setStatusBarColor(Color.parseColor("#000820"))
                        options.setToolbarWidgetColor(Color.WHITE)
                        // Bottom controls are hidden and free-style cropping is off, so the user
                        // can only move and scale inside the fixed 1:1 frame.
                        options.setHideBottomControls(true)
                        options.setFreeStyleCropEnabled(false)
                        options.withAspectRatio(1.0f, 1.0f)
                        this.withOptions(options)
                        this.withAspectRatio(1.0f, 1.0f)
                        start(activity)
                    }
            }
        }

        /**
         * The stream result and failure callbacks do nothing, so only a uri result moves the
         * avatar flow forward.
         */
        override fun onSuccess(requestCode: Int, stream: InputStream?, intent: Intent?) {

        }

        override fun onFail(requestCode: Int, code: Int) {

        }
    }

    /**
     * The first confirmation. Continuing opens a second, CancelAccountDialog, with its own warning
     * text.
     */
    class ResetUserDialog(context: BaseActivity) : SwitchDialog2(context) {
        override fun onBtContinueClick(view: View) {
            super.onBtContinueClick(view)
            CancelAccountDialog(context).setTitleContinueCancel(
                R.string.reset_user_tip_2,
                R.string.ok,
                R.string.cancel
            )
        }

        /**
         * The second confirmation. Continuing files a feedback entry asking for account
         * cancellation rather than deleting anything directly.
         */
        class CancelAccountDialog(context: Context) : SwitchDialog2(context) {
            companion object {
                /**
                 * Shared success handler. It ignores the response body and only shows a toast that
                 * the request was sent.
                 */
                val SubmitSuccessCallback = { response: NullResponse ->
                    AppUiUtil.showToast("申请发送成功")
                }
            }

            override fun onBtContinueClick(view: View) {
                super.onBtContinueClick(view)
                // The feedback carries fixed content and source texts plus the app version, SDK
                // version and a device string built from the manufacturer followed by the model.
                // The phone field is left blank.
                val request = FeedbackRequest()
                val info = request.Info()
                info.content = "我想要注销账号"
                info.from = "注销账号"
                info.versionName = DeviceUtil.getAppVersion()
                info.androidVersion = DeviceUtil.getSDKVersion()
                info.deviceCode = DeviceUtil.getManufacturer() + DeviceUtil.getPhoneModel()
                info.phone = ""
                request.infoFirst = info
                UIGoHttp.go(request, NullResponse::class.java, SubmitSuccessCallback)
            }
        }

    }

    /**
     * Takes the activity twice: as its typed owner, for userHelper and setResult, and as the
     * dialog context.
     */
    class LogoutDialog(private val userActivity: UserActivity, context: BaseActivity) :
        SwitchDialog(context) {
        override fun onBtContinueClick(view: View) {
            super.onBtContinueClick(view)
            // Logs out, then sets RESULT_OK before finishing, so the screen that opened this one
            // receives the result.
            userActivity.userHelper.logout()
            userActivity.setResult(Activity.RESULT_OK)
            userActivity.finish()
        }
    }
}
