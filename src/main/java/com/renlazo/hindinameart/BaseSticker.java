/*
 * Holds the geometry shared by the editor's stickers and turns two-finger touches into scale and
 * angle changes, while subclasses supply scale, draw and hit testing. A view passes each
 * MotionEvent to handleTouch. When the second finger goes down, handleTouch records the starting
 * spacing, finger angle, sticker angle and scale base. On each move it calls the subclass's scale
 * with the spacing ratio and sets angle from how far the finger line has turned. The corner fields
 * must be kept current by updateCorners or a subclass, because distance and the four handle
 * getters read them directly.
 */
package com.renlazo.hindinameart;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * State shared by the image and text stickers: position, size, scale, angle, the four corner
 * points, pivot, padding, selection and lock, plus the two-finger pinch (scale and rotate) that
 * the views hand their touch events to. Not a View: TextSticker's getWidth() is a float.
 */
public abstract class BaseSticker {
    float x, y;
    float width, height;
    float scaleX, scaleY;
    /** What scale(1) returns to: the bitmap scale of an image, the text size of a text. */
    float baseScaleX, baseScaleY;
    /** Degrees, clockwise on screen. */
    float angle;
    float topLeftX, topLeftY, topRightX, topRightY;
    float bottomRightX, bottomRightY, bottomLeftX, bottomLeftY;
    float pivotX, pivotY;
    boolean pivotActive;
    boolean centered;
    boolean selected;
    float paddingX, paddingY;
    public boolean locked;

    /**
     * True only from a two-finger ACTION_POINTER_DOWN with non-zero spacing until the next pointer
     * up, up or cancel; MOVE events do nothing otherwise.
     */
    private boolean pinching;
    /**
     * Start values of the pinch; each move is computed from these rather than from the previous
     * move, so rounding does not build up over a long gesture.
     */
    private float startSpacing;
    private float startFingerAngle;
    private float startAngle;

    public BaseSticker(Context context) {
    }

    /**
     * handleTouch passes the ratio of the current finger spacing to the starting one, 1 meaning
     * unchanged; baseScaleX and baseScaleY hold what that ratio is relative to.
     */
    abstract void scale(float scale);

    /** What a pinch scales from: the scale here, the text size in TextSticker. */
    float pinchBase() {
        return scaleX;
    }

    public abstract void draw(Canvas canvas, Context context);

    public abstract boolean containsPoint(float x, float y);

    /** Scaling and rotating happen about (px, py) until resetPivot. */
    protected void setPivot(float px, float py) {
        pivotX = px;
        pivotY = py;
        pivotActive = true;
    }

    protected void resetPivot() {
        pivotX = 0;
        pivotY = 0;
    }

    /**
     * Two fingers scale the sticker by their spacing and turn it by their angle, about the point
     * between them; the view moves it by its one-finger drag. A locked sticker ignores this.
     */
    public boolean handleTouch(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger does not restart it, and
                // moves keep using pointers 0 and 1.
                if (event.getPointerCount() == 2) {
                    startSpacing = spacing(event);
                    startFingerAngle = fingerAngle(event);
                    startAngle = angle;
                    baseScaleX = pinchBase();
                    baseScaleY = scaleY;
                    setPivot((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    // Two fingers at the same spot give spacing 0, which the move's ratio would
                    // divide by, so no pinch starts.
                    pinching = startSpacing > 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    // Example: fingers 100 px apart at the start and 150 px apart now call
                    // scale(1.5).
                    scale(spacing(event) / startSpacing);
                    // Example: a sticker at 10 degrees whose finger line has turned from 0 to 30
                    // degrees gets 40. Screen y grows downward, so atan2 gives clockwise degrees,
                    // as angle expects.
                    angle = startAngle + fingerAngle(event) - startFingerAngle;
                }
                break;
            // Lifting either finger ends the pinch, even if other fingers stay down.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pinching) {
                    pinching = false;
                    resetPivot();
                    // resetPivot only zeroes the coordinates, so the flag is cleared here.
                    pivotActive = false;
                }
                break;
        }
        // True while a pinch runs, including on the event that starts it; false on the event that
        // ends it.
        return pinching;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float fingerAngle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    /**
     * Sum of the areas of the four triangles that (px, py) makes with the edges of the corner
     * quad: the quad's area for a point inside it, growing with the distance outside.
     */
    double distance(float px, float py) {
        // Example: for an unrotated 10 by 10 quad and its centre point, each triangle has area 25
        // and the sum is 100.
        return triangle(topLeftX, topLeftY, topRightX, topRightY, px, py)
                + triangle(topRightX, topRightY, bottomRightX, bottomRightY, px, py)
                + triangle(bottomRightX, bottomRightY, bottomLeftX, bottomLeftY, px, py)
                + triangle(bottomLeftX, bottomLeftY, topLeftX, topLeftY, px, py);
    }

    private static double triangle(float ax, float ay, float bx, float by, float px, float py) {
        // Half the absolute cross product of AB and AP, taken in double to keep precision for
        // large coordinates.
        return Math.abs((double) (bx - ax) * (py - ay) - (double) (by - ay) * (px - ax)) / 2;
    }

    /** Corners of the unrotated box at (x, y). */
    public void updateCorners() {
        // Replaces any rotated corners with the axis-aligned box; width and height are used as
        // stored, with no scale applied.
        topLeftX = bottomLeftX = x;
        topLeftY = topRightY = y;
        topRightX = bottomRightX = x + width;
        bottomRightY = bottomLeftY = y + height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getRotation() {
        return angle;
    }

    public void setRotation(float rotation) {
        angle = rotation;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Delete handle: the top-left corner. */
    public float getDeleteHandleX() {
        return topLeftX;
    }

    public float getDeleteHandleY() {
        return topLeftY;
    }

    /** Rotate handle: the top-right corner. */
    public float getRotateHandleX() {
        return topRightX;
    }

    public float getRotateHandleY() {
        return topRightY;
    }

    /** Scale handle: the bottom-right corner. */
    public float getScaleHandleX() {
        return bottomRightX;
    }

    public float getScaleHandleY() {
        return bottomRightY;
    }

    /** Flip handle: the bottom-left corner, where ImageSticker draws its flip icon. */
    public float getFlipHandleX() {
        return bottomLeftX;
    }

    public float getFlipHandleY() {
        return bottomLeftY;
    }
}
