package app.view

import app.config2.AppCore
import app.ui.LocalStore
import com.dravorio.island.together.info.game.GameConfig
import com.dravorio.island.together.info.game.UserGameConfig
import org.json.JSONObject

/**
 * Together's levels. The puzzles ship in assets/together_levels.json: per board size ("6x9", ...) a
 * few boards in GameConfig's JSON form, and level n plays board n mod their count. Kept in the
 * "land_levels" store: each level's board as played (by key "type_level"), whether it is completed,
 * and per board size the level played last and the furthest level reached.
 */
object LevelRepository {
    const val LEVEL_COUNT = 500

    private val store by lazy { LocalStore.getInstance(AppCore.getContext(), "land_levels") }
    private val puzzles by lazy {
        JSONObject(AppCore.getContext().assets.open("together_levels.json").bufferedReader().use { it.readText() })
    }

    private fun keyOf(type: String, level: Int) = "${type}_$level"

    fun getLevelData(type: String, level: Int): String = keyOf(type, level)

    fun loadGameConfig(type: String, level: Int): UserGameConfig {
        val key = keyOf(type, level)
        store.getString("board_$key", null)?.let { return UserGameConfig.fromJson(it) }
        val boards = puzzles.getJSONArray(type)
        return GameConfig.fromJson(boards.getJSONObject(level % boards.length()).toString()).newUserConfig(key)
    }

    fun save(config: UserGameConfig) = store.putString("board_${config.key}", config.toString())

    fun markCompleted(key: String, completed: Boolean) = store.putBoolean("done_$key", completed)

    fun setFinished(key: String, finished: Boolean) = markCompleted(key, finished)

    fun isCompleted(key: String): Boolean = store.getBoolean("done_$key", false)

    fun saveLevel(type: String, level: Int) {
        store.putInt("level_$type", level)
        if (level > getMaxLevel(type)) store.putInt("max_$type", level)
    }

    fun getStartLevel(type: String): Int = store.getInt("level_$type", 0)

    fun getMaxLevel(type: String): Int = store.getInt("max_$type", 0)

    /** The furthest level open: the one after the furthest reached once that one is completed. */
    fun getUnlockedLevel(type: String): Int {
        val max = getMaxLevel(type)
        return if (isCompleted(keyOf(type, max))) resolveLevel(type, minOf(max + 1, LEVEL_COUNT - 1)) else max
    }

    /** A level index past the last one goes back to the first. */
    fun resolveLevel(type: String, level: Int): Int = if (level in 0 until LEVEL_COUNT) level else 0

    fun reset(type: String) {
        for (level in 0 until LEVEL_COUNT) {
            store.putString("board_${keyOf(type, level)}", null)
            markCompleted(keyOf(type, level), false)
        }
        store.putInt("level_$type", 0)
        store.putInt("max_$type", 0)
    }
}
