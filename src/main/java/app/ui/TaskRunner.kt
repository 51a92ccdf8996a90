package app.ui

import app.util.TaskExecutor

/**
 * Runs work off the main thread on the app's shared pool ([TaskExecutor.dispatch]); callers post
 * their UI updates back themselves.
 */
object TaskRunner {
    @JvmStatic
    fun execute(task: Runnable) = TaskExecutor.dispatch(task)

    @JvmStatic
    fun runAsync(task: Runnable) = TaskExecutor.dispatch(task)

    @JvmStatic
    fun run(task: Runnable) = TaskExecutor.dispatch(task)
}
