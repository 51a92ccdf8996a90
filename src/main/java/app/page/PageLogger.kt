/*
 * Writes error and info messages to logcat under the tag PageActivity.
 */
package app.page

import android.util.Log

object PageLogger {

    fun logError(log: String) {
        Log.e("PageActivity", log)
    }

    fun logInfo(log: String) {
        Log.i("PageActivity", log)
    }

}
