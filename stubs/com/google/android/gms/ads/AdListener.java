/*
 * Only onAdClosed is declared, unlike the SDK's fuller callback set.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK, which is not served here: the callback of an ad. The
 * stand-in ads never load or show, so it is never called.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
