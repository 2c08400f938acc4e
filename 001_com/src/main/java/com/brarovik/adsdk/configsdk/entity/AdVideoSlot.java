package com.brarovik.adsdk.configsdk.entity;

/**
 * Request for a reward video: the ad place id the video view loads.
 */
public class AdVideoSlot {
    private String codeId;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public AdVideoSlot build() {
            AdVideoSlot slot = new AdVideoSlot();
            slot.codeId = codeId;
            return slot;
        }
    }
}
