/*
 * Describes one cell of a mixed list. Each to... method stamps the inherited type, span size and,
 * where given, a payload or nested adapter onto the same instance, then returns it so a call can
 * be chained right after construction. The TYPE_ constants are the values these methods set.
 * Calling a second to... method overwrites type and span but leaves behind any field the first one
 * set.
 */
package com.cyvanix.forum.sudoku.info.list;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.framework.entity.base.BaseListInfo;

public class IndexGameInfo extends BaseListInfo {

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_LEVEL = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_LIST_H = 3;
    public static final int TYPE_SUDOKU_USER = 4;
    public static final int TYPE_MORE = 5;
    public static final int TYPE_SUDOKU_PK = 6;
    public static final int TYPE_ITEM_V2 = 7;
    public static final int TYPE_Native_Ad = 8;
    public static final int TYPE_Native_Ad_2 = 9;

    public String subTitle;
    /**
     * -1 means no subtitle id. Only the int overload of toTitleInfo writes it.
     */
    public int subTitleId = -1;

    /**
     * titleId goes into the inherited info slot as a boxed Integer. subTitleId keeps its earlier
     * value, which is -1 on a fresh instance.
     */
    public IndexGameInfo toTitleInfo(int titleId, String subTitle, int spanSize) {
        setType(TYPE_TITLE);
        setSpanSize(spanSize);
        this.subTitle = subTitle;
        setInfo(titleId);
        return this;
    }

    public IndexGameInfo toTitleInfo(int titleId, int subTitleId, int spanSize) {
        setType(TYPE_TITLE);
        setSpanSize(spanSize);
        this.subTitleId = subTitleId;
        setInfo(titleId);
        return this;
    }

    /**
     * toPkInfo, toUserInfo, toMoreInfo and both native-ad methods carry no payload, only a type
     * and a span.
     */
    public IndexGameInfo toPkInfo(int spanSize) {
        setType(TYPE_SUDOKU_PK);
        setSpanSize(spanSize);
        return this;
    }


    public IndexGameInfo toLevelInfo(Object info, int spanSize, RecyclerView.Adapter adapter) {
        setType(TYPE_LEVEL);
        setSpanSize(spanSize);
        setInfo(info);
        setAdapter(adapter);
        return this;
    }

    public IndexGameInfo toUserInfo(int spanSize) {
        setType(TYPE_SUDOKU_USER);
        setSpanSize(spanSize);
        return this;
    }

    /**
     * The span is fixed at 1 here, unlike toItemInfoV2, which takes it as a parameter.
     */
    public IndexGameInfo toItemInfo(Object info) {
        setType(TYPE_ITEM);
        setSpanSize(1);
        setInfo(info);
        return this;
    }

    public IndexGameInfo toItemInfoV2(Object info, int spanSize) {
        setType(TYPE_ITEM_V2);
        setSpanSize(spanSize);
        setInfo(info);
        return this;
    }

    /**
     * The span is fixed at 2 and no info is set. The row's content comes only from the nested
     * adapter.
     */
    public IndexGameInfo toListHInfo(RecyclerView.Adapter adapter) {
        setType(TYPE_LIST_H);
        setSpanSize(2);
        setAdapter(adapter);
        return this;
    }

    public IndexGameInfo toMoreInfo(int spanSize) {
        setType(TYPE_MORE);
        setSpanSize(spanSize);
        return this;
    }

    public IndexGameInfo toNativeAd(int spanSize) {
        setType(TYPE_Native_Ad);
        setSpanSize(spanSize);
        return this;
    }

    public IndexGameInfo toNativeAd2(int spanSize) {
        setType(TYPE_Native_Ad_2);
        setSpanSize(spanSize);
        return this;
    }
}
