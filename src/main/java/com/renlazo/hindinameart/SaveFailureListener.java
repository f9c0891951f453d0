package com.renlazo.hindinameart;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Keeps the activity; onFailure ignores the exception and takes no action.
 */
class SaveFailureListener implements OnFailureListener {
    private final CreateTextActivity activity;

    public SaveFailureListener(CreateTextActivity activity){
        this.activity = activity;
    }
    @Override
    public void onFailure(Exception e) {
    }
}
