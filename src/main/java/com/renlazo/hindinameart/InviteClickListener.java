package com.renlazo.hindinameart;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;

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
        Intent intent = new f3.a_2.a_3(dialogRunnable.callback.imageRunnable.activity.getString(R.string.invitation_title))
                .d(dialogRunnable.callback.imageRunnable.activity.getString(R.string.invitation_message))
                .c(mImageUri)
                .b(dialogRunnable.callback.imageRunnable.activity.getString(R.string.invitation_cta))
                .a();
        // The result of this launch comes back to the activity under request code 5467.
        dialogRunnable.callback.imageRunnable.activity.startActivityForResult(intent, 5467);
    }
}
