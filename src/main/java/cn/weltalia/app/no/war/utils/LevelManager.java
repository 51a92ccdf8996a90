/*
 * Tracks the player's position through a fixed set of level lists and answers which level comes
 * next. A static block builds two objects once per process. LevelResInfo is parsed from the text
 * behind AppConfigUtil.LEVEL_RES_JSON or the level.config asset, and LevelConfigInfo is the saved
 * progress from LEVEL_CONFIG_JSON. Progress runs through types 0 to 3, matching the base list and
 * lists 1 to 3. nextLevelName, replayLevel and resetProgress hand the progress JSON back to d()
 * after changing it.
 */
package cn.weltalia.app.no.war.utils;

import androidx.annotation.Keep;
import androidx.annotation.StringRes;

import cn.weltalia.app.no.war.R;
import cn.weltalia.app.no.war.info.LevelConfigInfo;
import cn.weltalia.app.no.war.info.LevelResInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvanix.framework.utils.FileUtil;
import com.cyvanix.framework.utils.Tools;

import app.config.RemoteConfig;

import java.io.InputStream;
import java.util.ArrayList;

public final class LevelManager {
    public static final LevelManager instance;
    @Keep
    private static LevelConfigInfo levelConfigInfo;
    @Keep
    private static LevelResInfo levelResInfo;


    static {
        LevelManager levelManager = new LevelManager();
        instance = levelManager;

        AppConfigUtil appConfigUtil = AppConfigUtil.LEVEL_RES_JSON;
        String str = (String) appConfigUtil.c();
        // With no text from c(), the asset is read and passed to d(); if the asset is also
        // missing, str stays null and an empty LevelResInfo is used.
        if (str == null) {
            InputStream assetsInputSteam = Tools.getAssetsInputSteam("level.config");
            if (assetsInputSteam != null) {
                str = FileUtil.Reader.readToText(assetsInputSteam);
                appConfigUtil.d(str);
            }
        }
        LevelResInfo levelResInfo1 = new LevelResInfo();
        if (str != null) {
            Object fromJson = new Gson().fromJson(str, new TypeToken<LevelResInfo>() {
            }.getType());
            levelResInfo1 = (LevelResInfo) (fromJson == null ? new LevelResInfo() : fromJson);
        }
        levelResInfo = levelResInfo1;

        AppConfigUtil appConfigUtil2 = AppConfigUtil.LEVEL_CONFIG_JSON;
        String str2 = (String) appConfigUtil2.c();
        // On first run default progress is created and its JSON passed to d(); a stored value that
        // parses to null also falls back to defaults.
        if (str2 == null) {
            levelConfigInfo = new LevelConfigInfo();
            appConfigUtil2.d(new Gson().toJson(levelConfigInfo));
        } else {
            Object fromJson2 = new Gson().fromJson(str2, new TypeToken<LevelConfigInfo>() {
            }.getType());
            levelConfigInfo = (LevelConfigInfo) (fromJson2 == null ? new LevelConfigInfo() : fromJson2);
        }
    }

    public final void addLevel() {
        levelConfigInfo.addLevel();
    }

    public final String getLevelName() {
        if (isAllLevelsFinished()) {
            // Returns the sentinel "end" instead of a name once isAllLevelsFinished holds.
            return "end";
        }
        return levelResInfo.getLevel(levelConfigInfo.getType(), levelConfigInfo.getIndex());
    }

    public final int getLevelIndex() {
        return levelConfigInfo.getIndex();
    }

    public final int getLevelNumber() {
        int type = getType();
        // Adds getLevelSize(type) to the zero-based index plus one; e.g. 30 and index 4 give level
        // number 35.
        return levelResInfo.getLevelSize(type) + getLevelIndex() + 1;
    }

    @StringRes
    public final int getLevelTitleRes() {
        int type = levelConfigInfo.getType();
        // Types 1, 2 and 3 map to titles 1, 2 and 3; type 0 and any other value fall back to
        // game_level_str_0.
        return type != 1 ? type != 2 ? type != 3 ? R.string.game_level_str_0 : R.string.game_level_str_3
                : R.string.game_level_str_2 : R.string.game_level_str_1;
    }

    public final boolean hasNextBaseLevel() {
        return levelConfigInfo.getType() == 0 && levelConfigInfo.getIndex() < levelResInfo.getBase().size() - 1;
    }

    public final boolean isAllLevelsFinished() {
        return levelConfigInfo.getType() == 3 && levelConfigInfo.getLevel3() == levelResInfo.getLevel3().size();
    }

    public final int getType() {
        return levelConfigInfo.getType();
    }

    public final boolean isTutorialLevel() {
        // Tutorial length comes from remote key tutorialsLevel, 10 by default, and applies only to
        // base levels.
        return levelConfigInfo.getType() == 0 && getLevelIndex() < RemoteConfig.getInt("tutorialsLevel", 10);
    }

    public final String nextLevelName() {
        ArrayList<String> level1;
        int index = levelConfigInfo.getIndex();
        int levelCount;
        int lastType = levelConfigInfo.getLastType();
        if (lastType == 0) {
            levelCount = levelResInfo.getBase().size();
        } else if (lastType == 1) {
            level1 = levelResInfo.getLevel1();
            levelCount = level1.size();
        } else if (lastType == 2) {
            level1 = levelResInfo.getLevel2();
            levelCount = level1.size();
        } else if (lastType == 3) {
            level1 = levelResInfo.getLevel3();
            levelCount = level1.size();
        } else {
            levelCount = 0;
        }

        // Moves to the next type when the index reaches the last entry of lastType's list and the
        // type is still lastType; e.g. lastType 0, 20 base levels, index 19 gives type 1. An
        // unknown lastType yields levelCount 0, so any index qualifies. Type never goes past 3.
        if (levelConfigInfo.getLastType() == levelConfigInfo.getType()
                && index >= levelCount - 1 && levelConfigInfo.getType() < 3) {
            levelConfigInfo.setType(levelConfigInfo.getType() + 1);
        }

        // Steps level3 back from the list size, so isAllLevelsFinished is false afterwards and the
        // returned name comes from levelResInfo rather than "end".
        if (levelConfigInfo.getType() == 3 && levelConfigInfo.getLevel3() == levelResInfo.getLevel3().size()) {
            levelConfigInfo.setLevel3(levelConfigInfo.getLevel3() - 1);
        }

        levelConfigInfo.setLastType(levelConfigInfo.getType());

        AppConfigUtil appConfigUtil = AppConfigUtil.LEVEL_CONFIG_JSON;
        appConfigUtil.d(new Gson().toJson(levelConfigInfo));

        return getLevelName();
    }

    public final void replayLevel(int index) {
        levelConfigInfo.replay(index);
        AppConfigUtil appConfigUtil = AppConfigUtil.LEVEL_CONFIG_JSON;
        appConfigUtil.d(new Gson().toJson(levelConfigInfo));
    }

    public final void resetProgress() {
        levelConfigInfo.reset();
        AppConfigUtil appConfigUtil = AppConfigUtil.LEVEL_CONFIG_JSON;
        appConfigUtil.d(new Gson().toJson(levelConfigInfo));
    }

    /**
     * Passes Boolean.FALSE to CAN_SHOW_LEVEL_TYPE_TIP.d(); the new type stays in memory until a
     * later call hands LEVEL_CONFIG_JSON to d().
     */
    public final void setLevelType(int type) {
        AppConfigUtil appConfigUtil = AppConfigUtil.CAN_SHOW_LEVEL_TYPE_TIP;
        appConfigUtil.d(Boolean.FALSE);
        levelConfigInfo.setType(type);
    }
}
