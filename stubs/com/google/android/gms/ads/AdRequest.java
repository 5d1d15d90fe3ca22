// Stand-in for the ad service's request, which is not served here: the Builder keeps nothing and
// build() gives an empty request for the AdView stand-in.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
