/*
 * A LinearLayout with no behaviour of its own, made only from a layout because it has just the
 * attribute constructor.
 */
package com.renlazo.hindinameart.viewgroups;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Holds the editing screen's parts, laid out as a LinearLayout; the filter screen takes its place
 * while it is shown.
 */
public class ThreeLayoutViewGroup extends LinearLayout {

    public ThreeLayoutViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
