/*
 * Startup screen that waits for three conditions before moving to NoWarActivity: privacy consent,
 * the end of the ad or splash step, and background loading of bundled resources. Each callback
 * sets its flag and calls tryJump, which starts one delayed jump once all three are set.
 * Background loading reads an asset config and copies and unzips each listed archive. When every
 * unzip succeeds, the config's items are written to the image table, but only if the config
 * version is newer than the stored one.
 */
package cn.weltalia.app.no.war.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import callback.SplashCallback
import app.zip.ZipUtils
import cn.weltalia.app.no.war.AppActivity
import cn.weltalia.app.no.war.NoWarActivity
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.database.TbImageDAO
import cn.weltalia.app.no.war.database.TbImageObj
import cn.weltalia.app.no.war.info.ConfigInfo
import cn.weltalia.app.no.war.utils.AppConfigUtil
import com.app.ad.AppAd
import com.app.ad.info.AdInfo
import com.app.common.PrivacyDialog
import com.google.gson.Gson
import com.cyvanix.framework.base.BaseApplication
import com.cyvanix.framework.database.TJDataBaseHelper
import com.cyvanix.framework.utils.ConstantUtil
import com.cyvanix.framework.utils.FileUtil
import com.cyvanix.framework.utils.LogUtil
import com.cyvanix.framework.utils.RxJavaUtil
import com.cyvanix.framework.utils.Tools
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class LauncherActivity : AppActivity() {

    /**
     * Also set true when the privacy dialog is shown, because the splash ad is skipped on that
     * path.
     */
    private var adDone = false      // 广告/引导页是否结束
    private var privacyDone = false         // 隐私政策是否同意
    private var dataLoaded = false          // 数据读取+规整+入库是否完成
    private val startTime = System.currentTimeMillis()
    /**
     * Cleared by the first successful tryJump, so the jump is scheduled only once even though
     * three callbacks call tryJump.
     */
    private var pendingJump = true
    override fun onInitValues(bundle: Bundle?) {
        super.onInitValues(bundle)
    }

    override fun onInitView() {
        setContentView(R.layout.launcher_activity_layout)
        // While the flag is set, the user sees the privacy dialog and no ad; otherwise consent
        // counts as given and the splash ad is shown.
        if (AppConfigUtil.CAN_SHOW_PRIVACY_DIALOG.value<Boolean>()) {
            adDone = true
            PrivacyDialog.show(this, object : PrivacyDialog.Callback {
                override fun onAccept() {
                    // Clearing the flag sends later launches down the ad branch.
                    AppConfigUtil.CAN_SHOW_PRIVACY_DIALOG.set(false)
                    privacyDone = true
                    tryJump()
                }

                override fun onExit() {
                    onBackPressed()
                }
            })
        } else {
            privacyDone = true
            AppAd.showSplash(this, object : SplashCallback<AdInfo> {
                // showResult is ignored, so a failed or skipped ad still counts as done.
                override fun onSplashResult(adInfo: AdInfo?, showResult: Boolean) {
                    adDone = true
                    tryJump()
                }
            })
        }
        findViewById<TextView>(R.id.tvRuanzhu).visibility = View.INVISIBLE
    }

    override fun onLoadData() {
        loadInBackground {
            dataLoaded = true
            tryJump()
        }
    }

    private fun loadInBackground(onComplete: () -> Unit) {
        RxJavaUtil.runOnIOThread { loadLocalConfig(this, onComplete) }
    }

    private fun saveConfig(
        configInfo: ConfigInfo,
        type: Int,
    ) {
        // Runs only when the bundled version is newer; for example, stored 3 and config 4 writes
        // the items, while config 3 or lower writes nothing. RES_VERSION is updated before any
        // rows are written.
        val dataBase = TJDataBaseHelper.create(BaseApplication.context).getDatabase()
        val allCodes = TbImageDAO.getCodeList()
        val localVersion = AppConfigUtil.RES_VERSION.value<Int>()
        if (localVersion < configInfo.version) {
            AppConfigUtil.RES_VERSION.set(configInfo.version)
            dataBase.beginTransaction()
            for (itemObj in configInfo.itemList) {
                // Names not yet in the table are inserted with not-bought and not-finished
                // defaults. Existing rows only get new data, nameMap and lockType.
                if (!allCodes.contains(itemObj.name)) {
                    val tbImage = TbImageObj()
                    tbImage.code = itemObj.name
                    tbImage.data = Gson().toJson(itemObj.data)
                    tbImage.isBuy = false
                    tbImage.lockType = itemObj.lockType
                    tbImage.isFinish = false
                    // maxSize is the number of entries in the item's data list.
                    tbImage.maxSize = itemObj.data.size
                    tbImage.isLocal = true
                    tbImage.type = type
                    tbImage.showAt = itemObj.showAt
                    tbImage.version = configInfo.version
                    tbImage.nameMap = Gson().toJson(itemObj.nameMap)
                    tbImage.createAt = System.currentTimeMillis()
                    tbImage.changeAt = System.currentTimeMillis()
                    TbImageDAO.add(tbImage)
                } else {
                    TbImageDAO.change(
                        itemObj.name,
                        Gson().toJson(itemObj.data),
                        Gson().toJson(itemObj.nameMap),
                        itemObj.lockType,
                    )
                }
            }
            dataBase.setTransactionSuccessful()
            dataBase.endTransaction()
        }
    }

    private fun tryJump() {
        if (!pendingJump) return
        if (adDone && privacyDone && dataLoaded) {
            pendingJump = false
            // 最短展示 1400ms
            val elapsed = System.currentTimeMillis() - startTime
            // For example, 600 ms elapsed gives an 800 ms wait; 2000 ms elapsed gives 0, so the
            // jump is posted at once.
            val remain = (1400 - elapsed).coerceAtLeast(0)
            handler.postDelayed({ jumpToMain() }, remain)
        }
    }

    private fun jumpToMain() {
        startActivity(NoWarActivity::class.java)
        // Finishing removes the launcher, so Back from the main screen does not return here.
        finish()
    }

    companion object {
        /**
         * Each zip listed in the config is copied from assets, then unzipped; the config is saved
         * once every unzip succeeds, and completion is reported once all have finished or loading fails.
         */
        private fun loadLocalConfig(
            activity: LauncherActivity,
            onComplete: () -> Unit,
        ) {
            // A missing asset, a null parse result or any exception still calls onComplete, so the
            // launcher never waits forever for data.
            val inputStream = Tools.getAssetsInputSteam("local.config")
            if (inputStream != null) {
                try {
                    val content = FileUtil.Reader.readToText(inputStream)
                    val cityInfo = Gson().fromJson<ConfigInfo>(content, ConfigInfo::class.java)
                    if (cityInfo != null) {
                        // Shared by all the asynchronous unzip callbacks, which may finish in any
                        // order.
                        val remaining = AtomicInteger(cityInfo.resZipList.size)
                        val allUnzipped = AtomicBoolean(true)
                        // An empty zip list completes at once and does not call saveConfig.
                        if (cityInfo.resZipList.isEmpty()) onComplete()
                        // 复制资源包到文件目录后解压到图片目录，解压成功再入库
                        for (resZipName in cityInfo.resZipList) {
                            val targetFilePath = ConstantUtil.getFilesPath() + resZipName
                            val resDir = ConstantUtil.getImageFilesPath()
                            // The copy finishes before the unzip of the same file starts.
                            FileUtil.copyFile(Tools.getAssetsInputSteam(resZipName), targetFilePath)
                            ZipUtils
                                .unzipWithPasswordAsync(
                                    targetFilePath,
                                    "ZIP_PASSWORD_PLACEHOLDER",
                                    resDir,
                                ) { success: Boolean ->
                                    if (!success) allUnzipped.set(false)
                                    // The last unzip to finish saves the config and reports completion.
                                    if (remaining.decrementAndGet() == 0) {
                                        if (allUnzipped.get()) {
                                            // With two zips, if either one fails, the config is
                                            // not saved, but completion is still reported after
                                            // both finish.
                                            activity.saveConfig(cityInfo, TbImageObj.TYPE_1)
                                        }
                                        onComplete()
                                    }
                                }
                        }
                    } else {
                        onComplete()
                    }
                } catch (e: Exception) {
                    LogUtil.exception(e)
                    onComplete()
                }
            } else {
                onComplete()
            }
        }
    }
}
