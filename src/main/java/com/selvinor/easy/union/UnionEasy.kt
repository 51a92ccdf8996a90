/*
 * Static entry points that pass app and activity lifecycle events to the channel handlers kept by
 * BaseHandler.companion and to one HuaweiManager. initApplication sets things up in order: it
 * initialises UnionConfig, then reads the jointSDK meta-data string, registers and initialises the
 * handler built from it, and finally initialises huaweiManager with whether huawei_game is
 * contained. Most later calls give allHandler a lambda that returns false. callExitAppDialog
 * instead returns each handler's login result, and passes back whatever Boolean allHandler
 * produces. Pause and resume reach only huaweiManager.
 */
package com.selvinor.easy.union

import android.app.Activity
import android.app.Application
import android.content.Context

import com.selvinor.easy.union.handler.BaseHandler
import com.selvinor.easy.union.info.UnionConfig
import com.selvinor.easy.union.info.UnionInfo

import app.garrilin.GarriLin
import app.garrilin.MetaDataUtil

import app.huawei.HuaweiManager

@Suppress("MemberVisibilityCanBePrivate")
object UnionEasy {

    val huaweiManager = HuaweiManager()

    @JvmStatic
    fun containsUnion(context: Context): Boolean {
        // With an empty default, a missing jointSDK entry returns false without looking up any
        // name.
        val metaJoint = MetaDataUtil.getMetaData(context, "jointSDK", "")
        return if (!metaJoint.isNullOrEmpty()) {
            val jointInfo = UnionInfo.getJointInfo(metaJoint)
            jointInfo.isContains
        } else {
            false
        }
    }

    /**
     * This overload checks a name directly, without reading meta-data; initApplication calls it
     * with huawei_game.
     */
    @JvmStatic
    fun containsUnion(name: String): Boolean {
        val jointInfo = UnionInfo.getJointInfo(name)
        return jointInfo.isContains
    }

    @JvmStatic
    fun initApplication(app: Application) {
        UnionConfig.init(app)
        val metaJoint = MetaDataUtil.getMetaData(app, "jointSDK", "")
        if (!metaJoint.isNullOrEmpty()) {
            GarriLin.log("[initApplication]:$metaJoint")
            // addHandler may return null; the safe call then skips init.
            BaseHandler.companion.addHandler(UnionInfo.getJointInfo(metaJoint))?.init(app)
        }
        // This runs even when there is no jointSDK meta-data.
        huaweiManager.init(app,containsUnion("huawei_game"))
    }

    @JvmStatic
    fun onPrivacyAgreed(activity: Activity) {
        BaseHandler.companion.allHandler {
            it.onPrivacyAgreed(activity)
            false
        }
    }

    /**
     * 跳转游戏解谜专区
     */
    @JvmStatic
    fun jumpLeisureSubject() {
        BaseHandler.companion.allHandler {
            it.jumpLeisureSubject()
            false
        }
    }

    /**
     * 联运注销调用结束应用
     * @param function 是否执行结束逻辑
     */
    @JvmStatic
    fun callExitAppDialog(activity: Activity, function: (has: Boolean) -> Unit): Boolean {
        // Unlike the other broadcasts, this lambda returns login's result, so the returned Boolean
        // depends on what the handlers report.
        return BaseHandler.companion.allHandler {
            it.login(activity, function)
        }
    }

    /**
     * For both create and destroy, huaweiManager is called before the handlers.
     */
    fun onCreate(activity: Activity){
        huaweiManager.onCreate(activity)
        BaseHandler.companion.allHandler {
            it.onCreate(activity)
            false
        }
    }

    fun onDestroy(activity: Activity){
        huaweiManager.onDestroy(activity)
        BaseHandler.companion.allHandler {
            it.onDestroy(activity)
            false
        }
    }

    /**
     * Handlers receive no pause or resume call from here; only huaweiManager does.
     */
    fun onPause(activity: Activity){
        huaweiManager.onPause(activity)
    }
    fun onResume(activity: Activity){
        huaweiManager.onResume(activity)
    }
}
