/*
 * Builds one small round view per page at construction, each with a state-list background.
 * setCurrentPage toggles their selected state, which switches the background colour. The dot count
 * is fixed when the view is built, and no dot is selected until setCurrentPage is first called.
 */
package com.renlazo.hindinameart.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.artdata.ArtAssets;
import app.artdata.ImageUtils;

/**
 * A row of page dots under a pager; the dot of the current page is selected and drawn in colour.
 * From a layout it shows the home screen's pages, one per ad icon; built with reward true it shows
 * the pages of the reward dialog.
 */
public class AddDotsView extends LinearLayout {

    /** Pages of the reward dialog's pager: one per locked set. */
    public static final int REWARD_PAGES = ImageUtils.LOCKED_SETS.length;

    public AddDotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDots(ArtAssets.adIconDrawables.length);
    }

    public AddDotsView(Context context, boolean reward) {
        super(context);
        addDots(reward ? REWARD_PAGES : ArtAssets.adIconDrawables.length);
    }

    private void addDots(int count) {
        setGravity(Gravity.CENTER);
        // 8 dp in pixels; each dot also gets a 4 dp margin on every side, so the dots sit 16 dp
        // apart.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            StateListDrawable dot = new StateListDrawable();
            // The selected state goes first because a state list uses the first match, and the
            // empty state set matches every state.
            dot.addState(new int[]{android.R.attr.state_selected}, oval(0xFFFF9800));
            dot.addState(new int[0], oval(0xFFBDBDBD));
            View v = new View(getContext());
            v.setBackground(dot);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, size / 2, size / 2, size / 2);
            addView(v, lp);
        }
    }

    private static GradientDrawable oval(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }

    public void setCurrentPage(int page) {
        // A page outside 0 to count minus 1 leaves every dot unselected.
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setSelected(i == page);
    }
}
