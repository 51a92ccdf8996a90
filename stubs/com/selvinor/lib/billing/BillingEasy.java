// Stand-in for the BillingEasy store connection (the store SDK is not served and no store runs
// here): it connects at once and, asked for the user's orders, answers that the user owns none,
// so every purchase-gated feature stays unpaid.
package com.selvinor.lib.billing;

import android.app.Activity;

import com.selvinor.lib.billing.base.info.BillingEasyResult;
import com.selvinor.lib.billing.base.info.PurchaseInfo;
import com.selvinor.lib.billing.base.listener.BillingEasyListener;

import java.util.ArrayList;

public final class BillingEasy {
    private BillingEasy() {
    }

    /** Connects to the store and reports the orders the user owns: none here. */
    public static void connect(Activity activity, BillingEasyListener listener) {
        listener.onQueryOrder(new BillingEasyResult(true, 0, "ok"), new ArrayList<PurchaseInfo>());
    }
}
