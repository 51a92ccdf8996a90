/*
 * Request message for ad events; each Info entry carries an ad platform, an ad type and an event
 * name as strings.
 */
package com.selvinor.adeasy.msg.request;

import kotlin.jvm.internal.Intrinsics;

public final class EventAdRequest extends BaseRequest<EventAdRequest.Info> {
    /**
     * A non-static inner class, so each instance needs an EventAdRequest to be created from. All
     * three fields start empty, and their setters reject null.
     */
    public final class Info {
        private String adPlatform = "";
        private String adType = "";
        private String event = "";

        public final String getAdPlatform() {
            return this.adPlatform;
        }

        public final String getAdType() {
            return this.adType;
        }

        public final String getEvent() {
            return this.event;
        }

        public final void setAdPlatform(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.adPlatform = str;
        }

        public final void setAdType(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.adType = str;
        }

        public final void setEvent(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            this.event = str;
        }
    }
}
