/*
 * Sets the channel and debug flag before the inherited startup runs.
 */
package com.weltalia.app.sudoku.forum

import app.config2.AppCore

class App: WeltaliaApplication() {
    override fun onCreate() {
        AppCore.setChannel("TapTap")
        AppCore.setDebug(false)
        super.onCreate()
    }

}
