/*
 * Shows the privacy policy in a WebView, with the URL taken from PolicyUrls. A back image finishes
 * the activity.
 */
package com.app.common;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.privacy.PolicyUrls;

public final class PrivacyActivity extends AppCompatActivity {
    public PrivacyActivity() {
        // Giving the layout to the AppCompatActivity constructor sets it as the content view
        // during super.onCreate, so the findViewById calls below find their views.
        super(R$layout.app_common_privacy_activity_layout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read on every onCreate, so a recreated activity loads the page from the start again.
        final String url = PolicyUrls.INSTANCE.getPrivacyUrl();
        final WebView webView = findViewById(R$id.app_common_privacy_webView);
        webView.loadUrl(url);
        PrivacyActivity activity = this;
        ((ImageView) findViewById(R$id.app_common_iv_back)).setOnClickListener(v -> onBackClick(activity, v));
    }

    public static final void onBackClick(PrivacyActivity activity, View view) {
        activity.finish();
    }
}
