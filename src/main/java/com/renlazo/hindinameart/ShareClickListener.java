/*
 * Shares the saved image from the save dialog. It sends imageUri as an ACTION_SEND stream of type
 * image/jpeg with a promotional text, through a chooser titled with share_collage.
 */
package com.renlazo.hindinameart;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener{
    private final ShowSaveDialogRunnable dialogRunnable;

    public ShareClickListener(ShowSaveDialogRunnable runnable){
        this.dialogRunnable = runnable;
    }
    @Override
    public void onClick(View view) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, dialogRunnable.imageUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Created by this awesome app https://app-share.example/invite");
        shareIntent.setType("image/jpeg");
        Context context = dialogRunnable.callback.imageRunnable.activity;
        // createChooser shows the app picker on every click, even if the user has a default share
        // target.
        context.startActivity(Intent.createChooser(shareIntent,
                context.getResources().getString(R.string.share_collage)));
    }
}
