/*
 * Defines the base for a platform integration that subclasses fill in through abstract lifecycle
 * hooks, plus an outgoing callback channel. Integration code reports results to the object
 * returned by getUnionListener(), which forwards each result to whatever listener was last passed
 * to setUnionListener. Init results are also sent to AdEventTracker, but login results are not. A
 * callback that fires before setUnionListener is called is lost for the outside listener.
 */
package com.app.union.core

import android.app.Activity
import android.app.Application
import adkeys.Category
import adevent.AdEventParams
import adevent.AdEventTracker

abstract class UnionAdapter {

    /**
     * Created once per adapter and always returned by getUnionListener, so every report goes
     * through this forwarder.
     */
    private val mInnerListener = InnerUnionListener()

    /**
     * Null until setUnionListener runs; a later call replaces the earlier listener.
     */
    private var mListener: UnionListener? = null

    inner class InnerUnionListener : UnionListener {
        override fun onInitSuccess(obj: Any?) {
            mListener?.onInitSuccess(obj)
            // Tracking runs even when mListener is null, so init outcomes are recorded regardless
            // of who listens.
            AdEventTracker.track(
                "sys.sdk",
                "onInitSuccess",
                AdEventParams.ParamsBuilder()
                    .put(Category.KEY, Category.Kind.SDK)
                    .put("obj", obj)
                    .build()
            )
        }

        override fun onInitFail(msg: String?) {
            mListener?.onInitFail(msg)
            AdEventTracker.track(
                "sys.sdk",
                "onInitFail",
                AdEventParams.ParamsBuilder()
                    .put(Category.KEY, Category.Kind.SDK)
                    .put("msg", msg)
                    .build()
            )
        }

        override fun onLoginSuccess(info: LoginInfo) {
            mListener?.onLoginSuccess(info)
        }

        override fun onLoginFail() {
            mListener?.onLoginFail()
        }

        override fun onLoginCancel() {
            mListener?.onLoginCancel()
        }
    }

    /**
     * Hand this forwarder, not the outside listener, to integration code so that init tracking is
     * not skipped.
     */
    fun getUnionListener(): UnionListener {
        return mInnerListener
    }

    var isAutoLogin = true

    abstract fun onInit(application: Application)

    fun setUnionListener(listener: UnionListener) {
        mListener = listener
    }


    abstract fun onCreate(activity: Activity)

    abstract fun onCallExitDialog(activity: Activity, callback: (Boolean) -> Unit): Boolean


    open fun onPrivacyAgreed(activity: Activity) = Unit

    open fun onResume() = Unit
    open fun onPause() = Unit

    /**
     * 进入休闲专题页面
     */
    open fun onJumpLeisureSubject(activity: Activity) {}
}
