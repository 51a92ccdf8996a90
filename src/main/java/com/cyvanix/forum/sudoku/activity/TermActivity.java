/*
 * Loads the page at PrivacyUtil.getTermsHtmlPath() into a WebView and closes on the back icon; the
 * value and data hooks stay empty.
 */
package com.cyvanix.forum.sudoku.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyvanix.forum.sudoku.R;
import com.selvinor.common.PrivacyUtil;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class TermActivity extends AppActivity {

    @Override
    public void onInitValues(Bundle savedInstanceState) {
    }

    @Override
    public void onInitView() {
        TermActivity activity = this;
        // The layout has to be set first, or the lookups for webView and ivBack return null.
        setContentView(R.layout.term_activity_layout);
        String termPath = PrivacyUtil.INSTANCE.getTermsHtmlPath();
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(termPath);

        AppCompatImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(view -> {
            onBackClick(activity,view);
        });
    }

    @Override
    public void onLoadData() {

    }

    /**
     * Called from the ivBack listener with the captured activity; it does nothing but finish it.
     */
    public static final void onBackClick(@NotNull TermActivity activity, View view){
        Intrinsics.e(activity, "activity");
        activity.finish();
    }

}
