/*
 * Tests three editor widgets by driving them directly. Each view gets a parent and a fixed size,
 * is fed MotionEvents straight to onTouchEvent, and the values its listener receives are collected
 * in order. The colour picker maps a point to a colour, the slider maps x to a position from 0 to
 * 100, and the dot row marks one page.
 */
package com.renlazo.hindinameart.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditorWidgetsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Lays the view out in a parent, as a dialog or screen would. */
    private <T extends View> T laidOut(T view, int width, int height) {
        // Gives the view a parent and then explicit bounds, so width and height are set without a
        // measure pass.
        new FrameLayout(context).addView(view);
        view.layout(0, 0, width, height);
        return view;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Uses the same down and event time and no meta state, and calls onTouchEvent directly, so
        // no touch listener or parent dispatch takes part.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void colourPickerReportsTheColourUnderTheFinger() {
        ColorTabview2 picker = laidOut(new ColorTabview2(context,
                Robolectric.buildAttributeSet().build()), 300, 200);
        List<Integer> picked = new ArrayList<>();
        picker.setOnColorSelectListener(picked::add);

        // Down, move and up each report one colour, so the list holds three in that order.
        touch(picker, MotionEvent.ACTION_DOWN, 0, 100);
        touch(picker, MotionEvent.ACTION_MOVE, 100, 100);
        touch(picker, MotionEvent.ACTION_UP, 100, 200);

        // Full hues at half height (red, then green a third across), black at the bottom.
        assertEquals(List.of(Color.RED, Color.GREEN, Color.BLACK), picked);
    }

    @Test
    public void sliderReportsPositionsFromZeroToHundred() {
        NameArtPopUpSliderView slider = laidOut(new NameArtPopUpSliderView(context,
                Robolectric.buildAttributeSet().build()), 200, 40);
        List<Float> positions = new ArrayList<>();
        slider.setOnPositionChangeListener(positions::add);

        // On a 200 px track, x 100 is halfway, 50; x -50 is clamped to 0 and x 500 to 100, so
        // points off the track still report an end.
        touch(slider, MotionEvent.ACTION_DOWN, 100, 20);
        touch(slider, MotionEvent.ACTION_MOVE, -50, 20);
        touch(slider, MotionEvent.ACTION_UP, 500, 20);

        assertEquals(List.of(50f, 0f, 100f), positions);
    }

    @Test
    public void dotsMarkOnlyTheCurrentPage() {
        AddDotsView dots = new AddDotsView(context, true);
        // Moving from page 0 to page 2 must clear the mark on dot 0.
        dots.setCurrentPage(0);
        dots.setCurrentPage(2);

        assertEquals(AddDotsView.REWARD_PAGES, dots.getChildCount());
        for (int i = 0; i < dots.getChildCount(); i++)
            assertEquals(i == 2, dots.getChildAt(i).isSelected());
    }
}
