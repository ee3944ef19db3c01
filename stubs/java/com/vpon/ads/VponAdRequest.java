/*
 * Stand-in for the Vpon ads SDK, which is not served here. Ad services are not rebuilt: this
 * serves a plain placeholder ad so that the app's own ad code runs.
 */
package com.vpon.ads;

public class VponAdRequest {

    public static class Builder {
        public Builder setAutoRefresh(boolean autoRefresh) {
            return this;
        }

        public VponAdRequest build() {
            return new VponAdRequest();
        }
    }
}
