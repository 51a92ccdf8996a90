/*
 * Shows the terms page in a WebView, with the URL from PolicyUrls.getTermUrl, and finishes when
 * the back image is tapped. It follows the same steps as PrivacyActivity but uses its own layout
 * and web view.
 */
package com.app.common;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.privacy.PolicyUrls;

public final class TermsActivity extends AppCompatActivity {

    public TermsActivity() {
        super(R$layout.app_common_terms_activity_layout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read on each onCreate, so a configuration change that recreates the activity loads the
        // terms URL again.
        final String url = PolicyUrls.INSTANCE.getTermUrl();
        WebView webView = findViewById(R$id.app_common_terms_webView);
        webView.loadUrl(url);
        TermsActivity activity = this;
        ((ImageView) findViewById(R$id.app_common_iv_back)).setOnClickListener(v -> onBackClick(activity, v));
    }

    /**
     * Static handler called from the lambda; finish closes this activity alone.
     */
    public static final void onBackClick(TermsActivity activity, View view) {
        activity.finish();
    }
}
