/*
 * Runs on the UI thread after a save, and branches on shareAfterSave. For a plain save, it
 * dismisses the progress dialog, tells the activity onImageSaved, and opens a fullscreen
 * translucent dialog. That dialog shows the saved bitmap, a banner ad, and share, rate, more-apps
 * and invite buttons. For a share save, it opens the share chooser instead, with no dialog and no
 * finish. This instance is passed to every listener, which reach the activity through
 * callback.imageRunnable.activity and the image through imageUri.
 */
package com.renlazo.hindinameart;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

class ShowSaveDialogRunnable implements Runnable{
    final SaveImageCallback callback;
    final Uri imageUri;
    public ShowSaveDialogRunnable(SaveImageCallback callback, Uri uri){
        this.callback = callback;
        this.imageUri = uri;
    }
    @Override
    public void run() {
        SaveImageRunnable saveImageRunnable = callback.imageRunnable;
        if(!saveImageRunnable.shareAfterSave){
            // The progress spinner is closed before the result dialog opens, so the two never show
            // together.
            saveImageRunnable.progressDialog.dismiss();
            callback.imageRunnable.activity.onImageSaved();
            final Dialog saveAlertDilaog = new Dialog(callback.imageRunnable.activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            saveAlertDilaog.setContentView(R.layout.save_dialog);
            final ViewGroup bannerContainer = (LinearLayout)saveAlertDilaog.findViewById(R.id.saveDialogAdView);

            AdView adView = new AdView(callback.imageRunnable.activity);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adView.setAdSize(AdSize.SMART_BANNER);
            // The banner starts GONE so an empty slot takes no space. AdLoadListener makes it
            // visible only when an ad loads.
            adView.setVisibility(View.GONE);
            adView.setAdListener(new AdLoadListener(this,adView));
            adView.loadAd(AdRequestHelper.createAdRequest(callback.imageRunnable.activity));
            bannerContainer.addView(adView);

            ((ImageView)saveAlertDilaog.findViewById(R.id.afterSaveMainImage))
                    .setImageBitmap(callback.bitmap);
            ((ImageView)saveAlertDilaog.findViewById(R.id.imageButtonShareCollage))
                    .setOnClickListener(new ShareClickListener(this));
            ((ImageButton)saveAlertDilaog.findViewById(R.id.imageButtonRateApp))
                    .setOnClickListener(new RateClickListener(this));
            ((ImageButton)saveAlertDilaog.findViewById(R.id.imageButtonMoreApps))
                    .setOnClickListener(new MoreAppsClickListener(this));
            saveAlertDilaog.findViewById(R.id.buttonInviteFromSave).setOnClickListener(new InviteClickListener(this));
            // Closing this dialog may show an interstitial and then finishes the activity, so the
            // dialog is the last screen of this flow.
            saveAlertDilaog.setOnDismissListener(new SaveDialogDismissListener(this));

            saveAlertDilaog.show();
        }else {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Created by this awesome app https://app-share.example/invite");
            shareIntent.setType("image/jpeg");
            callback.imageRunnable.activity.startActivity(Intent.createChooser(shareIntent,
                    callback.imageRunnable.activity.getResources().getString(R.string.share_collage)));
            // The spinner is dismissed only after the chooser has been started; in this branch the
            // activity stays open.
            callback.imageRunnable.progressDialog.dismiss();
        }

    }

}
