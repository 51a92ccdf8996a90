// Stand-in for the BillingEasy store library's listener (the store SDK is not served): answers of
// the store to a purchase and to the query of the orders the user owns.
package com.selvinor.lib.billing.base.listener;

import com.selvinor.lib.billing.base.info.BillingEasyResult;
import com.selvinor.lib.billing.base.info.PurchaseInfo;

import java.util.List;

public interface BillingEasyListener {
    void onPurchases(BillingEasyResult result, List<PurchaseInfo> purchaseInfoList);

    void onQueryOrder(BillingEasyResult result, List<PurchaseInfo> purchaseInfoList);
}
