/*
 * Starts an app invitation when clicked. It builds an AppInviteInvitation intent from the title,
 * message and call-to-action strings, with the app icon as its image. The intent is launched from
 * the activity reached through dialogRunnable, callback, then imageRunnable.
 */
package com.renlazo.hindinameart;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.appinvite.AppInviteInvitation;

class InviteClickListener implements View.OnClickListener{
    private final ShowSaveDialogRunnable dialogRunnable;

    public InviteClickListener(ShowSaveDialogRunnable dialogRunnable){
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public void onClick(View view) {
        Resources resources = dialogRunnable.callback.imageRunnable.activity.getResources();
        Uri mImageUri = Uri.parse("android.resource://" + resources.getResourcePackageName(R.mipmap.mainicon)
                + '/' + resources.getResourceTypeName(R.mipmap.mainicon)
                + '/' + resources.getResourceEntryName(R.mipmap.mainicon) );
        Intent intent = new AppInviteInvitation.IntentBuilder(dialogRunnable.callback.imageRunnable.activity.getString(R.string.invitation_title))
                .setMessage(dialogRunnable.callback.imageRunnable.activity.getString(R.string.invitation_message))
                .setCustomImage(mImageUri)
                .setCallToActionText(dialogRunnable.callback.imageRunnable.activity.getString(R.string.invitation_cta))
                .build();
        // The result comes back to this activity's onActivityResult under request code 5467.
        dialogRunnable.callback.imageRunnable.activity.startActivityForResult(intent, 5467);
    }
}
