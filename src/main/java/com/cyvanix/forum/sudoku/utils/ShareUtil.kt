/*
 * Connects share buttons supplied by a ShareListener host to a flow that checks the storage
 * permission, asks the host for a file, and then either saves that file to the device's media
 * store or sends it through an ACTION_SEND intent. The intent goes to a matched app or to a
 * general chooser. The last clicked tag is kept in tseShareAfterPermission so that a share
 * interrupted by a permission prompt can resume once the host forwards onRequestPermissionsResult
 * here. Callers construct it, call bindShareButtons, and must route the activity's permission
 * results to this object. The companion's shareFile builds the same intent from an explicitly
 * passed authority.
 */
package com.cyvanix.forum.sudoku.utils

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.provider.MediaStore
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.cyvanix.framework.base.BaseApplication
import com.cyvanix.framework.utils.DeviceUtil
import com.cyvanix.framework.utils.FileUtil
import com.cyvanix.framework.utils.Tools
import java.io.File
import java.io.FileNotFoundException
import java.util.Locale

/**
 * The activity is used for permission checks and requests, for its content resolver, and as the
 * context that starts share activities.
 */
class ShareUtil(private val activity: Activity, private val shareListener: ShareListener){
    private val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private val requestCode = 1001
    /**
     * Stays null until the first click and is never cleared, so a later permission grant resumes
     * the most recently clicked tag.
     */
    private var tseShareAfterPermission: TagShareEnum? = null


    /**
     * Walks every TagShareEnum value in declaration order and skips tags for which the host
     * returns no view; returns this so it can be chained after construction.
     */
    fun bindShareButtons(): ShareUtil {
        for (tagShareEnum in TagShareEnum.values()) {
            val shareView = shareListener.findShareView(tagShareEnum)
            shareView?.setOnClickListener(ShareTagClickListener(tagShareEnum))
        }
        return this
    }

    private inner class ShareTagClickListener(private val tag: TagShareEnum) : View.OnClickListener {
        override fun onClick(v: View) {
            // This is stored before any check, so the permission callback knows which tag to
            // resume even though the request below returns at once.
            tseShareAfterPermission = tag
            if (shareListener.canShare(tag)) {
                if (ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The answer arrives through the activity, not here; it only reaches this
                    // object if the host calls onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(activity, permissions, requestCode)
                } else {
                    shareListener.pickFile(tag){type,pathFile->
                        dispatchShare(type, tag, pathFile)
                    }
                }
            }
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == this.requestCode) {
            // Only the first entry is examined. An empty array falls to the denial branch without
            // reading grantResults.
            if (permissions.isNotEmpty() && permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareListener.onPermissionGranted()
                tseShareAfterPermission?.let {
                    // The callback reads the field when the host delivers the file, not when
                    // pickFile is called.
                    shareListener.pickFile(it){type,pathFile->
                        dispatchShare(type, tseShareAfterPermission!!, pathFile)
                    }
                }
            } else {
                // After a denial, false means the system will not show the prompt again, so the
                // host is told of a hard denial. True means a rationale can be shown before asking
                // again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    shareListener.onPermissionDenied()
                } else {
                    shareListener.showPermissionRationale()
                }

            }
        }
    }

    /**
     * All three dates get the same millisecond timestamp. DATA points the new row at the existing
     * file's path rather than copying its bytes.
     */
    private fun createVideoValues(file: File, time: Long): ContentValues {
        return ContentValues().apply {
            put(MediaStore.Video.Media.TITLE, file.name)
            put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            put(MediaStore.Video.Media.DATE_TAKEN, time)
            put(MediaStore.Video.Media.DATE_MODIFIED, time)
            put(MediaStore.Video.Media.DATE_ADDED, time)
            put(MediaStore.Video.Media.DATA, file.absolutePath)
            put(MediaStore.MediaColumns.SIZE, file.length())
        }
    }

    /**
     * A FileNotFoundException is only logged, so onSaved is reported even when the gallery insert
     * failed.
     */
    fun saveImage(filePath: String) {
        val file = File(filePath)
        try {
            GalleryUtil.insertImage(
                BaseApplication.context,
                filePath,
                file.name,
                DeviceUtil.getAppName(),
                filePath
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        shareListener.onSaved(SHARE_RES_TYPE_IMAGE, filePath)
    }

    fun saveVideo(filePath: String) {
        val file = File(filePath)
        val contentResolver: ContentResolver = activity.contentResolver
        val values: ContentValues = createVideoValues(file, System.currentTimeMillis())
        // If the resolver refuses the row, the method returns without notifying the host.
        val uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,values) ?: return
        // The insert returned a row, so uri is not null here.
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri)
        BaseApplication.context.sendBroadcast(intent)
        shareListener.onSaved(SHARE_RES_TYPE_VIDEO,filePath)
    }
    /**
     * Ends silently when Tools.cantOnclik() returns true. A missing file is reported through
     * onFileNotFind, and in that case neither success nor failure is reported.
     */
    private fun dispatchShare(type:Int,tag: TagShareEnum, filePath: String){
        if (Tools.cantOnclik()) {
            return
        }
        if (!FileUtil.exists(filePath)) {
            shareListener.onFileNotFind(filePath)
            return
        }
        when (tag) {
            TagShareEnum.FACEBOOK->{
                // For the three named apps, a missing matching activity reports failure and
                // returns before the success callback.
                if(!shareToPackage(activity, PCK_FACEBOOK, filePath, shareListener.getShareTitle(tag))){
                    shareListener.onShareFail(tag)
                    return
                }
            }

            TagShareEnum.INSTAGRAM->{
                if(!shareToPackage(activity, PCK_INSTAGRAM, filePath, shareListener.getShareTitle(tag))){
                    shareListener.onShareFail(tag)
                    return
                }
            }
            TagShareEnum.TWI->{
                if(!shareToPackage(activity, PCK_TWI, filePath, shareListener.getShareTitle(tag))){
                    shareListener.onShareFail(tag)
                    return
                }
            }
            TagShareEnum.ORDER->{
                // The result is ignored because a null package always yields true from
                // shareToPackage.
                shareToPackage(activity, null, filePath, shareListener.getShareTitle(tag))
            }
            TagShareEnum.LOCAL->{
                // A type other than SHARE_RES_TYPE_IMAGE or SHARE_RES_TYPE_VIDEO saves nothing but
                // still reaches onShareSuccess.
                when(type){
                    SHARE_RES_TYPE_IMAGE->{
                        saveImage(filePath)
                    }
                    SHARE_RES_TYPE_VIDEO->{
                        saveVideo(filePath)
                    }
                }
            }
        }
        shareListener.onShareSuccess(tag)
    }

    /**
     * Returns whether a chooser was started. With a null package, any capable app may be picked.
     * Otherwise the intent is pinned to the first resolved activity whose package or class name
     * contains packageName.
     */
    private fun shareToPackage(context: Context, packageName: String?, path: String, shareTitle: String): Boolean {
        val shareIntent = Intent(Intent.ACTION_SEND)
        when {
            path.contains(".jpg") || path.contains(".png") -> shareIntent.type = "image/*"
            path.contains(".mp4") -> shareIntent.type = "video/mp4"
        }

        val providerKey = shareListener.getAuthority()
        val file = File(path)
        // FileProvider throws IllegalArgumentException when the file lies outside the paths
        // configured for the host's authority.
        val uri = FileProvider.getUriForFile(context, providerKey, file)

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        var find = false
        if (packageName == null) {
            find = true
        } else {
            val resList: List<ResolveInfo> = context.packageManager.queryIntentActivities(shareIntent, 0)
            if (resList.isNotEmpty()) {
                for (info in resList) {
                    // The names are lowercased before a case-sensitive contains, so the lowercase
                    // package constants still match mixed-case names.
                    if (info.activityInfo.packageName.lowercase(Locale.getDefault()).contains(packageName) || info.activityInfo.name.lowercase(Locale.getDefault()).contains(packageName)) {
                        shareIntent.setPackage(info.activityInfo.packageName)
                        find = true
                        break
                    }
                }
            }
        }

        if (find) {
            // The chooser is shown even when the intent is pinned, so a single matching app may
            // open after a chooser step.
            val intent = Intent.createChooser(shareIntent, shareTitle)
            context.startActivity(intent)
        }

        return find
    }

    companion object {
        const val SHARE_RES_TYPE_IMAGE = 0
        const val SHARE_RES_TYPE_VIDEO = 1
        const val PCK_FACEBOOK = "com.facebook.katana"
        const val PCK_INSTAGRAM = "com.instagram.android"
        const val PCK_TWI = "com.twitter.android"

        /**
         * This works like shareToPackage but takes the authority as a parameter and adds
         * FLAG_ACTIVITY_NEW_TASK to the chooser intent, so it can start from a non-activity
         * context.
         */
        fun shareFile(context: Context, pkg: String?, path: String, tip: String, authority: String): Boolean {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                when {
                    path.contains(".jpg") || path.contains(".png") -> type = "image/*"
                    path.contains(".mp4") -> type = "video/mp4"
                }
                val file = File(path)
                val uri = FileProvider.getUriForFile(context, authority, file)
                putExtra(Intent.EXTRA_STREAM, uri)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }

            var find = false
            if (pkg == null) {
                find = true
            } else {
                val resList = context.packageManager.queryIntentActivities(shareIntent, 0)
                if (resList.isNotEmpty()) {
                    for (info in resList) {
                        if (info.activityInfo.packageName.lowercase(Locale.getDefault()).contains(pkg) || info.activityInfo.name.lowercase(Locale.getDefault()).contains(pkg)) {
                            shareIntent.setPackage(info.activityInfo.packageName)
                            find = true
                            break
                        }
                    }
                }
            }

            if (find) {
                val intent = Intent.createChooser(shareIntent, tip)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            return find
        }

        /**
         * The declaration order fixes the order in which bindShareButtons asks the host for views.
         */
        enum class TagShareEnum {
            LOCAL, FACEBOOK, INSTAGRAM,
            TWI, ORDER;
        }
    }

    /**
     * The host supplies views, eligibility, files, the FileProvider authority and chooser titles,
     * and it receives every outcome callback.
     */
    interface ShareListener {
        fun findShareView(tag: TagShareEnum): View?
        fun canShare(tag: TagShareEnum): Boolean
        /**
         * The callback's type is expected to be SHARE_RES_TYPE_IMAGE or SHARE_RES_TYPE_VIDEO,
         * which selects the save path for LOCAL.
         */
        fun pickFile(tag: TagShareEnum, onGetFileListener: (type:Int,path: String) -> Unit)
        fun onPermissionGranted()
        fun onShareFail(tag: TagShareEnum)
        fun onShareSuccess(tag: TagShareEnum)
        fun onFileNotFind(filePath: String)
        fun getAuthority(): String
        fun getShareTitle(tag: TagShareEnum): String
        fun onPermissionDenied()
        fun onSaved(type: Int, filePath: String)
        fun showPermissionRationale()
    }
}
