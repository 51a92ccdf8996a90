/*
 * Row model for a list whose view type is one of the seven TYPE_ constants. index is the only
 * field it adds.
 */
package com.cyvanix.forum.sudoku.info.list;

import com.cyvanix.framework.entity.base.BaseListInfo;

public class IndexMeInfo extends BaseListInfo {
    public static final int TYPE_MENU = 0;
    public static final int TYPE_TITLE_HISTORY = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_NO_DAY = 3;
    public static final int TYPE_DATE = 4;
    public static final int TYPE_MORE = 5;
    public static final int TYPE_PK_DATA = 6;

    public int index;

}
