/*
 * Tracks the player's place in a series of level lists. Level names come from a resource object,
 * and the current position (type, index, lastType) comes from a config object; both are parsed
 * from JSON held in AppConfigUtil and load once, on first use of this object. Readers such as
 * getCurrentLevelName combine the two objects. advanceLevel, replay and reset change the config
 * and then save it as JSON. addLevel and setLevelType only change it in memory, so their effect
 * lasts only after a later save.
 */
package cn.weltalia.app.no.war.utils

import androidx.annotation.Keep
import androidx.annotation.StringRes
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.info.LevelConfigInfo
import cn.weltalia.app.no.war.info.LevelResInfo
import com.app.config.ConfigStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyvanix.framework.utils.FileUtil
import com.cyvanix.framework.utils.Tools

/**
 * cn.weltalia.app.no.war.utils
 * 关卡管理器
 */
object LevelManager {
    @Keep
    private var levelResInfo: LevelResInfo
    @Keep
    private var levelConfigInfo: LevelConfigInfo

    init {
        // The cached JSON wins. The asset level.config is read and cached only when no copy is
        // stored, so later changes to the asset are ignored while a cached copy exists.
        var resJson = AppConfigUtil.LEVEL_RES_JSON.get()
        if (resJson == null) {
            Tools.getAssetsInputSteam("level.config")?.let {
                resJson = FileUtil.Reader.readToText(it)
                AppConfigUtil.LEVEL_RES_JSON.set(resJson)
            }
        }
        // A null result from Gson, for example on empty input, falls back to an empty
        // LevelResInfo.
        levelResInfo = if (resJson != null) {
            Gson().fromJson<LevelResInfo>(resJson, object : TypeToken<LevelResInfo>() {}.type)?:LevelResInfo()
        } else {
            LevelResInfo()
        }
        val levelJson = AppConfigUtil.LEVEL_CONFIG_JSON.get()
        // On first run, a default config is created and saved at once.
        if (levelJson == null) {
            levelConfigInfo = LevelConfigInfo()
            AppConfigUtil.LEVEL_CONFIG_JSON.set(Gson().toJson(levelConfigInfo))
        } else {
            levelConfigInfo =
                Gson().fromJson<LevelConfigInfo>(levelJson, object : TypeToken<LevelConfigInfo>() {}.type)?:LevelConfigInfo()
        }
    }

    /**
     * 添加关卡索引
     */
    fun addLevel() {
        levelConfigInfo.addLevel()
    }

    /**
     * 获取当前关卡名
     */
    fun getCurrentLevelName(): String {
        // Returns "end" once finished, instead of looking up a position past the last level.
        if (isFinished()) {
            return "end"
        }
        return levelResInfo.getLevel(levelConfigInfo.getType(), levelConfigInfo.getIndex())
    }

    /**
     * 获取当前关卡索引
     * 从0开始
     */
    fun getLevelIndex(): Int {
        return levelConfigInfo.getIndex()
    }

    /**
     * 获取关卡数字
     */
    fun getLevelNumber(): Int {
        val levelType = getLevelType()
        // With getLevelSize returning 20 and index 4, the number shown is 20 + 4 + 1 = 25.
        return levelResInfo.getLevelSize(levelType) + getLevelIndex() + 1
    }

    /**
     * 获取是哪个关卡
     */
    fun getLevelType(): Int {
        return levelConfigInfo.getType()
    }

    @StringRes
    fun getLevelNameRes(): Int {
        // Any type value without its own string falls through to game_level_str_0.
        return when (levelConfigInfo.getType()) {
            LevelConfigInfo.LEVEL_1 -> {
                R.string.game_level_str_1
            }
            LevelConfigInfo.LEVEL_2 -> {
                R.string.game_level_str_2
            }
            LevelConfigInfo.LEVEL_3 -> {
                R.string.game_level_str_3
            }
            else -> {
                R.string.game_level_str_0
            }
        }
    }

    /**
     * 是否有下一关
     */
    fun hasNextLevel(): Boolean {
        // Only the base list can report a next level. With 30 base levels, index 28 gives true and
        // index 29 gives false.
        if (levelConfigInfo.getType() == LevelConfigInfo.LEVEL_BASE) {
            return levelConfigInfo.getIndex() < levelResInfo.getBase().size - 1
        }
        return false
    }

    /**
     * 是否通关
     */
    fun isFinished(): Boolean {
        // Finished means the LEVEL_3 counter equals the list size, one past its last index.
        return levelConfigInfo.getType() == LevelConfigInfo.LEVEL_3 && levelConfigInfo.getLevel3() == levelResInfo.getLevel3().size
    }

    /**
     * 是否是教程关
     */
    fun isTutorial(): Boolean {
        // The threshold comes from ConfigStore key tutorialsLevel. With the default of 10, base
        // indexes 0 to 9 count as tutorial.
        return levelConfigInfo.getType() == LevelConfigInfo.LEVEL_BASE && getLevelIndex() < ConfigStore.getInt("tutorialsLevel", 10)
    }

    /**
     * 获取下一关
     */
    fun advanceLevel(): String {
        val index = levelConfigInfo.getIndex()
        var typeCount = 0
        // typeCount is the size of the list for lastType. It stays 0 if lastType matches none of
        // the four constants.
        when (levelConfigInfo.getLastType()) {
            LevelConfigInfo.LEVEL_BASE -> {
                typeCount = levelResInfo.getBase().size
            }
            LevelConfigInfo.LEVEL_1 -> {
                typeCount = levelResInfo.getLevel1().size

            }
            LevelConfigInfo.LEVEL_2 -> {
                typeCount = levelResInfo.getLevel2().size
            }
            LevelConfigInfo.LEVEL_3 -> {
                typeCount = levelResInfo.getLevel3().size
            }
        }
        // The type moves on only when it has not changed since the last advance and the index has
        // reached the list's last entry. For example, with 30 base levels, index 29 moves to the
        // next type. The type never goes past LEVEL_3.
        if (levelConfigInfo.getLastType() == levelConfigInfo.getType() && index >= typeCount - 1) {
            if (levelConfigInfo.getType() < LevelConfigInfo.LEVEL_3) {
                levelConfigInfo.setType(levelConfigInfo.getType() + 1)
            }
        }
        // A LEVEL_3 counter equal to the list size is pulled back by one, so the last level is
        // served again instead of "end".
        if (levelConfigInfo.getType() == LevelConfigInfo.LEVEL_3) {
            if (levelConfigInfo.getLevel3() == levelResInfo.getLevel3().size) {
                levelConfigInfo.setLevel3(levelConfigInfo.getLevel3() - 1)
            }
        }
        // Storing lastType makes the next call compare against this type. The config is saved
        // before the level name is returned.
        levelConfigInfo.setLastType(levelConfigInfo.getType())
        AppConfigUtil.LEVEL_CONFIG_JSON.set(Gson().toJson(levelConfigInfo))
        return getCurrentLevelName()
    }

    /**
     * 重玩
     */
    fun replay(type: Int) {
        levelConfigInfo.replay(type)
        AppConfigUtil.LEVEL_CONFIG_JSON.set(Gson().toJson(levelConfigInfo))
    }

    /**
     * 重置游戏
     */
    fun reset() {
        levelConfigInfo.reset()
        AppConfigUtil.LEVEL_CONFIG_JSON.set(Gson().toJson(levelConfigInfo))
    }

    fun setLevelType(type:Int){
        // Clears the tip flag and changes the type in memory only; nothing is saved here.
        AppConfigUtil.CAN_SHOW_LEVEL_TYPE_TIP.set(false)
        levelConfigInfo.setType(type)

    }
}
