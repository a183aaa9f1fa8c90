// Stand-in for the InMobi SDK (no ad server here): a request description; its settings have no server to go to.
package com.inmobi.ads;

public class InMobiAdRequest {
    public enum MonetizationContext { MONETIZATION_CONTEXT_ACTIVITY }

    private InMobiAdRequest() {
    }

    public static class Builder {
        public Builder(long placementId) {
        }

        public Builder setMonetizationContext(MonetizationContext context) {
            return this;
        }

        public Builder setSlotSize(int width, int height) {
            return this;
        }

        public InMobiAdRequest build() {
            return new InMobiAdRequest();
        }
    }
}
