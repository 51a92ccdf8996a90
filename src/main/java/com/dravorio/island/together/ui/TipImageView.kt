package com.dravorio.island.together.ui

import android.content.Context
import android.util.AttributeSet

/**
 * The next-level button: a [LandToolsButton] whose badge shows the uses left (or "AD") only while
 * next-level is metered (setShowTip).
 */
class TipImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LandToolsButton(context, attrs, defStyleAttr) {
    private var tipText: String? = null
    private var showTip = false

    fun setTipNum(num: Int) = setTipNum(num.toString())

    fun setTipNum(text: String) {
        tipText = text
        setText(if (showTip) text else null)
    }

    fun setShowTip(show: Boolean) {
        showTip = show
        setText(if (show) tipText else null)
    }
}
