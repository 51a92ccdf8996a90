/*
 * Mutable puzzle record holding a grid allocated as 9x9, with int constants for lock kinds and
 * difficulty levels. getLevelTitle hands the level to IndexGameLevelEnum, whose entries are keyed
 * by these same level constants.
 */
package com.cyvanix.forum.sudoku.info;

import com.cyvanix.forum.sudoku.info.enums.IndexGameLevelEnum;

public class SudokuInfo {
    public int[][] data=new int[9][9];
    public String type;
    public int level;
    public String code;
    public long showAt;
    public int lockType;
    public int price;
    public static final int LOCK_TYPE_FREE =0;
    public static final int LOCK_TYPE_COIN =1;
    public static final int LOCK_TYPE_VIDEO =2;
    public static final int LOCK_TYPE_VIP =3;

    public static final int LEVEL_NEW=0;
    public static final int LEVEL_NOVICE=1;
    public static final int LEVEL_INTERMEDIATE =2;
    public static final int LEVEL_ADVANCED=3;
    public static final int LEVEL_MASTER=4;
    public static final int LEVEL_EXPERT=5;
    public static final String USER_SYSTEM ="system";

    /**
     * Levels with no matching entry resolve to the NEW title rather than failing; for example, 9
     * yields NEW's title.
     */
    public static int getLevelTitle(int level){
        return IndexGameLevelEnum.getTitleId(level);
    }
}
