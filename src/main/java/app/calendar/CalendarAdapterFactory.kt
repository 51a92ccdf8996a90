/*
 * Supplies a new canvas config on each invocation, acting as a no-argument function.
 */
package app.calendar

import com.cyvanix.forum.sudoku.ui.CalendarView

/**
 * 创建 [CalendarView.CanvasConfig] 的工厂
 *
 */
class CalendarAdapterFactory(val view: CalendarView) : () -> CalendarView.CanvasConfig{

    override fun invoke()= com.cyvanix.forum.sudoku.ui.CanvasConfig()

}
