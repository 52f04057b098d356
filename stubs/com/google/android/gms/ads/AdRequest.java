// Stand-in for Google Mobile Ads' AdRequest and its Builder (Google Play services are not served
// here): a request that carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
