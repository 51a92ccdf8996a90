/*
 * Keeps a process-wide registry of containers, each holding an optional scene, a listener and a
 * view, keyed by string. create registers a new container and replaces any entry already under
 * that key. destroy removes the entry and releases it. get looks containers up, and resolves the
 * "banner" and "splash" keys against the current activity.
 */
package com.app.ad.manager

import app.util.ActivityManager2
import android.view.ViewGroup
import com.app.ad.info.AdInfo
import com.app.ad.info.SceneInfo
import callback.AdListener

class TempLifeContainer private constructor(val sceneInfo: SceneInfo?, var listener: AdListener<AdInfo>?) {

    companion object {
        /**
         * Insertion-ordered map shared by every caller through the companion.
         */
        private val containers = LinkedHashMap<String, TempLifeContainer>()

        @JvmStatic
        fun create(scene: String, info: SceneInfo, listener: AdListener<AdInfo>? = null) : TempLifeContainer {
            val container = TempLifeContainer(info, listener)
            containers[scene] = container
            return container
        }

        @JvmStatic
        fun create(key: String, listener: AdListener<AdInfo>? = null) : TempLifeContainer {
            val container = TempLifeContainer(null, listener)
            containers[key] = container
            return container
        }

        @JvmStatic
        fun destroy(key: String) {
            val container = containers[key]
            containers.remove(key)
            container?.release()
        }

        fun get(key: String) : TempLifeContainer? {
            // With an activity, the key becomes key plus "_" plus its hash: if hashOf gives 42,
            // "banner" looks up "banner_42". Callers must register under that combined key to be
            // found.
            if (key == "banner" || key == "splash") {
                val activity = ActivityManager2.nowActivity
                val hash = if (activity == null) null else ActivityManager2.hashOf(activity)
                var newKey: String? = null
                hash?.let { newKey = "${key}_${it}" }
                // Without an activity hash, fall back to the plain key
                return containers[newKey ?: key]
            }
            return containers[key]
        }
    }

    var view: ViewGroup? = null

    /**
     * Empties the view's children and drops the view and listener references; sceneInfo stays set.
     */
    fun release() {
        view?.removeAllViews()
        view = null
        listener = null
    }
}
