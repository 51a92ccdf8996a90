/*
 * Shows the terms of service page. The layout is passed to the AppCompatActivity constructor.
 * onCreate loads the terms asset URL from PrivacyUtil into the WebView and makes the back icon
 * finish the activity.
 */
package com.selvinor.common;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

/**
 *服务条款
 */
public final class TermsActivity extends AppCompatActivity {


    public TermsActivity() {
        super(R.layout.tj_common_terms_activity_layout);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = PrivacyUtil.INSTANCE.getTermsHtmlPath();
        WebView webView = (WebView)this.findViewById(R.id.tj_common_terms_webView);;
        // The URL follows the same locale rule as the privacy page, so every country gets the one
        // terms file.
        webView.loadUrl(path);
        ((AppCompatImageView)this.findViewById(R.id.tj_common_iv_back)).setOnClickListener((new View.OnClickListener() {
            public final void onClick(View it) {
                TermsActivity.this.finish();
            }
        }));;
    }

}
