package app.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Event set a provider reports for each ad; AdFacade.DefaultAdListener reports most of them as
 * events.
 */
public interface AdListener<T> {
    void onAdClick(@NonNull T t);

    void onAdClose(@NonNull T t, boolean z);

    void onAdError(@NonNull T t, @Nullable String str);

    void onAdLoad(@NonNull T t);

    void onAdLoadFail(@NonNull T t, @Nullable String str);

    void onAdLoadStart(@NonNull T t);

    void onAdRevenuePaid(@NonNull T t);

    void onAdReward(@NonNull T t);

    void onAdShow(@NonNull T t);

    void onAdShowFail(@NonNull T t, @Nullable String str);
}
