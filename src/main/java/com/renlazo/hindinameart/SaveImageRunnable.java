package com.renlazo.hindinameart;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import app.artdata.ImageUtils;

class SaveImageRunnable implements Runnable{

    final boolean shareAfterSave;
    final ProgressDialog progressDialog;
    final CreateTextActivity activity;

    public SaveImageRunnable(CreateTextActivity activity,boolean shareAfterSave,ProgressDialog dialog){
        this.activity = activity;
        this.shareAfterSave = shareAfterSave;
        this.progressDialog = dialog;
    }
    @Override
    public void run() {
        // With no loaded image there is nothing to render, so no file name is recorded and no save
        // starts.
        if(activity.loadedImage == null){
            return;
        }
        String name = "MyNameArt";
        if(shareAfterSave){
            name = name + "_share";
        }
        // Share saves get a "_share" suffix, e.g. "MyNameArt_share" + time stamp + ".jpg"; plain
        // saves omit it.
        String fileName = name+ ImageUtils.getTimeStamp()+".jpg";
        activity.setSavedFileName(fileName);
        final Bitmap bitmap = activity.filterGlView.getBitmapWithFilterApplied();
        ImageUtils.saveImageToGallery("HindiNameArtApp",fileName,bitmap,activity.getApplicationContext(),new SaveImageCallback(this,bitmap));
    }

}
