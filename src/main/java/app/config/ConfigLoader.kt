/*
 * Installs bundled resources from assets: reads the JSON asset local.config into a ConfigInfo,
 * copies each zip it lists into the files directory and unzips it into the image directory, then
 * records the config's items in the image table. Database writes happen in insertConfigItems,
 * which runs from the unzip completion lambda only when extraction reports success. The stored
 * resource version guards those writes, so a given config version is written once.
 */
package app.config

import android.content.Context
import app.zip.ZipUtils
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

object ConfigLoader {
    /**
     * Starts the local install with a no-op completion callback.
     */
    fun load() {
        loadLocalConfig {

        }
    }

    /**
     * The callback runs after each successful unzip, so a list of two zips can call it twice; a
     * missing local.config asset, a null parse result or an empty zip list never calls it.
     */
    fun loadLocalConfig(callback: () -> Unit) {
        var inStream = Tools.getAssetsInputSteam("local.config")
        if (inStream != null) {
            try {
                val jsonString = FileUtil.Reader.readToText(inStream)
                val configInfo = Gson().fromJson(jsonString, ConfigInfo::class.java)
                if (configInfo != null) {
                    configInfo.resZipList.forEach { local ->
                        val resPath = ConstantUtil.getFilesPath() + local
                        val resDir = ConstantUtil.getImageFilesPath()
                        // The zip name from resZipList serves both as the asset name to open and
                        // as the file name appended to the files path.
                        inStream = Tools.getAssetsInputSteam(local)
                        FileUtil.copyFile(inStream, resPath)
                        ZipUtils.unzipWithPasswordAsync(
                            resPath,
                            "123aaaaddcccczm",
                            resDir,
                        ) {
                            // Only a true result triggers the database insert; on failure nothing
                            // is recorded and the callback is not called.
                            if (it) {
                                insertConfigItems(configInfo, TbImageObj.TYPE_1)
                                callback()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception from reading, parsing or copying is logged and leaves the forEach,
                // so later zips in the list are not processed.
                LogUtil.exception(e)
            }
        }
    }


    /**
     * Inserts or updates one row per config item, keyed by item name, tagging new rows with the
     * given type and the config version.
     */
    fun insertConfigItems(configInfo: ConfigInfo, type: Int) {
        val context: Context = BaseApplication.getContext()
        val database = TJDataBaseHelper.create(context)
            .database
        // Codes already stored; an item whose name is in this list updates that row, otherwise a
        // new row is added.
        val codeList = TbImageDAO.getCodeList()
        val version = AppConfigUtil.RES_VERSION
        // Rows are written only for a config version above the stored one.
        if (version.get() < configInfo.version) {
            // Example: stored 3 and config 4 stores 4 and writes; a second call with config 4
            // finds 4 < 4 false and writes nothing. The version is stored before the transaction
            // begins.
            version.set(configInfo.version)
            database.beginTransaction()
            try {
            configInfo.itemList.forEach { itemInfo ->
                val code = itemInfo.name
                if (!codeList.contains(code)) {
                    val newTb = TbImageObj()
                    newTb.code = itemInfo.name
                    newTb.data = Gson().toJson(itemInfo.data)
                    newTb.isBuy = false
                    newTb.lockType = itemInfo.lockType
                    newTb.isFinish = false
                    // maxSize is the number of entries in the item's data.
                    newTb.maxSize = itemInfo.data.size
                    newTb.isLocal = true
                    newTb.type = type
                    newTb.showAt = itemInfo.showAt
                    newTb.version = configInfo.version
                    newTb.nameMap = Gson().toJson(itemInfo.nameMap)
                    newTb.createAt = System.currentTimeMillis()
                    newTb.changeAt = System.currentTimeMillis()
                    TbImageDAO.add(newTb)
                } else {
                    // Only data, nameMap and lockType are passed for an existing row.
                    TbImageDAO.change(
                        code,
                        Gson().toJson(itemInfo.data),
                        Gson().toJson(itemInfo.nameMap),
                        itemInfo.lockType
                    )
                }

            }
            // Marking success before endTransaction commits; if an item throws, endTransaction in
            // finally runs without it and the transaction is rolled back.
            database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }
}
