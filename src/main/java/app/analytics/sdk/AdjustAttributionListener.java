/*
 * Holds one shared listener that AdjustTracker registers for Adjust attribution changes; its
 * callback ignores every update.
 */
package app.analytics.sdk;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;

public final class AdjustAttributionListener implements OnAttributionChangedListener {
    public static final AdjustAttributionListener instance = new AdjustAttributionListener();

    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
    }
}
