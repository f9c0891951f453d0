package com.renlazo.hindinameart;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Keeps the activity; onSuccess takes no action on completion.
 */
class SaveSuccessListener implements OnSuccessListener<Void> {
    private final CreateTextActivity activity;

    public SaveSuccessListener(CreateTextActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(Void aVoid) {
    }
}
