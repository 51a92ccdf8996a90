/*
 * Stand-in for the Pangle ad SDK's ad request (see TTAdSdk): the slot id and sizes the app asks for.
 */
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    private String codeId;
    private int width;
    private int height;
    private int orientation;

    public String getCodeId() {
        return codeId;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
