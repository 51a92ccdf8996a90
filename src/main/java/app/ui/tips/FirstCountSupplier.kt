package app.ui.tips

import app.util.DisplayUtil

/**
 * Each call returns DisplayUtil's current status bar height.
 */
internal object FirstCountSupplier : () -> Int {
    override fun invoke(): Int {
        return DisplayUtil.statusBarHeight
    }
}
