/*
 * Resolves a config value from the remote provider chosen by the configured mode, falling back to
 * the caller's default when that provider is disabled or returns nothing. Provider helpers and
 * plugin checks are only read here, and no state is kept between calls.
 */
package app.config;

import androidx.annotation.Nullable;

import app.remoteconfig.FirebaseConfigHelper;
import app.remoteconfig.HuaweiConfigHelper;
import app.remoteconfig.UmengConfigHelper;
import app.core.AppCore;
import app.plugin.PluginChecks;

public class ChannelConfig {
    @Nullable
    public static String getChannelValue(String key, @Nullable String defaultValue) {
        String value = defaultValue;
        // Each named mode reads from one provider only. Any other mode, and the huawei mode
        // without its config, tries every enabled provider in turn.
        switch (AppCore.getConfigMode()) {
            case "umeng":
                if (PluginChecks.isUmengRemoteConfigEnabled()) {
                    value = UmengConfigHelper.getValue(key);
                    if (value == null || value.isEmpty()) {
                        value = defaultValue;
                    }
                }
                break;
            case "firebase":
                if (PluginChecks.isFirebaseRemoteConfigEnabled()) {
                    value = FirebaseConfigHelper.getValue(key);
                    if (value.isEmpty()) {
                        value = defaultValue;
                    }

                }
                break;
            case "huawei":
                if (PluginChecks.hasAGConnectConfig()) {
                    value = HuaweiConfigHelper.getValue(key);
                    if (value == null || value.isEmpty()) {
                        value = defaultValue;
                    }
                    break;
                }
                // Without AGConnect config, fall through to the combined lookup
            default:
                // 总体就优先级值显示
                value = null;
                // Priority is Firebase, then Umeng, then Huawei, and a later provider is asked
                // only while the value is still null or empty. For example, Firebase returning ""
                // and Umeng returning "3" yields "3" without querying Huawei.
                if (PluginChecks.isFirebaseRemoteConfigEnabled()) {
                    value = FirebaseConfigHelper.getValue(key);
                }

                if (value == null || value.isEmpty()) {
                    if (PluginChecks.isUmengRemoteConfigEnabled()) {
                        value = UmengConfigHelper.getValue(key);
                    }
                }

                if (value == null || value.isEmpty()) {
                    if (PluginChecks.hasAGConnectConfig()) {
                        value = HuaweiConfigHelper.getValue(key);
                    }
                }

                if (value == null || value.isEmpty()) {
                    value = defaultValue;
                }
                break;
        }

        return value;
    }
}
