/*
 * An activity that inherits its behavior from WXActivity; it overrides the view-cache hook with an
 * empty body and passes onCreate straight to the superclass.
 */
package com.cyvanix.forum.sudoku.wxapi;

import android.os.Bundle;

import com.selvinor.easy.login.activity.WXActivity;

public final class WXEntryActivity extends WXActivity {
    @Override
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
