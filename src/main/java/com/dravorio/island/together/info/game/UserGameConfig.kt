/*
 * A GameConfig tied to a level key, extended with a start time and an elapsed time. It can be
 * copied, reset and sent to JSON and back. toString writes the JSON that fromJson reads: islands
 * as ids only, and each bridge as [idStart, idEnd, 1 or 2]. reset also clears the level's finished
 * flag in LevelRepository.
 */
package com.dravorio.island.together.info.game

import app.view.LevelRepository
import org.json.JSONArray
import org.json.JSONObject

class UserGameConfig(val key: String, width: Int, height: Int) : GameConfig(width, height) {

    var beginTime: Long = System.currentTimeMillis()
    var useTime: Long = 0

    /**
     * Start time plus the time used, in milliseconds.
     */
    val completeTime: Long
        get() = beginTime + useTime

    fun copy(): UserGameConfig {
        val config = UserGameConfig(key, width, height)
        config.beginTime = beginTime
        config.useTime = useTime
        // The lists are new, but they hold the same element objects, so island state changes made
        // through the copy show in the original.
        config.islandList.addAll(islandList)
        config.bridgeList.addAll(bridgeList)
        config.baseBridgeList.addAll(baseBridgeList)
        return config
    }

    /**
     * Restarts the clock and removes the drawn bridges. It keeps baseBridgeList and sets every
     * island back to STATE_BASE.
     */
    fun reset() {
        beginTime = System.currentTimeMillis()
        useTime = 0
        bridgeList.clear()
        islandList.forEach {
            it.state = GameConfig.STATE_BASE
        }
        LevelRepository.setFinished(key, false)
    }

    override fun toString(): String {
        val jsonObj = JSONObject()
        jsonObj.put("key", key)
        jsonObj.put("width", width)
        jsonObj.put("height", height)
        jsonObj.put("beginTime", beginTime)
        jsonObj.put("useTime", useTime)
        val islands = JSONArray()
        islandList.forEach {
            islands.put(it.id)
        }
        val bridges = JSONArray()
        bridgeList.forEach {
            val dj = JSONArray()
            dj.put(it.idStart)
            dj.put(it.idEnd)
            // A double bridge is stored as 2 and a single one as 1, and GameBridge(dj) reads this
            // triple back.
            dj.put(if (it.isDouble) 2 else 1)
            bridges.put(dj)
        }
        val baseBridges = JSONArray()
        baseBridgeList.forEach {
            val dj = JSONArray()
            dj.put(it.idStart)
            dj.put(it.idEnd)
            dj.put(if (it.isDouble) 2 else 1)
            baseBridges.put(dj)
        }
        jsonObj.put("islands", islands)
        jsonObj.put("bridges", bridges)
        jsonObj.put("baseBridges", baseBridges)
        return jsonObj.toString()
    }

    companion object {

        /**
         * getString, getInt, getLong and getJSONArray throw JSONException when a key is missing or
         * has the wrong type, so the input must carry every field that toString writes.
         */
        fun fromJson(json: String): UserGameConfig {
            val jsonObj = JSONObject(json)
            val key = jsonObj.getString("key")
            val width = jsonObj.getInt("width")
            val height = jsonObj.getInt("height")
            val config = UserGameConfig(key, width, height)
            config.beginTime = jsonObj.getLong("beginTime")
            config.useTime = jsonObj.getLong("useTime")
            // 岛
            val islands = jsonObj.getJSONArray("islands")
            for (i in 0 until islands.length()) {
                // Only the id is read back, so each island's state comes from the GameIsland(id)
                // constructor.
                config.islandList.add(config.GameIsland(islands.getInt(i)))
            }
            // 已画的桥
            val bridges = jsonObj.getJSONArray("bridges")
            for (i in 0 until bridges.length()) {
                val dj = bridges.getJSONArray(i)
                config.bridgeList.add(config.GameBridge(dj))
            }
            // 基础关卡桥
            val baseBridges = jsonObj.getJSONArray("baseBridges")
            for (i in 0 until baseBridges.length()) {
                val dj = baseBridges.getJSONArray(i)
                config.baseBridgeList.add(config.GameBridge(dj))
            }
            return config
        }
    }
}
