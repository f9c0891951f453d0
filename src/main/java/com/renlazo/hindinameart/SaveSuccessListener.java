package com.renlazo.hindinameart;

/**
 * Keeps the activity; a takes no action on completion.
 */
class SaveSuccessListener implements r5.c_2<Void> {
    private final CreateTextActivity activity;

    public SaveSuccessListener(CreateTextActivity activity){
        this.activity = activity;
    }
    @Override
    public void a(Void aVoid) {
    }
}
