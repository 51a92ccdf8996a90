/*
 * List row for a shared sudoku post: author details, title and details text, tags, difficulty
 * level, play and view counts, a float rating, puzzle code, a time string and completion state.
 */
package com.cyvanix.forum.sudoku.info.list;

import com.cyvanix.framework.entity.base.BaseListInfo;

import java.util.ArrayList;
import java.util.List;

public class SudokuGroupInfo extends BaseListInfo {
    public int id;
    public int userId;
    public int userLevel;
    public int userRank;
    public String userName;
    public String userHead;
    public String title,details;
    public List<String> tagList = new ArrayList<>();
    public int level,playNum,seeNum;
    public float rate;
    public String code,timeStr;
    public boolean isComplete;
}
