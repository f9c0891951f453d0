/*
 * Draws a four-frame photo collage on a custom view and lets the user place, drag, rotate, resize
 * and delete one picture per frame. rebuildLayout turns the fixed layoutStyle and the current gap
 * into four frame paths, plus shadow rims for style 8, and matching Regions. onDraw clips to each
 * path and paints either its sticker or a plain fill. addImage records a path and requests layout;
 * the next onLayout rebuilds the shapes first and then decodes bitmaps into stickers sized from
 * the Region bounds. onTouchEvent picks a frame on ACTION_DOWN through those Regions, and
 * selectedIndex decides where addImage, setZoom and touch edits land.
 */
package app.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import app.artdata.ImageUtils;
import app.artdata.PathFactory;
import collage.PhotoCollageView;
import com.renlazo.hindinameart.ImageSticker;
import listeners.ImagePickListener;

public class FrameCollageView extends View implements PhotoCollageView {

    /**
     * One sticker per frame, indexed like the frame paths and regions 0 to 3. A null slot is drawn
     * as an empty frame filled with boundaryPaint, and a completed delete press sets a slot back
     * to null.
     */
    private ImageSticker stickers[];
    /**
     * Outlines of the four frames, rebuilt by rebuildLayout. onDraw draws nothing while any of
     * them is null, which is the case until the first rebuildLayout.
     */
    private Path framePath0, framePath1, framePath2, framePath3;
    /**
     * Larger outlines drawn behind the frames as a rim. Only layout style 8 assigns them, so for
     * the other styles they stay null and onDraw skips the shadow step.
     */
    private Path shadowPath0, shadowPath1, shadowPath2, shadowPath3;
    /**
     * boundaryPaint fills frames without a sticker and takes its colour from setBoundaryColor;
     * shadowPaint fills the rims and stays white.
     */
    private Paint boundaryPaint, shadowPaint;
    /**
     * Hit-test areas built from the frame paths. onTouchEvent tests them in order 0 to 3, and
     * onLayout takes their integer bounds as the origin and target size of new stickers. The
     * objects are created once and refilled by setPath on each rebuild.
     */
    private Region region0, region1, region2, region3;
    /**
     * Index of the frame that addImage, setZoom, single-image loading and touch edits act on, or
     * -1 after a touch outside all regions. As an int field it starts at 0, so frame 0 is selected
     * before any touch or setClickedFrameIndex call.
     */
    private int selectedIndex;

    /**
     * Path from the latest addImage call, decoded in single-image mode into the selected frame.
     */
    private String pendingPath;
    private DisplayMetrics displayMetrics;
    /**
     * Set by the last addImage call: true reloads every stored path in imagePaths, false loads
     * only pendingPath.
     */
    private boolean multiImage = false;
    /**
     * Set by addImage and cleared at the end of onLayout's loading step, so later layout passes
     * rebuild the shapes without decoding any image again.
     */
    private boolean needsReload;
    private ImagePickListener pickListener;
    /**
     * Pixel spacing around and between frames. gap starts from dpToPx(8), and setGap never lets it
     * fall under minGap, which comes from dpToPx(7). Style 8 also uses minGap to make the frame
     * radius smaller than the shadow radius.
     */
    private float gap, minGap;
    /**
     * Chooses one of the nine shape sets, 0 to 8, in rebuildLayout, and is assigned only in the
     * constructor. Any other value matches no case and leaves the paths as they were.
     */
    private int layoutStyle;

    /**
     * Pointer position of the event being handled.
     */
    private float touchX, touchY;
    /**
     * Pointer position at the previous event; ACTION_MOVE drags by the difference and then
     * advances it.
     */
    private float lastX, lastY;
    /**
     * Position of the delete handle when the gesture began. The scale branch keeps it fixed as the
     * anchor opposite the finger.
     */
    private float handleX, handleY;
    /**
     * Where the gesture started; the rotate branch measures its swept angle from this point.
     */
    private float downX, downY;
    /**
     * Platform touch slop in pixels. Each handle counts as hit inside a square 2*touchSlop on a
     * side, centred on the handle.
     */
    private float touchSlop;
    /**
     * Sticker rotation in degrees when the gesture began. Rotate adds to it, and ACTION_UP resets
     * it to 0.
     */
    private float rotation;
    /**
     * Set at ACTION_DOWN from the handle that was touched and cleared at ACTION_UP. deleteHit tracks
     * a press on the delete handle.
     */
    private boolean deleteHit, rotateHit, scaleHit;
    private GestureDetector gestureDetector;
    /**
     * Last path given to each frame by addImage, used when multiImage reloads all frames.
     */
    private String[] imagePaths;

    /**
     * Sets up the fixed state only. The frame shapes need the view size and are built later by
     * rebuildLayout, normally from onLayout. layoutIndex becomes layoutStyle, and displayMetrics
     * later limits the size of decoded bitmaps.
     */
    public FrameCollageView(Context context, DisplayMetrics displayMetrics, int layoutIndex) {
        super(context);
        this.displayMetrics = displayMetrics;
        this.layoutStyle = layoutIndex;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener());
        // Four slots, one for each frame path and region; each index used below is 0 to 3, guarded
        // by the selectedIndex >= 0 checks.
        stickers = new ImageSticker[4];
        this.region0 = new Region();
        this.region1 = new Region();
        this.region2 = new Region();
        this.region3 = new Region();
        this.minGap = ImageUtils.dpToPx(7, context);
        this.gap = ImageUtils.dpToPx(8, context);
        framePath0 = null;
        framePath1 = null;
        framePath2 = null;
        framePath3 = null;
        shadowPath0 = null;
        shadowPath1 = null;
        shadowPath2 = null;
        shadowPath3 = null;
        // Both paints fill rather than stroke, so an empty frame shows as a solid shape.
        boundaryPaint = new Paint();
        boundaryPaint.setColor(Color.WHITE);
        boundaryPaint.setStyle(Paint.Style.FILL);
        shadowPaint = new Paint();
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setStyle(Paint.Style.FILL);
        this.imagePaths = new String[4];
    }

    /**
     * Stores the path for the selected frame and asks for a layout pass, where onLayout does the
     * decoding. multiImage chooses between loading every stored path and loading only pendingPath
     * into the selected frame.
     */
    public void addImage(String imagePath, boolean forAllFrames) {
        // forAllFrames and the path only take effect at the next onLayout.
        multiImage = forAllFrames;
        pendingPath = imagePath;
        needsReload = true;
        int selected = selectedIndex;
        // With selectedIndex at -1 the path is not stored for any frame, although pendingPath
        // still holds it.
        if (selected >= 0) {
            imagePaths[selected] = imagePath;
        }
        // requestLayout leads to onLayout, which does the decoding; nothing is decoded here.
        requestLayout();
    }

    /**
     * Rebuilds all four frame paths and their Regions from the current width, height and gap, then
     * invalidates. It reads getWidth and getHeight directly, so it gives useful shapes only after
     * the view has been sized. Stickers already placed keep their positions and sizes.
     */
    public void rebuildLayout() {
        // halfHeight takes two gaps off the height, and halfWidth takes four gaps off the width.
        // Example: a 1000x800 view with gap 8 gives halfHeight (800-16)/2 = 392 and halfWidth
        // (1000-32)/2 = 484.
        float halfHeight = (getHeight() - (2.0f * gap)) / 2.0f;
        float halfWidth = (getWidth() - (4.0f * gap)) / 2.0f;
        RectF bounds;
        switch (layoutStyle) {
            // Style 0 has one full-width rectangle on top and three triangles below. With 1000x800
            // and gap 8, frame 0 spans (8,8) to (992,400), and the lower row starts at y = 2*gap +
            // halfHeight = 416.
            case 0:
                framePath0 = new Path();
                framePath0.moveTo(gap, gap);
                framePath0.lineTo(getWidth() - gap, gap);
                framePath0.lineTo(getWidth() - gap, gap + halfHeight);
                framePath0.lineTo(gap, gap + halfHeight);
                framePath0.close();
                bounds = new RectF();
                framePath0.computeBounds(bounds, true);
                // The clip Region is the path's bounds cast to int, which truncates each edge.
                // setPath turns the shape into the pixel area that contains() and getBounds()
                // later use.
                region0.setPath(framePath0, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

                // Lower-left triangle with its right angle at (8,416) and its other corners at
                // (492,416) and (8,788). The bottom corner stays gap*1.5 above the edge.
                framePath1 = new Path();
                framePath1.moveTo(gap, (gap * 2) + halfHeight);
                framePath1.lineTo(gap + halfWidth, (gap * 2) + halfHeight);
                framePath1.lineTo(gap, getHeight() - (gap + gap / 2));
                framePath1.close();
                framePath1.computeBounds(bounds, true);
                region1.setPath(framePath1, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

                // Middle triangle pointing up, with its base from (12,792) to (988,792) and its
                // apex at (500,416). getWidth()/2 is integer division, so an odd width of 1001
                // also gives 500.
                framePath2 = new Path();
                framePath2.moveTo(gap + (gap / 2), getHeight() - gap);
                framePath2.lineTo(getWidth() - (gap + (gap / 2)), getHeight() - gap);
                framePath2.lineTo(getWidth() / 2, (gap * 2) + halfHeight);
                framePath2.close();
                framePath2.computeBounds(bounds, true);
                region2.setPath(framePath2, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

                // Lower-right triangle mirroring frame 1, with corners (508,416), (992,416) and
                // (992,788). Frames 1 and 3 are 16 pixels apart along y = 416, and frame 2's apex
                // sits between them.
                framePath3 = new Path();
                framePath3.moveTo(gap * 3 + halfWidth, (gap * 2) + halfHeight);
                framePath3.lineTo(getWidth() - gap, (gap * 2) + halfHeight);
                framePath3.lineTo(getWidth() - gap, getHeight() - (gap + gap / 2));
                framePath3.close();
                framePath3.computeBounds(bounds, true);
                region3.setPath(framePath3, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
                break;
            // Style 1 is style 0 turned upside down: three triangles fill the top band from y 8 to
            // 400, and a full-width rectangle runs from (8,416) to (992,792).
            case 1:
                framePath0 = new Path();
                framePath0.moveTo(gap, gap + gap / 2);
                framePath0.lineTo(gap, gap + halfHeight);
                framePath0.lineTo(gap + halfWidth, gap + halfHeight);
                framePath0.close();
                bounds = new RectF();
                framePath0.computeBounds(bounds, true);
                region0.setPath(framePath0, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

                framePath1 = new Path();
                framePath1.moveTo(gap + gap / 2, gap);
                framePath1.lineTo(getWidth() - (gap + gap / 2), gap);
                framePath1.lineTo(getWidth() / 2, gap + halfHeight);
                framePath1.close();
                framePath1.computeBounds(bounds, true);
                region1.setPath(framePath1, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

                framePath2 = new Path();
                framePath2.moveTo(getWidth() - gap, gap + (gap / 2));
                framePath2.lineTo(getWidth() - gap, gap + halfHeight);
                framePath2.lineTo((gap * 3) + halfWidth, gap + halfHeight);
                framePath2.close();
                framePath2.computeBounds(bounds, true);
                region2.setPath(framePath2, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

                framePath3 = new Path();
                framePath3.moveTo(gap, (gap * 2) + halfHeight);
                framePath3.lineTo(getWidth() - gap, (gap * 2) + halfHeight);
                framePath3.lineTo(getWidth() - gap, getHeight() - gap);
                framePath3.lineTo(gap, getHeight() - gap);
                framePath3.close();
                framePath3.computeBounds(bounds, true);

                region3.setPath(framePath3, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
                break;
            case 2:

                // Example: width 1000 and gap 8 give cellWidth = (1000-24)/2 = 488 and marginTriangle
                // = 976*0.2 = 195.2. marginTriangle sets how far each quadrilateral's cut corner
                // reaches along the edges.
                float cellWidth = (getWidth() - (3.0f * gap)) / 2.0f;
                float cellHeight = (getHeight() - (3.0f * gap)) / 2.0f;
                float marginTriangle = (getWidth() - (3.0f * gap)) * 0.2f;

                // The four quadrilaterals wind around the centre like a pinwheel. For 1000x800 and
                // gap 8 their inner corners are (500,396), (504,400), (496,400) and (500,404).
                // Each sits gap/2 from the centre, because gap + cellHeight = height/2 - gap/2.
                framePath0 = new Path();
                framePath0.moveTo(gap, gap);
                // Frame 0's top edge stops at width - (2*gap + marginTriangle), which is 788.8 in
                // the example. That leaves room for frame 1's strip, which begins a gap further
                // right at 796.8.
                framePath0.lineTo(getWidth() - ((gap * 2) + marginTriangle), gap);
                framePath0.lineTo(getWidth() / 2, gap + cellHeight);
                framePath0.lineTo(gap, gap + marginTriangle);
                framePath0.close();
                bounds = new RectF();
                framePath0.computeBounds(bounds, true);
                region0.setPath(framePath0, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));


                framePath1 = new Path();
                framePath1.moveTo(getWidth() - (gap + marginTriangle), gap);
                framePath1.lineTo(getWidth() - gap, gap);
                framePath1.lineTo(getWidth() - gap, getHeight() - ((gap * 2) + marginTriangle));
                framePath1.lineTo(gap * 2 + cellWidth, getHeight() / 2);
                framePath1.close();
                framePath1.computeBounds(bounds, true);
                region1.setPath(framePath1, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

                framePath2 = new Path();
                framePath2.moveTo(gap, 2 * gap + marginTriangle);
                framePath2.lineTo(gap, getHeight() - gap);
                framePath2.lineTo(gap + marginTriangle, getHeight() - gap);
                framePath2.lineTo(gap + cellWidth, getHeight() / 2);
                framePath2.close();
                framePath2.computeBounds(bounds, true);
                region2.setPath(framePath2, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

                framePath3 = new Path();
                framePath3.moveTo(getWidth() / 2, gap * 2 + cellHeight);
                framePath3.lineTo(getWidth() - gap, getHeight() - (gap + marginTriangle));
                framePath3.lineTo(getWidth() - gap, getHeight() - gap);
                framePath3.lineTo(gap * 2 + marginTriangle, getHeight() - gap);
                framePath3.close();
                framePath3.computeBounds(bounds, true);
                region3.setPath(framePath3, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
                break;
            // Style 3 is the mirror pinwheel. It uses the same cell and margin sizes, but each
            // quadrilateral runs along a different edge. For example, frame 0 runs down the left
            // side from (8,8) to (8,588.8), with its inner corner at (496,400).
            case 3:

                cellWidth = (getWidth() - (3.0f * gap)) / 2.0f;
                cellHeight = (getHeight() - (3.0f * gap)) / 2.0f;
                marginTriangle = (getWidth() - (3.0f * gap)) * 0.2f;

                framePath0 = new Path();
                framePath0.moveTo(gap, gap);
                framePath0.lineTo(gap + marginTriangle, gap);
                framePath0.lineTo(gap + cellWidth, getHeight() / 2);
                framePath0.lineTo(gap, getHeight() - ((gap * 2) + marginTriangle));
                framePath0.close();
                bounds = new RectF();
                framePath0.computeBounds(bounds, true);
                region0.setPath(framePath0, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));


                framePath1 = new Path();
                framePath1.moveTo(gap * 2 + marginTriangle, gap);
                framePath1.lineTo(getWidth() - gap, gap);
                framePath1.lineTo(getWidth() - gap, gap + marginTriangle);
                framePath1.lineTo(getWidth() / 2, gap + cellHeight);
                framePath1.close();
                framePath1.computeBounds(bounds, true);
                region1.setPath(framePath1, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

                framePath2 = new Path();
                framePath2.moveTo(gap, getHeight() - (gap + marginTriangle));
                framePath2.lineTo(gap, getHeight() - gap);
                framePath2.lineTo(getWidth() - ((gap * 2) + marginTriangle), getHeight() - gap);
                framePath2.lineTo(getWidth() / 2, gap * 2 + cellHeight);
                framePath2.close();
                framePath2.computeBounds(bounds, true);
                region2.setPath(framePath2, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

                framePath3 = new Path();
                framePath3.moveTo(gap * 2 + cellWidth, getHeight() / 2);
                framePath3.lineTo(getWidth() - gap, gap * 2 + marginTriangle);
                framePath3.lineTo(getWidth() - gap, getHeight() - gap);
                framePath3.lineTo(getWidth() - (gap + marginTriangle), getHeight() - gap);
                framePath3.close();
                framePath3.computeBounds(bounds, true);
                region3.setPath(framePath3, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
                break;
            // Style 4 has four triangles whose bases lie along the four edges and whose apexes
            // meet near the centre, each gap/2 from it. For 1000x800 and gap 8 these are top
            // (500,396), left (496,400), bottom (500,404) and right (504,400). Each base is cut
            // short by gap/2 at both ends, so neighbouring triangles do not touch at the corners.
            case 4:

                cellWidth = (getWidth() - (3.0f * gap)) / 2.0f;
                cellHeight = (getHeight() - (3.0f * gap)) / 2.0f;

                framePath0 = new Path();
                framePath0.moveTo(gap + (gap / 2), gap);
                framePath0.lineTo(getWidth() - (gap + (gap / 2)), gap);
                framePath0.lineTo(getWidth() / 2, gap + cellHeight);
                framePath0.close();
                bounds = new RectF();
                framePath0.computeBounds(bounds, true);
                region0.setPath(framePath0, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));


                framePath1 = new Path();
                framePath1.moveTo(gap, gap + (gap / 2));
                framePath1.lineTo(gap, getHeight() - (gap + gap / 2));
                framePath1.lineTo(gap + cellWidth, getHeight() / 2);
                framePath1.close();
                framePath1.computeBounds(bounds, true);
                region1.setPath(framePath1, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

                framePath2 = new Path();
                framePath2.moveTo(gap + (gap / 2), getHeight() - gap);
                framePath2.lineTo(getWidth() - (gap + (gap / 2)), getHeight() - gap);
                framePath2.lineTo(getWidth() / 2, gap * 2 + cellHeight);
                framePath2.close();
                framePath2.computeBounds(bounds, true);
                region2.setPath(framePath2, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

                framePath3 = new Path();
                framePath3.moveTo(gap * 2 + cellWidth, getHeight() / 2);
                framePath3.lineTo(getWidth() - gap, gap + gap / 2);
                framePath3.lineTo(getWidth() - gap, getHeight() - (gap + gap / 2));
                framePath3.close();
                framePath3.computeBounds(bounds, true);
                region3.setPath(framePath3, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
                break;
            // In style 5, marginTriangle comes from the width alone and is used on both axes.
            // Frames 0 and 1 are therefore squares, 195.2 pixels wide for width 1000 and gap 8, in
            // the top-left and bottom-right corners.
            case 5:

                marginTriangle = (getWidth() - (3.0f * gap)) * 0.2f;

                framePath0 = new Path();
                framePath0.moveTo(gap, gap);
                framePath0.lineTo(gap + marginTriangle, gap);
                framePath0.lineTo(gap + marginTriangle, gap + marginTriangle);
                framePath0.lineTo(gap, gap + marginTriangle);
                framePath0.close();
                bounds = new RectF();
                framePath0.computeBounds(bounds, true);
                region0.setPath(framePath0, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));


                framePath1 = new Path();
                framePath1.moveTo(getWidth() - (gap + marginTriangle), getHeight() - (gap + marginTriangle));
                framePath1.lineTo(getWidth() - (gap + marginTriangle), getHeight() - (gap));
                framePath1.lineTo(getWidth() - (gap), getHeight() - (gap));
                framePath1.lineTo(getWidth() - (gap), getHeight() - (gap + marginTriangle));
                framePath1.close();
                framePath1.computeBounds(bounds, true);
                region1.setPath(framePath1, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

                // Frame 2 is a pentagon filling the lower-left part, below square 0 and left of
                // square 1. Frame 3 is its counterpart in the upper right. Their slanted edges are
                // parallel, with frame 3's shifted by (+gap, -gap): (203.2,211.2) to (788.8,596.8)
                // against (211.2,203.2) to (796.8,588.8).
                framePath2 = new Path();
                framePath2.moveTo(gap, gap * 2 + marginTriangle);
                framePath2.lineTo(gap, getHeight() - gap);
                framePath2.lineTo(getWidth() - (gap * 2 + marginTriangle), getHeight() - gap);
                framePath2.lineTo(getWidth() - (gap * 2 + marginTriangle), getHeight() - (gap + marginTriangle));
                framePath2.lineTo(gap + marginTriangle, gap * 2 + marginTriangle);
                framePath2.close();
                framePath2.computeBounds(bounds, true);
                region2.setPath(framePath2, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

                framePath3 = new Path();
                framePath3.moveTo(gap * 2 + marginTriangle, gap);
                framePath3.lineTo(getWidth() - gap, gap);
                framePath3.lineTo(getWidth() - gap, getHeight() - (gap * 2 + marginTriangle));
                framePath3.lineTo(getWidth() - (gap + marginTriangle), getHeight() - (gap * 2 + marginTriangle));
                framePath3.lineTo(gap * 2 + marginTriangle, gap + marginTriangle);
                framePath3.close();
                framePath3.computeBounds(bounds, true);
                region3.setPath(framePath3, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

                break;
            // Style 6 mirrors style 5 top to bottom. It puts the squares at bottom-left and
            // top-right, and splits the rest into two pentagons along parallel slanted edges that
            // are offset by (+gap, +gap).
            case 6:
                marginTriangle = (getWidth() - (3.0f * gap)) * 0.2f;

                framePath0 = new Path();
                framePath0.moveTo(gap, getHeight() - (gap + marginTriangle));
                framePath0.lineTo(gap + marginTriangle, getHeight() - (gap + marginTriangle));
                framePath0.lineTo(gap + marginTriangle, getHeight() - gap);
                framePath0.lineTo(gap, getHeight() - gap);
                framePath0.close();
                bounds = new RectF();
                framePath0.computeBounds(bounds, true);
                region0.setPath(framePath0, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));


                framePath1 = new Path();
                framePath1.moveTo(getWidth() - (gap + marginTriangle), gap);
                framePath1.lineTo(getWidth() - (gap), gap);
                framePath1.lineTo(getWidth() - (gap), gap + marginTriangle);
                framePath1.lineTo(getWidth() - (gap + marginTriangle), gap + marginTriangle);
                framePath1.close();
                framePath1.computeBounds(bounds, true);
                region1.setPath(framePath1, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

                framePath2 = new Path();
                framePath2.moveTo(gap, gap);
                framePath2.lineTo(gap, getHeight() - (gap * 2 + marginTriangle));
                framePath2.lineTo(gap + marginTriangle, getHeight() - (gap * 2 + marginTriangle));
                framePath2.lineTo(getWidth() - (gap * 2 + marginTriangle), gap + marginTriangle);
                framePath2.lineTo(getWidth() - (gap * 2 + marginTriangle), gap);
                framePath2.close();
                framePath2.computeBounds(bounds, true);
                region2.setPath(framePath2, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

                framePath3 = new Path();
                framePath3.moveTo(getWidth() - (gap + marginTriangle), gap * 2 + marginTriangle);
                framePath3.lineTo(getWidth() - (gap), gap * 2 + marginTriangle);
                framePath3.lineTo(getWidth() - gap, getHeight() - gap);
                framePath3.lineTo(gap * 2 + marginTriangle, getHeight() - gap);
                framePath3.lineTo(gap * 2 + marginTriangle, getHeight() - (gap + marginTriangle));
                framePath3.close();
                framePath3.computeBounds(bounds, true);
                region3.setPath(framePath3, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

                break;
            // Style 7 is a 2x2 grid whose shared edges interlock like puzzle pieces, and each tab
            // sits a gap away from the notch it faces. With 1000x800 and gap 8, cellWidth is 488,
            // cellHeight is 388 and marginTriangle is 976*0.1 = 97.6.
            case 7:
                cellWidth = (getWidth() - (3.0f * gap)) / 2.0f;
                cellHeight = (getHeight() - (3.0f * gap)) / 2.0f;
                marginTriangle = (getWidth() - (3.0f * gap)) * 0.1f;

                // Frame 0's right edge is notched in to x = 398.4 at y = 202, and its bottom edge
                // has a tab reaching down to y = 493.6 at x = 252.
                framePath0 = new Path();
                framePath0.moveTo(gap, gap);
                framePath0.lineTo(gap + cellWidth, gap);
                framePath0.lineTo(gap + cellWidth - marginTriangle, gap + cellHeight / 2);
                framePath0.lineTo(gap + cellWidth, gap + cellHeight);
                framePath0.lineTo(gap + cellWidth / 2, gap + cellHeight + marginTriangle);
                framePath0.lineTo(gap, gap + cellHeight);
                framePath0.close();
                bounds = new RectF();
                framePath0.computeBounds(bounds, true);
                region0.setPath(framePath0, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));


                // Frame 1's left edge has the tab that fits frame 0's notch, with its tip at x =
                // 406.4. Its bottom edge is notched up to y = 298.4 at x = 748.
                framePath1 = new Path();
                framePath1.moveTo(gap * 2 + cellWidth, gap);
                framePath1.lineTo(getWidth() - gap, gap);
                framePath1.lineTo(getWidth() - gap, gap + cellHeight);
                framePath1.lineTo(getWidth() - (gap + cellWidth / 2), gap + cellHeight - marginTriangle);
                framePath1.lineTo(gap * 2 + cellWidth, gap + cellHeight);
                framePath1.lineTo(gap * 2 + cellWidth - marginTriangle, gap + cellHeight / 2);
                framePath1.close();
                framePath1.computeBounds(bounds, true);
                region1.setPath(framePath1, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

                // Frame 2's top edge is notched down to y = 501.6, a gap below frame 0's tab. Its
                // right edge has a tab reaching x = 593.6 at y = 598.
                framePath2 = new Path();
                framePath2.moveTo(gap, gap * 2 + cellHeight);
                framePath2.lineTo(gap, getHeight() - gap);
                framePath2.lineTo(gap + cellWidth, getHeight() - gap);
                framePath2.lineTo(gap + cellWidth + marginTriangle, getHeight() - (gap + cellHeight / 2));
                framePath2.lineTo(gap + cellWidth, getHeight() - (gap + cellHeight));
                framePath2.lineTo(gap + cellWidth / 2, getHeight() - (gap + cellHeight) + marginTriangle);
                framePath2.close();
                framePath2.computeBounds(bounds, true);
                region2.setPath(framePath2, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

                // Frame 3's left edge is notched to x = 601.6, a gap right of frame 2's tab. Its
                // top edge has a tab rising to y = 306.4, a gap below frame 1's notch.
                framePath3 = new Path();
                framePath3.moveTo(gap * 2 + cellWidth, gap * 2 + cellHeight);
                framePath3.lineTo(gap * 2 + cellWidth + marginTriangle, gap * 2 + (cellHeight / 2 + cellHeight));
                framePath3.lineTo(gap * 2 + cellWidth, getHeight() - gap);
                framePath3.lineTo(getWidth() - gap, getHeight() - gap);
                framePath3.lineTo(getWidth() - gap, gap * 2 + cellHeight);
                framePath3.lineTo(getWidth() - (cellWidth / 2 + gap), gap * 2 + cellHeight - marginTriangle);
                framePath3.close();
                framePath3.computeBounds(bounds, true);
                region3.setPath(framePath3, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
                break;

            case 8:
                // Four 50-degree sectors, 40 degrees apart, share the view centre, which is halved
                // with >> 1. Each shadow uses the same angles with a larger radius and shows as a
                // rim around its frame. Example: width 1000, gap 8 and minGap 7 give shadowRadius
                // (984*0.7) = 688 and frameRadius (970*0.7) = 679.
                float shadowRadius = (getWidth() - gap * 2) * 0.7f;
                float frameRadius = ((getWidth() - (gap * 2)) - minGap * 2) * 0.7f;

                // Radii are truncated to int before the sectors are built, and each sector is
                // centred on the integer half of the width and height. Regions are built from the
                // frame sectors only, so only the inner sector area counts when a touch is
                // hit-tested.
                shadowPath0 = PathFactory.createSectorPath((int) shadowRadius, 20.0d, 70.0d, new Point(getWidth() >> 1, getHeight() >> 1));
                framePath0 = PathFactory.createSectorPath((int) frameRadius, 20.0d, 70.0d, new Point(getWidth() >> 1, getHeight() >> 1));
                bounds = new RectF();
                framePath0.computeBounds(bounds, true);
                region0.setPath(framePath0, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

                shadowPath1 = PathFactory.createSectorPath((int) shadowRadius, 110.0d, 160.0d, new Point(getWidth() >> 1, getHeight() >> 1));
                framePath1 = PathFactory.createSectorPath((int) frameRadius, 110.0d, 160.0d, new Point(getWidth() >> 1, getHeight() >> 1));
                framePath1.computeBounds(bounds, true);
                region1.setPath(framePath1, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

                shadowPath2 = PathFactory.createSectorPath((int) shadowRadius, 200.0d, 250.0d, new Point(getWidth() >> 1, getHeight() >> 1));
                framePath2 = PathFactory.createSectorPath((int) frameRadius, 200.0d, 250.0d, new Point(getWidth() >> 1, getHeight() >> 1));
                framePath2.computeBounds(bounds, true);
                region2.setPath(framePath2, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));

                shadowPath3 = PathFactory.createSectorPath((int) shadowRadius, 290.0d, 340.0d, new Point(getWidth() >> 1, getHeight() >> 1));
                framePath3 = PathFactory.createSectorPath((int) frameRadius, 290.0d, 340.0d, new Point(getWidth() >> 1, getHeight() >> 1));
                framePath3.computeBounds(bounds, true);
                region3.setPath(framePath3, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
        }

        // Redraws with the new shapes, for callers from both onLayout and setGap.
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until rebuildLayout has set all four outlines. Each frame then follows
        // the same pattern: an optional shadow fill, then the frame clip and its content, each
        // inside its own save/restore.
        if (framePath0 != null && framePath1 != null && framePath2 != null && framePath3 != null) {
            // clipPath only ever narrows the clip, so the restore after each step is what lets the
            // next shape draw outside the previous one.
            canvas.save();
            // The shadow is filled first, so the frame drawn next covers its middle and the edge
            // of the larger sector stays visible as a rim.
            if (shadowPath0 != null) {
                canvas.clipPath(shadowPath0);
                canvas.drawPath(shadowPath0, shadowPaint);
                canvas.restore();
                canvas.save();
            }
            canvas.clipPath(framePath0);
            // The sticker is drawn under the frame clip, so any part of a scaled, moved or rotated
            // picture outside the shape is cut off. An empty frame gets a solid boundaryPaint fill
            // instead.
            if (stickers[0] != null) {
                stickers[0].draw(canvas, getContext());
            } else {
                canvas.drawPath(framePath0, boundaryPaint);
            }
            canvas.restore();
            canvas.save();
            if (shadowPath1 != null) {
                canvas.clipPath(shadowPath1);
                canvas.drawPath(shadowPath1, shadowPaint);
                canvas.restore();
                canvas.save();
            }
            canvas.clipPath(framePath1);
            if (stickers[1] != null) {
                stickers[1].draw(canvas, getContext());
            } else {
                canvas.drawPath(framePath1, boundaryPaint);
            }
            canvas.restore();
            canvas.save();
            if (shadowPath2 != null) {
                canvas.clipPath(shadowPath2);
                canvas.drawPath(shadowPath2, shadowPaint);
                canvas.restore();
                canvas.save();
            }
            canvas.clipPath(framePath2);
            if (stickers[2] != null) {
                stickers[2].draw(canvas, getContext());
            } else {
                canvas.drawPath(framePath2, boundaryPaint);
            }
            canvas.restore();
            canvas.save();
            if (shadowPath3 != null) {
                canvas.clipPath(shadowPath3);
                canvas.drawPath(shadowPath3, shadowPaint);
                canvas.restore();
                canvas.save();
            }
            canvas.clipPath(framePath3);
            if (stickers[3] != null) {
                stickers[3].draw(canvas, getContext());
            } else {
                canvas.drawPath(framePath3, boundaryPaint);
            }
            // This last restore balances the save made after frame 2, leaving the canvas as it was
            // on entry.
            canvas.restore();

        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Shapes are rebuilt on every layout pass before any loading, so the Region bounds used to
        // size new stickers match the current view size.
        rebuildLayout();
        if (needsReload) {
            if (multiImage) {
                int index = 0;
                // Frames are filled in index order from imagePaths. The loop ends at the first
                // slot without a path, so a path stored after an empty slot is not loaded in this
                // pass.
                while (index < imagePaths.length) {
                    if (imagePaths[index] != null) {
                        // Decoding is requested at half the display's width and height in pixels,
                        // taken from displayMetrics rather than from the view size.
                        Bitmap bitmap = ImageUtils.decodeSampledBitmap(imagePaths[index], (int) (displayMetrics.widthPixels * 0.5f), (int) (displayMetrics.heightPixels * 0.5f));
                        float scale;
                        if (index == 0) {
                            ImageSticker collageSticker = new ImageSticker(getContext(), region0.getBounds().left, region0.getBounds().top, bitmap, false);
                            // The scale is the larger of the two fit ratios, so the picture covers
                            // the whole region box and overflows in the other direction, where
                            // onDraw's clip cuts it off. Example: a 484x372 region and a 400x300
                            // bitmap give ratios 1.21 and 1.24, so the scale is 1.24 and the
                            // sticker is 496x372.
                            float scaleToFitWidth = (float) (region0.getBounds().right - region0.getBounds().left) / bitmap.getWidth();
                            float scaleToFitHeight = (float) (region0.getBounds().bottom - region0.getBounds().top) / bitmap.getHeight();
                            scale = Math.max(scaleToFitWidth, scaleToFitHeight);
                            // setPaddingX and setPaddingY get the same scaled size as setWidth and
                            // setHeight. updateCorners is called after all four setters, so it
                            // sees the final size.
                            collageSticker.setPaddingX(bitmap.getWidth() * scale);
                            collageSticker.setPaddingY(bitmap.getHeight() * scale);
                            collageSticker.setWidth(bitmap.getWidth() * scale);
                            collageSticker.setHeight(bitmap.getHeight() * scale);
                            collageSticker.updateCorners();
                            stickers[index] = collageSticker;
                        } else if (index == 1) {
                            // Branches 1 to 3 repeat the same steps with region1 to region3. Each
                            // sticker starts at the top-left corner of its region's bounds.
                            ImageSticker collageSticker = new ImageSticker(getContext(), region1.getBounds().left, region1.getBounds().top, bitmap, false);
                            float scaleToFitWidth = (float) (region1.getBounds().right - region1.getBounds().left) / bitmap.getWidth();
                            float scaleToFitHeight = (float) (region1.getBounds().bottom - region1.getBounds().top) / bitmap.getHeight();
                            scale = Math.max(scaleToFitWidth, scaleToFitHeight);
                            collageSticker.setPaddingX(bitmap.getWidth() * scale);
                            collageSticker.setPaddingY(bitmap.getHeight() * scale);
                            collageSticker.setWidth(bitmap.getWidth() * scale);
                            collageSticker.setHeight(bitmap.getHeight() * scale);
                            collageSticker.updateCorners();
                            stickers[index] = collageSticker;
                        } else if (index == 2) {
                            ImageSticker collageSticker = new ImageSticker(getContext(), region2.getBounds().left, region2.getBounds().top, bitmap, false);
                            float scaleToFitWidth = (float) (region2.getBounds().right - region2.getBounds().left) / bitmap.getWidth();
                            float scaleToFitHeight = (float) (region2.getBounds().bottom - region2.getBounds().top) / bitmap.getHeight();
                            scale = Math.max(scaleToFitWidth, scaleToFitHeight);
                            collageSticker.setPaddingX(bitmap.getWidth() * scale);
                            collageSticker.setPaddingY(bitmap.getHeight() * scale);
                            collageSticker.setWidth(bitmap.getWidth() * scale);
                            collageSticker.setHeight(bitmap.getHeight() * scale);
                            collageSticker.updateCorners();
                            stickers[index] = collageSticker;
                        } else if (index == 3) {
                            ImageSticker collageSticker = new ImageSticker(getContext(), region3.getBounds().left, region3.getBounds().top, bitmap, false);
                            float scaleToFitWidth = (float) (region3.getBounds().right - region3.getBounds().left) / bitmap.getWidth();
                            float scaleToFitHeight = (float) (region3.getBounds().bottom - region3.getBounds().top) / bitmap.getHeight();
                            scale = Math.max(scaleToFitWidth, scaleToFitHeight);
                            collageSticker.setPaddingX(bitmap.getWidth() * scale);
                            collageSticker.setPaddingY(bitmap.getHeight() * scale);
                            collageSticker.setWidth(bitmap.getWidth() * scale);
                            collageSticker.setHeight(bitmap.getHeight() * scale);
                            collageSticker.updateCorners();
                            stickers[index] = collageSticker;
                        }
                    } else {
                        break;
                    }
                    index++;
                }
            } else {
                // Single-image mode decodes pendingPath into the selected frame only. With
                // selectedIndex of -1 no branch matches and no frame receives the bitmap.
                Bitmap bitmap = ImageUtils.decodeSampledBitmap(pendingPath, (int) (displayMetrics.widthPixels * 0.5f), (int) (displayMetrics.heightPixels * 0.5f));
                // Whatever sticker the selected frame held before is replaced.
                if (selectedIndex == 0) {
                    ImageSticker collageSticker = new ImageSticker(getContext(), region0.getBounds().left, region0.getBounds().top, bitmap, false);
                    float scaleToFitWidth = (float) (region0.getBounds().right - region0.getBounds().left) / bitmap.getWidth();
                    float scaleToFitHeight = (float) (region0.getBounds().bottom - region0.getBounds().top) / bitmap.getHeight();
                    float scaleFactor = Math.max(scaleToFitWidth, scaleToFitHeight);
                    collageSticker.setPaddingX(bitmap.getWidth() * scaleFactor);
                    collageSticker.setPaddingY(bitmap.getHeight() * scaleFactor);
                    collageSticker.setWidth(bitmap.getWidth() * scaleFactor);
                    collageSticker.setHeight(bitmap.getHeight() * scaleFactor);
                    collageSticker.updateCorners();
                    stickers[selectedIndex] = collageSticker;
                } else if (selectedIndex == 1) {
                    ImageSticker collageSticker = new ImageSticker(getContext(), region1.getBounds().left, region1.getBounds().top, bitmap, false);
                    float scaleToFitWidth = (float) (region1.getBounds().right - region1.getBounds().left) / bitmap.getWidth();
                    float scaleToFitHeight = (float) (region1.getBounds().bottom - region1.getBounds().top) / bitmap.getHeight();
                    float scaleFactor = Math.max(scaleToFitWidth, scaleToFitHeight);
                    collageSticker.setPaddingX(bitmap.getWidth() * scaleFactor);
                    collageSticker.setPaddingY(bitmap.getHeight() * scaleFactor);
                    collageSticker.setWidth(bitmap.getWidth() * scaleFactor);
                    collageSticker.setHeight(bitmap.getHeight() * scaleFactor);
                    collageSticker.updateCorners();
                    stickers[selectedIndex] = collageSticker;
                } else if (selectedIndex == 2) {
                    ImageSticker collageSticker = new ImageSticker(getContext(), region2.getBounds().left, region2.getBounds().top, bitmap, false);
                    float scaleToFitWidth = (float) (region2.getBounds().right - region2.getBounds().left) / bitmap.getWidth();
                    float scaleToFitHeight = (float) (region2.getBounds().bottom - region2.getBounds().top) / bitmap.getHeight();
                    float scaleFactor = Math.max(scaleToFitWidth, scaleToFitHeight);
                    collageSticker.setPaddingX(bitmap.getWidth() * scaleFactor);
                    collageSticker.setPaddingY(bitmap.getHeight() * scaleFactor);
                    collageSticker.setWidth(bitmap.getWidth() * scaleFactor);
                    collageSticker.setHeight(bitmap.getHeight() * scaleFactor);
                    collageSticker.updateCorners();
                    stickers[selectedIndex] = collageSticker;
                } else if (selectedIndex == 3) {
                    ImageSticker collageSticker = new ImageSticker(getContext(), region3.getBounds().left, region3.getBounds().top, bitmap, false);
                    float scaleToFitWidth = (float) (region3.getBounds().right - region3.getBounds().left) / bitmap.getWidth();
                    float scaleToFitHeight = (float) (region3.getBounds().bottom - region3.getBounds().top) / bitmap.getHeight();
                    float scaleFactor = Math.max(scaleToFitWidth, scaleToFitHeight);
                    collageSticker.setPaddingX(bitmap.getWidth() * scaleFactor);
                    collageSticker.setPaddingY(bitmap.getHeight() * scaleFactor);
                    collageSticker.setWidth(bitmap.getWidth() * scaleFactor);
                    collageSticker.setHeight(bitmap.getHeight() * scaleFactor);
                    collageSticker.updateCorners();
                    stickers[selectedIndex] = collageSticker;
                }
            }
            // Cleared in both modes, even when no branch matched, so the same load is not tried
            // again on the next layout pass.
            needsReload = false;
        }
    }


    /**
     * Returns true for every event, so the view receives the whole gesture. ACTION_DOWN picks the
     * frame and records which handles were pressed, ACTION_MOVE scales, rotates or drags that
     * frame's sticker, and ACTION_UP may delete it and then clears the flags.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        touchX = event.getX();
        touchY = event.getY();
        // The selected sticker sees every event first. That includes ACTION_DOWN, which goes to
        // the sticker selected by the previous gesture, because the selection is only recomputed
        // below.
        if (selectedIndex >= 0 && stickers[selectedIndex] != null)
            stickers[selectedIndex].handleTouch(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
            downX = lastX;
            downY = lastY;
            // Regions are tested in order 0 to 3, and the first one containing the point wins.
            // Coordinates are truncated to int for contains().
            if (region0.contains((int) event.getX(), (int) event.getY())) {
                selectedIndex = 0;
            } else if (region1.contains((int) event.getX(), (int) event.getY())) {
                selectedIndex = 1;
            } else if (region2.contains((int) event.getX(), (int) event.getY())) {
                selectedIndex = 2;
            } else if (region3.contains((int) event.getX(), (int) event.getY())) {
                selectedIndex = 3;
            } else {
                selectedIndex = -1;
            }
            // A touch outside every region, or in an empty frame, returns before any handle flag
            // is touched.
            if (selectedIndex < 0)
                return true;
            if (this.stickers[selectedIndex] == null)
                return true;
            // A down inside the sticker selects it and saves the delete-handle position and
            // rotation for the rest of the gesture. A down elsewhere in the frame deselects it, so
            // the move branch below skips it.
            if (this.stickers[selectedIndex].containsPoint(lastX, lastY)) {
                stickers[selectedIndex].setSelected(true);
                handleX = this.stickers[selectedIndex].getDeleteHandleX();
                handleY = this.stickers[selectedIndex].getDeleteHandleY();
                rotation = this.stickers[selectedIndex].getRotation();
                // Each handle test is a square of 2*touchSlop around the handle. With a slop of
                // 16, a press up to 16 pixels away on each axis counts, and more than one flag can
                // be set when handles lie within slop of each other.
                if (lastX <= this.stickers[selectedIndex].getDeleteHandleX() + touchSlop
                        && lastX >= this.stickers[selectedIndex].getDeleteHandleX() - touchSlop
                        && lastY <= this.stickers[selectedIndex].getDeleteHandleY() + touchSlop
                        && lastY >= this.stickers[selectedIndex].getDeleteHandleY() - touchSlop) {
                    deleteHit = true;
                } else {
                    deleteHit = false;
                }
                if (lastX <= this.stickers[selectedIndex].getRotateHandleX() + touchSlop
                        && lastX >= this.stickers[selectedIndex].getRotateHandleX() - touchSlop
                        && lastY <= this.stickers[selectedIndex].getRotateHandleY() + touchSlop
                        && lastY >= this.stickers[selectedIndex].getRotateHandleY() - touchSlop) {
                    rotateHit = true;
                } else {
                    rotateHit = false;
                }
                if (lastX <= this.stickers[selectedIndex].getScaleHandleX() + touchSlop
                        && lastX >= this.stickers[selectedIndex].getScaleHandleX() - touchSlop
                        && lastY <= this.stickers[selectedIndex].getScaleHandleY() + touchSlop
                        && lastY >= this.stickers[selectedIndex].getScaleHandleY() - touchSlop) {
                    scaleHit = true;
                } else {
                    scaleHit = false;
                }
            } else {
                this.stickers[selectedIndex].setSelected(false);
            }
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The delta is measured from the previous event, not from the down point, so each move
            // shifts the sticker only by the step since the last event.
            float deltaX = touchX - lastX;
            float deltaY = touchY - lastY;
            if (selectedIndex < 0) {
                invalidate();
                return true;
            }
            // Locked stickers ignore moves, and on this return path lastX and lastY are not
            // advanced.
            if (stickers[selectedIndex] == null || stickers[selectedIndex].locked) {
                invalidate();
                return true;
            }
            if (stickers[selectedIndex].isSelected()) {
                // A resize or rotate wins over the delete handle, so its release keeps the sticker.
                deleteHit = deleteHit && !scaleHit && !rotateHit;
                if (scaleHit) {
                    // Scaling anchors on the delete-handle position saved at down. The midpoint
                    // between it and the finger, with half their distance as radius, defines a
                    // circle through both points.
                    float centerX = (handleX + touchX) / 2;
                    float centerY = (handleY + touchY) / 2;
                    float radius = (float) Math.sqrt(Math.pow(touchX - handleX, 2) + Math.pow(touchY - handleY, 2)) / 2;
                    // -0.017453293 is -π/180, which turns degrees into radians with the sign
                    // flipped for the sin/cos form used here. angleBetween's result goes through
                    // toDegrees, so it is treated as radians.
                    double rotationSin = Math.sin(rotation * -0.017453293);
                    double rotationCos = Math.cos(rotation * -0.017453293);
                    double angle1 = 180.0 - Math.toDegrees(ImageUtils.angleBetween(centerX - (float) (rotationSin * radius),
                            centerY - (float) (rotationCos * radius), touchX, touchY, centerX, centerY));

                    // corner opposite the touch point, rotated around the midpoint
                    double cornerAngle = ((rotation + 180.0f) + angle1) * -0.017453293;
                    float handle1X = centerX - (float) (Math.sin(cornerAngle) * radius);
                    float handle1Y = centerY - (float) (Math.cos(cornerAngle) * radius);

                    // handleRadius, the distance from the anchor to handle1, is the candidate
                    // height. touchRadius, the distance from the finger to handle1, is the
                    // candidate width.
                    float handleRadius = (float) Math.sqrt(Math.pow(handleX - handle1X, 2) + Math.pow(handleY - handle1Y, 2));
                    float touchRadius = (float) Math.sqrt(Math.pow(touchX - handle1X, 2) + Math.pow(touchY - handle1Y, 2));

                    // opposite1 is the point on the circle at angle1 degrees, and it becomes the
                    // sticker's new origin whenever a size grows.
                    double oppositeAngle = -angle1 * -0.017453293;
                    float opposite1X = centerX - (float) (Math.sin(oppositeAngle) * radius);
                    float opposite1Y = centerY - (float) (Math.cos(oppositeAngle) * radius);

                    // Width and height change only when the new value is larger, so dragging the
                    // scale handle can enlarge a sticker but never shrink it. setZoom with a
                    // negative value is the way to shrink.
                    if (touchRadius > stickers[selectedIndex].getWidth()) {
                        stickers[selectedIndex].setWidth(touchRadius);
                        stickers[selectedIndex].setX(opposite1X);
                        stickers[selectedIndex].setY(opposite1Y);
                    }
                    if (handleRadius > stickers[selectedIndex].getHeight()) {
                        stickers[selectedIndex].setHeight(handleRadius);
                        stickers[selectedIndex].setX(opposite1X);
                        stickers[selectedIndex].setY(opposite1Y);
                    }
                } else if (rotateHit) {
                    // Rotation pivots on the sticker's centre, computed from its position and size
                    // and truncated to int.
                    int centerX = (int) (stickers[selectedIndex].getX() + stickers[selectedIndex].getWidth() / 2.0f);
                    int centerY = (int) (stickers[selectedIndex].getY() + stickers[selectedIndex].getHeight() / 2.0f);
                    double angle = ImageUtils.angleBetween(downX, downY, touchX,
                            touchY, centerX, centerY);
                    // The new angle is the rotation saved at down plus the angle swept from the
                    // down point to the finger, both cut to whole degrees. It is therefore
                    // absolute for the gesture rather than adding up per move. Example: a rotation
                    // of 30 and a sweep of 0.5 radians (28.6 degrees) give 58.
                    stickers[selectedIndex].setRotation((int) rotation + (int) Math.toDegrees(angle));
                } else if (deleteHit) {
                    // Delete press: deleteHit is checked again on every move. Once the finger leaves
                    // the 2*touchSlop square around the delete handle, deleteHit stays false for the
                    // rest of the gesture. Later moves then take the plain-drag branch, so the
                    // delete is cancelled and the gesture becomes a drag.
                    if (touchX <= stickers[selectedIndex].getDeleteHandleX() + touchSlop
                            && touchX >= stickers[selectedIndex].getDeleteHandleX() - touchSlop
                            && touchY <= stickers[selectedIndex].getDeleteHandleY() + touchSlop
                            && touchY >= stickers[selectedIndex].getDeleteHandleY() - touchSlop) {
                        deleteHit = true;
                    } else {
                        deleteHit = false;
                    }
                } else {
                    // Plain drag: the sticker follows the finger by the step since the last event.
                    stickers[selectedIndex].setX(stickers[selectedIndex].getX() + deltaX);
                    stickers[selectedIndex].setY(stickers[selectedIndex].getY() + deltaY);
                }
            }
            // Advanced after every branch, so the next drag delta is measured from here.
            lastX = touchX;
            lastY = touchY;
        }

        // With no frame, or an empty frame, ACTION_UP returns before the flags are cleared.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (selectedIndex < 0)
                return true;
            if (stickers[selectedIndex] == null)
                return true;
            // deleteHit is still true only if the finger went down on the delete handle, never
            // left its slop square and moved no scale or rotate handle. The frame then loses its
            // sticker and falls back to the boundaryPaint fill.
            if (deleteHit) {
                stickers[selectedIndex] = null;
            }
            // Resetting rotation and the three flags ends the gesture; the next ACTION_DOWN sets
            // them again.
            rotation = 0;
            deleteHit = false;
            rotateHit = false;
            scaleHit = false;
        }
        // Each handled event ends with a redraw, so sticker changes show at once.
        invalidate();
        return true;
    }


    /**
     * Changes the fill of frames that have no sticker; the rims keep shadowPaint's white.
     */
    public void setBoundaryColor(int color) {
        boundaryPaint.setColor(color);
        invalidate();
    }

    /**
     * Selects the frame used by addImage, setZoom and single-image loading without a touch;
     * no range check is made here.
     */
    public void setClickedFrameIndex(int index) {
        selectedIndex = index;
    }


    /**
     * The argument is halved before it goes to dpToPx, so setGap(20) asks for 10, and a result
     * below minGap is raised to minGap. The shapes are rebuilt at once, but stickers keep their
     * old positions and sizes.
     */
    public void setGap(float gap) {
        float newGap = ImageUtils.dpToPx(gap / 2.0f, getContext());
        if (newGap >= minGap) {
            this.gap = newGap;
        } else {
            this.gap = minGap;
        }
        rebuildLayout();
    }


    public void setOnImagePickListener(ImagePickListener listener) {
        pickListener = listener;
    }

    /**
     * Grows or shrinks the selected sticker on each axis by scale/200 of its current size.
     * Example: width 400 and scale 20 give 400 + 400*0.1 = 440, and scale -20 gives 360. Repeated
     * calls compound.
     */
    public void setZoom(float scale) {
        if (selectedIndex >= 0 && stickers[selectedIndex] != null) {
            stickers[selectedIndex].setWidth(stickers[selectedIndex].getWidth() + stickers[selectedIndex].getWidth() * (scale / 200));
            stickers[selectedIndex].setHeight(stickers[selectedIndex].getHeight() + stickers[selectedIndex].getHeight() * (scale / 200));
            // updateCorners runs after both setters, as in onLayout, so it sees the new size.
            stickers[selectedIndex].updateCorners();
        }
        invalidate();
    }


}
