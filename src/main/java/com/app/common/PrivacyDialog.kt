/*
 * Shows a full-screen consent dialog that cannot be cancelled. Its HTML body text holds links to
 * privacy and terms pages, and the user's choice goes back through Callback. Construction inflates
 * the layout and wires the buttons. Each run of show() then decides whether the exit button and
 * the extra sub-content are visible. A tapped link opens an activity class set through Builder,
 * or, when none is set, an intent built from the link's own URL. Pressing exit hands off to
 * ExitDialog, which either re-shows this same instance or ends with onExit.
 */
package com.app.common

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.annotation.Keep

import app.config2.AppCore
import app.dialog4.ExitDialog

/**
 * showExit and callback are vars so Builder can change them after construction. Both are read only
 * at show or click time, so later changes still take effect.
 */
class PrivacyDialog(context: Context, private var showExit: Boolean = false, private var callback: Callback? = null) :
    Dialog(context, R.style.CommonDialog) {

    @Keep
    interface Callback {

        fun onExit()

        fun onAccept()
    }

    companion object {

        /**
         * Shortcut that always shows the exit button.
         */
        fun show(context: Context, callback: Callback) {
            PrivacyDialog(context, true, callback).show()
        }

        fun show(context: Context, showExit: Boolean, callback: Callback) {
            PrivacyDialog(context, showExit, callback).show()
        }

        /**
         * Opens the privacy page through a custom-scheme URI built from this app's package name
         * with path privacy. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it, and
         * startActivity fails if no activity matches the URI.
         */
        fun startPrivacyActivity(context: Context) {
            val uriString = "exampleapp://" + context.packageName + "/privacy"
            val intent = Intent()
            intent.data = Uri.parse(uriString)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        /**
         * Same as startPrivacyActivity, but with path term.
         */
        fun startTermActivity(context: Context) {
            val uriString = "exampleapp://" + context.packageName + "/term"
            val intent = Intent()
            intent.data = Uri.parse(uriString)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    // 可配置privacy的页面
    private var privacyActivity: Class<out Activity>? = null

    // 可配置term的页面
    private var termActivity: Class<out Activity>? = null

    // 内容
    private val contentView by lazy { findViewById<TextView>(R.id.appCommonPrivacyContent) }

    // 同意继续
    private val continueButton by lazy { findViewById<TextView>(R.id.appCommonPrivacyContinue) }

    // 退出应用
    private val exitButton by lazy { findViewById<TextView>(R.id.appCommonPrivacyExit) }

    // 内容补充
    private val contentSubView by lazy { findViewById<TextView>(R.id.appCommonPrivacyContentSub) }

    /**
     * Lets show() reveal the extra sub-content, which also needs AppCore.isInChina() to be true.
     */
    private var showSub: Boolean = true

    init {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(LayoutInflater.from(this.context).inflate(R.layout.app_common_privacy_dialog_layout, null))
        // LinkMovementMethod is what makes the ClickableSpans set by toClickableText respond to
        // taps.
        contentView.movementMethod = LinkMovementMethod.getInstance()
        // The placeholder token in the string resource is swapped for this app's package name
        // before the HTML is parsed.
        contentView.text = context.getString(R.string.app_common_privacy_dialog_content)
            .replace("weltalia_packname", context.packageName)
            .toClickableText()
        // Dismisses before calling onAccept, so the callback runs with the dialog already closed.
        continueButton.setOnClickListener {
            this.dismiss()
            this.callback?.onAccept()
        }
        // This dialog is dismissed right after ExitDialog is shown. onBack re-shows this same
        // instance, which reruns show() and its visibility checks, while onExit ends with the
        // callback's onExit.
        exitButton.setOnClickListener {
            ExitDialog(this.context).showWithListener(object : ExitDialog.Callback {
                override fun onBack() {
                    this@PrivacyDialog.show()
                }

                override fun onExit() {
                    dismiss()
                    this@PrivacyDialog.callback?.onExit()
                }
            })
            this.dismiss()
        }
        // Stretches the window to fill the screen in both directions.
        val params = window?.attributes
        params?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
        window!!.attributes = params
    }

    /**
     * Visibility is set after super.show() and on every call, so a re-shown dialog picks up any
     * changed showExit or showSub.
     */
    override fun show() {
        super.show()
        if (showExit) {
            exitButton.visibility = View.VISIBLE
        } else {
            exitButton.visibility = View.GONE
        }
        if (AppCore.isInChina() && showSub) {
            // ScrollingMovementMethod lets long sub-content scroll inside its TextView.
            contentSubView.movementMethod = ScrollingMovementMethod()
            contentSubView.text = Html.fromHtml(context.getString(R.string.app_common_privacy_dialog_content_sub))
            contentSubView.visibility = View.VISIBLE
        } else {
            contentSubView.visibility = View.GONE
        }
    }

    /**
     * Parses the HTML, then replaces each URLSpan with a ClickableSpan over the same range, so
     * taps run the routing in replaceUrlSpan instead of default URL handling.
     */
    private fun String.toClickableText(): CharSequence {
        val span = Html.fromHtml(this)
        val ss = SpannableStringBuilder(span)
        val spans = ss.getSpans(0, span.length, URLSpan::class.java)
        spans.forEach { s ->
            replaceUrlSpan(ss, s)
        }
        return ss
    }

    private fun replaceUrlSpan(ss: SpannableStringBuilder, source: URLSpan) {
        val start = ss.getSpanStart(source)
        val end = ss.getSpanEnd(source)
        // Flags are copied so the new span keeps the same range behaviour as the one it replaces.
        val flee = ss.getSpanFlags(source)
        ss.removeSpan(source)
        // Routing is decided on each tap. A URL containing privacy uses privacyActivity and any
        // other URL uses termActivity; if that class is null, the ?: return sends the URL to
        // openUri instead. For example, a term link with no termActivity set is opened as a raw
        // intent.
        val clickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val url = source.url
                if (url != null) {
                    val clazz =
                        if (url.contains("privacy")) {
                            privacyActivity ?: return openUri(url)
                        } else {
                            termActivity ?: return openUri(url)
                        }
                    startActivityOf(clazz)
                }
            }
        }
        ss.setSpan(clickable, start, end, flee)
    }

    /**
     * Explicit intent to the configured class; unlike openUri, it sets no task flag.
     */
    private fun startActivityOf(activity: Class<out Activity>) {
        context.startActivity(Intent(context, activity))
    }

    private fun openUri(uri: String) {
        val intent = Intent()
        intent.data = Uri.parse(uri)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * Creates the dialog at once with showExit false and no callback. Each setter changes that
     * instance, and because construction only wires listeners, the values take effect at show() or
     * on tap.
     */
    class Builder(context: Context) {

        private val dialog: PrivacyDialog = PrivacyDialog(context)

        fun callback(callback: Callback?): Builder {
            dialog.callback = callback
            return this
        }

        fun subShown(shown: Boolean): Builder {
            dialog.showSub = shown
            return this
        }

        fun exitShown(shown: Boolean): Builder {
            dialog.showExit = shown
            return this
        }

        fun privacyActivity(activity: Class<out Activity>): Builder {
            dialog.privacyActivity = activity
            return this
        }

        fun termActivity(activity: Class<out Activity>): Builder {
            dialog.termActivity = activity
            return this
        }

        fun show() {
            dialog.show()
        }
    }
}
