/*
 * Builds a page that inflates one layout and, based on the type given at construction, sets the
 * title text and loads one URL into the embedded WebView. The URL comes from
 * PolicyLinks.getPolicyUrl() for TYPE_PRIVACY or from PolicyUrls.INSTANCE.termUrl for TYPE_TERM.
 */
package cn.weltalia.app.no.war.ui.menu

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import app.privacy.PolicyUrls
import cn.weltalia.app.no.war.R
import links.PolicyLinks

/**
 * 隐私政策 / 用户条款页面
 */
class PrivacyLayout(context: Context, type: Int) : LinearLayout(context) {

    init {
        View.inflate(context, R.layout.index_menu_privacy_activity_layout, this)
        // Any type other than the two constants leaves the inflated title unchanged and loads
        // nothing.
        when (type) {
            TYPE_PRIVACY -> {
                findViewById<TextView>(R.id.tvTitle).text = context.getString(R.string.app_common_privacy_title)
                val url = PolicyLinks.getPolicyUrl()
                findViewById<WebView>(R.id.webView).loadUrl(url)
            }
            TYPE_TERM -> {
                findViewById<TextView>(R.id.tvTitle).text = context.getString(R.string.app_common_terms_title)
                val url = PolicyUrls.INSTANCE.termUrl
                findViewById<WebView>(R.id.webView).loadUrl(url)
            }
        }
        // Color 0 is fully transparent ARGB, so whatever is behind the WebView shows through it.
        findViewById<WebView>(R.id.webView).setBackgroundColor(0)
    }

    companion object {
        const val TYPE_PRIVACY = 0
        const val TYPE_TERM = 1
    }

}
