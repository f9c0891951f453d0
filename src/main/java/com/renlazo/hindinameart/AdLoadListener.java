package com.renlazo.hindinameart;

import android.view.View;

/**
 * Holds the banner it was attached to, which starts out GONE, so it can be revealed later.
 */
class AdLoadListener extends k2.c_2 {
    private final k2.i_2 adView;
    private final ShowSaveDialogRunnable dialogRunnable;

    public AdLoadListener(ShowSaveDialogRunnable runnable,k2.i_2 adView){
        dialogRunnable = runnable;
        this.adView = adView;
    }

    // Shows the banner once it has loaded.
    @Override
    public void h() {
        super.h();
        adView.setVisibility(View.VISIBLE);
        // Asks for a new layout pass so the container measures the banner now that it takes space.
        adView.requestLayout();
    }
}
