/*
 * Picks one channel adapter at startup and forwards app and activity events to it. init must run
 * before onCreate, onPrivacyAgreed or any pause or resume, because they all use the lateinit
 * adapter. onCreate also attaches an observer that relays the activity's pause and resume to the
 * adapter.
 */
package com.app.union

import com.app.union.adapter.EmptyUnionAdapter
import android.app.Activity
import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.app.union.core.UnionAdapter
import app.config2.AppCore
import app.ui.AppUiUtil

object AppUnion {

    private lateinit var mUnionAdapter:UnionAdapter

    private val locationListener = MyLocationListener()

    @JvmStatic
    fun init(app:Application){
        AppCore.init(app)

        // Use the first channel adapter present on the classpath, else the default one
        mUnionAdapter = when{
            AppUiUtil.hasClass("com.app.union.adapter.mi.MiUnionAdapter") -> {
                instantiateAdapter("com.app.union.adapter.mi.MiUnionAdapter")
            }
            AppUiUtil.hasClass("com.app.union.adapter.m4399.M4399UnionAdapter")->{
                instantiateAdapter("com.app.union.adapter.m4399.M4399UnionAdapter")
            }
            else -> EmptyUnionAdapter()
        }

        mUnionAdapter.onInit(app)
    }

    @JvmStatic
    fun onCreate(activity:Activity){
        mUnionAdapter.onCreate(activity)
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(locationListener)
    }

    @JvmStatic
    fun onPrivacyAgreed(activity: Activity){
        mUnionAdapter.onPrivacyAgreed(activity)
    }

    private fun instantiateAdapter(clsName:String):UnionAdapter{
        // Needs a public no-argument constructor. Without one, or if the class is not a
        // UnionAdapter, this throws and init fails.
        return Class.forName(clsName).newInstance() as UnionAdapter
    }


    private class MyLocationListener: DefaultLifecycleObserver {

        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
        }

        /**
         * Pause and resume are the only events passed on to the adapter.
         */
        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            mUnionAdapter.onPause()
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            mUnionAdapter.onResume()
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {

        }
    }
}
