package com.cyvanix.forum.sudoku.activity

import h.a.a.a.b_2
import h.a.a.a.d.c_2
import h.a.a.a.d.f.a_2
import me.dkzwm.widget.srl.SmoothRefreshLayout

/**
 * Set as the default creator when the privacy dialog was accepted on an earlier start; returns the
 * same views as RefreshCreatorOne.
 */
class RefreshCreatorTwo : b_2 {
    override fun a(layout: SmoothRefreshLayout): c_2<h.a.a.a.e.b_2> {
        return a_2(layout.context)
    }

    override fun b(layout: SmoothRefreshLayout): c_2<h.a.a.a.e.b_2> {
        return h.a.a.a.d.e.a_2(layout.context)
    }
}
