// Stand-in for the vivo ad SDK (com.vivo.mobilead), which can't be had here: keeps the ad id.
package com.vivo.mobilead.unified.base;

public class AdParams {
    /** Whether loads fill; only a test switches it off, to see the failure paths. */
    public static boolean fill = true;
    private final String positionId;

    private AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            return this;
        }

        public Builder setNativeExpressWidth(int width) {
            return this;
        }

        public AdParams build() {
            return new AdParams(positionId);
        }
    }
}
