/*
 * On click, opens a store link through ImageUtils.openStoreLink with false, using the activity
 * behind the save dialog. RateClickListener passes true.
 */
package com.renlazo.hindinameart;

import android.view.View;

import app.artdata.ImageUtils;

class MoreAppsClickListener implements View.OnClickListener{
    private final ShowSaveDialogRunnable dialogRunnable;

    public MoreAppsClickListener(ShowSaveDialogRunnable runnable){
        this.dialogRunnable = runnable;
    }
    @Override
    public void onClick(View view) {
        ImageUtils.openStoreLink(dialogRunnable.callback.imageRunnable.activity,false);
    }
}
