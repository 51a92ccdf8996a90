package channel;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The event channels that EventTracker.trackEventOnChannel dispatches to.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({"adjust", "umeng", "firebase", "appAnalysis", "appSdk", "appsFlyer"})
public @interface ChannelKey {
}
