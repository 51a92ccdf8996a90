/*
 * Maps each SudokuInfo level constant to a drawable icon, a title string resource and a lock flag.
 * The static lookups scan the entries by level and fall back to NEW when none matches, so an
 * unknown level never raises an error.
 */
package com.cyvanix.forum.sudoku.info.enums;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.info.SudokuInfo;

public enum IndexGameLevelEnum {
    NEW(SudokuInfo.LEVEL_NEW,R.drawable.ic_level_1, R.string.app_level_title_new,false),
    NOVICE(SudokuInfo.LEVEL_NOVICE,R.drawable.ic_level_2,R.string.app_level_title_novice,false),
    INTERMEDIATE(SudokuInfo.LEVEL_INTERMEDIATE,R.drawable.ic_level_3,R.string.app_level_title_intermediate,false),
    ADVANCED(SudokuInfo.LEVEL_ADVANCED,R.drawable.ic_level_4,R.string.app_level_title_advanced,true),
    MASTER(SudokuInfo.LEVEL_MASTER,R.drawable.ic_level_5,R.string.app_level_title_master,true),
    EXPERT(SudokuInfo.LEVEL_EXPERT,R.drawable.ic_level_6,R.string.app_level_title_expert,true)
    ;


    public int level;
    public int iconId;
    public int titleId;
    /**
     * Among the declared entries, this is true for ADVANCED, MASTER and EXPERT only.
     */
    public boolean isLock;

    IndexGameLevelEnum(int level, int iconId, int titleId,boolean isLock) {
        this.level = level;
        this.iconId = iconId;
        this.titleId = titleId;
        this.isLock= isLock;
    }

    /**
     * Returns the first entry whose level equals the argument; for example, level 3 gives
     * ADVANCED's icon and level 9 gives NEW's icon.
     */
    public static int getIconId(int level){
        for (IndexGameLevelEnum levelEnum:IndexGameLevelEnum.values()){
            if(levelEnum.level ==level){
                return levelEnum.iconId;
            }
        }
        return NEW.iconId;
    }

    /**
     * Uses the same scan and NEW fallback as getIconId, and is the path SudokuInfo.getLevelTitle
     * takes.
     */
    public static int getTitleId(int level){
        for (IndexGameLevelEnum levelEnum:IndexGameLevelEnum.values()){
            if(levelEnum.level ==level){
                return levelEnum.titleId;
            }
        }
        return NEW.titleId;
    }
}
