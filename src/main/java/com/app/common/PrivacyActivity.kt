/*
 * Activity whose layout is set through the constructor. On creation it loads the URL from
 * PrivacyUrlProvider into the WebView, and the back image finishes the activity.
 */
package com.app.common

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import dialog.PrivacyUrlProvider

class PrivacyActivity: AppCompatActivity(R.layout.app_common_privacy_activity_layout) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The URL is fetched again each time the activity is created.
        val url = PrivacyUrlProvider.instance.url()
        findViewById<WebView>(R.id.app_common_privacy_webView).loadUrl(url)
        findViewById<ImageView>(R.id.app_common_iv_back).setOnClickListener {
            onBackClicked(it)
        }
    }

    private fun onBackClicked(it: View?) {
        finish()
    }

}
