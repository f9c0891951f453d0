/*
 * On click, opens a store link through ImageUtils.openStoreLink with true, using the activity
 * behind the save dialog. MoreAppsClickListener passes false.
 */
package com.renlazo.hindinameart;

import android.view.View;

import app.artdata.ImageUtils;

class RateClickListener implements View.OnClickListener{

    private final ShowSaveDialogRunnable dialogRunnable;

    public RateClickListener(ShowSaveDialogRunnable runnable){
        this.dialogRunnable = runnable;
    }
    @Override
    public void onClick(View view) {
        ImageUtils.openStoreLink(dialogRunnable.callback.imageRunnable.activity,true);
    }
}
