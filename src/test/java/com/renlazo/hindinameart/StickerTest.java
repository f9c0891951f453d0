/*
 * Tests ImageSticker and TextSticker as they are drawn on a canvas and moved by touch.
 * RecordingCanvas captures the bitmaps and text handed to it. fingers builds a two-pointer
 * MotionEvent, and pinch sends a pointer-down, a move and a pointer-up that double the finger
 * distance and turn the line between the fingers by 90 degrees. The tests check what is drawn,
 * that a pinch scales by two and rotates by 90 unless the sticker is locked, where a text sticker
 * sits vertically, and the hit test against the rotated box and its icons.
 */
package com.renlazo.hindinameart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import app.artdata.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** LEGACY graphics renders nothing, so the canvas records what is drawn. */
    static class RecordingCanvas extends Canvas {
        /**
         * Every bitmap drawn, in order; the first one is the sticker's own image.
         */
        final List<Bitmap> bitmaps = new ArrayList<>();
        String text;
        Typeface face;

        RecordingCanvas() {
            // A real 400 by 400 backing bitmap gives the canvas a proper size.
            super(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
            bitmaps.add(bitmap);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Only the last text drawn and its typeface are kept.
            this.text = text;
            face = paint.getTypeface();
        }
    }

    /** Two fingers; the action of the second one carries pointer index 1. */
    static MotionEvent fingers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The second pointer needs an id of its own; both ids would otherwise be 0.
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        // Pointer down and up must name the pointer that changed, so shifting 1 by
        // ACTION_POINTER_INDEX_SHIFT puts index 1 into the action; a move applies to all pointers
        // and carries no index.
        if (action != MotionEvent.ACTION_MOVE) {
            action |= 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        // After the coordinates come meta state, button state, x and y precision of 1, device id,
        // edge flags, source and flags, all other values zero.
        return MotionEvent.obtain(0, 0, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Fingers 100 px apart, then 200 px apart and turned a quarter clockwise. */
    static void pinch(BaseSticker sticker) {
        // The finger vector goes from (100, 0) to (0, 200): its length doubles, and its angle
        // moves from 0 to 90 degrees, which is clockwise on screen because y grows downward.
        sticker.handleTouch(fingers(MotionEvent.ACTION_POINTER_DOWN, 100, 100, 200, 100));
        sticker.handleTouch(fingers(MotionEvent.ACTION_MOVE, 100, 100, 100, 300));
        sticker.handleTouch(fingers(MotionEvent.ACTION_POINTER_UP, 100, 100, 100, 300));
    }

    @Test
    public void imageStickerDrawsWithHandlesAndPinchScalesAndRotates() {
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        ImageSticker sticker = new ImageSticker(ctx, 50, 50, bitmap, 200, 100, true, 0, false);
        sticker.setSelected(true);
        RecordingCanvas canvas = new RecordingCanvas();
        sticker.draw(canvas, ctx);
        // the image, then the scale, rotate, delete and flip icons
        assertEquals(5, canvas.bitmaps.size());
        assertSame(bitmap, canvas.bitmaps.get(0));
        // The scale handle's x is the box's right edge: 50 + 200 = 250.
        assertEquals(250, sticker.getScaleHandleX(), 0.01);

        pinch(sticker);
        // Doubling the finger distance doubles both sides, so 200 by 100 becomes 400 by 200.
        assertEquals(400, sticker.getWidth(), 0.01);
        assertEquals(200, sticker.getHeight(), 0.01);
        assertEquals(90, sticker.getRotation(), 0.01);

        // A locked sticker ignores the pinch, so the width stays 400.
        sticker.locked = true;
        pinch(sticker);
        assertEquals(400, sticker.getWidth(), 0.01);
    }

    @Test
    public void textStickerDrawsInAssetFontAndPinchScales() {
        TextSticker sticker = new TextSticker("नाम", 400, 400, ctx);
        sticker.setFontPath("fonts/NotoSansDevanagari-Regular.ttf");
        RecordingCanvas canvas = new RecordingCanvas();
        sticker.draw(canvas, ctx);
        assertEquals("नाम", canvas.text);
        // The shadow typeface records the asset path it was created from as its family name.
        assertEquals("fonts/NotoSansDevanagari-Regular.ttf", shadowOf(canvas.face).getFontDescription().getFamilyName());

        // The text size grows by the same factor as the finger distance, 200 / 100 = 2.
        float size = sticker.getTextSize();
        pinch(sticker);
        assertEquals(2 * size, sticker.getTextSize(), 0.01);
        assertEquals(90, sticker.getRotation(), 0.01);
    }

    @Test
    public void textStickerFitsACanvasAsHighAsItsText() {
        // The canvas is exactly as tall as twice 25 dp, and the text sticker's y lands at half
        // that height.
        int size = (int) (2 * ImageUtils.dpToPx(25, ctx));
        assertEquals(size / 2, new TextSticker("Asha", 400, size, ctx).getY(), 0.01);
    }

    @Test
    public void hitAreaFollowsTheRotatedCornersAndReachesTheIcons() {
        Bitmap bitmap = Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888);
        // box 100..300 x 100..140, centre (200, 120)
        ImageSticker sticker = new ImageSticker(ctx, 100, 100, bitmap, 200, 40, true, 0, false);
        // (120, 120) lies inside the unrotated box.
        assertTrue(sticker.containsPoint(120, 120));
        // within half an icon of the long edge
        assertTrue(sticker.containsPoint(200, 150));
        // 200 is 60 px below the lower edge at 140, too far from it.
        assertFalse(sticker.containsPoint(200, 200));

        // Turning by 90 degrees about (200, 120) swaps the extents: a half-width of 100 and a
        // half-height of 20 become 20 across and 100 up and down.
        sticker.setRotation(90);
        sticker.draw(new RecordingCanvas(), ctx);
        // now 180..220 x 20..220
        assertTrue(sticker.containsPoint(200, 40));
        // (120, 120) is now 60 px left of the rotated box.
        assertFalse(sticker.containsPoint(120, 120));
        // the delete handle went to the top right, clockwise
        assertEquals(220, sticker.getDeleteHandleX(), 0.01);
        // (220, 20) is the corner offset (-100, -20) from the centre, turned 90 degrees clockwise:
        // (x, y) becomes (-y, x), which gives (20, -100).
        assertEquals(20, sticker.getDeleteHandleY(), 0.01);
    }
}
