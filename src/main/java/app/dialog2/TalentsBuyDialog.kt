/*
 * Abstract purchase dialog for two talent items, each with its own buy button. Taps on those
 * buttons are routed here, and subclasses decide through isOncePurchased and isBombPurchased
 * whether a purchase went through. The result of that call alone decides between closing the
 * dialog and reporting a failure.
 */
package app.dialog2

import android.content.Context
import android.view.View
import app.ui.AppUiUtil
import cn.weltalia.app.no.war.R
import com.selvinor.ab.test.ABTest

abstract class TalentsBuyDialog(context: Context) : GameDialog(context, R.layout.dialog_talents_buy_layout) {
    override fun onClick(v: View) {
        when (v.id) {
            // A successful purchase closes the dialog. Otherwise the noAd toast is shown and an
            // ad_fail event is logged with a label for this item, and the dialog stays open.
            R.id.tvBuyOnce -> {
                if (isOncePurchased()) {
                    this.dismiss()
                } else {
                    AppUiUtil.showToast(context.getString(R.string.noAd))
                    ABTest.getInstance(null).event("ad_fail", "放大镜购买")
                }
            }
            R.id.tvBuyBomb -> {
                if (isBombPurchased()) {
                    this.dismiss()
                } else {
                    AppUiUtil.showToast(context.getString(R.string.noAd))
                    ABTest.getInstance(null).event("ad_fail", "炸弹购买")
                }
            }
            else -> super.onClick(v)
        }
    }

    override fun onInitClick(): IntArray {
        return intArrayOf(R.id.tvBuyOnce, R.id.tvBuyBomb)
    }

    override fun onInitView(baseView: View) {
        super.onInitView(baseView)
    }

    /**
     * Called at the moment of the tap; true means the purchase went through.
     */
    abstract fun isBombPurchased(): Boolean
    abstract fun isOncePurchased(): Boolean
}
