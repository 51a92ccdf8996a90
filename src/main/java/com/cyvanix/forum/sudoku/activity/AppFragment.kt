/*
 * Base fragment that applies the current default theme through the overridable onInitTheme hook
 * when its view is built. It applies it again on resume, but only if the default has changed
 * since. Subclasses put their theme-dependent styling in that hook.
 */
package com.cyvanix.forum.sudoku.activity

import android.os.Bundle
import android.view.View
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.framework.tjbase.TJFragmentV4
import com.cyvanix.framework.ui.BaseTitleBar

abstract class AppFragment : TJFragmentV4() {
    /**
     * Snapshot of the theme last applied; onResume compares it with the current default by name.
     */
    protected var theme=AppThemeEnum.defTheme

    override fun onInitView(baseView: View) {
        onInitTheme(theme)
    }

    override fun onInitValue(bundle: Bundle?) {
    }

    override fun onInitTitleBar(titleBar: BaseTitleBar) {
    }

    override fun onResume() {
        super.onResume()
        // Re-apply the theme if the default theme changed while this fragment was paused
        val theme=AppThemeEnum.defTheme
        if(theme.name!=this.theme.name){
            this.theme=theme
            onInitTheme(theme)
        }
    }

    open fun onInitTheme(theme: AppThemeEnum) {

    }
}
