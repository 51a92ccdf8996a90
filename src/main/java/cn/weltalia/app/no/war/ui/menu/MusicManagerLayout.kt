/*
 * Menu panel for music settings whose whole content comes from the inflated layout; the one- and
 * two-argument constructors let it be built in code or from XML.
 */
package cn.weltalia.app.no.war.ui.menu

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import cn.weltalia.app.no.war.R

class MusicManagerLayout(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attributeSet, defStyleAttr) {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context, attributeSet, 0
    )

    init {
        inflate(context, R.layout.index_menu_music_activity_layout, this)
    }
}
