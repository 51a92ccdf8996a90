/*
 * Reply list row whose view type is a title, an item or one of three comment kinds. A comment row
 * may carry a sudoku grid.
 */
package com.cyvanix.forum.sudoku.info.list;

import com.cyvanix.framework.entity.base.BaseListInfo;

public class ReplyInInfo extends BaseListInfo {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_COMMENT_BASE = 2;
    public static final int TYPE_COMMENT_HELP = 3;
    public static final int TYPE_COMMENT_RESULT = 4;
    public int[][] sudokuData;

}
