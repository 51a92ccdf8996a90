/*
 * Defines the callbacks a provider fires over one ad's life, typed by the ad info object. Close
 * carries a success flag, and the three failure callbacks carry a nullable message.
 */
package app.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AdListener<T> {
    void onAdClick(@NonNull T adInfo);

    void onAdClose(@NonNull T adInfo, boolean success);

    void onAdError(@NonNull T adInfo, @Nullable String errorMessage);

    void onAdLoad(@NonNull T adInfo);

    void onAdLoadFail(@NonNull T adInfo, @Nullable String errorMessage);

    void onAdLoadStart(@NonNull T adInfo);

    void onAdRevenuePaid(@NonNull T adInfo);

    void onAdReward(@NonNull T adInfo);

    void onAdShow(@NonNull T adInfo);

    void onAdShowFail(@NonNull T adInfo, @Nullable String errorMessage);
}
