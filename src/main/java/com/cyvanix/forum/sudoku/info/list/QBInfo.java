/*
 * List row giving a level type and how many problems it has.
 */
package com.cyvanix.forum.sudoku.info.list;

import com.cyvanix.framework.entity.base.BaseListInfo;

public class QBInfo extends BaseListInfo {
    public int levelType;
    public int problemCount;
}
