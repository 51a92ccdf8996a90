package billing

import android.app.Activity
import com.selvinor.lib.billing.BillingEasy
import com.selvinor.lib.billing.base.listener.BillingEasyListener

/**
 * The games' access to the store: the products they sell and the listener that hears about
 * purchases. connect() asks the store for the orders the user already owns.
 */
object BillingHelper {
    var isDebug = false
    private val products = LinkedHashMap<String, String>()
    private var listener: BillingEasyListener? = null

    /** Declares a product: its store type (e.g. "inapp-non-consumable") and its code. */
    fun addProduct(type: String, code: String) {
        products[code] = type
    }

    fun setListener(listener: BillingEasyListener) {
        this.listener = listener
    }

    fun connect(activity: Activity) {
        val l = listener ?: return
        if (products.isEmpty()) return
        BillingEasy.connect(activity, l)
    }
}
