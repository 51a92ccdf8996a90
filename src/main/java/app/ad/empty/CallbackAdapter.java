/*
 * Adapts a single AdCallback to the full AdListener interface. Every event except close falls
 * through to the interface's default handling. Closing the ad, whether completed or not, hands the
 * ad object to callback.onCallback.
 */
package app.ad.empty;

import androidx.annotation.NonNull;

import app.ad.AdCallback;
import app.ad.AdListener;

public class CallbackAdapter implements AdListener {
    public final AdProvider provider;
    public final AdCallback callback;

    public CallbackAdapter(AdProvider provider, AdCallback callback) {
        this.provider = provider;
        this.callback = callback;
    }

    /**
     * This and the other pass-through overrides keep AdListener's default behaviour; only
     * onAdClose reaches the callback.
     */
    @Override
    public void onAdLoadStart(@NonNull Object t) {
        AdListener.super.onAdLoadStart(t);
    }

    @Override
    public void onAdLoad(@NonNull Object t) {
        AdListener.super.onAdLoad(t);
    }

    @Override
    public void onAdLoadFail(Object t, String error) {
        AdListener.super.onAdLoadFail(t, error);
    }

    @Override
    public void onAdShow(@NonNull Object t) {
        AdListener.super.onAdShow(t);
    }

    @Override
    public void onAdShowFail(Object t, String error) {
        AdListener.super.onAdShowFail(t, error);
    }

    @Override
    public void onAdClose(@NonNull Object t, boolean isComplete) {
        // isComplete is ignored, so the callback also fires when the ad is closed early.
        callback.onCallback(t);
    }

    @Override
    public void onAdClick(@NonNull Object t) {
        AdListener.super.onAdClick(t);
    }

    @Override
    public void onAdRevenuePaid(@NonNull Object t) {
        AdListener.super.onAdRevenuePaid(t);
    }

    @Override
    public void onAdError(Object t, String error) {
        AdListener.super.onAdError(t, error);
    }

    @Override
    public void onAdReward(@NonNull Object t) {
        AdListener.super.onAdReward(t);
    }

}
