/*
 * Maps touches along the track to a position from 0 to 100, stores it through setThumb and passes
 * it to the listener on every event, including the final lift. onDraw draws a grey track, an
 * orange filled part and thumb, and the number only while a finger is down.
 */
package com.renlazo.hindinameart.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import listeners.PositionChangeListener;

/**
 * Horizontal slider with positions 0 to 100. Dragging reports each position to the listener and
 * pops the rounded value up above the thumb.
 */
public class NameArtPopUpSliderView extends View {
    private float position;
    private boolean dragging;
    private PositionChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public NameArtPopUpSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
    }

    /**
     * Moves the thumb without telling the listener.
     */
    public void setThumb(float pos) {
        position = Math.max(0, Math.min(100, pos));
        invalidate();
    }

    public void setOnPositionChangeListener(PositionChangeListener listener) {
        this.listener = listener;
    }

    private float thumbRadius() {
        // At most 10 dp, and smaller on short views so the thumb and the number above it fit.
        return Math.min(10 * density, getHeight() / 4f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = thumbRadius();
        // The track runs from r to width minus r. Example: width 220, r 10 and a touch at x 120
        // give 110 * 100 / 200 = 55. setThumb clamps touches beyond either end.
        setThumb((event.getX() - r) * 100 / (getWidth() - 2 * r));
        int action = event.getActionMasked();
        // False on up and cancel, so the number disappears when the finger lifts.
        dragging = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        if (action == MotionEvent.ACTION_DOWN)
            getParent().requestDisallowInterceptTouchEvent(true);
        if (listener != null)
            listener.onPositionChanged(position);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = thumbRadius();
        // The track sits 2r above the bottom, leaving room above for the number drawn 1.5r over
        // the thumb's centre.
        float y = getHeight() - 2 * r;
        float x = r + position * (getWidth() - 2 * r) / 100;
        paint.setStrokeWidth(r / 3);
        paint.setColor(0xFFBDBDBD);
        canvas.drawLine(r, y, getWidth() - r, y, paint);
        paint.setColor(0xFFFF9800);
        canvas.drawLine(r, y, x, y, paint);
        canvas.drawCircle(x, y, r, paint);
        if (dragging)
            canvas.drawText(String.valueOf(Math.round(position)), x, y - 1.5f * r, paint);
    }
}
