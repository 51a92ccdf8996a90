/*
 * Models a grid puzzle of islands joined by single or double bridges, where each island id encodes
 * its cell as row * width + col. A GameConfig holds the islands and bridges, built from JSON by
 * fromJson or step by step through createIsland and createBridge. The inner GameIsland and
 * GameBridge classes read the outer width and lists, so they must be created through a config
 * instance. Bridges made by createBridge store the smaller id as idStart, which the pair lookup
 * and crossing tests rely on. newUserConfig copies the islands, and the current bridges as base
 * bridges, into a new UserGameConfig.
 */
package com.dravorio.island.together.info.game

import java.util.Arrays
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONObject
import app.view.Geometry

open class GameConfig(var width: Int, var height: Int) {
    val islandList: MutableList<GameIsland> = ArrayList()
    val bridgeList: MutableList<GameBridge> = ArrayList()
    /**
     * Filled on the copy made by newUserConfig, and read by GameIsland.countBase.
     */
    val baseBridgeList: MutableList<GameBridge> = ArrayList()

    companion object {
        const val STATE_BASE = 0
        const val STATE_CHOOSE = 1
        const val STATE_TIP = 2
        const val STATE_ERROR = -1

        // Expects integer width and height, an islands array of ids and a bridges array of [start,
        // end, count] triples; org.json throws JSONException when a key is missing or mistyped.
        // Bridge ends are kept in the given order, not reordered by size.
        fun fromJson(json: String): GameConfig {
            val root = JSONObject(json)
            val w = root.getInt("width")
            val h = root.getInt("height")
            val config = GameConfig(w, h)
            val islands = root.getJSONArray("islands")
            for (index in 0 until islands.length()) {
                val id = islands.getInt(index)
                config.islandList.add(config.GameIsland(id))
            }
            val bridges = root.getJSONArray("bridges")
            for (index in 0 until bridges.length()) {
                val nodes = bridges.getJSONArray(index)
                config.bridgeList.add(config.GameBridge(nodes))
            }
            return config
        }
    }

    inner class GameBridge {
        // [idStart, idEnd, count]
        private val data = intArrayOf(0, 0, 1)
        var isError = false

        constructor(idStart: Int, idEnd: Int, count: Int){
            data[0] = idStart
            data[1] = idEnd
            data[2] = count
        }

        constructor(nodes: JSONArray){
            data[0] = nodes.getInt(0)
            data[1] = nodes.getInt(1)
            data[2] = nodes.getInt(2)
        }

        val idStart
            get() = data[0]

        val idEnd
            get() = data[1]

        /**
         * Returns the raw count field, which setDouble keeps at 1 or 2.
         */
        val double
            get() = data[2]

        fun setDouble(v: Boolean) {
            if (v) {
                data[2] = 2
            } else {
                data[2] = 1
            }
        }

        override fun toString(): String {
            return Arrays.toString(data)
        }

        override fun equals(other: Any?): Boolean {
            return when (other) {
                null -> false
                is GameBridge -> {
                    // Matches on equal ends when this count is at most the other's. For example,
                    // [3, 7, 1] equals [3, 7, 2], but [3, 7, 2] does not equal [3, 7, 1].
                    this.idStart == other.idStart && this.idEnd == other.idEnd && this.double <= other.double
                }

                else -> {
                    super.equals(other)
                }
            }
        }

        val isDouble
            get() = data[2] == 2
    }

    inner class GameIsland(val id: Int) {
        var state = STATE_BASE
        /**
         * With width 5, id 12 gives col 2 and row 2.
         */
        val col
            get() = id % this@GameConfig.width
        val row
            get() = id / this@GameConfig.width

        /**
         * Bridges touching this island are removed first, so none is left pointing at a missing
         * island.
         */
        fun destroy() {
            bridgeList.removeAll {
                it.idStart == id || it.idEnd == id
            }
            islandList.remove(this)
        }

        /**
         * Sums the bridge ends at this island in bridgeList, with a double bridge adding 2;
         * countBase does the same over baseBridgeList.
         */
        val count: Int
            get() {
                var count = 0
                findBridge(id).forEach {
                    if (it.isDouble)
                        count += 2
                    else count += 1
                }
                return count
            }

        val countBase: Int
            get() {
                var count = 0
                findBridge(id, baseBridgeList).forEach {
                    if (it.isDouble)
                        count += 2
                    else count += 1
                }
                return count
            }
    }

    @Suppress("UNUSED")
    fun getIsland(col: Int, row: Int): GameIsland? {
        if (col < 0 || row < 0) {
            return null
        }
        // Only negative values are rejected, so a col of width or more maps to a cell on a later
        // row.
        val id = row * width + col
        return getIsland(id)
    }

    fun getIsland(id: Int): GameIsland? {
        return islandList.firstOrNull {
            it.id == id
        }
    }

    fun createIsland(col: Int, row: Int): GameIsland? {
        if (col < 0 || row < 0) {
            return null
        }
        val id = row * width + col
        // At column 0, id - 1 is the last cell of the row above, so it is not checked. With width
        // 5, col 0 and row 1 give id 5, and id 4 is not a neighbour. The right edge is handled the
        // same way.
        val canLeft = if (col == 0) {
            true
        } else {
            null == getIsland(id - 1)
        }
        val canRight = if (col == width - 1) {
            true
        } else {
            null == getIsland(id + 1)
        }
        // Ids above or below the grid match no island, so these checks need no bounds test.
        val canUp = null == getIsland(id - width)
        val canDown = null == getIsland(id + width)
        if (canLeft && canRight && canUp && canDown) {
            val island = GameIsland(id)
            islandList.add(island)
            return island
        }
        return null
    }

    fun findNearIsland(island: GameIsland, dc: Int, dr: Int): GameIsland? {
        if (islandList.isEmpty()) {
            return null
        }
        val col = island.col
        val row = island.row
        val ids = mutableListOf<GameIsland>()
        // A zero dr searches the row, rightwards for a positive dc and otherwise leftwards. A
        // non-zero dr searches the column by its sign and ignores dc. Candidates whose path is
        // crossed by an existing bridge are dropped.
        val f: (GameIsland) -> Boolean = if (dr == 0) {
            if (dc > 0) {
                {
                    it.row == row && it.col > col && !hasCutBridge(island.id, it.id)
                }
            } else {
                {
                    it.row == row && it.col < col && !hasCutBridge(island.id, it.id)
                }
            }
        } else if (dr > 0) {
            {
                it.col == col && it.row > row && !hasCutBridge(island.id, it.id)
            }
        } else {
            {
                it.col == col && it.row < row && !hasCutBridge(island.id, it.id)
            }
        }
        ids.addAll(allIsland(f))
        ids.let { list ->
            if (list.isEmpty()) {
                return null
            } else if (list.size > 1) {
                // Nearest first by distance, so the adjacent island in that direction is returned.
                list.sortBy {
                    distanceBy2Dot(it, col, row)
                }
            }
        }
        return ids.first()
    }

    /**
     * The default predicate keeps every island, and the result is a new list each time.
     */
    fun allIsland(f: ((GameIsland) -> Boolean) = {
        true
    }): MutableList<GameIsland> {
        val list = mutableListOf<GameIsland>()
        islandList.forEach {
            if (f(it)) {
                list.add(it)
            }
        }
        return list
    }

    fun nearIsland(col: Int, row: Int): GameIsland? {
        if (islandList.isEmpty()) {
            return null
        }
        val list = mutableListOf<GameIsland>()
        list.addAll(islandList)
        if (list.size > 1) {
            // sortBy is stable, so islands at equal distance keep their order in islandList.
            list.sortBy {
                distanceBy2Dot(it, col, row)
            }
        }
        return list.first()
    }

    private fun distanceBy2Dot(island: GameIsland, col: Int, row: Int): Double {
        return Geometry.INSTANCE.distance(island.col.toDouble(), island.row.toDouble(), col.toDouble(), row.toDouble())
    }

    /**
     * Each call on the same pair cycles none, then single, then double, then none again. Making a
     * bridge double also clears its error flag.
     */
    fun createBridge(idB: Int, idE: Int) {
        val bridges = findBridge(idB, idE)
        if (bridges.isNotEmpty()) {
            val bridge = bridges.first()
            if (bridge.isDouble) {
                bridgeList.remove(bridge)
            } else {
                bridge.isError = false
                bridge.setDouble(true)
            }
        } else {
            bridgeList.add(GameBridge(min(idB, idE), max(idB, idE), 1))
        }
    }

    fun deleteBridge(idB: Int, idE: Int) {
        val bridges = findBridge(idB, idE)
        if (bridges.isNotEmpty()) {
            val bridge = bridges.first()
            bridgeList.remove(bridge)
        }
    }

    fun findBridge(idB: Int, idE: Int): MutableList<GameBridge> {
        val list = mutableListOf<GameBridge>()
        bridgeList.forEach {
            // Both ends are ordered by size, so (7, 3) finds a stored [3, 7, n].
            if (it.idStart == min(idB, idE) && it.idEnd == max(idB, idE)) {
                list.add(it)
            }
        }
        return list
    }

    /**
     * Collects bridges with either end at id, from bridgeList unless another list is given.
     */
    fun findBridge(id: Int, list: List<GameBridge> = bridgeList): Iterable<GameBridge> {
        val array = mutableListOf<GameBridge>()
        list.forEach {
            if (it.idStart == id || it.idEnd == id) {
                array.add(it)
            }
        }
        return array
    }

    fun hasCutBridge(idB: Int, idE: Int): Boolean {
        // A gap smaller than width is treated as a path along one row and tested against crossing
        // column bridges. Any other gap is treated as a column path and tested against crossing
        // row bridges.
        return if (abs(idB - idE) < width) {
            bridgeList.find {
                hasCutIslandH(it, idB, idE)
            } != null
        } else {
            bridgeList.find {
                hasCutIslandV(it, idB, idE)
            } != null
        }
    }

    private fun hasCutIslandV(it: GameBridge, idB: Int, idE: Int): Boolean {
        val cB = idB % width
        val cE = idE % width
        val idS = it.idStart
        val idEE = it.idEnd
        val cS = idS % width
        val cEE = idEE % width
        // With width 5, the path 2 to 22 (col 2) is cut by bridge 10 to 14: 10 > 2, 14 < 22, and
        // col 2 lies strictly between cols 0 and 4.
        return idS > min(idB, idE) && idEE < max(idB, idE) && cB > min(cS, cEE) && cE < max(cS, cEE)
    }

    private fun hasCutIslandH(it: GameBridge, idB: Int, idE: Int): Boolean {
        val cB = idB % width
        val cE = idE % width
        val idS = it.idStart
        val idEE = it.idEnd
        val cS = idS % width
        // With width 5, the path 10 to 14 is cut by bridge 2 to 22: 2 < 10, 22 > 14, and its col 2
        // lies strictly between cols 0 and 4.
        return idS < min(idB, idE) && idEE > max(idB, idE) && cS > min(cB, cE) && cS < max(cB, cE)
    }

    fun newUserConfig(key: String): UserGameConfig {
        val config = UserGameConfig(key, width, height)
        islandList.forEach {
            config.islandList.add(config.GameIsland(it.id))
        }
        bridgeList.forEach {
            // Current bridges become the copy's base bridges with the same counts, which countBase
            // on the copy then measures.
            config.baseBridgeList.add(
                config.GameBridge(
                    it.idStart, it.idEnd, it.double
                )
            )
        }
        return config
    }
}
