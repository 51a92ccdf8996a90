/*
 * Builds the menu's about panel: it inflates its layout into itself, shows the app version, and
 * makes the email row start a feedback message titled with version and device details. When a
 * particular union channel is present the email row is hidden, and a gone view receives no taps.
 */
package cn.weltalia.app.no.war.ui.menu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.weltalia.app.no.war.R

import com.cyvanix.framework.utils.DeviceUtil
import com.cyvanix.framework.utils.Tools
import com.selvinor.easy.union.UnionEasy

import java.util.Locale

class AboutLayout(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attributeSet, defStyleAttr) {

    companion object {
        private fun sendFeedback(aboutLayout: AboutLayout, view: View?) {
            // Does nothing when Tools.cantOnclik() is true.
            if (Tools.cantOnclik()) return
            // The detail string is "v" + version + "," + phone type + model, e.g. version 1.2,
            // type A and model B give "v1.2,AB", which is placed into the feedback_title pattern.
            val title = String.format(
                Locale.getDefault(),
                aboutLayout.context.getString(R.string.feedback_title),
                "v"+DeviceUtil.getAppVersion()+"," + DeviceUtil.getPhoneType() + DeviceUtil.getPhoneModel()
            )
            Tools.feedback(
                aboutLayout.context,
                aboutLayout.context.resources.getString(R.string.email),
                title,
                ""
            )
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context, attributeSet, 0
    )

    init {
        inflate(context, R.layout.index_menu_about_activity_layout, this)
        findViewById<TextView>(R.id.tvAppVersion).text = DeviceUtil.getAppVersion()
        if (UnionEasy.containsUnion("oppo_game_offline")){
            findViewById<TextView>(R.id.tvEmail).visibility = GONE
        }
        findViewById<TextView>(R.id.tvEmail).setOnClickListener{
            sendFeedback(this,it)
        }
    }
}
