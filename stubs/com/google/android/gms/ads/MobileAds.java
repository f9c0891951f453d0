// Stand-in for the Mobile Ads SDK (com.google.android.gms:play-services-ads is not served here):
// it serves no ads. Only the members that the app calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Nothing to set up: reports completion at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back at once; the SDK calls back after initializing.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
