/*
 * Holds one comment row: its author details, view and like counts, a coin value and a sudoku grid
 * kept both as an int matrix and as a string. commentType picks one of the four TYPE_ constants
 * and defaults to TYPE_BASE.
 */
package com.cyvanix.forum.sudoku.info.list;

import com.cyvanix.framework.entity.base.BaseListInfo;

public class CommentSuInfo extends BaseListInfo {

    public static final int TYPE_BASE = 0;
    public static final int TYPE_HELP = 1;
    public static final int TYPE_RESULT = 2;
    public static final int TYPE_Native_Ad = 3;

    public int id;
    public int userId;
    public int sudokuData[][];
    public String data;
    public String sudokuCode;
    public String userName;
    public String userHead;
    public long createTime;
    public int seeNum;
    public int likeNum;
    public int coin;
    public int userLevel = 0;
    public int lockType = 0;
    public boolean isLike = false;
    public boolean isCollection = false;
    public int userRank = 0;

    public int commentType = TYPE_BASE;
}
