/*
 * The SDK's Builder also takes targeting such as keywords; this one only builds an empty request.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK, which is not served here: a request that carries
 * nothing and is never sent.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
