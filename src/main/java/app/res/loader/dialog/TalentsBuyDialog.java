/*
 * Abstract purchase dialog with two buy views; subclasses decide through isOnceUnlocked and
 * isBombUnlocked whether each purchase went through. onClick dismisses on success, otherwise shows
 * the noAd toast and logs an ad_fail event.
 */
package app.res.loader.dialog;

import android.content.Context;
import android.view.View;

import cn.weltalia.app.no.war.R;

import com.selvinor.ab.test.ABTest;

import app.util.DisplayUtil;

public abstract class TalentsBuyDialog extends AppDialog2 {

    public TalentsBuyDialog(Context context) {
        super(context, R.layout.dialog_talents_buy_layout);
    }

    @Override
    public int[] onInitClick() {
        return new int[]{R.id.tvBuyOnce, R.id.tvBuyBomb};
    }

    @Override
    public void onInitView(View baseView) {
        super.onInitView(baseView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvBuyOnce) {
            if (isOnceUnlocked()) {
                dismiss();
            } else {
                DisplayUtil.showToast(getContext().getString(R.string.noAd));
                // The second argument labels which purchase failed, once or bomb, for the event
                // log.
                ABTest.Companion.getInstance(null).event("ad_fail", "放大镜购买");
            }

        } else if (id == R.id.tvBuyBomb) {
            if (isBombUnlocked()) {
                dismiss();
            } else {
                DisplayUtil.showToast(getContext().getString(R.string.noAd));
                ABTest.Companion.getInstance(null).event("ad_fail", "炸弹购买");
            }
        } else {
            // Any other view id falls through to the base class click handling.
            super.onClick(v);
        }
    }

    /**
     * Called on each tap of tvBuyOnce; returning true dismisses the dialog.
     */
    public abstract boolean isOnceUnlocked();

    public abstract boolean isBombUnlocked();
}
