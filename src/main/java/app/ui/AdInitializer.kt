package app.ui

import android.content.Context

/**
 * Holds the app context for the work started later (AppCore.init hands it over).
 */
class AdInitializer {
    companion object {
        var context: Context? = null
            private set

        @JvmStatic
        fun init(context: Context) {
            this.context = context.applicationContext
        }
    }
}
