/*
 * Privacy dialog that cannot be closed. It shows an HTML string resource with clickable links,
 * after putting the app's real package name into the text.
 */
package app.dialog

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.cyvanix.forum.sudoku.R

open class PrivacyDialog2(context: Context):BaseSudokuDialog(context,R.layout.dialog_privacy_layout) {

    override fun onInitView(baseView: View) {
        isCantClose()
        // LinkMovementMethod makes the links in the HTML text respond to taps.
        findViewById<TextView>(R.id.tvContent).movementMethod = LinkMovementMethod.getInstance()
        val content  = context.getString(R.string.dialog_privacy_content)
        // Every "app_pack_name" token in the resource is replaced with context.packageName before
        // the HTML is parsed.
        findViewById<TextView>(R.id.tvContent).text = Html.fromHtml(content.replace("app_pack_name",context.packageName)) as SpannableStringBuilder
    }
}
