/*
 * Shows the privacy agreement page. The layout is handed to the AppCompatActivity constructor.
 * onCreate loads the asset URL from PrivacyUtil into the WebView and makes the back icon finish
 * the activity.
 */
package com.selvinor.common;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 隐私协议
 */
public final class PrivacyActivity extends AppCompatActivity {


    public PrivacyActivity() {
        super(R.layout.tj_common_privacy_activity_layout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = PrivacyUtil.INSTANCE.getPrivacyHtmlPath();
        WebView webView = (WebView)this.findViewById(R.id.tj_common_privacy_webView);;
        webView.loadUrl(url);
        ((AppCompatImageView)this.findViewById(R.id.tj_common_iv_back)).setOnClickListener((new View.OnClickListener() {
            public final void onClick(View it) {
                PrivacyActivity.this.finish();
            }
        }));
    }
}
