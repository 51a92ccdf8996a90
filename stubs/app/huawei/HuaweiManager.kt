// Stand-in for the Huawei game-services channel manager (a vendor sign-in/platform SDK, not
// rebuilt): it only remembers whether the huawei_game union is present and follows the activity
// lifecycle calls UnionEasy hands on; no Huawei service is reached.
package app.huawei

import android.app.Activity
import android.app.Application

class HuaweiManager {
    var enabled = false
        private set

    fun init(app: Application, enabled: Boolean) {
        this.enabled = enabled
    }

    fun onCreate(activity: Activity) {}
    fun onDestroy(activity: Activity) {}
    fun onPause(activity: Activity) {}
    fun onResume(activity: Activity) {}
}
