// Stand-in for the Mobile Ads SDK (com.google.android.gms:play-services-ads is not served here):
// it serves no ads. Only the members that the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** A banner slot that never gets an ad: it stays empty, so it takes no space. */
public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored here; the SDK's AdView stores the unit ID, and likewise the size below.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Every load fails: the listener, if any, gets onAdFailedToLoad and never onAdLoaded. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError("No ad: the Mobile Ads stand-in serves none"));
                }
            }
        });
    }
}
