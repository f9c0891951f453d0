/*
 * Reveals a banner AdView once its ad loads. The save dialog creates the banner as GONE, and
 * requestLayout lets its container resize to fit the ad.
 */
package com.renlazo.hindinameart;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

class AdLoadListener extends AdListener {
    private final AdView adView;
    private final ShowSaveDialogRunnable dialogRunnable;

    public AdLoadListener(ShowSaveDialogRunnable runnable,AdView adView){
        dialogRunnable = runnable;
        this.adView = adView;
    }

    // Shows the banner once it has loaded.
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        adView.setVisibility(View.VISIBLE);
        adView.requestLayout();
    }
}
