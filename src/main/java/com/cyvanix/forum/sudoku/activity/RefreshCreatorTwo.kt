/*
 * Gives SmoothRefreshLayout the classic header and footer, built from the layout's context, and
 * behaves exactly like RefreshCreatorOne.
 */
package com.cyvanix.forum.sudoku.activity

import me.dkzwm.widget.srl.IRefreshViewCreator
import me.dkzwm.widget.srl.SmoothRefreshLayout
import me.dkzwm.widget.srl.extra.IRefreshView
import me.dkzwm.widget.srl.extra.footer.ClassicFooter
import me.dkzwm.widget.srl.extra.header.ClassicHeader
import me.dkzwm.widget.srl.indicator.IIndicator

class RefreshCreatorTwo : IRefreshViewCreator {
    override fun createHeader(layout: SmoothRefreshLayout): IRefreshView<IIndicator> {
        return ClassicHeader(layout.context)
    }

    override fun createFooter(layout: SmoothRefreshLayout): IRefreshView<IIndicator> {
        // Each call returns a fresh footer, so one creator can serve several layouts.
        return ClassicFooter(layout.context)
    }
}
