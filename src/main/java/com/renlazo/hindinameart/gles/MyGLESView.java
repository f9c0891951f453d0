/*
 * Keeps the source bitmap and the filter chain, and recomputes the shown bitmap whenever either
 * one is set. It caches the result, so getBitmapWithFilterApplied returns it without filtering
 * again.
 */
package com.renlazo.hindinameart.gles;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import effects.FilterGroup;

/**
 * Centre view of the filter screen: shows the snapshot with the filter chain applied, and hands
 * that filtered bitmap on for saving.
 */
public class MyGLESView extends ImageView {
    private Bitmap image;
    private FilterGroup filter;
    private Bitmap filteredImage;

    public MyGLESView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        updateImage();
    }

    public void setFilter(FilterGroup filterGroup) {
        filter = filterGroup;
        updateImage();
    }

    /**
     * The shown image: the snapshot with the current filter, or null before setImage.
     */
    public Bitmap getBitmapWithFilterApplied() {
        return filteredImage;
    }

    private void updateImage() {
        // A filter set before any image just waits here; setImage then applies it.
        if (image == null)
            return;
        // With no filter, the snapshot is shown unchanged.
        filteredImage = filter == null ? image : filter.apply(image);
        setImageBitmap(filteredImage);
    }
}
