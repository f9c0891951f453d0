/*
 * Gets the saved image's Uri and hands it, with the bitmap that was saved, to
 * ShowSaveDialogRunnable. runOnUiThread runs that at once if already on the UI thread, or posts it
 * otherwise.
 */
package com.renlazo.hindinameart;

import android.graphics.Bitmap;
import android.net.Uri;

import app.artdata.UriCallback;

class SaveImageCallback implements UriCallback{
    final SaveImageRunnable imageRunnable;
    final Bitmap bitmap;

    public SaveImageCallback(SaveImageRunnable saveImageRunnable, Bitmap bitmap){
        this.imageRunnable = saveImageRunnable;
        this.bitmap = bitmap;
    }
    @Override
    public void onSaved(final Uri uri) {
        imageRunnable.activity.runOnUiThread(new ShowSaveDialogRunnable(this,uri));
    }
}
