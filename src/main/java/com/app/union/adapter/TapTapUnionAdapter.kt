/*
 * Union adapter that starts the TapTap SDK with anti-addiction when an activity is created and
 * reports the outcome to the union listener. onCreate reads the client id, token, server URL and
 * region from ConfigReader, builds the TapConfig and initialises TapBootstrap. It then registers
 * the anti-addiction callback and calls enterGame. onCallExitDialog calls leaveGame.
 */
package com.app.union.adapter

import android.app.Activity
import android.app.Application
import com.app.common.IndulgeDialog
import com.app.union.core.UnionAdapter
import com.tapsdk.antiaddictionui.AntiAddictionUIKit
import com.tapsdk.bootstrap.TapBootstrap
import com.tds.common.entities.TapAntiAddictionConfig
import com.tds.common.entities.TapConfig
import config.ConfigReader
import app.ui.Logger

class TapTapUnionAdapter:UnionAdapter() {

    override fun onInit(application: Application) {
    }

    override fun onCreate(activity: Activity) {

        val clientId = ConfigReader.read(activity, "taptap_client_id","")
        val clientToken = ConfigReader.read(activity,"taptap_client_token","")
        val serverUrl = ConfigReader.read(activity,"taptap_server_url","")
        // The ?: 0 keeps the region at 0 even if the read yields null; the string reads fall back
        // to empty strings.
        val regionType = ConfigReader.read(activity,"taptap_region_type",0) ?: 0
        val realNameStage = false
        val config = TapAntiAddictionConfig(realNameStage)
        val tapConfig = TapConfig.Builder().withAppContext(activity)
            .withClientId(clientId)
            .withClientToken(clientToken)
            .withServerUrl(serverUrl)
            .withRegionType(regionType)
            .withAntiAddictionConfig(config)
            .build()
        TapBootstrap.init(activity, tapConfig)
        AntiAddictionUIKit.setTestEnvironment(activity, false)
        AntiAddictionUIKit.setAntiAddictionCallback { code, map ->
            when {
                // Codes above 500 count as failure. For example, 501 reports
                // onInitFail("code=501") and shows IndulgeDialog, whose exit closes the activity,
                // while 500 or lower reports onInitSuccess.
                code > 500 -> {
                    getUnionListener().onInitFail("code=${code}")
                    IndulgeDialog.show(activity,object : IndulgeDialog.Callback{
                        override fun onExit() {
                            activity.finish()
                        }
                    })
                }
                else -> {
                    getUnionListener().onInitSuccess("anti")
                }
            }
            Logger.logInfo("AppUnion", "实名认证信息:code=$code")
        }
        AntiAddictionUIKit.enterGame()
    }

    /**
     * Returns false and never calls function.
     */
    override fun onCallExitDialog(activity: Activity, function: (Boolean) -> Unit): Boolean {
        AntiAddictionUIKit.leaveGame()
        return false
    }
}
