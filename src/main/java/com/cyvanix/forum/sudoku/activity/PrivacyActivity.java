/*
 * Shows the HTML page at PrivacyUtil.getPrivacyHtmlPath() in a WebView, with a back icon that
 * closes the screen; no values or data are loaded.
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

public final class PrivacyActivity extends AppActivity {
    public PrivacyActivity(){}


    @Override
    public void onInitValues(Bundle savedInstanceState) {
    }

    @Override
    public void onInitView() {
        PrivacyActivity activity = this;
        // Must run before the findViewById calls below, which return null until a content view is
        // set.
        setContentView(R.layout.privacy_activity_layout);
        String privacyPath = PrivacyUtil.INSTANCE.getPrivacyHtmlPath();
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(privacyPath);

        AppCompatImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(view -> {
            onBackClick(activity,view);
        });
    }

    @Override
    public void onLoadData() {

    }

    /**
     * Static click handler that receives the activity from the listener lambda and only finishes
     * it.
     */
    public static final void onBackClick(@NotNull PrivacyActivity activity, View view){
        Intrinsics.e(activity, "activity");
        activity.finish();
    }
    
}
