package com.cyvanix.forum.sudoku.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatImageView
import app.privacy.PolicyUrls
import com.cyvanix.forum.sudoku.R

class TermActivity : AppActivity() {
    override fun onInitValues(bundle:Bundle?) {
    }

    override fun onInitView() {
        setContentView(R.layout.term_activity_layout)
        // The address comes from PolicyUrls.INSTANCE.termUrl and is loaded into this layout's WebView
        // each time the view is set up.
        val url = PolicyUrls.INSTANCE.termUrl
        findViewById<WebView>(R.id.webView).loadUrl(url)

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { onBackClick(it) }
    }

    override fun onLoadData() {

    }

    private fun onBackClick(view: View) {
        finish()
    }
}
