/*
 * Reads the bundled local.config asset as JSON, copies each archive it names out of assets into
 * the files folder, and extracts it into the image folder. After each successful extraction it
 * writes the config's items as image rows. loadResources drives the work and calls back when done.
 * saveConfigItems changes the database only when the stored resource version is lower than the
 * config's, and it does so inside one transaction so all rows commit together.
 */
package app.res.loader

import app.coin.ZipExtractor
import cn.weltalia.app.no.war.database.TbImageDAO
import cn.weltalia.app.no.war.database.TbImageObj
import cn.weltalia.app.no.war.info.ConfigInfo
import cn.weltalia.app.no.war.utils.AppConfigUtil
import com.google.gson.Gson
import com.cyvanix.framework.base.BaseApplication
import com.cyvanix.framework.database.TJDataBaseHelper
import com.cyvanix.framework.utils.ConstantUtil
import com.cyvanix.framework.utils.FileUtil
import com.cyvanix.framework.utils.LogUtil
import com.cyvanix.framework.utils.Tools

object ResConfigLoader {

    /**
     * Upserts each config item by name: names already in the table get their data, name map and
     * lock type changed, and new names get a full row marked local, unbought and unfinished.
     * codeList is read once before the loop, so two items sharing a new name are both passed to
     * add.
     */
    private fun saveConfigItems(configInfo: ConfigInfo, type: Int) {
        val database = TJDataBaseHelper.create(BaseApplication.context).database
        val codeList = TbImageDAO.getCodeList()

        val resVersion = AppConfigUtil.RES_VERSION
        val localVersion: Int = resVersion.value()
        // Rows are written only for a config version above the stored one, so a start with the
        // same config leaves them as they are.
        if (localVersion < configInfo.version) {
            // The stored version is raised before the rows are written, so a second call with the
            // same config, as happens for a second archive, sees equal versions and writes
            // nothing.
            resVersion.set(configInfo.version)
            database.beginTransaction()
            try {
            configInfo.itemList.forEach {
                if (!codeList.contains(it.name)) {
                    val tbImageObj = TbImageObj()
                    tbImageObj.code = it.name
                    tbImageObj.data = Gson().toJson(it.data)
                    tbImageObj.isBuy = false
                    tbImageObj.lockType = it.lockType
                    tbImageObj.isFinish = false
                    // maxSize is the number of entries in the item's data.
                    tbImageObj.maxSize = it.data.size
                    tbImageObj.isLocal = true
                    tbImageObj.type = type
                    tbImageObj.showAt = it.showAt
                    tbImageObj.version = configInfo.version
                    tbImageObj.nameMap = Gson().toJson(it.nameMap)
                    tbImageObj.createAt = System.currentTimeMillis()
                    tbImageObj.changeAt = System.currentTimeMillis()
                    TbImageDAO.add(tbImageObj)
                } else {
                    TbImageDAO.change(
                        it.name,
                        Gson().toJson(it.data),
                        Gson().toJson(it.nameMap),
                        it.lockType
                    )
                }
            }
            // Without this mark, endTransaction in the finally block rolls back every add and
            // change made in this call.
            database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }

    fun loadResources(doneAction: (() -> Unit)) {
        // A missing asset yields null and the whole load is skipped, so doneAction is never
        // called.
        Tools.getAssetsInputSteam("local.config")?.let { inputStream ->
            try {
                val jsonData = FileUtil.Reader.readToText(inputStream)
                // Gson returns null for empty input, and the let below turns that into a no-op.
                val configInfo = Gson().fromJson<ConfigInfo>(jsonData, ConfigInfo::class.java)
                configInfo?.let {
                    val resPwd = "123aaaaddcccczm"
                    for (previewZipName in configInfo.resZipList) {
                        val targetFile = ConstantUtil.getFilesPath() + previewZipName
                        val extractResFile = ConstantUtil.getImageFilesPath()
                        // Each archive is copied out of assets first because the extractor is
                        // given a file path, not a stream.
                        FileUtil.copyFile(Tools.getAssetsInputSteam(previewZipName), targetFile)
                        ZipExtractor.extract(
                            targetFile,
                            resPwd,
                            extractResFile
                        ) { result ->
                            if (result) {
                                // This runs once per archive that extracts successfully, so with
                                // two archives doneAction runs twice; a failed extraction calls
                                // nothing.
                                saveConfigItems(configInfo, TbImageObj.TYPE_1)
                                doneAction()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // A read, parse or copy error thrown here is logged and swallowed, and doneAction
                // is left uncalled.
                LogUtil.exception(e)
            }
        }
    }

    /**
     * Runs the same load with an empty completion, for callers that don't need to know when it
     * finishes.
     */
    fun loadLocalConfig() {
        loadResources {}
    }

}
