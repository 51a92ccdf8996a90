/*
 * Generic response wrapper: a result code and a list of typed info entries, with a helper that
 * reads the first entry.
 */
package com.selvinor.adeasy.msg.response;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public class BaseResponse<T> {
    public static final Companion Companion = new Companion(null);
    /**
     * resultCode starts at 0, so a response that never sets it compares equal to RESULT_FAIL.
     */
    public static final int RESULT_FAIL = 0;
    public static final int RESULT_OK = 1;
    private List<T> infoList = new ArrayList();
    private int resultCode;

    /**
     * Returns null instead of throwing when the list is null or empty. Otherwise it returns the
     * element at index 0; for example, a list of three entries yields the first.
     */
    public final T firstInfo() {
        if (this.infoList == null || this.infoList.isEmpty()) {
            return null;
        }
        return (T) CollectionsKt.first((List) this.infoList);
    }

    public final List<T> getInfoList() {
        return this.infoList;
    }

    public final int getResultCode() {
        return this.resultCode;
    }

    public final void setInfoList(List<T> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.infoList = list;
    }

    public final void setResultCode(int i) {
        this.resultCode = i;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
