/*
 * Entry for another game to offer: display name, image resource id, price, a new flag, the
 * Activity class to open and a tint color, read and written through final getters and setters.
 */
package com.cyvanix.forum.sudoku.info.list;

import android.app.Activity;

import cn.weltalia.app.no.war.NoWarActivity;

import kotlin.jvm.internal.Intrinsics;

public final class IndexOtherGameInfo {

    private String name = "";

    private int imgResId;

    private int price;

    private boolean isNew;

    /**
     * Defaults to NoWarActivity. setActivityClass rejects null, so this field never holds null.
     */
    private Class<? extends Activity> activityClass = NoWarActivity.class;

    /**
     * Opaque black in ARGB form.
     */
    private int tipColor = 0xFF000000;

    public final Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public final int getImgResId() {
        return imgResId;
    }

    public final String getName() {
        return name;
    }

    public final int getPrice() {
        return price;
    }

    public final int getTipColor() {
        return tipColor;
    }

    public final boolean isNew() {
        return isNew;
    }

    public final void setActivityClass(Class<? extends Activity> activityClass) {
        // Throws when given null, so a caller must pass a real class. The same check guards
        // setName, so name also stays non-null.
        Intrinsics.checkNotNullParameter(activityClass, "<set-?>");
        this.activityClass = activityClass;
    }

    public final void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public final void setPrice(int price) {
        this.price = price;
    }

    public final void setTipColor(int tipColor) {
        this.tipColor = tipColor;
    }
}
