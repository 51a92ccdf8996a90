package callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The one ad listener: what an ad adapter reports about an ad. AppAd hands it to the adapter for
 * one show, and screens add it through AppAd.addListener to hear about every ad. Each event has an
 * empty default, so a listener overrides only the events it needs.
 */
public interface AdListener<T> {

    /** The ad was closed; success is true when it ran to its end (for a rewarded video: the reward was earned). */
    default void onAdClose(@NonNull T adInfo, boolean success) {
    }

    default void onAdError(@NonNull T adInfo, @Nullable String errorMessage) {
    }

    default void onAdLoadFail(@NonNull T adInfo, @Nullable String errorMessage) {
    }

    default void onAdShowFail(@NonNull T adInfo, @Nullable String errorMessage) {
    }

    default void onAdClick(@NonNull T adInfo) {
    }

    default void onAdLoad(@NonNull T adInfo) {
    }

    default void onAdLoadStart(@NonNull T adInfo) {
    }

    default void onAdRevenuePaid(@NonNull T adInfo) {
    }

    default void onAdShow(@NonNull T adInfo) {
    }

    default void onAdReward(@NonNull T adInfo) {
    }
}
