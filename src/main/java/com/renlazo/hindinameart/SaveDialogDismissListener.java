/*
 * Runs when the save dialog closes. If the save was not for sharing and an interstitial is loaded,
 * it shows the ad first. It then finishes the activity in every case.
 */
package com.renlazo.hindinameart;

import android.content.DialogInterface;

class SaveDialogDismissListener implements DialogInterface.OnDismissListener{
    private final ShowSaveDialogRunnable dialogRunnable;

    public SaveDialogDismissListener(ShowSaveDialogRunnable dialogRunnable){
        this.dialogRunnable = dialogRunnable;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        SaveImageRunnable imageRunnable = this.dialogRunnable.callback.imageRunnable;
        if(!imageRunnable.shareAfterSave && imageRunnable.activity.interstitialAd!=null){
            imageRunnable.activity.interstitialAd.show(imageRunnable.activity);

        }
        imageRunnable.activity.finish();
    }
}
