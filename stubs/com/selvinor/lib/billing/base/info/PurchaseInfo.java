// Stand-in for the BillingEasy store library's purchase record (the store SDK is not served): one
// order, whether the store accepts it as valid, and the products it bought.
package com.selvinor.lib.billing.base.info;

import java.util.ArrayList;
import java.util.List;

public class PurchaseInfo {
    public boolean isValid;
    public final List<ProductInfo> productList = new ArrayList<>();

    public static class ProductInfo {
        /** The product code given to BillingEasy.addProduct, e.g. "noads". */
        public String code;
        /** The product type, e.g. "inapp-non-consumable". */
        public String type;
    }
}
