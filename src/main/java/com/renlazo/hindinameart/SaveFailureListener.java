package com.renlazo.hindinameart;

/**
 * Keeps the activity; b ignores the exception and takes no action.
 */
class SaveFailureListener implements r5.b_2 {
    private final CreateTextActivity activity;

    public SaveFailureListener(CreateTextActivity activity){
        this.activity = activity;
    }
    @Override
    public void b(Exception i) {
    }
}
