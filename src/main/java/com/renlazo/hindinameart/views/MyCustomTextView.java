/*
 * Applies an asset font by path, either from the string tag set in the layout, read after the
 * superclass has applied the attributes, or later through setFontType.
 */
package com.renlazo.hindinameart.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView with a font from the assets. A font view's tag holds its font's asset path
 * ("fonts/..."), so an inflated font view shows its own font.
 */
public class MyCustomTextView extends TextView {

    public MyCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getTag() instanceof String)
            setFontType((String) getTag());
    }

    public void setFontType(String assetPath) {
        // Builds a new Typeface from the assets on every call.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), assetPath));
    }
}
