/*
 * Process-wide list of PageDocker instances plus a launcher. register skips an instance already
 * present by equals, so each appears once; launch starts the given class through an explicit
 * Intent.
 */
package app.page

import android.content.Context
import android.content.Intent
import com.weltalia.page.PageDocker
import java.util.ArrayList

object PageDockerRegistry {
    val pageDockers = ArrayList<PageDocker>()

    fun register(pageDocker: PageDocker) {
        if (!pageDockers.contains(pageDocker)) {
            pageDockers.add(pageDocker)
        }
    }
    fun unregister(pageDocker: PageDocker) {
        pageDockers.remove(pageDocker)
    }

    fun launch(context: Context, clazz: Class<out PageDocker>) {
        context.startActivity(Intent(context, clazz))
    }
}
