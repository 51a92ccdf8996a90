/*
 * Keeps a process-wide registry that maps a string key to a scene info and an optional ad
 * listener. Code elsewhere can create an entry, look it up later by the same key, and remove it
 * with destroy.
 */
package com.app.ad.adapter.gro.more

import com.app.ad.info.AdInfo
import com.app.ad.info.SceneInfo
import listener.AdListener

class TempLifeContainer private constructor(
    val sceneInfo: SceneInfo,
    val adListener: AdListener<AdInfo>?
) {
    companion object{
        /**
         * A plain mutable map with no synchronization, holding at most one container per key.
         */
        private val containers= mutableMapOf<String,TempLifeContainer>()
        /**
         * Description 创建临时参数保存区
         */
        fun create(
            key:String,
            mSceneInfo:SceneInfo,
            adListener:AdListener<AdInfo> ?= null
        ):TempLifeContainer{
            return TempLifeContainer(mSceneInfo,adListener).also {
                // Calling create again with an existing key replaces the earlier container.
                containers[key] = it
            }
        }
        /**
         * Description 销毁临时参数保存区
         */
        fun destroy(key:String){
            containers.remove(key)
        }
        /**
         * Description 获取临时参数保存区
         */
        fun get(key:String):TempLifeContainer?{
            return containers[key]
        }
    }
}
