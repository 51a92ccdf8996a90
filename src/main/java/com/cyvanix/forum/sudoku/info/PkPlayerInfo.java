/*
 * Mutable public-field record of one player's begin and complete times and step list; stepInfoList
 * starts empty rather than null.
 */
package com.cyvanix.forum.sudoku.info;

import com.cyvanix.forum.sudoku.info.ui.GameStepDefInfo;

import java.util.ArrayList;
import java.util.List;

public class PkPlayerInfo {
    public String configId;
    public String userName;
    public String userHead;
    public long completeTime;
    public long beginTime;

    public List<GameStepDefInfo> stepInfoList=new ArrayList<>();
}
