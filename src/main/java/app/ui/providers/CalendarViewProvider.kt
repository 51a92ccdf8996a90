package app.ui.providers

import com.app.brain.num.match.canvas.CalendarView

/**
 * Each call returns a fresh CanvasConfig. The held calendarView is never read.
 */
class CalendarViewProvider(private val calendarView: CalendarView) : () -> CalendarView.CanvasConfig {
    override operator fun invoke(): CalendarView.CanvasConfig {
        return com.app.brain.num.match.canvas.CanvasConfig()
    }
}
