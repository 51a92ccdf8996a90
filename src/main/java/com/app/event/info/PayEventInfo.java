/*
 * Describes one payment analytics event: a fixed event name plus order, currency, price and item
 * details, set directly or through the nested Builder. toBundle turns the filled fields into an
 * Android Bundle for logging, keeping non-empty strings and a positive price. The event name stays
 * outside the Bundle and is passed next to it.
 */
package com.app.event.info;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PayEventInfo {
    @Nullable
    public String orderId;
    @Nullable
    public String currency;
    public float price;
    @Nullable
    public String itemId;
    @Nullable
    public String itemType;
    @NonNull
    public final String eventName;

    public PayEventInfo(@NonNull String eventName) {
        this.eventName = eventName;
    }

    /**
     * Strings are kept only when non-null and non-empty; price is kept only when greater than
     * zero, so 0.99 is written, while 0, any negative value and NaN are left out because each of
     * them fails the comparison.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (orderId != null && !orderId.isEmpty()) {
            bundle.putString("order_id", orderId);
        }
        if (currency != null && !currency.isEmpty()) {
            bundle.putString("currency", currency);
        }
        if (price > 0) {
            bundle.putFloat("price", price);
        }
        if (itemId != null && !itemId.isEmpty()) {
            bundle.putString("item_id", itemId);
        }
        if (itemType != null && !itemType.isEmpty()) {
            bundle.putString("item_type", itemType);
        }
        return bundle;
    }

    /**
     * Setters write into the one PayEventInfo created in the constructor and return this for
     * chaining; build returns that same instance, so later setter calls still change it.
     */
    public static class Builder {
        private final PayEventInfo payEventInfo;

        public Builder(@NonNull String eventName) {
            payEventInfo = new PayEventInfo(eventName);
        }

        public PayEventInfo build() {
            return payEventInfo;
        }

        public Builder setOrderId(String orderId) {
            payEventInfo.orderId = orderId;
            return this;
        }

        public Builder setCurrency(String currency) {
            payEventInfo.currency = currency;
            return this;
        }

        public Builder setPrice(float price) {
            payEventInfo.price = price;
            return this;
        }

        public Builder setItemId(String itemId) {
            payEventInfo.itemId = itemId;
            return this;
        }

        public Builder setItemType(String itemType) {
            payEventInfo.itemType = itemType;
            return this;
        }
    }
}
