// Stand-in for the Mobile Ads SDK (com.google.android.gms:play-services-ads is not served here):
// it serves no ads. Only the members that the app calls.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
