// Stand-in for the Mobile Ads SDK (com.google.android.gms:play-services-ads is not served here):
// it serves no ads. Only the members that the app calls.
package com.google.android.gms.ads;

/** Why an ad did not load; the stand-in gives it for every load. */
public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
