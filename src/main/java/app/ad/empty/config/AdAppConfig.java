/*
 * Extends AdConfig with an app id fixed at construction plus a mutable channel, sub-channel and
 * test flag. getChannel falls back to the app name when no channel is set, while the sub-channel
 * has no fallback and may be null. testMode starts false.
 */
package app.ad.empty.config;

import com.app.ad.info.AdConfig;

import app.util.DisplayUtil;

public final class AdAppConfig extends AdConfig {
   public final String appId;
   public String channel;
   public String subChannel;
   public boolean testMode;

   public AdAppConfig(final String appId) {
      super();
      this.appId = appId;
   }

   public final String getChannel() {
      String channel = this.channel;
      // Only null triggers the fallback; an empty channel string is returned as it is.
      return channel == null ? DisplayUtil.getAppName() : channel;
   }

   public final String getSubChannel() {
      return subChannel;
   }

   public final boolean isTestMode() {
      return testMode;
   }

   public final String getAppId() {
      return appId;
   }
}
