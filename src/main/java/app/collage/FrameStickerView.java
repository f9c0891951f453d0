/*
 * Shows five image slots cut into the view as closed shapes, and each slot can hold one image
 * sticker that the user can drag, rotate, resize or delete. buildFrames turns the current size,
 * frameType and framePadding into five Paths and matching Regions. onLayout calls it on every
 * layout and, once addImage has flagged a reload, decodes the chosen files and places a sticker
 * sized to cover each target slot. onDraw clips the canvas to each slot in turn and draws its
 * sticker, or fills the slot with borderPaint when it is empty. On ACTION_DOWN a touch picks a
 * slot by region and a mode by the sticker handle under it, and selectedIndex carries that choice
 * to later moves, addImage, onLayout and setZoom.
 */
package app.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import collage.PhotoCollageView;
import com.renlazo.hindinameart.BaseSticker;
import com.renlazo.hindinameart.ImageSticker;
import listeners.ImagePickListener;
import app.artdata.ImageUtils;

/**
 * Slot i is spread across parallel fields: stickers[i], imagePaths[i], framePathI and hitRegionI,
 * with i from 0 to 4. Changing the slot count means changing all of them and every per-slot branch
 * below.
 */
public class FrameStickerView extends View implements PhotoCollageView {
    private GestureDetector gestureDetector;
    /**
     * Screen size in pixels. onLayout asks ImageUtils for bitmaps sampled for half its width and
     * half its height.
     */
    private DisplayMetrics displayMetrics;

    /**
     * Solid fill, white unless setBoundaryColor changes it, painted inside any slot that has no
     * sticker.
     */
    private Paint borderPaint;

    /**
     * Slot outlines in view pixels, rebuilt by every buildFrames call. They stay null until the
     * first build, and onDraw draws nothing while any of them is null.
     */
    private Path framePath0;
    private Path framePath1;
    private Path framePath2;
    private Path framePath3;
    private Path framePath4;

    /**
     * Region forms of the slot paths, created once in the constructor and refilled in place by
     * setPath. onTouchEvent hit-tests against them, and onLayout uses their integer bounds to
     * place and size new stickers.
     */
    private Region hitRegion0;
    private Region hitRegion1;
    private Region hitRegion2;
    private Region hitRegion3;
    private Region hitRegion4;

    /**
     * One sticker per slot, null for an empty slot. A slot goes back to null when a touch is
     * released in delete mode.
     */
    private ImageSticker[] stickers;
    /**
     * File path per slot. addImage writes the path at the selected slot, and in all-frames mode
     * onLayout loads entries from index 0 and stops at the first null.
     */
    private String[] imagePaths;

    /**
     * Slot that the next touch, addImage or setZoom applies to, or -1 for none. Set by the
     * ACTION_DOWN hit test or by setClickedFrameIndex.
     */
    private int selectedIndex = -1;

    private float touchX;
    private float touchY;

    /**
     * Layout chosen in buildFrames, 0 to 3. Any other value matches no branch there, so the
     * previous paths stay.
     */
    private int frameType = 0;
    /**
     * Space in pixels between slots and from the view edge. minPadding is the 3 dp floor that
     * setGap clamps to.
     */
    private float framePadding;
    private float minPadding;

    /**
     * Modes chosen on ACTION_DOWN by which handle lies under the finger, and cleared on ACTION_UP.
     * More than one can be true at once; the move handler then prefers resize, then rotate, then
     * delete.
     */
    private boolean deleteMode,rotateMode,resizeMode;
    /**
     * Sticker rotation at touch down, the base angle for rotate and resize during the gesture.
     */
    private float startAngle;
    /**
     * Half the side, in pixels, of the square hit box around each handle: 80 gives a 160 x 160 box
     * centred on the handle.
     */
    private float touchTolerance = 80;

    /**
     * downX/downY hold the previous pointer position and move after each ACTION_MOVE, so a drag
     * adds only the step since the last event. startTouchX/startTouchY stay at the down point for
     * rotation, and anchorX/anchorY hold the delete handle position at down.
     */
    private float downX,downY,anchorX,anchorY,startTouchX,startTouchY;

    /**
     * Path loaded into the selected slot when applyToAllFrames is false.
     */
    private String singleImagePath;
    private boolean needsReload;
    /**
     * When true, onLayout fills the slots from imagePaths instead of placing singleImagePath in
     * the selected slot.
     */
    private boolean applyToAllFrames;



    private ImagePickListener imagePickListener;

    /**
     * Allocates the five-slot arrays and empty regions. The paths stay null until the first
     * buildFrames, which needs a measured size.
     */
    public FrameStickerView(Context context) {
        super(context);
        stickers = new ImageSticker[5];
        imagePaths = new String[5];
        hitRegion0 = new Region();
        hitRegion1 = new Region();
        hitRegion2 = new Region();
        hitRegion3 = new Region();
        hitRegion4 = new Region();
        // Starts the gap at 3 dp and makes that the minimum, so setGap can widen it but never
        // shrink it below this.
        framePadding = ImageUtils.dpToPx(3, context);
        minPadding = framePadding;
        displayMetrics = context.getResources().getDisplayMetrics();
        // Every touch event passes through this detector first in onTouchEvent.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener());
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(Color.WHITE);
    }

    /**
     * Records the path and mode and flags a reload. The sticker itself is built in onLayout, which
     * requestLayout schedules, because placing it needs the slot regions of the laid-out view.
     * With no slot selected the path is not stored in imagePaths, and in single mode onLayout then
     * decodes the file but places it in no slot.
     */
    public void addImage(String path, boolean isAll) {
        applyToAllFrames = isAll;
        singleImagePath = path;
        needsReload = true;
        if (selectedIndex >= 0) {
            imagePaths[selectedIndex] = path;
        }
        requestLayout();
    }

    /**
     * Rebuilds all five slot paths and regions from getWidth, getHeight, framePadding and
     * frameType, then redraws. It is called from onLayout, setFrameType and setGap. Before the
     * first layout the size is zero, and onLayout rebuilds with the real size. Each region is its
     * path clipped to the path's own bounding box, with edges truncated to whole pixels.
     */
    public void buildFrames() {
        if (frameType == 0) {
            // Frame type 0 is four border bands around a central rectangle. pad is the band depth,
            // a fifth of the width left after four paddings: a 1000 px wide view with 10 px
            // padding gives pad = (1000 - 40) * 0.2 = 192.
            float pad = (getWidth() - 4 * framePadding) * 0.2f;
            // -------------------------------------------------- DEFAULT PATH
            framePath0 = new Path();
            // Left band, a trapezoid whose top and bottom ends slope at 45 degrees. Its ends start
            // half a padding further in than the top band's. With a 10 px padding the left band
            // begins at (10, 15) and the top band at (15, 10), so their diagonal edges run
            // parallel with a gap between them.
            framePath0.moveTo(framePadding, framePadding + framePadding / 2);
            framePath0.lineTo(framePadding, getHeight() - (framePadding + framePadding / 2));
            framePath0.lineTo(framePadding + pad, getHeight() - (framePadding + framePadding / 2 + pad));
            framePath0.lineTo(framePadding + pad, framePadding + framePadding / 2 + pad);
            framePath0.close();
            // One RectF is reused for all five bounds in the branch, and computeBounds overwrites
            // it each time.
            RectF bounds = new RectF();
            framePath0.computeBounds(bounds, true);
            // setPath keeps only the part of the path inside the given clip region, here the
            // path's own bounds.
            hitRegion0.setPath(framePath0, new Region((int)bounds.left,(int) bounds.top,(int) bounds.right,(int) bounds.bottom));

            // -------------------------------------------------- SIMPLE FRAME PATHS CALCULATIONS
            framePath1 = new Path();
            // Top band, the same trapezoid turned to run along the top edge.
            framePath1.moveTo(framePadding + framePadding / 2, framePadding);
            framePath1.lineTo(getWidth() - (framePadding + framePadding / 2), framePadding);
            framePath1.lineTo(getWidth() - (framePadding + framePadding / 2 + pad), framePadding + pad);
            framePath1.lineTo(framePadding + framePadding / 2 + pad, framePadding + pad);
            framePath1.close();
            framePath1.computeBounds(bounds, true);
            hitRegion1.setPath(framePath1, new Region((int)bounds.left,(int) bounds.top,(int) bounds.right,(int) bounds.bottom));

            framePath2 = new Path();
            // Right band, the mirror of the left band.
            framePath2.moveTo(getWidth() - framePadding, framePadding + framePadding / 2);
            framePath2.lineTo(getWidth() - framePadding, getHeight() - (framePadding + framePadding / 2));
            framePath2.lineTo(getWidth() - (framePadding + pad), getHeight() - (framePadding + framePadding / 2 + pad));
            framePath2.lineTo(getWidth() - (framePadding + pad), framePadding + framePadding / 2 + pad);
            framePath2.close();
            framePath2.computeBounds(bounds, true);
            hitRegion2.setPath(framePath2, new Region((int)bounds.left,(int) bounds.top,(int) bounds.right,(int) bounds.bottom));

            framePath3 = new Path();
            // Bottom band, the mirror of the top band.
            framePath3.moveTo(framePadding + framePadding / 2, getHeight() - framePadding);
            framePath3.lineTo(getWidth() - (framePadding + framePadding / 2), getHeight() - framePadding);
            framePath3.lineTo(getWidth() - (framePadding + framePadding / 2 + pad), getHeight() - (framePadding + pad));
            framePath3.lineTo(framePadding + framePadding / 2 + pad, getHeight() - (framePadding + pad));
            framePath3.close();
            framePath3.computeBounds(bounds, true);
            hitRegion3.setPath(framePath3, new Region((int)bounds.left,(int) bounds.top,(int) bounds.right,(int) bounds.bottom));

            framePath4 = new Path();
            // Centre slot, a rectangle inset by 2 * framePadding + pad on every side. That leaves
            // one padding between it and each band's inner edge at framePadding + pad.
            framePath4.moveTo(framePadding * 2 + pad, framePadding * 2 + pad);
            framePath4.lineTo(getWidth() - (framePadding * 2 + pad), framePadding * 2 + pad);
            framePath4.lineTo(getWidth() - (framePadding * 2 + pad), getHeight() - (framePadding * 2 + pad));
            framePath4.lineTo(framePadding * 2 + pad, getHeight() - (framePadding * 2 + pad));
            framePath4.close();
            framePath4.computeBounds(bounds, true);
            hitRegion4.setPath(framePath4, new Region((int)bounds.left,(int) bounds.top,(int) bounds.right,(int) bounds.bottom));
        } else if (frameType == 1) {
            // -------------------------------------------------- 1 SIMPLE FRAME LAYOUT
            float width = (getWidth() - 3 * framePadding) / 2;
            // Frame type 1 is four quadrants, each with its corner nearest the centre cut off,
            // around a diamond. width and height are one quadrant, after padding at both edges and
            // once between: a 1000 x 800 view with 10 px padding gives 485 x 385.
            float height = (getHeight() - 3 * framePadding) / 2;
            float pad = (getWidth() - 4 * framePadding) * 0.2f;

            // -------------------------------------------------- SIMPLE FRAME PATHS CALCULATIONS
            framePath0 = new Path();
            // Top-left quadrant, a pentagon. Its diagonal runs from pad right of its lower-left
            // corner to pad below its upper-right corner, cutting off the corner nearest the view
            // centre.
            framePath0.moveTo(framePadding, framePadding);
            framePath0.lineTo(framePadding, framePadding + height);
            framePath0.lineTo(framePadding + pad, framePadding + height);
            framePath0.lineTo(framePadding + width, framePadding + pad);
            framePath0.lineTo(framePadding + width, framePadding);
            framePath0.close();
            RectF bounds = new RectF();
            framePath0.computeBounds(bounds, true);
            hitRegion0.setPath(framePath0, new Region((int)bounds.left,(int) bounds.top,(int) bounds.right,(int) bounds.bottom));

            // -------------------------------------------------- SIMPLE FRAME PATHS CALCULATIONS
            framePath1 = new Path();
            // Top-right quadrant, the mirror image, starting one padding right of the top-left
            // quadrant.
            framePath1.moveTo(framePadding * 2 + width, framePadding);
            framePath1.lineTo(getWidth() - framePadding, framePadding);
            framePath1.lineTo(getWidth() - framePadding, framePadding + height);
            framePath1.lineTo(getWidth() - (framePadding + pad), framePadding + height);
            framePath1.lineTo(framePadding * 2 + width, framePadding + pad);
            framePath1.close();
            framePath1.computeBounds(bounds, true);
            hitRegion1.setPath(framePath1, new Region((int)bounds.left,(int) bounds.top,(int) bounds.right,(int) bounds.bottom));

            // -------------------------------------------------- SIMPLE FRAME PATHS CALCULATIONS
            framePath2 = new Path();
            // Bottom-left quadrant, starting one padding below the top-left quadrant, with its cut
            // on the upper-right corner.
            framePath2.moveTo(framePadding, framePadding * 2 + height);
            framePath2.lineTo(framePadding, getHeight() - framePadding);
            framePath2.lineTo(framePadding + width, getHeight() - framePadding);
            framePath2.lineTo(framePadding + width, getHeight() - (framePadding + pad));
            framePath2.lineTo(framePadding + pad, framePadding * 2 + height);
            framePath2.close();
            framePath2.computeBounds(bounds, true);
            hitRegion2.setPath(framePath2, new Region((int)bounds.left,(int) bounds.top,(int) bounds.right,(int) bounds.bottom));


            // -------------------------------------------------- SIMPLE FRAME PATHS CALCULATIONS
            framePath3 = new Path();
            // Bottom-right quadrant, with its cut on the upper-left corner.
            framePath3.moveTo(getWidth() - (framePadding + pad), framePadding * 2 + height);
            framePath3.lineTo(getWidth() - framePadding, framePadding * 2 + height);
            framePath3.lineTo(getWidth() - framePadding, getHeight() - framePadding);
            framePath3.lineTo(framePadding * 2 + width, getHeight() - framePadding);
            framePath3.lineTo(framePadding * 2 + width, getHeight() - (framePadding + pad));
            framePath3.close();
            framePath3.computeBounds(bounds, true);
            hitRegion3.setPath(framePath3, new Region((int)bounds.left,(int) bounds.top,(int) bounds.right,(int) bounds.bottom));

            // -------------------------------------------------- SIMPLE FRAME PATHS CALCULATION
            framePath4 = new Path();
            // Centre diamond with its four vertices on the view's middle lines, each inset 2 *
            // framePadding + pad from the nearest edge.
            framePath4.moveTo(getWidth() / 2, framePadding * 2 + pad);
            framePath4.lineTo(getWidth() - (framePadding * 2 + pad), getHeight() / 2);
            framePath4.lineTo(getWidth() / 2, getHeight() - (framePadding * 2 + pad));
            framePath4.lineTo(framePadding * 2 + pad, getHeight() / 2);
            framePath4.close();
            framePath4.computeBounds(bounds, true);
            hitRegion4.setPath(framePath4, new Region((int)bounds.left,(int) bounds.top,(int) bounds.right,(int) bounds.bottom));
        } else if (frameType == 2) {
            // -------------------------------------------------- 2 SIMPLE FRAME LAYOUT
            float width = (getWidth() - 3 * framePadding) / 2;
            float pad = (getWidth() - 4 * framePadding) * 0.3f;

            // -------------------------------------------------- SIMPLE FRAME PATHS CALCULATIONS
            framePath0 = new Path();
            // Top-left strip, pad deep at the view edge and pad / 2 deep at its inner side, so the
            // two top strips together form a shallow V. framePadding + pad - pad / 2 equals
            // framePadding + pad / 2.
            framePath0.moveTo(framePadding, framePadding);
            framePath0.lineTo(framePadding, framePadding + pad);
            framePath0.lineTo(framePadding + width, framePadding + pad - pad / 2);
            framePath0.lineTo(framePadding + width, framePadding);
            framePath0.close();
            RectF bounds = new RectF();
            framePath0.computeBounds(bounds, true);
            hitRegion0.setPath(framePath0, new Region((int)bounds.left,(int) bounds.top,(int) bounds.right,(int) bounds.bottom));

            // -------------------------------------------------- SIMPLE FRAME PATHS CALCULATIONS
            framePath1 = new Path();
            // Top-right strip, the mirror of the top-left one, one padding to its right.
            framePath1.moveTo(framePadding * 2 + width, framePadding);
            framePath1.lineTo(getWidth() - framePadding, framePadding);
            framePath1.lineTo(getWidth() - framePadding, framePadding + pad);
            framePath1.lineTo(framePadding * 2 + width, framePadding + pad / 2);
            framePath1.close();
            framePath1.computeBounds(bounds, true);
            hitRegion1.setPath(framePath1, new Region((int)bounds.left,(int) bounds.top,(int) bounds.right,(int) bounds.bottom));


            // -------------------------------------------------- SIMPLE FRAME PATHS CALCULATIONS
            framePath2 = new Path();
            // Bottom-left strip, the top-left strip flipped vertically.
            framePath2.moveTo(framePadding, getHeight() - (framePadding + pad));
            framePath2.lineTo(framePadding, getHeight() - framePadding);
            framePath2.lineTo(framePadding + width, getHeight() - framePadding);
            framePath2.lineTo(framePadding + width, getHeight() - (framePadding + pad / 2));
            framePath2.close();
            framePath2.computeBounds(bounds, true);
            hitRegion2.setPath(framePath2, new Region((int)bounds.left,(int) bounds.top,(int) bounds.right,(int) bounds.bottom));

            // -------------------------------------------------- SIMPLE FRAME PATHS CALCULATIONS
            framePath3 = new Path();
            // Bottom-right strip, mirroring the bottom-left one.
            framePath3.moveTo(framePadding * 2 + width, getHeight() - (framePadding + pad / 2));
            framePath3.lineTo(framePadding * 2 + width, getHeight() - framePadding);
            framePath3.lineTo(getWidth() - framePadding, getHeight() - framePadding);
            framePath3.lineTo(getWidth() - framePadding, getHeight() - (framePadding + pad));
            framePath3.close();
            framePath3.computeBounds(bounds, true);
            hitRegion3.setPath(framePath3, new Region((int)bounds.left,(int) bounds.top,(int) bounds.right,(int) bounds.bottom));

            // -------------------------------------------------- SIMPLE FRAME PATHS CALCULATION
            framePath4 = new Path();
            // Centre hexagon spanning the full width inside the padding. Its top and bottom edges
            // follow the strips' V shape, one padding further in.
            framePath4.moveTo(getWidth() / 2, framePadding * 2 + pad / 2);
            framePath4.lineTo(getWidth() - framePadding, framePadding * 2 + pad);
            framePath4.lineTo(getWidth() - framePadding, getHeight() - (framePadding * 2 + pad));
            framePath4.lineTo(getWidth() / 2, getHeight() - (framePadding * 2 + pad / 2));
            framePath4.lineTo(framePadding, getHeight() - (framePadding * 2 + pad));
            framePath4.lineTo(framePadding, framePadding * 2 + pad);
            framePath4.close();
            framePath4.computeBounds(bounds, true);
            hitRegion4.setPath(framePath4, new Region((int)bounds.left,(int) bounds.top,(int) bounds.right,(int) bounds.bottom));
        }  else if (frameType == 3) {
            // -------------------------------------------------- 3 SIMPLE FRAME LAYOUT
            float pad = (getWidth() - 4 * framePadding) * 0.4f;
            float p1X = getWidth() / 2, p1Y = getHeight() / 2, p2X = getWidth() / 2, p2Y = getHeight() / 2;
            float p3X = getWidth() / 2, p3Y = getHeight() / 2, p4X = getWidth() / 2, p4Y = getHeight() / 2;
            float off = pad / 2;
            // tang is off / off, which is 1 for any non-zero pad. atan then gives 45 degrees, and
            // cornerAngle becomes 25 + 45 = 70.
            float tang = off / off;
            double angle = 25;
            double angleRad = Math.atan(tang); // angle in radians
            double angleDeg = (180.0 * angleRad / Math.PI);
            double cornerAngle = angle + angleDeg;
            // The cast applies to the square root, so the division by 2 is integer division. For
            // example, pad = 384 gives sqrt(2 * 384 * 384) = 543.05, cast to 543, and 543 / 2 =
            // 271.
            double length = (int) Math.sqrt(pad * pad + pad * pad) / 2;
            // corners of the rotated centre square, measured from the view centre
            p1X = p2X - (float) (length * Math.sin(-0.017453293 * (cornerAngle)));
            // The factor -0.017453293 converts degrees to radians and flips the sign. p2X and p2Y
            // still hold the centre here, so p1 lands at about (+0.94, -0.34) times length from
            // it, right of centre and a little above.
            p1Y = p2Y - (float) (length * Math.cos(-0.017453293 * (cornerAngle)));
            // p2 uses 180 + 70 = 250 degrees, the opposite direction, so it sits at (-0.94, +0.34)
            // times length, mirroring p1 through the centre.
            p2X = p4X - (float) (length * Math.sin(-0.017453293 * ((180 + cornerAngle) % 360)));
            p2Y = p4Y - (float) (length * Math.cos(-0.017453293 * ((180 + cornerAngle) % 360)));

            angleRad = Math.atan(tang); // angle in radians
            // Adding 90 makes cornerAngle 25 + 135 = 160, so p3 sits at (+0.34, +0.94) times
            // length, below centre. p4, at 340 degrees, sits at (-0.34, -0.94), above centre. The
            // four points are corners of a square, 90 degrees apart.
            angleDeg = 90 + (180.0 * angleRad / Math.PI); // angle in degrees
            cornerAngle = angle + angleDeg;
            p3X = p3X - (float) (length * Math.sin(-0.017453293 * (cornerAngle)));
            p3Y = p3Y - (float) (length * Math.cos(-0.017453293 * (cornerAngle)));
            p4X = p4X - (float) (length * Math.sin(-0.017453293 * ((180 + cornerAngle) % 360)));
            p4Y = p4Y - (float) (length * Math.cos(-0.017453293 * ((180 + cornerAngle) % 360)));

            // -------------------------------------------------- SIMPLE FRAME PATHS CALCULATIONS
            framePath0 = new Path();
            // Left triangle, from near the top corner p4 (pushed out by framePadding up and left)
            // down to both ends of the left edge.
            framePath0.moveTo(p4X - framePadding, p4Y - framePadding);
            framePath0.lineTo(framePadding, getHeight() - (framePadding + framePadding / 2));
            framePath0.lineTo(framePadding, framePadding + framePadding / 2);
            framePath0.close();
            RectF bounds = new RectF();
            framePath0.computeBounds(bounds, true);
            hitRegion0.setPath(framePath0, new Region((int)bounds.left,(int) bounds.top,(int) bounds.right,(int) bounds.bottom));

            // -------------------------------------------------- SIMPLE FRAME PATHS CALCULATIONS
            framePath1 = new Path();
            // Top triangle, from near the right corner p1 (pushed right and up) to both ends of
            // the top edge.
            framePath1.moveTo(p1X + framePadding, p1Y - framePadding);
            framePath1.lineTo(framePadding + framePadding / 2, framePadding);
            framePath1.lineTo(getWidth() - (framePadding + framePadding / 2), framePadding);
            framePath1.close();
            framePath1.computeBounds(bounds, true);
            hitRegion1.setPath(framePath1, new Region((int)bounds.left,(int) bounds.top,(int) bounds.right,(int) bounds.bottom));

            // -------------------------------------------------- SIMPLE FRAME PATHS CALCULATIONS
            framePath2 = new Path();
            // Right triangle, from near the bottom corner p3 (pushed right and down) to both ends
            // of the right edge.
            framePath2.moveTo(p3X + framePadding, p3Y + framePadding);
            framePath2.lineTo(getWidth() - framePadding, framePadding + framePadding / 2);
            framePath2.lineTo(getWidth() - framePadding, getHeight() - (framePadding + framePadding / 2));
            framePath2.close();
            framePath2.computeBounds(bounds, true);
            hitRegion2.setPath(framePath2, new Region((int)bounds.left,(int) bounds.top,(int) bounds.right,(int) bounds.bottom));

            // -------------------------------------------------- SIMPLE FRAME PATHS CALCULATIONS
            framePath3 = new Path();
            // Bottom triangle, from near the left corner p2 (pushed left and down) to both ends of
            // the bottom edge.
            framePath3.moveTo(p2X - framePadding, p2Y + framePadding);
            framePath3.lineTo(framePadding + framePadding / 2, getHeight() - framePadding);
            framePath3.lineTo(getWidth() - (framePadding + framePadding / 2), getHeight() - framePadding);
            framePath3.close();
            framePath3.computeBounds(bounds, true);
            hitRegion3.setPath(framePath3, new Region((int)bounds.left,(int) bounds.top,(int) bounds.right,(int) bounds.bottom));

            // -------------------------------------------------- SIMPLE FRAME PATHS CALCULATION
            framePath4 = new Path();
            // Centre square through the corners in the order p4, p1, p3, p2, which goes clockwise
            // on screen.
            framePath4.moveTo(p4X, p4Y);
            framePath4.lineTo(p1X, p1Y);
            framePath4.lineTo(p3X, p3Y);
            framePath4.lineTo(p2X, p2Y);
            framePath4.close();
            framePath4.computeBounds(bounds, true);
            hitRegion4.setPath(framePath4, new Region((int)bounds.left,(int) bounds.top,(int) bounds.right,(int) bounds.bottom));
        }
        // Redraws so new shapes show even when no layout follows, as after setFrameType or setGap.
        invalidate();
    }

    /**
     * Draws each slot under its own clip, so a sticker that extends past its slot is trimmed to
     * the slot shape, and an empty slot is filled with borderPaint. Nothing is drawn until
     * buildFrames has created all five paths.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (framePath0 != null && framePath1 != null && framePath2 != null && framePath3 != null && framePath4 != null) {

            // save and restore around each clip keep the clips from stacking. Without the restore,
            // the next clipPath would intersect with this one and the next slot would show nothing
            // outside both.
            canvas.save();
            canvas.clipPath(framePath0);
            if (stickers[0] != null) {
                stickers[0].draw(canvas,getContext());
            } else {
                canvas.drawPath(framePath0, borderPaint);
            }
            canvas.restore();

            // Path1
            canvas.save();
            canvas.clipPath(framePath1);
            if (stickers[1] != null) {
                stickers[1].draw(canvas,getContext());
            } else {
                canvas.drawPath(framePath1, borderPaint);
            }
            canvas.restore();

            // Path2
            canvas.save();
            canvas.clipPath(framePath2);

            if (stickers[2] != null) {
                stickers[2].draw(canvas, getContext());
            } else {
                canvas.drawPath(framePath2, borderPaint);
            }
            canvas.restore();

            // Path3
            canvas.save();
            canvas.clipPath(framePath3);
            if (stickers[3] != null) {
                stickers[3].draw(canvas, getContext());
            } else {
                canvas.drawPath(framePath3, borderPaint);
            }
            canvas.restore();

            // Path4
            canvas.save();
            canvas.clipPath(framePath4);
            if (stickers[4] != null) {
                stickers[4].draw(canvas, getContext());
            } else {
                canvas.drawPath(framePath4, borderPaint);
            }

            canvas.restore();
        }
    }

    /**
     * Rebuilds the slots for the current size on every layout. Only when addImage has flagged a
     * reload does it also create stickers for the new images.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Bitmap bitmap = null;
        // Must run before the sticker code below, which reads the regions' bounds.
        buildFrames();

        // needsReload is cleared at the end, so later layouts keep stickers where the user moved
        // or resized them. Only addImage sets it again.
        if (needsReload) {
            // All-frames mode makes one sticker per stored path, with slot i taking imagePaths[i].
            // The loop stops at the first null, so later entries are not loaded.
            if (applyToAllFrames) {
                for (int i = 0; i < imagePaths.length; i++) {
                    if (imagePaths[i] == null) break;
                    // Each bitmap is decoded for a target of half the screen width and half its
                    // height.
                    bitmap = ImageUtils.decodeSampledBitmap(imagePaths[i], (int)(0.5f * displayMetrics.widthPixels), (int)(0.5f * displayMetrics.heightPixels));
                    if (i == 0) {
                        // The sticker's position is the top-left corner of the slot's region
                        // bounds.
                        ImageSticker sticker = new ImageSticker(getContext(), hitRegion0.getBounds().left, hitRegion0.getBounds().top, bitmap, false);
                        // scale is the larger of the two scale factors, so the image covers the
                        // slot's bounding box in both directions and the clip trims the overflow.
                        // A 400 x 200 region and an 800 x 800 bitmap give scale = max(0.5, 0.25) =
                        // 0.5, a 400 x 400 sticker.
                        float scale = Math.max((float) (hitRegion0.getBounds().right - hitRegion0.getBounds().left) / bitmap.getWidth(), (float) (hitRegion0.getBounds().bottom - hitRegion0.getBounds().top) / bitmap.getHeight());
                        // paddingX and paddingY hold the fitted size as the sticker's base size:
                        // setZoom scales from it, and a resize cannot go below it.
                        sticker.setPaddingX(bitmap.getWidth() * scale);
                        sticker.setPaddingY(bitmap.getHeight() * scale);
                        sticker.setWidth(bitmap.getWidth() * scale);
                        sticker.setHeight(bitmap.getHeight() * scale);
                        sticker.updateCorners();
                        stickers[i] = sticker;
                    } else if (i == 1) {
                        // Same placement and fitting as slot 0, against hitRegion1's bounds. The
                        // branches for slots 2 to 4 repeat it with their own regions.
                        ImageSticker sticker = new ImageSticker(getContext(), hitRegion1.getBounds().left, hitRegion1.getBounds().top, bitmap, false);
                        float scale = Math.max((float) (hitRegion1.getBounds().right - hitRegion1.getBounds().left) / bitmap.getWidth(), (float) (hitRegion1.getBounds().bottom - hitRegion1.getBounds().top) / bitmap.getHeight());
                        sticker.setPaddingX(bitmap.getWidth() * scale);
                        sticker.setPaddingY(bitmap.getHeight() * scale);
                        sticker.setWidth(bitmap.getWidth() * scale);
                        sticker.setHeight(bitmap.getHeight() * scale);
                        sticker.updateCorners();
                        stickers[i] = sticker;
                    } else if (i == 2) {
                        ImageSticker sticker = new ImageSticker(getContext(), hitRegion2.getBounds().left, hitRegion2.getBounds().top, bitmap, false);
                        float scale = Math.max((float) (hitRegion2.getBounds().right - hitRegion2.getBounds().left) / bitmap.getWidth(), (float) (hitRegion2.getBounds().bottom - hitRegion2.getBounds().top) / bitmap.getHeight());
                        sticker.setPaddingX(bitmap.getWidth() * scale);
                        sticker.setPaddingY(bitmap.getHeight() * scale);
                        sticker.setWidth(bitmap.getWidth() * scale);
                        sticker.setHeight(bitmap.getHeight() * scale);
                        sticker.updateCorners();
                        stickers[i] = sticker;
                    } else if (i == 3) {
                        ImageSticker sticker = new ImageSticker(getContext(), hitRegion3.getBounds().left, hitRegion3.getBounds().top, bitmap, false);
                        float scale = Math.max((float) (hitRegion3.getBounds().right - hitRegion3.getBounds().left) / bitmap.getWidth(), (float) (hitRegion3.getBounds().bottom - hitRegion3.getBounds().top) / bitmap.getHeight());
                        sticker.setPaddingX(bitmap.getWidth() * scale);
                        sticker.setPaddingY(bitmap.getHeight() * scale);
                        sticker.setWidth(bitmap.getWidth() * scale);
                        sticker.setHeight(bitmap.getHeight() * scale);
                        sticker.updateCorners();
                        stickers[i] = sticker;
                    } else if (i == 4) {
                        ImageSticker sticker = new ImageSticker(getContext(), hitRegion4.getBounds().left, hitRegion4.getBounds().top, bitmap, false);
                        float scale = Math.max((float) (hitRegion4.getBounds().right - hitRegion4.getBounds().left) / bitmap.getWidth(), (float) (hitRegion4.getBounds().bottom - hitRegion4.getBounds().top) / bitmap.getHeight());
                        sticker.setPaddingX(bitmap.getWidth() * scale);
                        sticker.setPaddingY(bitmap.getHeight() * scale);
                        sticker.setWidth(bitmap.getWidth() * scale);
                        sticker.setHeight(bitmap.getHeight() * scale);
                        sticker.updateCorners();
                        stickers[i] = sticker;
                    }
                }
            } else {
                // Single mode decodes one bitmap from singleImagePath and places it in the
                // selected slot, replacing any sticker there. With selectedIndex at -1 no branch
                // matches and the bitmap is not used.
                bitmap = ImageUtils.decodeSampledBitmap(singleImagePath, (int)(0.5f * displayMetrics.widthPixels), (int)(0.5f * displayMetrics.heightPixels));
                if (selectedIndex == 0) {
                    ImageSticker sticker = new ImageSticker(getContext(), hitRegion0.getBounds().left, hitRegion0.getBounds().top, bitmap, false);
                    float scale = Math.max((float) (hitRegion0.getBounds().right - hitRegion0.getBounds().left) / bitmap.getWidth(), (float) (hitRegion0.getBounds().bottom - hitRegion0.getBounds().top) / bitmap.getHeight());
                    sticker.setPaddingX(bitmap.getWidth() * scale);
                    sticker.setPaddingY(bitmap.getHeight() * scale);
                    sticker.setWidth(bitmap.getWidth() * scale);
                    sticker.setHeight(bitmap.getHeight() * scale);
                    sticker.updateCorners();
                    stickers[selectedIndex] = sticker;
                } else if (selectedIndex == 1) {
                    ImageSticker sticker = new ImageSticker(getContext(), hitRegion1.getBounds().left, hitRegion1.getBounds().top, bitmap, false);
                    float scale = Math.max((float) (hitRegion1.getBounds().right - hitRegion1.getBounds().left) / bitmap.getWidth(), (float) (hitRegion1.getBounds().bottom - hitRegion1.getBounds().top) / bitmap.getHeight());
                    sticker.setPaddingX(bitmap.getWidth() * scale);
                    sticker.setPaddingY(bitmap.getHeight() * scale);
                    sticker.setWidth(bitmap.getWidth() * scale);
                    sticker.setHeight(bitmap.getHeight() * scale);
                    sticker.updateCorners();
                    stickers[selectedIndex] = sticker;
                } else if (selectedIndex == 2) {
                    ImageSticker sticker = new ImageSticker(getContext(), hitRegion2.getBounds().left, hitRegion2.getBounds().top, bitmap, false);
                    float scale = Math.max((float) (hitRegion2.getBounds().right - hitRegion2.getBounds().left) / bitmap.getWidth(), (float) (hitRegion2.getBounds().bottom - hitRegion2.getBounds().top) / bitmap.getHeight());
                    sticker.setPaddingX(bitmap.getWidth() * scale);
                    sticker.setPaddingY(bitmap.getHeight() * scale);
                    sticker.setWidth(bitmap.getWidth() * scale);
                    sticker.setHeight(bitmap.getHeight() * scale);
                    sticker.updateCorners();
                    stickers[selectedIndex] = sticker;
                } else if (selectedIndex == 3) {
                    ImageSticker sticker = new ImageSticker(getContext(), hitRegion3.getBounds().left, hitRegion3.getBounds().top, bitmap, false);
                    float scale = Math.max((float) (hitRegion3.getBounds().right - hitRegion3.getBounds().left) / bitmap.getWidth(), (float) (hitRegion3.getBounds().bottom - hitRegion3.getBounds().top) / bitmap.getHeight());
                    sticker.setPaddingX(bitmap.getWidth() * scale);
                    sticker.setPaddingY(bitmap.getHeight() * scale);
                    sticker.setWidth(bitmap.getWidth() * scale);
                    sticker.setHeight(bitmap.getHeight() * scale);
                    sticker.updateCorners();
                    stickers[selectedIndex] = sticker;
                } else if (selectedIndex == 4) {
                    ImageSticker sticker = new ImageSticker(getContext(), hitRegion4.getBounds().left, hitRegion4.getBounds().top, bitmap, false);
                    float scale = Math.max((float) (hitRegion4.getBounds().right - hitRegion4.getBounds().left) / bitmap.getWidth(), (float) (hitRegion4.getBounds().bottom - hitRegion4.getBounds().top) / bitmap.getHeight());
                    sticker.setPaddingX(bitmap.getWidth() * scale);
                    sticker.setPaddingY(bitmap.getHeight() * scale);
                    sticker.setWidth(bitmap.getWidth() * scale);
                    sticker.setHeight(bitmap.getHeight() * scale);
                    sticker.updateCorners();
                    stickers[selectedIndex] = sticker;
                }
            }
            needsReload = false;
        }
    }

    /**
     * Handles the whole gesture and returns true for every event. ACTION_DOWN picks the slot and
     * mode, and ACTION_MOVE resizes, rotates, tracks the delete handle or drags. ACTION_UP removes
     * the sticker if delete mode held to the end.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        touchX = event.getX();
        touchY = event.getY();

        // The selected sticker sees the event before the ACTION_DOWN hit test below. A down event
        // therefore goes to the sticker of the slot chosen by the previous gesture.
        if (selectedIndex >= 0) {
            BaseSticker current = stickers[selectedIndex];
            if (current != null) {
                current.handleTouch(event);
            }
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            downX = event.getX();
            downY = event.getY();
            startTouchX = downX;
            startTouchY = downY;


            // Regions are tested in order 0 to 4, and the first one containing the point wins. A
            // touch in a gap between slots selects nothing.
            if (hitRegion0.contains((int) event.getX(), (int) event.getY())) {
                selectedIndex = 0;
            } else if (hitRegion1.contains((int) event.getX(), (int) event.getY())) {
                selectedIndex = 1;
            } else if (hitRegion2.contains((int) event.getX(), (int) event.getY())) {
                selectedIndex = 2;
            } else if (hitRegion3.contains((int) event.getX(), (int) event.getY())) {
                selectedIndex = 3;
            } else if (hitRegion4.contains((int) event.getX(), (int) event.getY())) {
                selectedIndex = 4;
            } else {
                selectedIndex = -1;
            }

            // A touch on no slot, or on an empty slot, ends here without changing the mode flags.
            if (selectedIndex < 0) return true;
            if (stickers[selectedIndex] == null) return true;

            // Only a touch on the sticker itself selects it and checks its handles. A touch
            // elsewhere in the slot deselects it, and later moves leave it alone.
            if (stickers[selectedIndex].containsPoint(downX, downY)) {
                stickers[selectedIndex].setSelected(true);
                // anchorX/anchorY hold the delete handle position, not the sticker centre. Resize
                // uses that point as its fixed anchor.
                anchorX = stickers[selectedIndex].getDeleteHandleX();
                anchorY = stickers[selectedIndex].getDeleteHandleY();
                // The rotation at down is the base that both rotate and resize add to.
                startAngle = stickers[selectedIndex].getRotation();
                // Each handle test is an axis-aligned box of plus or minus touchTolerance around
                // the handle. The three tests are independent, so handles closer together than the
                // box can set more than one mode.
                if ((downX <= stickers[selectedIndex].getDeleteHandleX() + touchTolerance && downX >= stickers[selectedIndex].getDeleteHandleX() - touchTolerance)
                        && (downY <= stickers[selectedIndex].getDeleteHandleY() + touchTolerance && downY >= stickers[selectedIndex].getDeleteHandleY() - touchTolerance)) {
                    deleteMode = true;
                } else {
                    deleteMode = false;
                }
                if ((downX <= stickers[selectedIndex].getRotateHandleX() + touchTolerance && downX >= stickers[selectedIndex].getRotateHandleX() - touchTolerance)
                        && (downY <= stickers[selectedIndex].getRotateHandleY() + touchTolerance && downY >= stickers[selectedIndex].getRotateHandleY() - touchTolerance)) {
                    rotateMode = true;
                } else {
                    rotateMode = false;
                }
                if ((downX <= stickers[selectedIndex].getScaleHandleX() + touchTolerance && downX >= stickers[selectedIndex].getScaleHandleX() - touchTolerance)
                        && (downY <= stickers[selectedIndex].getScaleHandleY() + touchTolerance && downY >= stickers[selectedIndex].getScaleHandleY() - touchTolerance)) {
                    resizeMode = true;
                } else {
                    resizeMode = false;
                }
            } else {
                stickers[selectedIndex].setSelected(false);
            }
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {

            // dx and dy are the step since the last event, because downX and downY move to the
            // finger at the end of each move.
            float dx = touchX - downX;
            float dy = touchY - downY;
            // With no slot selected, a move only redraws.
            if (selectedIndex < 0) {
                invalidate();
                return true;
            }

            BaseSticker moving = stickers[selectedIndex];
            // A locked or missing sticker ignores moves.
            if (moving == null || moving.locked) {
                invalidate();
                return true;
            }
            // Only a sticker selected on ACTION_DOWN reacts, though downX and downY are still
            // updated below.
            if (moving.isSelected()) {
                // A resize or rotate wins over the delete handle, so its release keeps the sticker.
                deleteMode = deleteMode && !resizeMode && !rotateMode;
                if (resizeMode) {
                    // Resize keeps the delete handle fixed. The new centre is the midpoint between
                    // it and the finger, and halfDiagonal is half their distance.
                    float newX = (anchorX + touchX) / 2;
                    float newY = (anchorY + touchY) / 2;
                    // With the anchor at (100, 100) and the finger at (400, 500), the centre is
                    // (250, 300) and halfDiagonal is 250, half the 500 px distance.
                    float halfDiagonal = (float) (Math.sqrt(Math.pow((touchX - anchorX), 2) + Math.pow((touchY - anchorY), 2)) / 2);
                    float newWidth = halfDiagonal;
                    float newHeight = halfDiagonal;

                    // pXN is the point halfDiagonal from the new centre in the direction of
                    // startAngle, using the same sign-flipped degree-to-radian factor as
                    // buildFrames.
                    float pXN = newX - (float) (newWidth * Math.sin(-0.017453293 * (startAngle)));
                    float pYN = newY - (float) (newHeight * Math.cos(-0.017453293 * (startAngle)));
                    // ImageUtils.angleBetween gives the angle at the new centre between pXN and
                    // the finger. toDegrees reads that result as radians, and the next line takes
                    // it from 180.
                    double endTouch = ImageUtils.angleBetween(pXN, pYN, touchX, touchY, newX, newY);

                    endTouch = 180 - Math.toDegrees(endTouch);

                    // finalAngle turns startAngle by a half turn plus that angle.
                    double finalAngle = startAngle + 180f + endTouch;

                    float pXNWithFinalAngle = newX - (float) (newWidth * Math.sin(-0.017453293 * (finalAngle)));
                    float pYNWithFinalAngle = newY - (float) (newHeight * Math.cos(-0.017453293 * (finalAngle)));

                    // handleRadius, the distance from the fixed anchor to the point at finalAngle,
                    // becomes the new height. touchRadius, from the finger to that point, becomes
                    // the new width.
                    float handleRadius = (float) Math.sqrt(Math.pow((anchorX - pXNWithFinalAngle), 2) + Math.pow((anchorY - pYNWithFinalAngle), 2));
                    float touchRadius = (float) Math.sqrt(Math.pow((touchX - pXNWithFinalAngle), 2) + Math.pow((touchY - pYNWithFinalAngle), 2));

                    // The point at -endTouch from the new centre becomes the sticker's new x and
                    // y.
                    float oppositeX = newX - (float) (newWidth * Math.sin(-0.017453293 * (-endTouch)));
                    float oppositeY = newY - (float) (newHeight * Math.cos(-0.017453293 * (-endTouch)));

                    // Width and height change only while larger than the base size in paddingX and
                    // paddingY, so a resize cannot shrink the sticker below the size onLayout gave
                    // it. The position is updated only when one of them changes.
                    if (touchRadius  > stickers[selectedIndex].getPaddingX()) {
                        stickers[selectedIndex].setWidth(touchRadius);
                        stickers[selectedIndex].setX(oppositeX);
                        stickers[selectedIndex].setY(oppositeY);
                    }
                    if (handleRadius > stickers[selectedIndex].getPaddingY()) {
                        stickers[selectedIndex].setHeight(handleRadius);
                        stickers[selectedIndex].setX(oppositeX);
                        stickers[selectedIndex].setY(oppositeY);
                    }

                } else if (rotateMode) {
                    // Rotation turns about the sticker's centre, x and y plus half its width and
                    // height, truncated to whole pixels.
                    int centerX = (int) (stickers[selectedIndex].getX() + stickers[selectedIndex].getWidth() / 2.0f);
                    int centerY = (int) (stickers[selectedIndex].getY() + stickers[selectedIndex].getHeight() / 2.0f);

                    // The angle is measured from the down point, not from the last event, so each
                    // move sets the rotation afresh instead of adding to it. Both parts are cast
                    // to int, so rotation moves in whole degrees.
                    double angle = ImageUtils.angleBetween(startTouchX, startTouchY, touchX, touchY, centerX, centerY);
                    stickers[selectedIndex].setRotation((int) startAngle + (int) Math.toDegrees(angle));
                } else if (deleteMode) {
                    // Delete stays armed only while the finger stays within touchTolerance of the
                    // delete handle. Sliding off clears it for the rest of the gesture, since
                    // nothing sets it again before ACTION_UP.
                    deleteMode = (((touchX <= stickers[selectedIndex].getDeleteHandleX() + touchTolerance && touchX >= stickers[selectedIndex].getDeleteHandleX() - touchTolerance)) && ((touchY <= stickers[selectedIndex].getDeleteHandleY() + touchTolerance && touchY >= stickers[selectedIndex].getDeleteHandleY() - touchTolerance)));
                } else {
                    // Plain drag, moving the sticker by this event's step.
                    BaseSticker dragged = stickers[selectedIndex];
                    dragged.setX(dragged.getX() + dx);
                    dragged.setY(dragged.getY() + dy);
                }
            }
            // Runs after every move that gets this far, in any mode, so the next dx and dy start
            // from here.
            downX = touchX;
            downY = touchY;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // With no slot, or an empty slot, the release returns before the mode flags are
            // cleared.
            if (selectedIndex < 0) return true;
            if (stickers[selectedIndex] == null) return true;
            // releasing on the delete handle removes the sticker
            if (deleteMode) {
                // The slot becomes empty and onDraw fills it with borderPaint from the next frame.
                // imagePaths keeps its entry.
                stickers[selectedIndex] = null;
            }
            // Resets so the next gesture starts with no mode and a zero base angle until
            // ACTION_DOWN reads the sticker again.
            startAngle = 0;
            deleteMode = rotateMode = resizeMode = false;
        }
        // Every event that was not returned early above is redrawn and consumed, so the view
        // receives the rest of the gesture.
        invalidate();
        return true;
    }

    /**
     * Sets the fill used for empty slots and redraws.
     */
    public void setBoundaryColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /**
     * Selects a slot without a touch, for addImage and setZoom. The value indexes the five-slot
     * arrays there, so it must be -1 or 0 to 4. It does not redraw.
     */
    public void setClickedFrameIndex(int clickedFrameIndex) {
        this.selectedIndex = clickedFrameIndex;
    }

    /**
     * Picks the frame shapes, 0 to 3, and rebuilds them at the current size.
     */
    public void setFrameType(int frameType) {
        // The shapes change at once, but existing stickers keep their positions and sizes, because
        // they are placed only when addImage flags a reload.
        this.frameType = frameType;
        buildFrames();
    }

    /**
     * Takes the full gap in dp and uses half of it as framePadding, clamped up to minPadding. A
     * gap of 10 gives 5 dp, and any gap under 6 gives the 3 dp floor. Stickers are not moved.
     */
    public void setGap(float gap) {
        float newPadding = ImageUtils.dpToPx(gap / 2, getContext());
        if (newPadding >= minPadding) {
            framePadding = newPadding;
        } else {
            framePadding = minPadding;
        }
        buildFrames();
    }

    public void setOnImagePickListener(ImagePickListener listener) {
        imagePickListener = listener;
    }

    /**
     * Sets the selected sticker's size from its base size, not its current size, so repeated calls
     * do not compound. Progress 0 gives the base size, 100 gives 1.5 times and 200 twice. With
     * nothing selected it only redraws.
     */
    public void setZoom(float progress) {
        if (selectedIndex >= 0 && stickers[selectedIndex] != null) {
            stickers[selectedIndex].setWidth(stickers[selectedIndex].getPaddingX() + (stickers[selectedIndex].getPaddingX() * (progress / 200)));
            stickers[selectedIndex].setHeight(stickers[selectedIndex].getPaddingY() + (stickers[selectedIndex].getPaddingY() * (progress / 200)));
            stickers[selectedIndex].updateCorners();
        }
        invalidate();
    }



}
