package app.ui.tips

import app.util.DisplayUtil

/**
 * Returns the status bar height from DisplayUtil whenever it is invoked.
 */
object SecondCountSupplier : () -> Int {
    override fun invoke(): Int {
        return DisplayUtil.statusBarHeight
    }
}
