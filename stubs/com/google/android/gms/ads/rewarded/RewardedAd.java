// Stand-in for the Mobile Ads SDK (com.google.android.gms:play-services-ads is not served here):
// it serves no ads. Only the members that the app calls.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    /**
     * For tests only: the ad that load hands out. Nothing in the app sets it, so there every load
     * fails and no reward is ever paid.
     */
    public static RewardedAd testAd;

    public static void load(Context context, String adUnitId, AdRequest request,
                            final RewardedAdLoadCallback callback) {
        // Read at load time, so setting testAd afterwards leaves a pending load unchanged; the SDK
        // requests an ad over the network instead.
        final RewardedAd ad = testAd;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad != null) {
                    callback.onAdLoaded(ad);
                } else {
                    callback.onAdFailedToLoad(new LoadAdError("No ad: the Mobile Ads stand-in serves none"));
                }
            }
        });
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
