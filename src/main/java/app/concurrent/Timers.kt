package app.concurrent

import java.util.Date
import java.util.Timer
import java.util.TimerTask

@PublishedApi
internal fun createTimer(name: String?, daemon: Boolean): Timer = when {
    // A null name leaves the naming to Timer's own default.
    name == null -> Timer(daemon)
    else -> Timer(name, daemon)
}

/**
 * 在给定的 [initialDelay] 之后以固定的 [period] 执行指定 [action] 块的调度。
 */
inline fun startFixedRateTimer(
    name: String? = null, 
    daemon: Boolean = false, 
    initialDelay: Long = 0, 
    period: Long,
    crossinline action: TimerTask.() -> Unit
): Timer {
    val timer = createTimer(name, daemon)
    // Fixed-rate timing counts from the first scheduled run, so late runs catch up in a burst.
    // With period 1000 and a 3000 ms stall, three runs fire back to back.
    timer.scheduleAtFixedRate(
            createTimerTask(action), 
            initialDelay, 
            period)
    // The timer thread stays alive until cancel() is called; a non-daemon timer also keeps the JVM
    // from exiting.
    return timer
}

/**
 * 在指定的 [startAt] 日期之后以固定的 [period] 执行指定 [action] 块的调度。
 */
inline fun startFixedRateTimerAt(
    name: String? = null, 
    daemon: Boolean = false, 
    startAt: Date, 
    period: Long,
    crossinline action: TimerTask.() -> Unit
): Timer {
    val timer = createTimer(name, daemon)
    // If startAt is already past, fixed-rate scheduling fires the missed runs at once to catch up.
    timer.scheduleAtFixedRate(
            createTimerTask(action),
            startAt,
            period)
    return timer
}

/**
 * 在给定的 [delay] 之后以固定的 [period] 执行指定 [action] 块的调度。
 */
inline fun Timer.schedulePeriodic(delay: Long, period: Long, crossinline action: TimerTask.() -> Unit): TimerTask {
	val timerTask = createTimerTask(action)
	// schedule() uses fixed delay, so each run is timed from when the previous one actually ran
	// and missed runs are not made up.
	this.schedule(timerTask, delay, period)
	return timerTask
}

/**
 * 在给定的 [delay] 毫秒之后只执行一次给定的 [action] 块。
 */
inline fun Timer.scheduleOnce(delay: Long, crossinline action: TimerTask.() -> Unit): TimerTask {
	val timerTask = createTimerTask(action)
	// A TimerTask can be scheduled only once, so every helper builds a new task and returns it for
	// cancel().
	this.schedule(timerTask, delay)
	return timerTask
}

/**
 * 在给定的 [time] 之后以固定的 [period] 执行指定 [action] 块的调度。
 */
inline fun Timer.schedulePeriodicAt(time: Date, period: Long, crossinline action: TimerTask.() -> Unit): TimerTask {
	val timerTask = createTimerTask(action)
	this.schedule(timerTask, time, period)
	return timerTask
}

/**
 * 在给定的 [time] 只执行一次给定的 [action] 块。
 */
inline fun Timer.scheduleOnceAt(time: Date, crossinline action: TimerTask.() -> Unit): TimerTask {
	val timerTask = createTimerTask(action)
	this.schedule(timerTask, time)
	return timerTask
}

/**
 * 在给定的 [delay] 之后以固定的 [period] 执行指定 [action] 块的调度。
 */
inline fun Timer.scheduleFixedRate(delay: Long, period: Long, crossinline action: TimerTask.() -> Unit): TimerTask {
	val timerTask = createTimerTask(action)
	this.scheduleAtFixedRate(timerTask, delay, period)
	return timerTask
}

/**
 * 在指定的 [time] 后以固定的 [period] 执行指定 [action] 块的调度。
 */
inline fun Timer.scheduleFixedRateAt(time: Date, period: Long, crossinline action: TimerTask.() -> Unit): TimerTask {
	val timerTask = createTimerTask(action)
	this.scheduleAtFixedRate(timerTask, time, period)
	return timerTask
}

/**
 * 在给定的 [delay] 之后以固定的 [period] 执行指定 [action] 块的调度。
 */
inline fun startTimer(
    name: String? = null, 
    daemon: Boolean = false, 
    delay: Long = 0, 
    period: Long,
    crossinline action: TimerTask.() -> Unit
): Timer {
    val timer = createTimer(name, daemon)
    // Fixed delay, unlike startFixedRateTimer: after a 3000 ms stall with period 1000, the next
    // run comes 1000 ms later.
    timer.schedule(
            createTimerTask(action), 
            delay, 
            period)
    return timer
}

/**
 * 在给定的 [startAt] 时间后以固定的 [period] 执行指定 [action] 块的调度。
 */
inline fun startTimerAt(
    name: String? = null, 
    daemon: Boolean = false, 
    startAt: Date, 
    period: Long,
    crossinline action: TimerTask.() -> Unit
): Timer {
    val timer = createTimer(name, daemon)
    timer.schedule(
            createTimerTask(action), 
            startAt, 
            period)
    return timer
}

/**
 * Wraps the crossinline lambda in a concrete TimerTask so inline callers do not each need an
 * anonymous subclass.
 */
inline fun createTimerTask(crossinline action: TimerTask.() -> Unit): TimerTask {
    return ActionTimerTask { action() }
}
