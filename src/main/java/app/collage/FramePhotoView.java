/*
 * Splits the view into three shaped cells, one of 26 layouts, shows a photo sticker clipped to
 * each cell, and lets the user drag, resize, rotate or delete the sticker of the touched cell.
 * setLayoutType and setGap feed updateLayout, which rebuilds three Paths for drawing and three
 * matching Regions for hit tests from the width, height and gap. addImage only records the image
 * path and a pending flag; onLayout rebuilds the geometry and then decodes and fits the bitmaps.
 * onTouchEvent keeps handle flags and anchor values from press through move to release, and onDraw
 * clips to each path in turn.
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
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import app.artdata.ImageUtils;
import collage.PhotoCollageView;
import com.renlazo.hindinameart.BaseSticker;
import com.renlazo.hindinameart.ImageSticker;
import listeners.ImagePickListener;

/**
 * Cell i, counting from 0, pairs framePath(i+1), frameRegion(i+1), frameImages[i] and
 * imagePaths[i]; every method that touches one cell keeps that pairing.
 */
public class FramePhotoView extends View implements PhotoCollageView {

    /**
     * Outlines of the three cells in view pixels. updateLayout replaces them with new Path objects
     * on each call and onDraw uses them as clip paths; they start as empty paths from the
     * constructor.
     */
    private Path framePath1, framePath2, framePath3;
    /**
     * Filled areas of the same outlines, used for the press hit test in onTouchEvent and for
     * placing stickers in onLayout. Unlike the paths, these objects are kept and refilled through
     * setPath, so their bounds match the present size only after updateLayout has run at that
     * size.
     */
    private Region frameRegion1, frameRegion2, frameRegion3;

    /**
     * gap is the spacing unit in pixels: most cells sit gap in from the view edges and gap apart
     * from each other, with some layouts using gap / 2 steps. minGap, 4 dp, is both the starting
     * value and the floor that setGap enforces.
     */
    private float gap, minGap;

    /**
     * Read only when decoding, to ask for bitmaps about half the screen's width and height.
     */
    private DisplayMetrics displayMetrics;

    /**
     * Selects the branch of updateLayout, 0 to 25. Any other value matches no branch, so the
     * previous paths and regions stay in place.
     */
    private int layoutType;

    /**
     * Captured on press from the selected sticker: startX and startY hold its delete handle
     * position, used as the fixed corner when resizing, and startRotation its rotation, the base
     * angle for both resize and rotate. Release resets startRotation to 0.
     */
    private float startX, startY, startRotation;
    /**
     * Record which handle the press landed on, within touchTolerance; the move step picks its
     * action from them and release clears all three.
     */
    private boolean deleteHandleHit = false, scaleHandleHit = false, rotateHandleHit = false;
    // variables for sticker
    private float touchX, touchY, downX, downY, pressX, pressY;
    /**
     * Active cell, 0 to 2, or -1 for none. A press sets it from the hit test and
     * setClickedFrameIndex sets it directly; addImage, onLayout, onTouchEvent and setZoom use it
     * as an array index, so it must stay within -1 to 2.
     */
    private int selectedFrameIndex = -1;
    /**
     * Half the side of the square around each handle in which a press counts as a hit; 10 dp
     * converted to pixels.
     */
    private float touchTolerance;
    /**
     * One sticker per cell; a null entry makes onDraw stroke the cell's outline instead, and a
     * delete on release sets the entry back to null.
     */
    private ImageSticker[] frameImages = new ImageSticker[3];
    /**
     * Image path per cell, written by addImage for the selected cell and read by onLayout when
     * every cell is reloaded.
     */
    private String[] imagePaths = new String[3];
    /**
     * Image for the selected cell alone, decoded by onLayout when loadAllFrames is false.
     */
    private String pendingImagePath;
    /**
     * Set by addImage and cleared at the end of onLayout, so bitmaps are decoded once per addImage
     * rather than on every layout pass.
     */
    private boolean needsBitmapLoad = false;
    /**
     * Chooses between reloading every recorded path and loading only pendingImagePath into the
     * selected cell.
     */
    private boolean loadAllFrames = false;
    private ImagePickListener imagePickListener;
    /**
     * Stroke used for cells with no sticker; setBoundaryColor changes its color.
     */
    private Paint boundaryPaint;
    private GestureDetector gestureDetector;

    /**
     * Stores the image against the selected cell and defers decoding to onLayout through
     * requestLayout, because fitting needs the region bounds at the laid-out size. With no cell
     * selected (-1) the path is not stored: a single-image load then decodes it but places it in
     * no cell, and a load of all cells uses only previously stored paths.
     */
    public void addImage(String imagePath, boolean isLoadAllFrames) {
        loadAllFrames = isLoadAllFrames;
        pendingImagePath = imagePath;
        needsBitmapLoad = true;
        if (selectedFrameIndex >= 0) {
            imagePaths[selectedFrameIndex] = imagePath;
        }
        requestLayout();
    }

    /**
     * Builds the drawing and hit-test objects once; their shapes stay empty until updateLayout
     * runs.
     */
    public FramePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        minGap =  ImageUtils.dpToPx(4, context);
        gap = minGap;
        boundaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boundaryPaint.setStyle(Paint.Style.STROKE);
        // Stroke width is 6 raw pixels, not converted from dp like gap and touchTolerance. Because
        // onDraw clips to the same path the stroke follows, only the inner half of it shows.
        boundaryPaint.setStrokeWidth(6);
        boundaryPaint.setColor(Color.WHITE);
        framePath1 = new Path();
        framePath2 = new Path();
        framePath3 = new Path();
        frameRegion1 = new Region();
        frameRegion2 = new Region();
        frameRegion3 = new Region();
        displayMetrics = context.getResources().getDisplayMetrics();
        touchTolerance = ImageUtils.dpToPx(10, context);
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener());
    }

    /**
     * Set the gap between the frames.
     * @param gap The gap between the frames.
     */
    public void setGap(float gap) {
        // The requested value is halved before the dp to pixel conversion by ImageUtils.dpToPx, so
        // setGap(20) asks for 10 dp.
        float requestGap = ImageUtils.dpToPx(gap / 2, getContext());
        // Values below minGap, including zero and negatives, fall back to minGap, so cells never
        // touch.
        this.gap = (requestGap >= minGap) ? requestGap : minGap;
        // Rebuilds the geometry at once; stickers already loaded keep their position and size and
        // are not refitted, since fitting happens only in onLayout.
        updateLayout();
    }

    // Rebuilds the three frame paths and regions for the current layout type
    public void updateLayout() {

        // cellWidth and cellHeight are one cell's width and height when two cells share a side
        // with three gaps; innerWidth and innerHeight span the whole side less three gaps. For
        // example, W = 1000 and gap = 10 give cellWidth = 485 and innerWidth = 970, so cells run
        // from x 10 to 495 and from 505 to 990.
        float cellWidth = (getWidth() - gap * 3) / 2;
        float cellHeight = (getHeight() - gap * 3) / 2;
        float innerWidth = getWidth() - gap * 3;
        float innerHeight = getHeight() - gap * 3;

        // Each branch assigns all three paths and regions. The geometry reads getWidth and
        // getHeight, which are 0 before the first layout, so calls from setGap or setLayoutType
        // before then give degenerate shapes that onLayout replaces. The examples below take W = H
        // = 1000 and gap = 10.
        if (layoutType == 0) {
            // Set the paths for the three frames
            framePath1 = new Path();
            // Layout 0: two quadrilaterals side by side over a triangle. Cell 1 runs (10,10),
            // (495,10), (495,495), (10,980), so its bottom edge slopes down to the left; cell 2
            // mirrors it on the right, and cell 3 is the triangle between them with apex (500,505)
            // and base from (15,990) to (985,990).
            framePath1.moveTo(gap, gap);
            framePath1.lineTo(gap + cellWidth, gap);
            framePath1.lineTo(gap + cellWidth, gap + cellHeight);
            framePath1.lineTo(gap, gap + innerHeight);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            // The region is the path's filled area clipped to its bounds, truncated to whole
            // pixels, so touch tests follow the shape itself and not just its bounding box. The
            // same two steps follow every path below.
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            framePath2 = new Path();
            framePath2.moveTo(gap * 2 + cellWidth, gap);
            framePath2.lineTo(gap * 2 + cellWidth * 2, gap);
            framePath2.lineTo(gap * 2 + cellWidth * 2, gap + innerHeight);
            framePath2.lineTo(gap * 2 + cellWidth, gap + cellHeight);
            framePath2.close();
            RectF bounds2 = new RectF();
            framePath2.computeBounds(bounds2, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds2.left, (int) bounds2.top, (int) bounds2.right, (int) bounds2.bottom));

            framePath3 = new Path();
            // The base is indented by gap / 2 on each side and the apex sits a gap below the inner
            // corners of cells 1 and 2, which keeps the triangle's slanted sides about one gap off
            // theirs.
            framePath3.moveTo(gap + gap / 2, gap * 2 + innerHeight);
            framePath3.lineTo(getWidth() / 2, gap * 2 + cellHeight);
            framePath3.lineTo(gap + gap / 2 + innerWidth, gap * 2 + innerHeight);
            framePath3.close();
            RectF bounds3 = new RectF();
            framePath3.computeBounds(bounds3, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds3.left, (int) bounds3.top, (int) bounds3.right, (int) bounds3.bottom));
        } else if (layoutType == 1) {
            // Set the paths for the three frames
            framePath1 = new Path();
            // Layout 1 flips layout 0 vertically: the triangle takes the top with its apex
            // pointing down to (500,495), and cells 1 and 2 fill the lower left and right from y
            // 20, with top edges rising toward the outer sides, e.g. cell 1 is (10,20), (10,990),
            // (495,990), (495,505).
            framePath1.moveTo(gap, gap * 2);
            framePath1.lineTo(gap, gap * 2 + innerHeight);
            framePath1.lineTo(gap + cellWidth, gap * 2 + innerHeight);
            framePath1.lineTo(gap + cellWidth, gap * 2 + cellHeight);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            framePath2 = new Path();
            framePath2.moveTo(gap * 2 + cellWidth * 2, gap * 2);
            framePath2.lineTo(gap * 2 + cellWidth * 2, gap * 2 + innerHeight);
            framePath2.lineTo(gap * 2 + cellWidth, gap * 2 + innerHeight);
            framePath2.lineTo(gap * 2 + cellWidth, gap * 2 + cellHeight);
            framePath2.close();
            RectF bounds2 = new RectF();
            framePath2.computeBounds(bounds2, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds2.left, (int) bounds2.top, (int) bounds2.right, (int) bounds2.bottom));

            framePath3 = new Path();
            framePath3.moveTo(gap + gap / 2, gap);
            framePath3.lineTo(getWidth() / 2, gap + cellHeight);
            framePath3.lineTo(gap + gap / 2 + innerWidth, gap);
            framePath3.close();
            RectF bounds3 = new RectF();
            framePath3.computeBounds(bounds3, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds3.left, (int) bounds3.top, (int) bounds3.right, (int) bounds3.bottom));
        } else if (layoutType == 2) {
            // Set the paths for the three frames
            framePath1 = new Path();
            // Layout 2 turns layout 0 sideways: cells 1 and 2 are the top and bottom bands
            // reaching x 990, and the triangle takes the left side with apex (495,500). Cell 1
            // here is (20,10), (990,10), (990,495), (505,495), so its left end slants.
            framePath1.moveTo(gap * 2, gap);
            framePath1.lineTo(gap * 2 + innerWidth, gap);
            framePath1.lineTo(gap * 2 + innerWidth, gap + cellHeight);
            framePath1.lineTo(gap * 2 + cellWidth, gap + cellHeight);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            framePath2 = new Path();
            framePath2.moveTo(gap * 2, gap * 2 + innerHeight);
            framePath2.lineTo(gap * 2 + innerWidth, gap * 2 + innerHeight);
            framePath2.lineTo(gap * 2 + innerWidth, gap * 2 + cellHeight);
            framePath2.lineTo(gap * 2 + cellWidth, gap * 2 + cellHeight);
            framePath2.close();
            RectF bounds2 = new RectF();
            framePath2.computeBounds(bounds2, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds2.left, (int) bounds2.top, (int) bounds2.right, (int) bounds2.bottom));

            framePath3 = new Path();
            framePath3.moveTo(gap, gap + gap / 2);
            framePath3.lineTo(gap, gap + gap / 2 + innerHeight);
            framePath3.lineTo(gap + cellWidth, getHeight() >> 1);
            framePath3.close();
            RectF bounds3 = new RectF();
            framePath3.computeBounds(bounds3, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds3.left, (int) bounds3.top, (int) bounds3.right, (int) bounds3.bottom));
        } else if (layoutType == 3) {
            // Set the paths for the three frames
            framePath1 = new Path();
            // Layout 3 mirrors layout 2 left to right: the bands start at x 10 with a slanted
            // right end, e.g. cell 1 is (10,10), (980,10), (495,495), (10,495), and the triangle
            // on the right has its apex at (505,500).
            framePath1.moveTo(gap, gap);
            framePath1.lineTo(gap + innerWidth, gap);
            framePath1.lineTo(gap + cellWidth, gap + cellHeight);
            framePath1.lineTo(gap, gap + cellHeight);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            framePath2 = new Path();
            framePath2.moveTo(gap, gap * 2 + cellHeight);
            framePath2.lineTo(gap + cellWidth, gap * 2 + cellHeight);
            framePath2.lineTo(gap + innerWidth, gap * 2 + innerHeight);
            framePath2.lineTo(gap, gap * 2 + innerHeight);
            framePath2.close();
            RectF bounds2 = new RectF();
            framePath2.computeBounds(bounds2, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds2.left, (int) bounds2.top, (int) bounds2.right, (int) bounds2.bottom));

            framePath3 = new Path();
            framePath3.moveTo(gap * 2 + innerWidth, gap + gap / 2);
            framePath3.lineTo(gap * 2 + innerWidth, gap + gap / 2 + innerHeight);
            framePath3.lineTo(gap * 2 + cellWidth, getHeight() >> 1);
            framePath3.close();
            RectF bounds3 = new RectF();
            framePath3.computeBounds(bounds3, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds3.left, (int) bounds3.top, (int) bounds3.right, (int) bounds3.bottom));
        } else if (layoutType == 4) {
            // Both values come from the width less three gaps; for example, W = 1000 and gap = 10
            // give inset = 194 and frameWidth = 485. inset is also used for the vertical band
            // thickness.
            float inset = (getWidth() - gap * 3) * 0.2f;      // insetting thickness
            float frameWidth = (getWidth() - gap * 3) / 2f;      // frames width (left and right)

            // Layout 4: two bracket shapes, left and right, framing an inner rectangle. Cell 1 is
            // the left half, x 10 to 495, with the rectangle from (204,204) to (495,796) removed,
            // leaving a band 194 thick along its top, left and bottom.
            framePath1 = new Path();
            framePath1.moveTo(gap, gap);
            framePath1.lineTo(gap + frameWidth, gap);
            framePath1.lineTo(gap + frameWidth, gap + inset);
            framePath1.lineTo(gap + inset, gap + inset);
            framePath1.lineTo(gap + inset, getHeight() - (gap + inset));
            framePath1.lineTo(gap + frameWidth, getHeight() - (gap + inset));
            framePath1.lineTo(gap + frameWidth, getHeight() - gap);
            framePath1.lineTo(gap, getHeight() - gap);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            framePath2 = new Path();
            // Cell 2 is the right half from x 505 to 990 with the matching notch, its inner edge
            // at x 796.
            framePath2.moveTo(gap * 2 + frameWidth, gap);
            framePath2.lineTo(getWidth() - gap, gap);
            framePath2.lineTo(getWidth() - gap, getHeight() - gap);
            framePath2.lineTo(gap * 2 + frameWidth, getHeight() - gap);
            framePath2.lineTo(gap * 2 + frameWidth, getHeight() - (gap + inset));
            framePath2.lineTo(getWidth() - (gap + inset), getHeight() - (gap + inset));
            framePath2.lineTo(getWidth() - (gap + inset), gap + inset);
            framePath2.lineTo(gap * 2 + frameWidth, gap + inset);
            framePath2.close();
            RectF bounds2 = new RectF();
            framePath2.computeBounds(bounds2, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds2.left, (int) bounds2.top, (int) bounds2.right, (int) bounds2.bottom));

            // Inner rectangle
            framePath3 = new Path();
            // Inset one gap further than the bracket notches, here from (214,214) to (786,786), so
            // a gap separates it from both brackets.
            framePath3.moveTo(gap * 2 + inset, gap * 2 + inset);
            framePath3.lineTo(getWidth() - (gap * 2 + inset), gap * 2 + inset);
            framePath3.lineTo(getWidth() - (gap * 2 + inset), getHeight() - (gap * 2 + inset));
            framePath3.lineTo(gap * 2 + inset, getHeight() - (gap * 2 + inset));
            framePath3.close();
            RectF bounds3 = new RectF();
            framePath3.computeBounds(bounds3, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds3.left, (int) bounds3.top, (int) bounds3.right, (int) bounds3.bottom));
        } else if (layoutType == 5) {
            // Set the paths for the three frames
            float inset = (getWidth() - gap * 3) * 0.2f;
            float halfHeight = (getHeight() - gap * 3) / 2;
            framePath1 = new Path();
            // Cell 1 runs the full width from y 10 to 495 with the middle cut out from x 204 to
            // 796 below y 204, leaving an upside-down U.
            framePath1.moveTo(gap, gap);
            framePath1.lineTo(getWidth() - gap, gap);
            framePath1.lineTo(getWidth() - gap, gap + halfHeight);
            framePath1.lineTo(getWidth() - (gap + inset), gap + halfHeight);
            framePath1.lineTo(getWidth() - (gap + inset), gap + inset);
            framePath1.lineTo(gap + inset, gap + inset);
            framePath1.lineTo(gap + inset, gap + halfHeight);
            framePath1.lineTo(gap, gap + halfHeight);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            framePath2 = new Path();
            // Cell 2 mirrors it from y 505 down, with its opening above the line y 796.
            framePath2.moveTo(gap, gap * 2 + halfHeight);
            framePath2.lineTo(gap + inset, gap * 2 + halfHeight);
            framePath2.lineTo(gap + inset, getHeight() - (gap + inset));
            framePath2.lineTo(getWidth() - (gap + inset), getHeight() - (gap + inset));
            framePath2.lineTo(getWidth() - (gap + inset), gap * 2 + halfHeight);
            framePath2.lineTo(getWidth() - gap, gap * 2 + halfHeight);
            framePath2.lineTo(getWidth() - gap, getHeight() - gap);
            framePath2.lineTo(gap, getHeight() - gap);
            framePath2.close();
            RectF bounds2 = new RectF();
            framePath2.computeBounds(bounds2, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds2.left, (int) bounds2.top, (int) bounds2.right, (int) bounds2.bottom));

            framePath3 = new Path();
            // Same inner rectangle as layout 4, from (214,214) to (786,786).
            framePath3.moveTo(gap * 2 + inset, gap * 2 + inset);
            framePath3.lineTo(getWidth() - (gap * 2 + inset), gap * 2 + inset);
            framePath3.lineTo(getWidth() - (gap * 2 + inset), getHeight() - (gap * 2 + inset));
            framePath3.lineTo(gap * 2 + inset, getHeight() - (gap * 2 + inset));
            framePath3.close();
            RectF bounds3 = new RectF();
            framePath3.computeBounds(bounds3, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds3.left, (int) bounds3.top, (int) bounds3.right, (int) bounds3.bottom));
        } else if (layoutType == 6) {
            // Set the paths for the three frames
            float inset = (getWidth() - gap * 2) * 0.2f;
            float halfWidth = (getWidth() - gap * 3) / 2;
            float arcHeight = getHeight() - (gap * 2 + inset * 2);
            float arcHalfWidth = (getWidth() - (gap * 2 + inset * 2)) / 2;

            framePath1 = new Path();
            framePath1.moveTo(gap, gap);
            framePath1.lineTo(gap, getHeight() - gap);
            framePath1.lineTo(gap + halfWidth, getHeight() - gap);
            framePath1.lineTo(gap + halfWidth, getHeight() - (gap + inset));
            // add arc
            RectF arcBounds1 = new RectF(gap + halfWidth - arcHalfWidth, getHeight() - (gap + inset) - arcHeight, gap + halfWidth + arcHalfWidth, getHeight() - (gap + inset));
            // Android arc angles run clockwise from the 3 o'clock direction, so a 180 degree sweep
            // from 90 goes from the oval's bottom through its left to its top, here from (495,794)
            // to (495,206) around an oval spanning x 201 to 789. The curve bulges into cell 1,
            // cutting the notch.
            framePath1.arcTo(arcBounds1, 90, 180);
            framePath1.lineTo(gap + halfWidth, gap);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            framePath2 = new Path();
            framePath2.moveTo(gap * 2 + halfWidth, gap);
            framePath2.lineTo(gap * 2 + halfWidth, gap + inset);
            // add arc
            RectF arcBounds2 = new RectF(gap * 2 + halfWidth - arcHalfWidth, gap + inset, gap * 2 + halfWidth + arcHalfWidth, gap + inset + arcHeight);
            // Sweeping from -90, the top, through the right to the bottom, this arc bulges into
            // cell 2, running from (505,206) to (505,794).
            framePath2.arcTo(arcBounds2, -90, 180);
            framePath2.lineTo(gap * 2 + halfWidth, getHeight() - gap);
            framePath2.lineTo(getWidth() - gap, getHeight() - gap);
            framePath2.lineTo(getWidth() - gap, gap);
            framePath2.close();
            RectF bounds2 = new RectF();
            framePath2.computeBounds(bounds2, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds2.left, (int) bounds2.top, (int) bounds2.right, (int) bounds2.bottom));

            framePath3 = new Path();
            // Cell 3 is an ellipse centred on the view whose box spans from 2 * gap + inset to the
            // far side less the same, here 216 to 784 both ways, about a gap inside the notches.
            framePath3.moveTo(getWidth() / 2, gap * 2 + inset);
            // add arc top
            RectF arcBounds3Top = new RectF (getWidth() / 2 - (getWidth() - (gap * 4 + inset * 2)) / 2, getHeight() / 2 - (getHeight() - (gap * 4 + inset * 2)) / 2, getWidth() / 2 + (getWidth() - (gap * 4 + inset * 2)) / 2, getHeight() / 2 + (getHeight() - (gap * 4 + inset * 2)) / 2);
            // Right half, from the top point to the bottom point.
            framePath3.arcTo(arcBounds3Top, -90, 180);
            // add arc bottom
            RectF arcBounds3Bottom = new RectF (getWidth() / 2 - (getWidth() - (gap * 4 + inset * 2)) / 2, getHeight() / 2 - (getHeight() - (gap * 4 + inset * 2)) / 2, getWidth() / 2 + (getWidth() - (gap * 4 + inset * 2)) / 2, getHeight() / 2 + (getHeight() - (gap * 4 + inset * 2)) / 2);
            // The left half completes the ellipse; the oval is computed the same way as for the
            // right half.
            framePath3.arcTo(arcBounds3Bottom, 90, 180);
            RectF bounds3 = new RectF();
            framePath3.computeBounds(bounds3, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds3.left, (int) bounds3.top, (int) bounds3.right, (int) bounds3.bottom));
        } else if (layoutType == 7) {
            // Layout 7 is layout 6 turned on its side: top and bottom halves with half-ellipse
            // notches in their inner edges around the same central ellipse. inset = 196 and
            // halfHeight = 485 here.
            float inset = (getWidth() - gap * 2) * 0.2f;
            float halfHeight = (getHeight() - gap * 3) / 2;

            framePath1 = new Path();
            framePath1.moveTo(gap, gap);
            framePath1.lineTo(gap,  gap + halfHeight);
            framePath1.lineTo(gap + inset, gap + halfHeight);
            // add arc
            RectF arcBounds1 = new RectF(gap + inset, gap + halfHeight - (getHeight() - inset * 2 - gap * 2) / 2, gap + inset + (getWidth() - (gap * 2 + inset * 2)), gap + halfHeight + (getHeight() - inset * 2 - gap * 2) / 2);
            // Sweeping 180 degrees from -180, the left point, over the top to the right point, the
            // arc runs from (206,495) to (794,495) around an oval spanning y 201 to 789, bulging
            // up into cell 1.
            framePath1.arcTo(arcBounds1, -180, 180);
            framePath1.lineTo(getWidth() - gap, gap + halfHeight);
            framePath1.lineTo(getWidth() - gap, gap);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            framePath2 = new Path();
            framePath2.moveTo(gap, gap + halfHeight + gap);
            framePath2.lineTo(gap, getHeight()- gap);
            framePath2.lineTo(getWidth() - gap, getHeight()- gap);
            framePath2.lineTo(getWidth() - gap, gap + halfHeight + gap);
            framePath2.lineTo(getWidth() - inset - gap, gap + halfHeight + gap);
            // add arc
            RectF arcBounds2 = new RectF(inset + gap, gap + halfHeight + gap - (getHeight() - inset * 2 - gap * 2) / 2, inset + gap + (getWidth() - (gap * 2 + inset * 2)), gap + halfHeight + gap + (getHeight() - inset * 2 - gap * 2) / 2);
            // From 0, the right point, through the bottom to the left point: from (794,505) to
            // (206,505), bulging down into cell 2; close then runs back along y 505 to (10,505).
            framePath2.arcTo(arcBounds2, 0, 180);
            framePath2.close();
            RectF bounds2 = new RectF();
            framePath2.computeBounds(bounds2, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds2.left, (int) bounds2.top, (int) bounds2.right, (int) bounds2.bottom));

            framePath3 = new Path();
            // Same central ellipse as layout 6, from 216 to 784 both ways.
            framePath3.moveTo(getWidth() / 2, gap * 2 + inset);
            // add arc top
            RectF arcBounds3Top = new RectF (getWidth() / 2 - (getWidth() - (gap * 4 + inset * 2)) / 2, getHeight() / 2 - (getHeight() - (gap * 4 + inset * 2)) / 2, getWidth() / 2 + (getWidth() - (gap * 4 + inset * 2)) / 2, getHeight() / 2 + (getHeight() - (gap * 4 + inset * 2)) / 2);
            framePath3.arcTo(arcBounds3Top, -90, 180);
            // add arc bottom
            RectF arcBounds3Bottom = new RectF (getWidth() / 2 - (getWidth() - (gap * 4 + inset * 2)) / 2, getHeight() / 2 - (getHeight() - (gap * 4 + inset * 2)) / 2, getWidth() / 2 + (getWidth() - (gap * 4 + inset * 2)) / 2, getHeight() / 2 + (getHeight() - (gap * 4 + inset * 2)) / 2);
            framePath3.arcTo(arcBounds3Bottom, 90, 180);
            RectF bounds3 = new RectF();
            framePath3.computeBounds(bounds3, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds3.left, (int) bounds3.top, (int) bounds3.right, (int) bounds3.bottom));
        } else if (layoutType == 8) {
            // Layout 8: left and right halves whose inner edges are notched by a triangle pointing
            // outward, around a diamond. inset = 196 and halfInset = 98 here; row is the vertical
            // middle, 500.
            float inset = (getWidth() - gap * 2) * 0.2f;
            float fullHeight = getHeight() - gap * 2;
            float halfWidth = (getWidth() - gap * 3) / 2;
            float row = getHeight() / 2;
            float halfInset = inset / 2;

            framePath1 = new Path();
            // Cell 1 is the left half, x 10 to 495, with a notch whose tip reaches (108,500) and
            // whose base runs along x 495 from y 206 to 794.
            framePath1.moveTo(gap, gap);
            framePath1.lineTo(gap, getHeight() - gap);
            framePath1.lineTo(gap + halfWidth, getHeight() - gap);
            framePath1.lineTo(gap + halfWidth, getHeight() - (gap + inset));
            framePath1.lineTo(gap + halfInset, row);
            framePath1.lineTo(gap + halfWidth, gap + inset);
            framePath1.lineTo(gap + halfWidth, gap);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            framePath2 = new Path();
            // Cell 2 mirrors it with its notch tip at (892,500); fullHeight is the height less two
            // gaps, so its bottom is at y 990.
            framePath2.moveTo(gap * 2 + halfWidth, gap);
            framePath2.lineTo(getWidth() - gap, gap);
            framePath2.lineTo(getWidth() - gap, gap + fullHeight);
            framePath2.lineTo(gap * 2 + halfWidth, gap + fullHeight);
            framePath2.lineTo(gap * 2 + halfWidth, getHeight() - (gap + inset));
            framePath2.lineTo(getWidth() - (gap + halfInset), row);
            framePath2.lineTo(gap * 2 + halfWidth, gap + inset);
            framePath2.close();
            RectF bounds2 = new RectF();
            framePath2.computeBounds(bounds2, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds2.left, (int) bounds2.top, (int) bounds2.right, (int) bounds2.bottom));

            framePath3 = new Path();
            // Diamond with corners (500,211), (882,500), (500,789) and (118,500); compared with
            // the notches, its top and bottom corners are pulled in by gap / 2 and its side
            // corners by a full gap.
            framePath3.moveTo(getWidth() / 2, gap * 2 + inset - gap / 2);
            framePath3.lineTo(getWidth() - (gap * 2 + halfInset), row);
            framePath3.lineTo(getWidth() / 2, getHeight() - (gap * 2 + inset) + gap / 2);
            framePath3.lineTo(gap * 2 + halfInset, row);
            framePath3.close();
            RectF bounds3 = new RectF();
            framePath3.computeBounds(bounds3, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds3.left, (int) bounds3.top, (int) bounds3.right, (int) bounds3.bottom));
        } else if (layoutType == 9) {
            // Layout 9 turns layout 8 on its side: top and bottom bands with triangular notches
            // pointing away from the centre, around a diamond. inset = 196 and row = 485 here.
            float inset = (getWidth() - gap * 2) * 0.2f;
            float row = (getHeight() - gap * 3) / 2;
            float fullWidth = getWidth() - gap * 2;

            framePath1 = new Path();
            // Cell 1 is the top band, y 10 to 495, notched between x 206 and 794 up to a tip at
            // (500,108).
            framePath1.moveTo(gap, gap);
            framePath1.lineTo(fullWidth + gap, gap);
            framePath1.lineTo(fullWidth + gap, gap+ row);

            framePath1.lineTo(getWidth() - (inset + gap), gap + row);
            framePath1.lineTo(getWidth() / 2, gap + inset / 2);
            framePath1.lineTo(gap + inset, gap + row);
            framePath1.lineTo(gap, gap + row);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            framePath2 = new Path();
            // Cell 2 mirrors it below y 505 with its notch tip at (500,892).
            framePath2.moveTo(gap, gap * 2 + row);
            framePath2.lineTo(gap, getHeight() - gap);
            framePath2.lineTo(getWidth() - gap, getHeight() - gap);

            framePath2.lineTo(getWidth() - gap, gap * 2 + row);
            framePath2.lineTo(getWidth() - (gap + inset), gap * 2 + row);
            framePath2.lineTo(getWidth() / 2, getHeight() - (gap + inset / 2));
            framePath2.lineTo(gap + inset, gap * 2 + row);

            framePath2.close();
            RectF bounds2 = new RectF();
            framePath2.computeBounds(bounds2, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds2.left, (int) bounds2.top, (int) bounds2.right, (int) bounds2.bottom));

            framePath3 = new Path();
            // Diamond with corners (500,118), (789,500), (500,882) and (211,500).
            framePath3.moveTo(getWidth() / 2, gap * 2 + inset / 2);
            framePath3.lineTo(getWidth() - (gap * 2 + inset) + gap / 2, getHeight() / 2);
            framePath3.lineTo(getWidth() / 2, getHeight() - (gap * 2 + inset / 2));
            framePath3.lineTo(gap * 2 + inset - gap / 2, getHeight() / 2);
            framePath3.close();
            RectF bounds3 = new RectF();
            framePath3.computeBounds(bounds3, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds3.left, (int) bounds3.top, (int) bounds3.right, (int) bounds3.bottom));
        } else if (layoutType == 10) {
            // Layouts 10 to 19 use w and h as float copies of the size. Layout 10 has three
            // triangles: cell 1 on the left edge with its tip at (495,500), cell 2 on the top edge
            // with its tip at (500,495), and cell 3 the lower right half cut by the diagonal from
            // (990,15) to (15,990).
            float w = getWidth();
            float h = getHeight();

            framePath1 = new Path();
            framePath1.moveTo(gap, gap / 2 + gap);
            framePath1.lineTo(gap, h - (gap + gap / 2));
            framePath1.lineTo(gap + cellWidth, getHeight() / 2);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            framePath2 = new Path();
            framePath2.moveTo(gap / 2 + gap, gap);
            framePath2.lineTo(w - (gap / 2 + gap), gap);
            framePath2.lineTo(getWidth() / 2, gap + cellHeight);
            framePath2.close();
            RectF bounds2 = new RectF();
            framePath2.computeBounds(bounds2, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds2.left, (int) bounds2.top, (int) bounds2.right, (int) bounds2.bottom));

            framePath3 = new Path();
            framePath3.moveTo(w - gap, gap + gap / 2);
            framePath3.lineTo(w - gap, h - gap);
            framePath3.lineTo(gap + gap / 2, h - gap);
            framePath3.close();
            RectF bounds3 = new RectF();
            framePath3.computeBounds(bounds3, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds3.left, (int) bounds3.top, (int) bounds3.right, (int) bounds3.bottom));
        } else if (layoutType == 11) {
            // Layout 11: cell 1 is the lower left half below the diagonal from (10,15) to
            // (985,990), cell 2 a triangle on the top edge with its tip at (500,495), and cell 3 a
            // triangle on the right edge with its tip at (505,500).
            float w = getWidth();
            float h = getHeight();

            framePath1 = new Path();
            framePath1.moveTo(gap, gap / 2 + gap);
            framePath1.lineTo(gap , h - gap);
            framePath1.lineTo(gap + (w - (gap * 2 + gap / 2)), h - gap);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            framePath2 = new Path();
            framePath2.moveTo(gap / 2 + gap, gap);
            framePath2.lineTo(w - (gap / 2 + gap), gap);
            framePath2.lineTo(getWidth() / 2, gap + cellHeight);
            framePath2.close();
            RectF bounds2 = new RectF();
            framePath2.computeBounds(bounds2, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds2.left, (int) bounds2.top, (int) bounds2.right, (int) bounds2.bottom));

            framePath3 = new Path();
            framePath3.moveTo(w - gap, gap + gap / 2);
            framePath3.lineTo(w - gap, h - (gap + gap / 2));
            framePath3.lineTo(w - (gap + cellWidth), getHeight() / 2);
            framePath3.close();
            RectF bounds3 = new RectF();
            framePath3.computeBounds(bounds3, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds3.left, (int) bounds3.top, (int) bounds3.right, (int) bounds3.bottom));
        } else if (layoutType == 12) {
            // Layout 12: cell 1 is the upper left half above the diagonal from (10,985) to
            // (985,10), cell 2 a triangle on the right edge with its tip at (505,500), and cell 3
            // a triangle on the bottom edge with its tip at (500,505).
            float w = getWidth();
            float h = getHeight();

            framePath1 = new Path();
            framePath1.moveTo(gap, gap);
            framePath1.lineTo(gap , h - (gap + gap / 2));
            framePath1.lineTo(w - (gap / 2 + gap), gap);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            framePath2 = new Path();
            framePath2.moveTo(w - gap, gap + gap / 2);
            framePath2.lineTo(w - gap, h - (gap + gap / 2));
            framePath2.lineTo(w - (gap + cellWidth), getHeight() / 2);
            framePath2.close();
            RectF bounds2 = new RectF();
            framePath2.computeBounds(bounds2, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds2.left, (int) bounds2.top, (int) bounds2.right, (int) bounds2.bottom));

            framePath3 = new Path();
            framePath3.moveTo(gap + gap / 2, h - gap);
            framePath3.lineTo(w - (gap + gap / 2), h - gap);
            framePath3.lineTo(getWidth() / 2, h - (gap + cellHeight));
            framePath3.close();
            RectF bounds3 = new RectF();
            framePath3.computeBounds(bounds3, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds3.left, (int) bounds3.top, (int) bounds3.right, (int) bounds3.bottom));
        } else if (layoutType == 13) {
            // Layout 13: cell 1 a triangle on the left edge with its tip at (495,500), cell 2 the
            // upper right half above the diagonal from (15,10) to (990,985), and cell 3 a triangle
            // on the bottom edge with its tip at (500,505).
            float w = getWidth();
            float h = getHeight();
            framePath1 = new Path();
            framePath1.moveTo(gap, gap / 2 + gap);
            framePath1.lineTo(gap , h - (gap + gap / 2));
            framePath1.lineTo(gap + cellWidth, getHeight() / 2);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            framePath2 = new Path();
            framePath2.moveTo(gap / 2 + gap, gap);
            framePath2.lineTo(w - gap, gap);
            framePath2.lineTo(w - gap, h - (gap + gap / 2));
            framePath2.close();
            RectF bounds2 = new RectF();
            framePath2.computeBounds(bounds2, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds2.left, (int) bounds2.top, (int) bounds2.right, (int) bounds2.bottom));

            framePath3 = new Path();
            framePath3.moveTo(gap + gap / 2, h - gap);
            framePath3.lineTo(w - (gap + gap / 2), h - gap);
            framePath3.lineTo(getWidth() / 2, h - (gap + cellHeight));
            framePath3.close();
            RectF bounds3 = new RectF();
            framePath3.computeBounds(bounds3, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds3.left, (int) bounds3.top, (int) bounds3.right, (int) bounds3.bottom));
        } else if (layoutType == 14) {
            // Layout 14 mixes a rectangle with two quadrilaterals: cell 1 is (10,10), (10,985),
            // (495,500), (495,10); cell 2 the top right cell from (505,10) to (990,495); cell 3 is
            // (15,990), (990,990), (990,505), (500,505).
            float w = getWidth();
            float h = getHeight();
            framePath1 = new Path();
            framePath1.moveTo(gap, gap);
            framePath1.lineTo(gap , h - (gap + gap / 2));
            framePath1.lineTo(gap + cellWidth, getHeight() / 2);
            framePath1.lineTo(gap + cellWidth, gap);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            framePath2 = new Path();
            framePath2.moveTo(gap * 2 + cellWidth, gap);
            framePath2.lineTo(w - gap, gap);
            framePath2.lineTo(w - gap, gap + cellHeight);
            framePath2.lineTo(gap * 2 + cellWidth, gap + cellHeight);
            framePath2.close();
            RectF bounds2 = new RectF();
            framePath2.computeBounds(bounds2, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds2.left, (int) bounds2.top, (int) bounds2.right, (int) bounds2.bottom));

            framePath3 = new Path();
            framePath3.moveTo(gap + gap / 2, h - gap);
            framePath3.lineTo(w - gap, h - gap);
            framePath3.lineTo(w - gap, h - (gap + cellHeight));
            framePath3.lineTo(getWidth() / 2, h - (gap + cellHeight));
            framePath3.close();
            RectF bounds3 = new RectF();
            framePath3.computeBounds(bounds3, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds3.left, (int) bounds3.top, (int) bounds3.right, (int) bounds3.bottom));
        } else if (layoutType == 15) {
            // Layout 15: cell 1 the top left cell from (10,10) to (495,495); cell 2 is (505,10),
            // (990,10), (990,985), (505,500); cell 3 is (10,505), (500,505), (985,990), (10,990).
            float w = getWidth();
            float h = getHeight();
            framePath1 = new Path();
            framePath1.moveTo(gap, gap);
            framePath1.lineTo(gap , gap + cellHeight);
            framePath1.lineTo(gap + cellWidth, gap + cellHeight);
            framePath1.lineTo(gap + cellWidth, gap);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            framePath2 = new Path();
            framePath2.moveTo(gap * 2 + cellWidth, gap);
            framePath2.lineTo(w - gap, gap);
            framePath2.lineTo(w - gap, h - (gap + gap / 2));
            framePath2.lineTo(gap * 2 + cellWidth, getHeight() / 2);
            framePath2.close();
            RectF bounds2 = new RectF();
            framePath2.computeBounds(bounds2, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds2.left, (int) bounds2.top, (int) bounds2.right, (int) bounds2.bottom));

            framePath3 = new Path();
            framePath3.moveTo(gap, gap * 2 + cellHeight);
            framePath3.lineTo(getWidth() / 2, gap * 2 + cellHeight);
            framePath3.lineTo(w - (gap + gap / 2), h - gap);
            framePath3.lineTo(gap, h - gap);
            framePath3.close();
            RectF bounds3 = new RectF();
            framePath3.computeBounds(bounds3, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds3.left, (int) bounds3.top, (int) bounds3.right, (int) bounds3.bottom));
        } else if (layoutType == 16) {
            // Layout 16: cell 1 is (10,10), (10,495), (500,495), (985,10); cell 2 the bottom left
            // cell from (10,505) to (495,990); cell 3 is (990,15), (990,990), (505,990),
            // (505,500).
            float w = getWidth();
            float h = getHeight();
            framePath1 = new Path();
            framePath1.moveTo(gap, gap);
            framePath1.lineTo(gap , gap + cellHeight);
            framePath1.lineTo(getWidth() / 2, gap + cellHeight);
            framePath1.lineTo(w - (gap / 2 + gap), gap);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            framePath2 = new Path();
            framePath2.moveTo(gap, gap * 2 + cellHeight);
            framePath2.lineTo(gap + cellWidth, gap * 2 + cellHeight);
            framePath2.lineTo(gap + cellWidth, h - gap);
            framePath2.lineTo(gap , h - gap);
            framePath2.close();
            RectF bounds2 = new RectF();
            framePath2.computeBounds(bounds2, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds2.left, (int) bounds2.top, (int) bounds2.right, (int) bounds2.bottom));

            framePath3 = new Path();
            framePath3.moveTo(w - gap, gap + gap / 2);
            framePath3.lineTo(w - gap, h - gap);
            framePath3.lineTo(gap * 2 + cellWidth, h - gap);
            framePath3.lineTo(gap * 2 + cellWidth, getHeight() / 2);
            framePath3.close();
            RectF bounds3 = new RectF();
            framePath3.computeBounds(bounds3, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds3.left, (int) bounds3.top, (int) bounds3.right, (int) bounds3.bottom));
        } else if (layoutType == 17) {
            float w = getWidth();
            float h = getHeight();
            // Layout 17: leftHeight is the height less one and a half gaps, 985 here, so cell 1 is
            // (10,15), (10,995), (495,995), (495,500), its top edge sloping down to the right.
            float leftHeight = h - (gap + gap / 2);
            framePath1 = new Path();
            framePath1.moveTo(gap, gap / 2 + gap);
            framePath1.lineTo(gap, gap + leftHeight);
            framePath1.lineTo(gap + cellWidth, gap + leftHeight);
            framePath1.lineTo(gap + cellWidth, getHeight() / 2);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            framePath2 = new Path();
            // Cell 2 is (15,10), (990,10), (990,495), (500,495), and cell 3 the bottom right cell
            // from (505,505) to (990,990).
            framePath2.moveTo(gap / 2 + gap, gap);
            framePath2.lineTo(w - gap, gap);
            framePath2.lineTo(w - gap, gap + cellHeight);
            framePath2.lineTo(getWidth() / 2, gap + cellHeight);
            framePath2.close();
            RectF bounds2 = new RectF();
            framePath2.computeBounds(bounds2, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds2.left, (int) bounds2.top, (int) bounds2.right, (int) bounds2.bottom));

            framePath3 = new Path();
            framePath3.moveTo(gap * 2 + cellWidth, gap * 2 + cellHeight);
            framePath3.lineTo(w - gap, gap * 2 + cellHeight);
            framePath3.lineTo(w - gap, h - gap);
            framePath3.lineTo(gap * 2 + cellWidth, h - gap);
            framePath3.close();
            RectF bounds3 = new RectF();
            framePath3.computeBounds(bounds3, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds3.left, (int) bounds3.top, (int) bounds3.right, (int) bounds3.bottom));
        } else if (layoutType == 18) {
            // Layout 18: three triangles pointing alternately up and down. Cell 1 is (10,15),
            // (10,990), (495,990); cell 2 points down from the top edge between x 15 and 985 to
            // (500,985); cell 3 is (990,15), (990,990), (505,990).
            float w = getWidth();
            float h = getHeight();
            framePath1 = new Path();
            framePath1.moveTo(gap, gap / 2 + gap);
            framePath1.lineTo(gap, h - gap);
            framePath1.lineTo(gap + cellWidth, h - gap);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            framePath2 = new Path();
            framePath2.moveTo(gap / 2 + gap, gap);
            framePath2.lineTo(w - (gap / 2 + gap), gap);
            framePath2.lineTo(getWidth() / 2, h - (gap + gap / 2));
            framePath2.close();
            RectF bounds2 = new RectF();
            framePath2.computeBounds(bounds2, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds2.left, (int) bounds2.top, (int) bounds2.right, (int) bounds2.bottom));

            framePath3 = new Path();
            framePath3.moveTo(w - gap, gap + gap / 2);
            framePath3.lineTo(w - gap, h - gap);
            framePath3.lineTo(gap * 2 + cellWidth, h - gap);
            framePath3.close();
            RectF bounds3 = new RectF();
            framePath3.computeBounds(bounds3, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds3.left, (int) bounds3.top, (int) bounds3.right, (int) bounds3.bottom));

        } else if (layoutType == 19) {
            // Layout 19 flips layout 18: cell 1 is (10,10), (10,985), (495,10); cell 2 points up
            // from the bottom edge between x 15 and 985 to (500,15); cell 3 is (505,10), (990,10),
            // (990,985).
            float w = getWidth();
            float h = getHeight();
            framePath1 = new Path();
            framePath1.moveTo(gap, gap);
            framePath1.lineTo(gap, h - (gap + gap / 2));
            framePath1.lineTo(gap + cellWidth, gap);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            framePath2 = new Path();
            framePath2.moveTo(getWidth() / 2, gap + gap / 2);
            framePath2.lineTo(w - (gap + gap / 2), h - gap);
            framePath2.lineTo(gap + gap / 2, h - gap);
            framePath2.close();
            RectF bounds2 = new RectF();
            framePath2.computeBounds(bounds2, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds2.left, (int) bounds2.top, (int) bounds2.right, (int) bounds2.bottom));

            framePath3 = new Path();
            framePath3.moveTo(gap * 2 + cellWidth, gap);
            framePath3.lineTo(w - gap, gap);
            framePath3.lineTo(w - gap, h - (gap + gap / 2));
            framePath3.close();
            RectF bounds3 = new RectF();
            framePath3.computeBounds(bounds3, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds3.left, (int) bounds3.top, (int) bounds3.right, (int) bounds3.bottom));
        } else if (layoutType == 20) {
            // Layout 20: a diagonal band from the top right to the bottom left between two corner
            // triangles. Cell 1 is (10,10), (10,495), (495,10); cell 2 is the hexagon (505,10),
            // (990,10), (990,495), (495,990), (10,990), (10,505); cell 3 is (990,505), (990,990),
            // (505,990).
            framePath1 = new Path();
            framePath1.moveTo(gap, gap );
            framePath1.lineTo(gap, gap + cellHeight);
            framePath1.lineTo(gap + cellWidth, gap);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            framePath2 = new Path();
            framePath2.moveTo(gap * 2 + cellWidth, gap);
            framePath2.lineTo(getWidth() - gap, gap);
            framePath2.lineTo(getWidth() - gap, gap + cellHeight);
            framePath2.lineTo(gap + cellWidth, getHeight() - gap);
            framePath2.lineTo(gap, getHeight() - gap );
            framePath2.lineTo(gap, gap * 2 + cellHeight);
            framePath2.close();
            RectF bounds2 = new RectF();
            framePath2.computeBounds(bounds2, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds2.left, (int) bounds2.top, (int) bounds2.right, (int) bounds2.bottom));

            framePath3 = new Path();
            framePath3.moveTo(getWidth() - gap, gap * 2 + cellHeight);
            framePath3.lineTo(getWidth() - gap, getHeight() - gap);
            framePath3.lineTo(gap * 2 + cellWidth, getHeight() - gap);
            framePath3.close();
            RectF bounds3 = new RectF();
            framePath3.computeBounds(bounds3, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds3.left, (int) bounds3.top, (int) bounds3.right, (int) bounds3.bottom));
        } else if (layoutType == 21) {
            // Layout 21 runs the band from the top left to the bottom right instead: cell 1 is
            // (10,10), (10,495), (505,990), (990,990), (990,505), (495,10); cell 2 the bottom left
            // triangle (10,505), (10,990), (495,990); cell 3 the top right triangle (505,10),
            // (990,10), (990,495).
            framePath1 = new Path();
            framePath1.moveTo(gap, gap );
            framePath1.lineTo(gap, gap + cellHeight);
            framePath1.lineTo(gap * 2 + cellWidth, getHeight() - gap);
            framePath1.lineTo(getWidth() - gap, getHeight() - gap);
            framePath1.lineTo(getWidth() - gap, getHeight() - (gap + cellHeight));
            framePath1.lineTo(gap + cellWidth, gap);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            framePath2 = new Path();
            framePath2.moveTo(gap, gap * 2 + cellHeight);
            framePath2.lineTo(gap, getHeight() - gap);
            framePath2.lineTo(gap + cellWidth, getHeight() - gap);
            framePath2.close();
            RectF bounds2 = new RectF();
            framePath2.computeBounds(bounds2, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds2.left, (int) bounds2.top, (int) bounds2.right, (int) bounds2.bottom));

            framePath3 = new Path();
            framePath3.moveTo(gap * 2 + cellWidth, gap );
            framePath3.lineTo(getWidth() - gap, gap);
            framePath3.lineTo(getWidth() - gap, gap + cellHeight);
            framePath3.close();
            RectF bounds3 = new RectF();
            framePath3.computeBounds(bounds3, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds3.left, (int) bounds3.top, (int) bounds3.right, (int) bounds3.bottom));
        } else if (layoutType == 22) {
            // Layout 22: three slanted slices. sliceWidth takes three and a half gaps from the
            // width, 482.5 here. Cell 1 is (10,10), (10,985), (492.5,10); cell 2 the parallelogram
            // (502.5,10), (985,10), (497.5,990), (15,990), whose top sits right of its bottom;
            // cell 3 is (990,15), (990,990), (507.5,990).
            float sliceWidth = (getWidth() - (gap * 3 + gap / 2)) / 2;
            framePath1 = new Path();
            framePath1.moveTo(gap, gap);
            framePath1.lineTo(gap, getHeight() - (gap + gap / 2));
            framePath1.lineTo(gap + sliceWidth, gap);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            framePath2 = new Path();
            framePath2.moveTo(gap * 2 + sliceWidth, gap);
            framePath2.lineTo(getWidth() - (gap + gap / 2), gap);
            framePath2.lineTo(gap + gap / 2 + sliceWidth, getHeight() - gap);
            framePath2.lineTo(gap + gap / 2, getHeight() - gap);
            framePath2.close();
            RectF bounds2 = new RectF();
            framePath2.computeBounds(bounds2, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds2.left, (int) bounds2.top, (int) bounds2.right, (int) bounds2.bottom));

            framePath3 = new Path();
            framePath3.moveTo(getWidth() - gap, gap + gap / 2);
            framePath3.lineTo(getWidth() - gap, getHeight() - gap);
            framePath3.lineTo(getWidth() - (gap + sliceWidth), getHeight() - gap);
            framePath3.close();
            RectF bounds3 = new RectF();
            framePath3.computeBounds(bounds3, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds3.left, (int) bounds3.top, (int) bounds3.right, (int) bounds3.bottom));
        } else if (layoutType == 23) {
            // Unlike the w of layouts 10 to 21, twoSlicesWidth excludes the gaps, so
            // twoSlicesWidth / 2 is one slice's base; W = 1000 and gap = 10 give 482.5.
            float twoSlicesWidth = getWidth()  - (gap * 3 + gap / 2);  // twice the width of one slanted slice
            float h = getHeight();
            framePath1 = new Path();
            // Layout 23 mirrors layout 22, leaning the other way. Cell 1 is (10,15), (10,990),
            // (492.5,990); cell 2 the parallelogram (15,10), (497.5,10), (985,990), (502.5,990);
            // cell 3 is (507.5,10), (990,10), (990,985).
            framePath1.moveTo(gap, gap / 2 + gap);
            framePath1.lineTo(gap, h - gap);
            framePath1.lineTo(gap + twoSlicesWidth / 2, h - gap);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            framePath2 = new Path();
            framePath2.moveTo(gap + gap / 2, gap );
            framePath2.lineTo(gap + gap / 2 + twoSlicesWidth / 2, gap);
            framePath2.lineTo(getWidth() - (gap + gap / 2), h - gap);
            framePath2.lineTo(gap * 2 + twoSlicesWidth / 2, h - gap);
            framePath2.close();
            RectF bounds2 = new RectF();
            framePath2.computeBounds(bounds2, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds2.left, (int) bounds2.top, (int) bounds2.right, (int) bounds2.bottom));

            framePath3 = new Path();
            framePath3.moveTo(gap * 2 + gap / 2 + twoSlicesWidth / 2, gap );
            framePath3.lineTo(getWidth() - gap, gap);
            framePath3.lineTo(getWidth() - gap, h - (gap + gap / 2));
            framePath3.close();
            RectF bounds3 = new RectF();
            framePath3.computeBounds(bounds3, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds3.left, (int) bounds3.top, (int) bounds3.right, (int) bounds3.bottom));
        } else if (layoutType == 24) {
            // Layout 24: two quarter discs in opposite corners and the remainder around them.
            // extension, the disc radius, is 196 here.
            float extension = (getWidth() - gap * 2) * 0.2f; // Small extension size
            // Region 1: quarter piece at the top-right corner
            framePath1 = new Path();
            framePath1.moveTo(getWidth() - gap, gap); // Start top-right
            framePath1.lineTo(getWidth() - gap, gap + extension);
            // The oval is centred on the corner (990,10) with radius extension; sweeping 90
            // degrees clockwise from its bottom point (990,206) to its left point (794,10) traces
            // the curved edge, and close returns to the corner.
            RectF bounds1Arc = new RectF(getWidth() - gap - extension, gap - extension, getWidth() - gap + extension, gap + extension);
            framePath1.arcTo(bounds1Arc, 90, 90);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            // Region 2: quarter piece at the bottom-left corner
            framePath2 = new Path();
            framePath2.moveTo(gap, getHeight() - (gap + extension));
            // Centred on the corner (10,990) with the same radius, the arc goes from the top point
            // (10,794) to the right point (206,990).
            RectF bounds2Arc = new RectF(gap - extension, getHeight() - (gap + extension), gap + extension, getHeight() - gap + extension);
            framePath2.arcTo(bounds2Arc, -90, 90);
            framePath2.lineTo(gap, getHeight() - gap); // Bottom-left
            framePath2.close();
            RectF bounds2 = new RectF();
            framePath2.computeBounds(bounds2, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds2.left, (int) bounds2.top, (int) bounds2.right, (int) bounds2.bottom));

            // Region 3: the rest, curved around both corner pieces
            framePath3 = new Path();
            framePath3.moveTo(gap, gap); // Start top-left
            framePath3.lineTo(gap, getHeight() - (gap * 2 +extension)); // Left edge
            // This oval is centred on the same bottom left corner with radius extension + gap, 206
            // here, so the remainder's curve stays one gap outside cell 2's; it runs from (10,784)
            // to (216,990).
            RectF bounds3Arc = new RectF(gap - (extension + gap), getHeight() - (gap * 2 + extension), gap * 2 + extension, getHeight() - gap + (gap + extension));
            framePath3.arcTo(bounds3Arc, -90, 90);
            framePath3.lineTo(getWidth() - gap, getHeight() - gap); // Bottom-right
            framePath3.lineTo(getWidth() - gap, gap * 2 + extension); // Right edge
            // Likewise centred on the top right corner with radius 206, running from (990,216) to
            // (784,10) before close returns to (10,10).
            RectF bounds3Arc2 = new RectF(getWidth() - (gap * 2 + extension), gap - (extension + gap), getWidth() - gap + (extension + gap), gap + (extension + gap));
            framePath3.arcTo(bounds3Arc2, 90, 90);
            framePath3.close();
            // bounds1 serves as scratch here: computeBounds overwrites it, and frameRegion1 was
            // already filled from its earlier contents.
            framePath3.computeBounds(bounds1, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));
        } else if (layoutType == 25) {
            // Layout 25 mirrors layout 24 onto the other two corners, with the same extension of
            // 196.
            float extension = (getWidth() - gap * 2) * 0.2f; // Small extension size

            // Region 1: quarter piece at the top-left corner
            framePath1 = new Path();
            framePath1.moveTo(gap, gap); // Start top-left
            framePath1.lineTo(gap + extension, gap); // Slightly right
            // Centred on (10,10) with radius extension, sweeping from the right point (206,10) to
            // the bottom point (10,206).
            RectF bounds1Arc = new RectF(gap - extension, gap - extension, gap + extension , gap + extension);
            framePath1.arcTo(bounds1Arc, 0, 90);
            framePath1.close();
            RectF bounds1 = new RectF();
            framePath1.computeBounds(bounds1, true);
            frameRegion1.setPath(framePath1, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            // Region 2: quarter piece at the bottom-right corner
            framePath2 = new Path();
            framePath2.moveTo(getWidth() - gap, getHeight() - gap); // Start bottom-right
            framePath2.lineTo(getWidth() - (gap + extension), getHeight() - gap); // Left
            // Centred on (990,990), from the left point (794,990) to the top point (990,794).
            RectF bounds2Arc = new RectF(getWidth() - (gap + extension), getHeight() - (gap + extension), getWidth() - gap + extension, getHeight() - gap + extension);
            framePath2.arcTo(bounds2Arc, 180, 90);
            framePath2.close();
            framePath2.computeBounds(bounds1, true);
            frameRegion2.setPath(framePath2, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));

            // Region 3: the rest, curved around both corner pieces
            framePath3 = new Path();
            // The remainder starts one gap beyond cell 1's arc, at (216,10).
            framePath3.moveTo(gap * 2 + extension, gap);
            // Radius extension + gap around the top left corner, from (216,10) to (10,216).
            RectF bounds3Arc = new RectF(gap - (gap + extension), gap - (gap + extension), (gap + extension) + gap , gap + (gap + extension));
            framePath3.arcTo(bounds3Arc, 0, 90);
            framePath3.lineTo(gap , getHeight() - gap); // Bottom-left
            framePath3.lineTo(getWidth() - (gap * 2 + extension), getHeight() - gap); // Bottom-right
            // Radius extension + gap around the bottom right corner, from (784,990) to (990,784),
            // before the right edge climbs to the top right corner.
            RectF bounds3Arc2 = new RectF(getWidth() - (gap * 2 + extension), getHeight() - (gap * 2 + extension), getWidth() - gap + (gap + extension),
                    getHeight() - gap + (extension + gap));
            framePath3.arcTo(bounds3Arc2, 180, 90);
            framePath3.lineTo(getWidth() - gap, gap); // Top-right
            framePath3.close();
            framePath3.computeBounds(bounds1, true);
            frameRegion3.setPath(framePath3, new Region((int) bounds1.left, (int) bounds1.top, (int) bounds1.right, (int) bounds1.bottom));
        }
        // Invalidate the view to trigger a redraw
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (framePath1 == null || framePath2 == null || framePath3 == null) {
            return; // Avoid drawing undefined paths
        }
        // Draw the first frame section
        canvas.save();  // Save the current canvas state
        // Clipping first keeps the sticker, which is sized to cover its region's bounding box,
        // from spilling into the gaps or neighbouring cells. The outline stroke is centred on the
        // path, so the clip leaves only its inner half visible.
        canvas.clipPath(framePath1);  // Clip the canvas to the first section of the full image
        ImageSticker sticker1 = frameImages[0];
        // A cell shows either its photo or its boundary, never both.
        if (sticker1 != null){
            sticker1.draw(canvas, getContext());
        }else {
            canvas.drawPath(framePath1, boundaryPaint);
        }
        canvas.restore();  // Restore canvas to draw the next section

        // Draw the second frame section
        canvas.save();
        canvas.clipPath(framePath2);  // Clip the canvas to the second section of the full image
        ImageSticker sticker2 = frameImages[1];
        if (sticker2 != null){
            sticker2.draw(canvas, getContext());
        }else {
            canvas.drawPath(framePath2, boundaryPaint);
        }
        canvas.restore();

        // Draw the third frame section
        canvas.save();
        canvas.clipPath(framePath3);  // Clip the canvas to the third section of the full image
        ImageSticker sticker3 = frameImages[2];
        if (sticker3 != null){
            sticker3.draw(canvas, getContext());
        }else {
            canvas.drawPath(framePath3, boundaryPaint);
        }
        canvas.restore();
    }

    public FramePhotoView(Context context) {
        this(context, null);
    }

    /**
     * Sets the cell that addImage, setZoom and later touch handling act on, with no range check,
     * so callers must pass 0 to 2 or -1. The next press overwrites it with the hit-test result.
     */
    public void setClickedFrameIndex(int index) {
        selectedFrameIndex = index;
    }

    /**
     * Picks the frame shapes, 0 to 25, and rebuilds them at the current size.
     */
    public void setLayoutType(int layoutType) {
        // Stickers already placed are not refitted to the new shapes; only the next load in
        // onLayout fits stickers to the new bounds.
        this.layoutType = layoutType;
        updateLayout();
        invalidate();
    }

    public void setOnImagePickListener(ImagePickListener listener) {
        this.imagePickListener = listener;
    }

    public void setBoundaryColor(int boundaryColor){
        // Only the outline of empty cells uses this color.
        boundaryPaint.setColor(boundaryColor);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Geometry is rebuilt on every layout pass, so a size change reshapes the cells, while
        // stickers keep their earlier positions and sizes.
        super.onLayout(changed, left, top, right, bottom);
        updateLayout();
        // Bitmaps are loaded here rather than in addImage because each sticker's origin and scale
        // come from the frame region bounds. Those bounds exist only after updateLayout has run at
        // the laid-out size.
        if (needsBitmapLoad) {
            if (loadAllFrames) {
                // Reloads cells from index 0 upward and stops at the first null path, so with
                // paths for cells 0 and 2 and none for 1, only cell 0 loads. Each reload builds a
                // new sticker, dropping any earlier moves or resizes in that cell.
                for (int i = 0; i < imagePaths.length && imagePaths[i] != null; i++) {
                    Bitmap imageBitmap = ImageUtils.decodeSampledBitmap(imagePaths[i], (int) (displayMetrics.widthPixels * 0.5f), (int) (displayMetrics.heightPixels * 0.5f));
                    // The index picks the region: 0 uses frameRegion1, 1 frameRegion2 and 2
                    // frameRegion3; the three branches differ only in that.
                    if (i==0){
                        ImageSticker imageSticker = new ImageSticker(getContext(), frameRegion1.getBounds().left, frameRegion1.getBounds().top, imageBitmap, false);
                        // Cover fit: the larger of the two ratios makes the bitmap fill the
                        // region's bounding box in both directions, overflowing in one. A 1000 by
                        // 500 bitmap in a 485 by 485 box gives max(0.485, 0.97) = 0.97, so 970 by
                        // 485, which the clip in onDraw trims.
                        float scale = Math.max((frameRegion1.getBounds().right - frameRegion1.getBounds().left) / (float)imageBitmap.getWidth(), (frameRegion1.getBounds().bottom - frameRegion1.getBounds().top) / (float)imageBitmap.getHeight());
                        // The fitted size is also kept as padding, which onTouchEvent treats as
                        // the smallest width and height a handle resize may reach and setZoom uses
                        // as its base size.
                        imageSticker.setPaddingX(imageBitmap.getWidth() * scale);
                        imageSticker.setPaddingY(imageBitmap.getHeight() * scale);
                        imageSticker.setWidth(imageBitmap.getWidth() * scale);
                        imageSticker.setHeight(imageBitmap.getHeight()  * scale);
                        imageSticker.updateCorners();
                        frameImages[i] = imageSticker;
                    }
                    else if (i==1){
                        ImageSticker imageSticker = new ImageSticker(getContext(), frameRegion2.getBounds().left, frameRegion2.getBounds().top, imageBitmap, false);
                        float scale = Math.max((frameRegion2.getBounds().right - frameRegion2.getBounds().left)/(float) imageBitmap.getWidth(), (frameRegion2.getBounds().bottom - frameRegion2.getBounds().top)/(float) imageBitmap.getHeight());
                        imageSticker.setPaddingX(imageBitmap.getWidth() * scale);
                        imageSticker.setPaddingY(imageBitmap.getHeight() * scale);
                        imageSticker.setWidth(imageBitmap.getWidth() * scale);
                        imageSticker.setHeight(imageBitmap.getHeight()* scale);
                        imageSticker.updateCorners();
                        frameImages[i] = imageSticker;
                    }
                    else if (i==2){
                        ImageSticker imageSticker = new ImageSticker(getContext(), frameRegion3.getBounds().left, frameRegion3.getBounds().top, imageBitmap, false);
                        float scale = Math.max((frameRegion3.getBounds().right - frameRegion3.getBounds().left)/(float) imageBitmap.getWidth(), (frameRegion3.getBounds().bottom - frameRegion3.getBounds().top)/(float) imageBitmap.getHeight());
                        imageSticker.setPaddingX(imageBitmap.getWidth() * scale);
                        imageSticker.setPaddingY(imageBitmap.getHeight() * scale);
                        imageSticker.setWidth(imageBitmap.getWidth() * scale);
                        imageSticker.setHeight(imageBitmap.getHeight()* scale);
                        imageSticker.updateCorners();
                        frameImages[i] = imageSticker;
                    }
                }
            } else {
                // Single image: only the selected cell gets a new sticker; with selectedFrameIndex
                // at -1 the bitmap is decoded but no branch stores it.
                Bitmap imageBitmap = ImageUtils.decodeSampledBitmap(pendingImagePath, (int) (displayMetrics.widthPixels * 0.5f), (int) (displayMetrics.heightPixels * 0.5f));
                // Same cover fit as above, placed in the selected cell only.
                if (selectedFrameIndex == 0) {
                    ImageSticker imageSticker = new ImageSticker(getContext(), frameRegion1.getBounds().left, frameRegion1.getBounds().top, imageBitmap, false);
                    float scale = Math.max((frameRegion1.getBounds().right - frameRegion1.getBounds().left)/(float) imageBitmap.getWidth(), (frameRegion1.getBounds().bottom - frameRegion1.getBounds().top)/(float) imageBitmap.getHeight());
                    imageSticker.setPaddingX(imageBitmap.getWidth() * scale);
                    imageSticker.setPaddingY(imageBitmap.getHeight() * scale);
                    imageSticker.setWidth(imageBitmap.getWidth() * scale);
                    imageSticker.setHeight(imageBitmap.getHeight()* scale);
                    imageSticker.updateCorners();
                    frameImages[selectedFrameIndex] = imageSticker;
                } else if (selectedFrameIndex == 1) {
                    ImageSticker imageSticker = new ImageSticker(getContext(), frameRegion2.getBounds().left, frameRegion2.getBounds().top, imageBitmap, false);
                    float scale = Math.max((frameRegion2.getBounds().right - frameRegion2.getBounds().left)/(float) imageBitmap.getWidth(), (frameRegion2.getBounds().bottom - frameRegion2.getBounds().top)/(float) imageBitmap.getHeight());
                    imageSticker.setPaddingX(imageBitmap.getWidth() * scale);
                    imageSticker.setPaddingY(imageBitmap.getHeight() * scale);
                    imageSticker.setWidth(imageBitmap.getWidth() * scale);
                    imageSticker.setHeight(imageBitmap.getHeight()  * scale);
                    imageSticker.updateCorners();
                    frameImages[selectedFrameIndex] = imageSticker;
                } else if (selectedFrameIndex == 2) {
                    ImageSticker imageSticker = new ImageSticker(getContext(), frameRegion3.getBounds().left, frameRegion3.getBounds().top, imageBitmap, false);
                    float scale = Math.max((frameRegion3.getBounds().right - frameRegion3.getBounds().left)/(float) imageBitmap.getWidth(), (frameRegion3.getBounds().bottom - frameRegion3.getBounds().top)/(float) imageBitmap.getHeight());
                    imageSticker.setPaddingX(imageBitmap.getWidth() * scale);
                    imageSticker.setPaddingY(imageBitmap.getHeight() * scale);
                    imageSticker.setWidth(imageBitmap.getWidth() * scale);
                    imageSticker.setHeight(imageBitmap.getHeight()  * scale);
                    imageSticker.updateCorners();
                    frameImages[selectedFrameIndex] = imageSticker;
                }
            }
            // Cleared only after loading, so later layout passes rebuild geometry but keep the
            // stickers and any user edits.
            needsBitmapLoad = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps View's default measuring; with no minimum size set, wrap_content takes the full
        // space offered.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Read before the branches below; the move step measures from downX and downY to this
        // point.
        touchX = event.getX();
        touchY = event.getY();
        // Runs before the press branch picks a cell, so on ACTION_DOWN the event reaches the
        // sticker of the cell chosen by the previous gesture or by setClickedFrameIndex, not
        // necessarily the one under the finger.
        if (selectedFrameIndex >= 0) {
            BaseSticker selectedSticker = frameImages[selectedFrameIndex];
            if (selectedSticker != null) {
                selectedSticker.handleTouch(event);
            }
        }
        // getAction is compared whole, so secondary pointer downs and ups, which carry a pointer
        // index, match none of the branches and only cause a redraw.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            // The press point is frozen for the rotate branch, while downX and downY advance with
            // each move.
            pressX = downX;
            pressY = downY;
            // Regions are tested in order 1, 2, 3, so where shapes overlap the lower cell index
            // wins; a press outside all three clears the selection.
            if (frameRegion1.contains((int) event.getX(), (int) event.getY())) {
                selectedFrameIndex = 0;
            } else if (frameRegion2.contains((int) event.getX(), (int) event.getY())) {
                selectedFrameIndex = 1;
            } else if (frameRegion3.contains((int) event.getX(), (int) event.getY())) {
                selectedFrameIndex = 2;
            } else {
                selectedFrameIndex = -1; // No frame is clicked
            }

            if (selectedFrameIndex < 0) {
                // Returning true still claims the gesture, so move and up events keep arriving.
                return true; // No frame selected, ignore the event
            }

            if (frameImages[selectedFrameIndex] == null) {
                return true; // No image for the selected frame, ignore the event
            }

            // A press inside the cell but off the sticker clears its selected state, and moves
            // then leave it alone.
            if (frameImages[selectedFrameIndex].containsPoint(downX, downY)) {
                frameImages[selectedFrameIndex].setSelected(true);
                // The delete handle's position at press time becomes the fixed corner for the
                // resize math.
                startX = frameImages[selectedFrameIndex].getDeleteHandleX();
                startY = frameImages[selectedFrameIndex].getDeleteHandleY();
                startRotation = frameImages[selectedFrameIndex].getRotation();
                // Each handle test is a square of side 2 * touchTolerance around the handle. With
                // a tolerance of 30 px and the handle at (200,100), a press at (225,80) hits and
                // one at (231,100) misses.
                if (downX <= frameImages[selectedFrameIndex].getDeleteHandleX() + touchTolerance && downX >= frameImages[selectedFrameIndex].getDeleteHandleX() - touchTolerance
                        && downY <= frameImages[selectedFrameIndex].getDeleteHandleY() + touchTolerance && downY >= frameImages[selectedFrameIndex].getDeleteHandleY() - touchTolerance) {
                    deleteHandleHit = true;
                } else {
                    deleteHandleHit = false;
                }
                // A press near the rotate handle sets rotateHandleHit, and the move step turns
                // rotateHandleHit into a rotation. A press near the scale handle sets
                // scaleHandleHit, and the move step turns scaleHandleHit into a resize. The move
                // step branches on these flag names, so the pairing here and there must change
                // together.
                if (downX <= frameImages[selectedFrameIndex].getRotateHandleX() + touchTolerance && downX >= frameImages[selectedFrameIndex].getRotateHandleX() - touchTolerance
                        && downY <= frameImages[selectedFrameIndex].getRotateHandleY() + touchTolerance && downY >= frameImages[selectedFrameIndex].getRotateHandleY() - touchTolerance) {
                    rotateHandleHit = true;
                } else {
                    rotateHandleHit = false;
                }
                // Handles lying within a tolerance of each other can set several flags at once;
                // the move step then gives scale priority over rotate, and both over delete.
                if (downX <= frameImages[selectedFrameIndex].getScaleHandleX() + touchTolerance && downX >= frameImages[selectedFrameIndex].getScaleHandleX() - touchTolerance
                        && downY <= frameImages[selectedFrameIndex].getScaleHandleY() + touchTolerance && downY >= frameImages[selectedFrameIndex].getScaleHandleY() - touchTolerance) {
                    scaleHandleHit = true;
                } else {
                    scaleHandleHit = false;
                }


            } else {
                frameImages[selectedFrameIndex].setSelected(false);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Per-event deltas: with downX at 100, moves to 105 and then 108 give dx of 5 then 3,
            // since downX advances at the end of each move.
            float dx = touchX - downX;
            float dy = touchY - downY;

            if (selectedFrameIndex < 0) {
                invalidate();
                return true; // No frame selected, ignore the event
            }
            BaseSticker selectedSticker = frameImages[selectedFrameIndex];
            // Locked stickers are left unchanged by every move action below.
            if (selectedSticker == null || selectedSticker.locked) {
                invalidate();
                return true; // No image for the selected frame, ignore the event
            }
            // Moves act only when the press marked the sticker selected, so a drag that began off
            // the sticker changes nothing.
            if (selectedSticker.isSelected()) {
                // A resize or rotate wins over the delete handle, so its release keeps the sticker.
                deleteHandleHit = deleteHandleHit && !scaleHandleHit && !rotateHandleHit;
                if (scaleHandleHit) {
                    // Define anchor point
                    float anchorPointX = (startX + touchX) / 2f;
                    float anchorPointY = (startY + touchY) / 2f;

                    // Calculate hypotenuse length
                    float hypotenuseLength = (float) Math.sqrt(Math.pow(touchX - startX, 2) + Math.pow(touchY - startY, 2)) / 2f;

                    // Calculate new anchor point
                    double startRadians = startRotation * -0.017453293;
                    // Steps half a diagonal from the anchor in the direction set by the press-time
                    // rotation; at rotation 0 the sine is 0 and the cosine 1, so the point lies
                    // straight above the anchor, (250,50) in the example.
                    float newAnchorPointX = anchorPointX - (float) (Math.sin(startRadians) * hypotenuseLength);
                    float newAnchorPointY = anchorPointY - (float) (Math.cos(startRadians) * hypotenuseLength);

                    // Calculate angle
                    double angle = 180 - Math.toDegrees(ImageUtils.angleBetween(newAnchorPointX, newAnchorPointY, touchX, touchY, anchorPointX, anchorPointY));

                    // Update rotation
                    double newRotation = (startRotation + 180f + angle) * -0.017453293;

                    // Calculate the opposite corner after rotation
                    float cornerX = anchorPointX - (float) (Math.sin(newRotation) * hypotenuseLength);
                    float cornerY = anchorPointY - (float) (Math.cos(newRotation) * hypotenuseLength);

                    // Update sticker scale
                    float newDiagonal = (float) Math.sqrt(Math.pow(startX - cornerX, 2) + Math.pow(startY - cornerY, 2));
                    float newTouchPointDiagonal = (float) Math.sqrt(Math.pow(touchX - cornerX, 2) + Math.pow(touchY - cornerY, 2));

                    // Negating angle and multiplying by the flipped factor yields angle in plain
                    // radians; the centre lands half a diagonal from the anchor in that direction.
                    double centerRadians = -angle * -0.017453293;
                    float newCenterX = anchorPointX - (float) (Math.sin(centerRadians) * hypotenuseLength);
                    float newCenterY = anchorPointY - (float) (Math.cos(centerRadians) * hypotenuseLength);

                    // Each side changes only while it stays above its padding, the fitted size
                    // from load, so handle resizes never shrink below the cover fit; the position
                    // moves with whichever side changes.
                    if (newTouchPointDiagonal > frameImages[selectedFrameIndex].getPaddingX()) {
                        frameImages[selectedFrameIndex].setWidth(newTouchPointDiagonal);
                        frameImages[selectedFrameIndex].setX(newCenterX);
                        frameImages[selectedFrameIndex].setY(newCenterY);
                    }
                    if (newDiagonal > frameImages[selectedFrameIndex].getPaddingY()) {
                        frameImages[selectedFrameIndex].setHeight(newDiagonal);
                        frameImages[selectedFrameIndex].setX(newCenterX);
                        frameImages[selectedFrameIndex].setY(newCenterY);
                    }
                } else if (rotateHandleHit) {
                    // Centre from the sticker's position and size, truncated to whole pixels.
                    int centerX = (int) (frameImages[selectedFrameIndex].getX() + frameImages[selectedFrameIndex].getWidth() / 2f);
                    int centerY = (int) (frameImages[selectedFrameIndex].getY() + frameImages[selectedFrameIndex].getHeight() / 2f);
                    // Rotation is set absolutely, not accumulated: press rotation plus the angle
                    // swept from the press point to the finger around the centre, each truncated
                    // to whole degrees. A sticker at 30 degrees dragged through 15.7 degrees gets
                    // 45.
                    double angle = ImageUtils.angleBetween(pressX, pressY, touchX, touchY, centerX, centerY);
                    frameImages[selectedFrameIndex].setRotation((int) startRotation + (int) Math.toDegrees(angle));
                } else if (deleteHandleHit) {
                    // The delete stays armed only while every move keeps the finger inside the
                    // handle square; one move outside disarms it for the rest of the gesture.
                    deleteHandleHit = touchX <= frameImages[selectedFrameIndex].getDeleteHandleX() + touchTolerance && touchX >= frameImages[selectedFrameIndex].getDeleteHandleX() - touchTolerance
                            && touchY <= frameImages[selectedFrameIndex].getDeleteHandleY() + touchTolerance && touchY >= frameImages[selectedFrameIndex].getDeleteHandleY() - touchTolerance;
                } else {
                    // Plain drag: shifts the sticker by this move's delta.
                    frameImages[selectedFrameIndex].setX(frameImages[selectedFrameIndex].getX() + dx);
                    frameImages[selectedFrameIndex].setY(frameImages[selectedFrameIndex].getY() + dy);
                }
            }
            // Advanced after every move, whichever branch ran, so the next delta starts here.
            downX = touchX;
            downY = touchY;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {

            if(selectedFrameIndex < 0) {
                return true; // No frame selected, ignore the event
            }
            if(frameImages[selectedFrameIndex] == null) {
                return true; // No image for the selected frame, ignore the event
            }

            // The sticker is removed only if the delete flag survived every move, and a tap on the
            // handle with no moves also deletes. imagePaths keeps the path, so a later load of all
            // cells brings the image back.
            if (deleteHandleHit) {
                frameImages[selectedFrameIndex] = null;
            }
            // Reset so the next gesture starts clean; startRotation is read again from the sticker
            // on the next press that lands on it.
            startRotation = 0.0f;
            deleteHandleHit = false;
            scaleHandleHit = false;
            rotateHandleHit = false;
        }
        // Redraws after every event that reaches here, including ones that matched no branch.
        invalidate();
        return true;
    }

    /**
     * Zoom is absolute from the fitted size kept in padding: width = paddingX * (1 + zoom / 200),
     * and height likewise. Zoom 0 restores the cover fit, 100 gives 1.5 times and 200 twice, and
     * any earlier handle resize is replaced; with no selected sticker only a redraw happens.
     */
    public void setZoom(float zoom) {
        if (selectedFrameIndex >= 0) {
            ImageSticker selectedSticker = frameImages[selectedFrameIndex];
            if (selectedSticker != null) {
                float startWidth = frameImages[selectedFrameIndex].getPaddingX();
                float maxAdditionalWidth = frameImages[selectedFrameIndex].getPaddingX();
                float zoomFactor = zoom / 200.0f;
                // Update the width of the sticker
                selectedSticker.setWidth(startWidth + (maxAdditionalWidth * zoomFactor));
                // Update the height of the sticker
                selectedSticker.setHeight(frameImages[selectedFrameIndex].getPaddingY() + (frameImages[selectedFrameIndex].getPaddingY() * zoomFactor));
                frameImages[selectedFrameIndex].updateCorners();
            }
        }
        invalidate();
    }
}
