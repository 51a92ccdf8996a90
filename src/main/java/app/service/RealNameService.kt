/*
 * Holds a real-name check that reads the "realname" service URL and the app's channel.
 */
package app.service

import com.app.common.api.AppService
import app.config2.AppCore

object RealNameService : AppService() {
    fun verifyRealName(idCard: String, idName: String, version: String) {
        val url = AppService.getUrl("realname")
        val channel = AppCore.getChannel()
    }
}
