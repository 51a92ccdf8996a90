/*
 * Wraps a TimerTask-receiver lambda as a TimerTask whose run calls it.
 */
package app.concurrent

import java.util.TimerTask

class ActionTimerTask(val action: TimerTask.() -> Unit) : TimerTask(){
    override fun run() {
        action()
    }
}
