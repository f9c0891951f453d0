/*
 * Draws a collage of two frames and lets the user fill, move, resize, rotate and remove the image
 * in each one. buildClipPaths turns the view size, the gap and the layout mode into two clip paths
 * plus matching hit-test regions. addImage only records a request and asks for a layout; onLayout
 * then rebuilds the paths and creates ImageSticker objects sized to the region bounds. onDraw
 * clips each sticker to its frame, and onTouchEvent chooses a frame on ACTION_DOWN, edits its
 * sticker on ACTION_MOVE and can clear it on ACTION_UP. selectedFrameIndex is shared by addImage,
 * setZoom, onLayout and onTouchEvent, so each touch-down also changes where the next image or zoom
 * goes.
 */
package app.collage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.artdata.ImageUtils;
import app.artdata.PathFactory;
import collage.PhotoCollageView;
import com.renlazo.hindinameart.ImageSticker;
import listeners.ImagePickListener;

/**
 * There are exactly two frames, and index 0 and 1 line up across stickers, framePaths, the
 * first/second paths and the first/second regions.
 */
public class CollageView extends View implements PhotoCollageView {

    /**
     * One sticker per frame. A null entry means the frame is empty, and onDraw then outlines it
     * with boundaryPaint.
     */
    private ImageSticker[] stickers;
    /**
     * Image paths stored per frame by addImage for the frame selected at that moment. In per-frame
     * mode onLayout reloads them in order and stops at the first null.
     */
    private String framePaths[];
    /**
     * Chooses the shapes in buildClipPaths. Mode 4 also reverses the draw order so that frame 0 is
     * painted last, on top.
     */
    private int layoutMode;
    /**
     * Stays null until buildClipPaths runs with a mode from 0 to 4. onDraw draws nothing while
     * either clip path is null.
     */
    private Path firstClipPath;
    private Path secondClipPath;
    /**
     * Only mode 4 of buildClipPaths assigns the shadow paths. onDraw fills any that are non-null
     * before drawing the frame.
     */
    private Path secondShadowPath;
    private Path firstShadowPath;
    /**
     * Integer pixel coverage of each clip path, used to hit-test taps and touch-downs. Their
     * bounds also give the top-left corner and target size of newly placed stickers.
     */
    private Region firstRegion;
    private Region secondRegion;
    /**
     * Half of the requested gap, in pixels. It starts at 0, and setGap keeps it at minPadding or
     * above.
     */
    private float padding;
    /**
     * Screen metrics from the system resources. onLayout decodes bitmaps to at most half of each
     * screen dimension.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Position of the event being handled, set before any per-action logic runs.
     */
    private float touchX;
    private float touchY;
    private GestureDetector gestureDetector;
    private int selectedFrameIndex;
    /**
     * Finger position at the previous event. It is reset after each move, so dx and dy are
     * per-event deltas rather than totals for the gesture.
     */
    private float downX;
    private float downY;
    /**
     * Position at ACTION_DOWN, fixed for the whole gesture. Rotation is measured from here to the
     * current finger.
     */
    private float startTouchX;
    private float startTouchY;
    /**
     * Sticker rotation captured at ACTION_DOWN. A rotate gesture adds its angle to this value
     * instead of adding to the live rotation, and ACTION_UP resets it to 0.
     */
    private float startAngle;
    /**
     * Set when the down event lands within tolerance of the delete handle. Only if it is still set
     * at ACTION_UP is the sticker removed.
     */
    private boolean deleteTouched;
    /**
     * Half the side of the square hit box around each handle. With a handle at (200, 300) and a
     * tolerance of 30 px, a touch counts for x in 170..230 and y in 270..330.
     */
    private float touchTolerance;
    private boolean scaleHandleTouched;
    private boolean rotateHandleTouched;
    /**
     * Lower bound for padding. In mode 4 it is also subtracted twice from the clip size compared
     * with the shadow size.
     */
    private float minPadding;
    /**
     * Delete-handle position captured at ACTION_DOWN. Scaling uses it as the fixed point opposite
     * the finger.
     */
    private float anchorX;
    private float anchorY;

    /**
     * Stroke used to outline an empty frame. setBoundaryColor changes its colour.
     */
    private Paint boundaryPaint;
    /**
     * Fill for the shadow paths, painted beneath each frame's content in mode 4.
     */
    private Paint shadowPaint;

    /**
     * A request recorded by addImage and carried out once by the next onLayout, after the regions
     * reflect the real view size.
     */
    private boolean pendingLayout;
    private boolean pendingPerFrame;
    private String pendingPath;

    /**
     * Receives the frame index when a tap lands on a frame outside its sticker. It may be null.
     */
    private ImagePickListener imagePickListener;

    public CollageView(Context context) {
        super(context);
        init();
    }

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CollageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors so that every way of creating the view gets the same
     * paints, regions, arrays and tolerances.
     */
    private void init() {
        stickers = new ImageSticker[2];
        framePaths = new String[2];
        boundaryPaint = new Paint();
        boundaryPaint.setColor(Color.CYAN);
        boundaryPaint.setStyle(Paint.Style.STROKE);
        // The widths and tolerances in this method are given in dp values and passed through
        // ImageUtils.dpToPx with the view's context.
        boundaryPaint.setStrokeWidth(ImageUtils.dpToPx(2, getContext()));
        shadowPaint = new Paint();
        shadowPaint.setColor(Color.DKGRAY);
        shadowPaint.setStyle(Paint.Style.FILL);
        firstRegion = new Region();
        secondRegion = new Region();
        // Taken from Resources.getSystem(), so it reflects the whole display rather than this
        // view's own size.
        displayMetrics = Resources.getSystem().getDisplayMetrics();
        padding = 0;
        minPadding = ImageUtils.dpToPx(4, getContext());
        // -1 means no frame is selected. addImage, setZoom and the touch handlers all check for a
        // value of 0 or above first.
        selectedFrameIndex = -1;
        touchTolerance = ImageUtils.dpToPx(10, getContext());
        // Used only for single taps, which decide whether to ask the listener for a new image.
        // Dragging and handles are handled in onTouchEvent.
        gestureDetector = new GestureDetector(getContext(),
                                              new GestureDetector.SimpleOnGestureListener() {

                                                  @Override
                                                  public boolean onSingleTapUp(MotionEvent e) {

                                                      // A sticker under the finger is checked before the
                                                      // frame shapes, because a sticker can be dragged or
                                                      // scaled past its own frame's region.
                                                      int id = -1;
                                                      for (int i = 0; i < 2; i++) {
                                                          if (stickers[i] != null &&
                                                              stickers[i].containsPoint(e.getX(),
                                                                                        e.getY())) {
                                                              id = i;
                                                              break;
                                                          }
                                                      }
                                                      // With no sticker hit, the frame whose region
                                                      // contains the point is used. Frame 0 wins if the
                                                      // point is in both regions.
                                                      if (id < 0) {
                                                          if (firstRegion.contains((int) e.getX(),
                                                                                   (int) e.getY())) {
                                                              id = 0;
                                                          } else if (secondRegion.contains(
                                                                  (int)
                                                                          e.getX(),
                                                                  (int)
                                                                          e.getY())) {
                                                              id = 1;
                                                          }
                                                      }

                                                      // Only a frame found through its region reaches the
                                                      // listener, and only when it is empty or the tap
                                                      // misses its sticker. Example: tapping an empty
                                                      // frame 1 gives pickImage(1), while tapping on
                                                      // either sticker does nothing here.
                                                      if (id >= 0 && (stickers[id] == null ||
                                                                      !stickers[id].containsPoint(
                                                                              e.getX(),
                                                                              e.getY()))) {
                                                          if (imagePickListener != null) {
                                                              imagePickListener.pickImage(id);
                                                          }
                                                      }

                                                      // Returns true whether or not a frame was hit.
                                                      return true;
                                                  }
                                              });
    }

    public void setOnImagePickListener(ImagePickListener listener) {
        this.imagePickListener = listener;
    }

    /**
     * Each side of the seam gets half the gap. setGap(6) converts 3 dp, and any result below
     * minPadding is raised to it before the shapes are rebuilt.
     */
    public void setGap(float value) {
        padding = ImageUtils.dpToPx(value / 2, getContext());
        if (padding < minPadding)
            padding = minPadding;
        buildClipPaths();
    }

    /**
     * Does no decoding itself. It stores the request and calls requestLayout, and onLayout builds
     * the stickers once the region bounds are current.
     */
    public void addImage(final String path, boolean perFrame) {
        this.pendingPerFrame = perFrame;
        this.pendingPath = path;
        pendingLayout = true;

        // Remembers the path for the selected frame so that a later per-frame request can reload
        // all frames. With no frame selected, nothing is stored.
        if (selectedFrameIndex >= 0) {
            framePaths[selectedFrameIndex] = path;
        }
        requestLayout();
    }

    public void setBoundaryColor(int color) {
        boundaryPaint.setColor(color);
        invalidate();
    }

    /**
     * The new size is base + (value / 200) × base, where base is the fitted size stored in
     * paddingX and paddingY when the sticker was made. Example: value 100 with a base of 400 gives
     * 600, value 0 restores 400, and value 200 doubles it.
     */
    public void setZoom(float value) {
        if (selectedFrameIndex >= 0 && stickers[selectedFrameIndex] != null) {
            stickers[selectedFrameIndex]
                    .setWidth(stickers[selectedFrameIndex].getPaddingX() +
                              (value / 200) *
                              stickers[selectedFrameIndex].getPaddingX());
            stickers[selectedFrameIndex]
                    .setHeight(stickers[selectedFrameIndex].getPaddingY() +
                               (value / 200) *
                               stickers[selectedFrameIndex].getPaddingY());
            stickers[selectedFrameIndex].updateCorners();
        }
        invalidate();
    }

    /**
     * onTouchEvent also overwrites this on every ACTION_DOWN, based on which region is touched.
     */
    public void setClickedFrameIndex(int index) {
        selectedFrameIndex = index;
    }

    /**
     * Picks the frame shapes, 0 to 4, and rebuilds them at the current size.
     */
    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
        buildClipPaths();
    }

    /**
     * All coordinates come from getWidth() and getHeight(), so this needs a laid-out view.
     * onLayout calls it again for that reason. A mode outside 0..4 keeps the previous paths but
     * still invalidates.
     */
    public void buildClipPaths() {
        switch (layoutMode) {
            // Splits the view along its anti-diagonal into a top-left and a bottom-right triangle.
            // For a 1000×1000 view with padding 10, frame 0 is (10,10),(985,10),(10,985) and frame
            // 1 is (990,15),(990,990),(15,990), which leaves a strip along the diagonal.
            case 0:
                firstClipPath = new Path();
                firstClipPath.moveTo(padding, padding);
                firstClipPath.lineTo(getWidth() - (padding + padding / 2), padding);
                firstClipPath.lineTo(padding, getHeight() - (padding + padding / 2));
                firstClipPath.close();

                // Region.setPath needs a clip region, and the path's own bounds are passed so the
                // region covers the whole path. The bounds are truncated to int.
                RectF bounds = new RectF();
                firstClipPath.computeBounds(bounds, true);
                firstRegion.setPath(firstClipPath,
                                    new Region((int) bounds.left,
                                               (int) bounds.top,
                                               (int) bounds.right,
                                               (int) bounds.bottom));

                secondClipPath = new Path();
                secondClipPath.moveTo(getWidth() - padding, padding + padding / 2);
                secondClipPath.lineTo(getWidth() - padding, getHeight() - padding);
                secondClipPath.lineTo(padding + padding / 2, getHeight() - padding);
                secondClipPath.close();

                // Reuses the bounds object, which computeBounds overwrites with the second path's
                // extents.
                secondClipPath.computeBounds(bounds, true);
                secondRegion.setPath(secondClipPath,
                                     new Region((int) bounds.left,
                                                (int) bounds.top,
                                                (int) bounds.right,
                                                (int) bounds.bottom));

                break;
            // The mirror of mode 0, split along the main diagonal: frame 0 is the bottom-left
            // triangle and frame 1 the top-right.
            case 1:
                firstClipPath = new Path();
                firstClipPath.moveTo(padding, padding + padding / 2);
                firstClipPath.lineTo(padding, getHeight() - padding);
                firstClipPath.lineTo(getWidth() - (padding + padding / 2), getHeight() - padding);
                firstClipPath.close();

                bounds = new RectF();
                firstClipPath.computeBounds(bounds, true);
                firstRegion.setPath(firstClipPath,
                                    new Region((int) bounds.left,
                                               (int) bounds.top,
                                               (int) bounds.right,
                                               (int) bounds.bottom));

                secondClipPath = new Path();
                secondClipPath.moveTo(padding + padding / 2, padding);
                secondClipPath.lineTo(getWidth() - padding, padding);
                secondClipPath.lineTo(getWidth() - padding, getHeight() - (padding + padding / 2));
                secondClipPath.close();

                secondClipPath.computeBounds(bounds, true);
                secondRegion.setPath(secondClipPath,
                                     new Region((int) bounds.left,
                                                (int) bounds.top,
                                                (int) bounds.right,
                                                (int) bounds.bottom));

                break;
            // Splits the view into left and right halves with a zigzag seam. Example with width
            // 1000, height 800 and padding 10: width = (1000-30)/2 = 485 and offset = 780×0.2 =
            // 156, so frame 0's right edge alternates between x 495 and 417 at y 10, 166, …, 790.
            case 2:
                float width = (getWidth() - padding * 3) / 2;
                float offset = (getHeight() - padding * 2) * 0.2f;
                firstClipPath = new Path();
                firstClipPath.moveTo(padding, padding);
                firstClipPath.lineTo(padding + width, padding);
                firstClipPath.lineTo(padding + width - offset / 2, padding + offset);
                firstClipPath.lineTo(padding + width, padding + offset * 2);
                firstClipPath.lineTo(padding + width - offset / 2, padding + offset * 3);
                firstClipPath.lineTo(padding + width, padding + offset * 4);
                firstClipPath.lineTo(padding + width - offset / 2, padding + offset * 5);
                firstClipPath.lineTo(padding, getHeight() - padding);
                firstClipPath.close();

                bounds = new RectF();
                firstClipPath.computeBounds(bounds, true);
                firstRegion.setPath(firstClipPath,
                                    new Region((int) bounds.left,
                                               (int) bounds.top,
                                               (int) bounds.right,
                                               (int) bounds.bottom));

                // Follows the same zigzag shifted right by one padding, so the seam gap stays
                // constant: 505 and 427 in the example above.
                secondClipPath = new Path();
                secondClipPath.moveTo(padding * 2 + width, padding);
                secondClipPath.lineTo(padding * 2 + width - offset / 2, padding + offset);
                secondClipPath.lineTo(padding * 2 + width, padding + offset * 2);
                secondClipPath.lineTo(padding * 2 + width - offset / 2, padding + offset * 3);
                secondClipPath.lineTo(padding * 2 + width, padding + offset * 4);
                secondClipPath.lineTo(padding * 2 + width - offset / 2, padding + offset * 5);
                secondClipPath.lineTo(getWidth() - padding, getHeight() - padding);
                secondClipPath.lineTo(getWidth() - padding, padding);
                secondClipPath.close();

                secondClipPath.computeBounds(bounds, true);
                secondRegion.setPath(secondClipPath,
                                     new Region((int) bounds.left,
                                                (int) bounds.top,
                                                (int) bounds.right,
                                                (int) bounds.bottom));

                break;
            // Mode 2 turned on its side: a top and a bottom frame with a zigzag seam, whose teeth
            // are 20% of the inner width. The five teeth end exactly at getWidth() - padding.
            case 3:
                float height = (getHeight() - padding * 3) / 2;
                offset = (getWidth() - padding * 2) * 0.2f;
                firstClipPath = new Path();
                firstClipPath.moveTo(padding, padding);
                firstClipPath.lineTo(padding, padding + height);
                firstClipPath.lineTo(padding + offset, padding + height - offset / 2);
                firstClipPath.lineTo(padding + offset * 2, padding + height);
                firstClipPath.lineTo(padding + offset * 3, padding + height - offset / 2);
                firstClipPath.lineTo(padding + offset * 4, padding + height);
                firstClipPath.lineTo(padding + offset * 5, padding + height - offset / 2);
                firstClipPath.lineTo(getWidth() - padding, padding);
                firstClipPath.close();

                bounds = new RectF();
                firstClipPath.computeBounds(bounds, true);
                firstRegion.setPath(firstClipPath,
                                    new Region((int) bounds.left,
                                               (int) bounds.top,
                                               (int) bounds.right,
                                               (int) bounds.bottom));

                // Frame 1's top edge repeats frame 0's bottom edge one padding lower, and the
                // shape then closes along the bottom of the view.
                secondClipPath = new Path();
                secondClipPath.moveTo(padding, padding * 2 + height);
                secondClipPath.lineTo(padding + offset, padding * 2 + height - offset / 2);
                secondClipPath.lineTo(padding + offset * 2, padding * 2 + height);
                secondClipPath.lineTo(padding + offset * 3, padding * 2 + height - offset / 2);
                secondClipPath.lineTo(padding + offset * 4, padding * 2 + height);
                secondClipPath.lineTo(padding + offset * 5, padding * 2 + height - offset / 2);
                secondClipPath.lineTo(getWidth() - padding, getHeight() - padding);
                secondClipPath.lineTo(padding, getHeight() - padding);
                secondClipPath.close();

                secondClipPath.computeBounds(bounds, true);
                secondRegion.setPath(secondClipPath,
                                     new Region((int) bounds.left,
                                                (int) bounds.top,
                                                (int) bounds.right,
                                                (int) bounds.bottom));
                break;
            case 4:
                // Two overlapping shapes, shifted diagonally from the centre
                offset = getWidth() * 0.15f - padding / 4;
                // For each frame the shadow path and the clip path share a centre, but the clip
                // path's size argument is smaller by minPadding. Example: width 1000 and padding
                // 10 give offset 147.5, a shadow size of 490 and a clip size of 490 minus
                // minPadding.
                firstShadowPath = PathFactory
                        .createPath((int) ((getWidth() - padding * 2) / 2),
                                    new Point((int) ((getWidth() >> 1) + offset),
                                              (int) ((getHeight() >> 1) + offset)));
                firstClipPath = PathFactory
                        .createPath((int) ((getWidth() - padding * 2 - minPadding * 2) / 2),
                                    new Point((int) ((getWidth() >> 1) + offset),
                                              (int) ((getHeight() >> 1) + offset)));
                bounds = new RectF();
                firstClipPath.computeBounds(bounds, true);
                firstRegion.setPath(firstClipPath,
                                    new Region((int) bounds.left,
                                               (int) bounds.top,
                                               (int) bounds.right,
                                               (int) bounds.bottom));

                // Centred the same distance up and to the left of the view centre as frame 0 is
                // down and to the right.
                secondShadowPath = PathFactory
                        .createPath((int) ((getWidth() - padding * 2) / 2),
                                    new Point((int) ((getWidth() >> 1) - offset),
                                              (int) ((getHeight() >> 1) - offset)));

                secondClipPath = PathFactory
                        .createPath((int) ((getWidth() - padding * 2 - minPadding * 2) / 2),
                                    new Point((int) ((getWidth() >> 1) - offset),
                                              (int) ((getHeight() >> 1) - offset)));
                secondClipPath.computeBounds(bounds, true);
                secondRegion.setPath(secondClipPath,
                                     new Region((int) bounds.left,
                                                (int) bounds.top,
                                                (int) bounds.right,
                                                (int) bounds.bottom));
                break;
        }
        // Always redraws, so gap or mode changes show at once even when no layout follows.
        invalidate();
    }

    /**
     * Each block clips to one shape between save and restore, so no clip leaks into the next
     * frame. A shadow's clip is restored before the frame's own clip path is applied.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (firstClipPath == null || secondClipPath == null)
            return;

        canvas.save();
        // Mode 4 paints frame 1 first so that frame 0 ends up on top where the two shapes overlap.
        if (layoutMode == 4) {

            if (secondShadowPath != null) {
                canvas.clipPath(secondShadowPath);
                canvas.drawPath(secondShadowPath, shadowPaint);
                canvas.restore();
                canvas.save();
            }

            canvas.clipPath(secondClipPath);
            if (stickers[1] != null) {
                stickers[1].draw(canvas, getContext());
            } else {
                // An empty frame is outlined instead. Because the canvas is clipped to the same
                // path, only the inner half of the stroke shows.
                canvas.drawPath(secondClipPath, boundaryPaint);
            }

            canvas.restore();
            canvas.save();

            if (firstShadowPath != null) {
                canvas.clipPath(firstShadowPath);
                canvas.drawPath(firstShadowPath, shadowPaint);
                canvas.restore();
                canvas.save();
            }
            canvas.clipPath(firstClipPath);
            if (stickers[0] != null) {
                stickers[0].draw(canvas, getContext());
            } else {
                canvas.drawPath(firstClipPath, boundaryPaint);
            }
        } else {
            if (firstShadowPath != null) {
                canvas.clipPath(firstShadowPath);
                canvas.drawPath(firstShadowPath, shadowPaint);
                canvas.restore();
                canvas.save();
            }
            canvas.clipPath(firstClipPath);
            if (stickers[0] != null) {
                stickers[0].draw(canvas, getContext());
            } else {
                canvas.drawPath(firstClipPath, boundaryPaint);
            }

            canvas.restore();
            canvas.save();

            if (secondShadowPath != null) {
                canvas.clipPath(secondShadowPath);
                canvas.drawPath(secondShadowPath, shadowPaint);
                canvas.restore();
                canvas.save();
            }

            canvas.clipPath(secondClipPath);
            if (stickers[1] != null) {
                stickers[1].draw(canvas, getContext());
            } else {
                canvas.drawPath(secondClipPath, boundaryPaint);
            }
        }
        // Balances the last save in whichever branch ran.
        canvas.restore();
    }

    /**
     * Rebuilds the paths for the new size first, because sticker placement reads the region bounds
     * that buildClipPaths sets.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        buildClipPaths();

        // Images are only placed here because the region bounds depend on the laid-out size.
        // addImage merely records the request and asks for a layout.
        if (pendingLayout) {
            // Per-frame mode reloads every stored frame path in index order. A null in slot 0
            // stops the loop before slot 1 is read.
            if (pendingPerFrame) {
                for (int i = 0; i < framePaths.length; i++) {
                    String framePath = framePaths[i];
                    if (framePath == null)
                        break;

                    // Each image is decoded with a limit of half the screen width and half the
                    // screen height.
                    Bitmap bmp = ImageUtils.decodeSampledBitmap(framePath,
                                                                (int) (displayMetrics.widthPixels *
                                                                       0.5f),
                                                                (int) (displayMetrics.heightPixels *
                                                                       0.5f));
                    if (i == 0) {
                        ImageSticker firstSticker = new ImageSticker(getContext(),
                                                                     firstRegion.getBounds().left,
                                                                     firstRegion.getBounds().top,
                                                                     bmp,
                                                                     false);

                        // Uses the larger of the two ratios, so the image covers the whole region
                        // bounds. Example: a 500×400 region and a 1000×500 bitmap give ratios 0.5
                        // and 0.8, so scale 0.8 produces 800×400, and the clip path cuts off the
                        // extra width.
                        float scale = Math.max((float) (firstRegion.getBounds().right -
                                                        firstRegion.getBounds().left) /
                                               bmp.getWidth(),
                                               (float) (firstRegion.getBounds().bottom -
                                                        firstRegion.getBounds().top) /
                                               bmp.getHeight());

                        // paddingX and paddingY keep the fitted size as a base. setZoom scales
                        // from it, and a scale-handle drag cannot shrink the sticker below it.
                        firstSticker.setPaddingX(bmp.getWidth() * scale);
                        firstSticker.setPaddingY(bmp.getHeight() * scale);
                        firstSticker.setWidth(bmp.getWidth() * scale);
                        firstSticker.setHeight(bmp.getHeight() * scale);
                        firstSticker.updateCorners();

                        // Replaces any sticker already in frame 0, and the new one starts at the
                        // region's top-left corner.
                        stickers[i] = firstSticker;
                    } else if (i == 1) {
                        ImageSticker secondSticker = new ImageSticker(getContext(),
                                                                      secondRegion.getBounds().left,
                                                                      secondRegion.getBounds().top,
                                                                      bmp,
                                                                      false);

                        // Uses the same cover-fit as frame 0, but measured against frame 1's
                        // region bounds.
                        float scale = Math.max((float) (secondRegion.getBounds().right -
                                                        secondRegion.getBounds().left) /
                                               bmp.getWidth(),
                                               (float) (secondRegion.getBounds().bottom -
                                                        secondRegion.getBounds().top) /
                                               bmp.getHeight());

                        secondSticker.setPaddingX(bmp.getWidth() * scale);
                        secondSticker.setPaddingY(bmp.getHeight() * scale);
                        secondSticker.setWidth(bmp.getWidth() * scale);
                        secondSticker.setHeight(bmp.getHeight() * scale);
                        secondSticker.updateCorners();

                        stickers[i] = secondSticker;

                    }
                }
            } else {
                // Single-image mode loads only pendingPath, and only into the selected frame. With
                // no frame selected the bitmap is decoded but no sticker is made.
                Bitmap bmp = ImageUtils.decodeSampledBitmap(pendingPath,
                                                            (int) (displayMetrics.widthPixels *
                                                                   0.5f),
                                                            (int) (displayMetrics.heightPixels *
                                                                   0.5f));

                if (selectedFrameIndex == 0) {
                    ImageSticker firstSticker = new ImageSticker(getContext(),
                                                                 firstRegion.getBounds().left,
                                                                 firstRegion.getBounds().top,
                                                                 bmp,
                                                                 false);

                    float scale = Math.max((float) (firstRegion.getBounds().right -
                                                    firstRegion.getBounds().left) /
                                           bmp.getWidth(),
                                           (float) (firstRegion.getBounds().bottom -
                                                    firstRegion.getBounds().top) /
                                           bmp.getHeight());

                    firstSticker.setPaddingX(bmp.getWidth() * scale);
                    firstSticker.setPaddingY(bmp.getHeight() * scale);
                    firstSticker.setWidth(bmp.getWidth() * scale);
                    firstSticker.setHeight(bmp.getHeight() * scale);
                    firstSticker.updateCorners();

                    // selectedFrameIndex is 0 in this branch, so the sticker goes into slot 0.
                    stickers[selectedFrameIndex] = firstSticker;
                } else if (selectedFrameIndex == 1) {
                    ImageSticker secondSticker = new ImageSticker(getContext(),
                                                                  secondRegion.getBounds().left,
                                                                  secondRegion.getBounds().top,
                                                                  bmp,
                                                                  false);

                    float scale = Math.max((float) (secondRegion.getBounds().right -
                                                    secondRegion.getBounds().left) /
                                           bmp.getWidth(),
                                           (float) (secondRegion.getBounds().bottom -
                                                    secondRegion.getBounds().top) /
                                           bmp.getHeight());

                    secondSticker.setPaddingX(bmp.getWidth() * scale);
                    secondSticker.setPaddingY(bmp.getHeight() * scale);
                    secondSticker.setWidth(bmp.getWidth() * scale);
                    secondSticker.setHeight(bmp.getHeight() * scale);
                    secondSticker.updateCorners();

                    stickers[selectedFrameIndex] = secondSticker;

                }
            }
            // Cleared so that later layouts, such as those caused by setGap or rotation, do not
            // add the same images again.
            pendingLayout = false;
        }
    }

    /**
     * The gesture detector and the selected sticker's handleTouch both see the event first. On
     * ACTION_DOWN that sticker is the one from the previous gesture, because the frame is chosen
     * afterwards.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        gestureDetector.onTouchEvent(event);

        touchX = event.getX();
        touchY = event.getY();

        if (selectedFrameIndex >= 0 && stickers[selectedFrameIndex] != null) {
            stickers[selectedFrameIndex].handleTouch(event);
        }

        // Every touch-down chooses the frame again from the regions, with frame 0 winning where
        // they overlap. Touching outside both regions clears the selection.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            startTouchX = downX;
            startTouchY = downY;

            if (firstRegion.contains((int) event.getX(), (int) event.getY())) {
                selectedFrameIndex = 0;
            } else if (secondRegion.contains((int) event.getX(), (int) event.getY())) {
                selectedFrameIndex = 1;
            } else {
                selectedFrameIndex = -1;
            }

            if (selectedFrameIndex < 0) {
                return true;
            }

            ImageSticker sticker = stickers[selectedFrameIndex];
            if (sticker == null) {
                return true;
            }

            // A touch on the sticker selects it and captures the anchor, the start angle and which
            // handle boxes the finger lies in. More than one handle flag can be set at the same
            // time.
            if (sticker.containsPoint(downX, downY)) {
                stickers[selectedFrameIndex].setSelected(true);
                anchorX = stickers[selectedFrameIndex].getDeleteHandleX();
                anchorY = stickers[selectedFrameIndex].getDeleteHandleY();
                startAngle = stickers[selectedFrameIndex].getRotation();

                if (downX <= stickers[selectedFrameIndex].getDeleteHandleX() + touchTolerance &&
                    downX >= stickers[selectedFrameIndex].getDeleteHandleX() - touchTolerance &&
                    downY <= stickers[selectedFrameIndex].getDeleteHandleY() + touchTolerance &&
                    downY >= stickers[selectedFrameIndex].getDeleteHandleY() - touchTolerance) {
                    deleteTouched = true;
                } else {
                    deleteTouched = false;
                }

                if (downX <= stickers[selectedFrameIndex].getRotateHandleX() + touchTolerance &&
                    downX >= stickers[selectedFrameIndex].getRotateHandleX() - touchTolerance &&
                    downY <= stickers[selectedFrameIndex].getRotateHandleY() + touchTolerance &&
                    downY >= stickers[selectedFrameIndex].getRotateHandleY() - touchTolerance) {
                    rotateHandleTouched = true;
                } else {
                    rotateHandleTouched = false;
                }

                if (downX <= stickers[selectedFrameIndex].getScaleHandleX() + touchTolerance &&
                    downX >= stickers[selectedFrameIndex].getScaleHandleX() - touchTolerance &&
                    downY <= stickers[selectedFrameIndex].getScaleHandleY() + touchTolerance &&
                    downY >= stickers[selectedFrameIndex].getScaleHandleY() - touchTolerance) {
                    scaleHandleTouched = true;
                } else {
                    scaleHandleTouched = false;
                }
            } else {

                // A touch inside the frame but off its sticker deselects it, so the move branch
                // below ignores it.
                stickers[selectedFrameIndex].setSelected(false);

            }

        }

        // dx and dy are measured from the previous event rather than from the down point.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {

            float dx = touchX - downX;
            float dy = touchY - downY;

            if (selectedFrameIndex < 0) {
                invalidate();
                return true;
            }

            ImageSticker sticker = stickers[selectedFrameIndex];
            if (sticker == null) {
                invalidate();
                return true;
            }

            // A locked sticker only redraws and does not move, scale or rotate.
            if (sticker.locked) {
                invalidate();
                return true;

            }

            // Only a sticker selected on ACTION_DOWN is edited. A move after a touch-down off the
            // sticker changes nothing.
            if (sticker.isSelected()) {
                // The checks run in a fixed order: scale, then rotate, then delete, then plain
                // drag. If a down event fell within tolerance of several handles, the earlier one
                // wins. A resize or rotate disarms the delete handle, so its release keeps the
                // sticker.
                deleteTouched = deleteTouched && !scaleHandleTouched && !rotateHandleTouched;
                if (scaleHandleTouched) {

                    // Resize between the anchored handle and the finger, keeping the rotation
                    float innerX = (anchorX + touchX) / 2;
                    // The midpoint between the fixed anchor and the finger. Example: anchor
                    // (100,100) and finger (400,500) give (250,300).
                    float innerY = (anchorY + touchY) / 2;

                    // Half the distance from anchor to finger, 250 in the example above.
                    float halfDiagonal =
                            (float) Math.sqrt(Math.pow(touchX - anchorX, 2) +
                                              Math.pow(touchY - anchorY, 2)) /
                            2;

                    // A point halfDiagonal away from the midpoint, in a direction set by
                    // startAngle through sin and cos with a fixed factor.
                    float innerX1 =
                            innerX - (float) (halfDiagonal *
                                              Math.sin(startAngle * (-0.017453293)));

                    float innerY1 =
                            innerY - (float) (halfDiagonal *
                                              Math.cos(startAngle * (-0.017453293)));

                    // Math.toDegrees of the ImageUtils.angleBetween result for the point above and
                    // the finger about the midpoint, taken away from 180.
                    double angle = 180 - Math.toDegrees(ImageUtils
                            .angleBetween(innerX1, innerY1, touchX, touchY, innerX, innerY));

                    // Moves that point around by startAngle + 180 + angle. Its distances to the
                    // anchor and to the finger give the candidate height and width.
                    float innerX2 = innerX - (float) (halfDiagonal *
                                                      Math.sin((startAngle + 180 + angle) *
                                                               (-0.017453293)));

                    float innerY2 = innerY - (float) (halfDiagonal *
                                                      Math.cos((startAngle + 180 + angle) *
                                                               (-0.017453293)));

                    // The candidate height is the distance from the anchor to the new point.
                    float newHalfDiagonal1 = (float) Math.sqrt(Math.pow(anchorX - innerX2, 2) +
                                                               Math.pow(anchorY - innerY2,
                                                                        2));

                    // The candidate width is the distance from the finger to the new point.
                    float newHalfDiagonal2 = (float) Math.sqrt(Math.pow(touchX - innerX2, 2) +
                                                               Math.pow(touchY - innerY2, 2));

                    // The new top-left position is the midpoint shifted by halfDiagonal at -angle.
                    // It is used only if one of the size checks below passes.
                    innerX = innerX - (float) (halfDiagonal *
                                               Math.sin(-angle *
                                                        (-0.017453293)));
                    innerY = innerY - (float) (halfDiagonal *
                                               Math.cos(-angle *
                                                        (-0.017453293)));

                    // The width changes only when the candidate exceeds the fitted base width, so
                    // scaling never shrinks the sticker below its loaded size.
                    if (newHalfDiagonal2 > stickers[selectedFrameIndex].getPaddingX()) {
                        stickers[selectedFrameIndex].setWidth(newHalfDiagonal2);
                        stickers[selectedFrameIndex].setX(innerX);
                        stickers[selectedFrameIndex].setY(innerY);
                    }

                    // The same rule applies to height, and the position is set again so that it
                    // matches whichever size changed.
                    if (newHalfDiagonal1 > stickers[selectedFrameIndex].getPaddingY()) {
                        stickers[selectedFrameIndex].setHeight(newHalfDiagonal1);
                        stickers[selectedFrameIndex].setX(innerX);
                        stickers[selectedFrameIndex].setY(innerY);
                    }

                } else if (rotateHandleTouched) {
                    // The rotation centre comes from the sticker's position and size, truncated to
                    // whole pixels.
                    int centerX = (int) (stickers[selectedFrameIndex].getX() +
                                         stickers[selectedFrameIndex].getWidth() / 2f);
                    int centerY = (int) (stickers[selectedFrameIndex].getY() +
                                         stickers[selectedFrameIndex].getHeight() / 2f);
                    // The angle is measured from the down point to the current finger about the
                    // centre. It is added to the angle at touch-down, so errors do not build up
                    // across move events.
                    double angle =
                            ImageUtils
                                    .angleBetween(startTouchX, startTouchY, touchX, touchY, centerX,
                                                  centerY);
                    // Both parts are truncated to int. Example: startAngle 30 and an angle of 0.5
                    // rad (28.6°) give a rotation of 58.
                    stickers[selectedFrameIndex].setRotation((int) startAngle +
                                                             (int) Math.toDegrees(angle));
                } else if (deleteTouched) {

                    // Removal stays armed only while the finger remains within tolerance of the
                    // delete handle. Moving off it once clears the flag for the rest of the
                    // gesture.
                    deleteTouched = touchX <=
                                    stickers[selectedFrameIndex].getDeleteHandleX() +
                                    touchTolerance &&
                                    touchX >=
                                    stickers[selectedFrameIndex].getDeleteHandleX() -
                                    touchTolerance &&
                                    touchY <=
                                    stickers[selectedFrameIndex].getDeleteHandleY() +
                                    touchTolerance &&
                                    touchY >=
                                    stickers[selectedFrameIndex].getDeleteHandleY() -
                                    touchTolerance;

                } else {

                    // A plain drag adds the per-event delta to the sticker's position.
                    stickers[selectedFrameIndex].setX(stickers[selectedFrameIndex].getX() + dx);
                    stickers[selectedFrameIndex].setY(stickers[selectedFrameIndex].getY() + dy);

                }
            }

            // The next move measures its delta from here.
            downX = touchX;
            downY = touchY;

        }

        // A release outside every frame or on an empty frame changes nothing, and the handle flags
        // stay as they were.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (selectedFrameIndex < 0) {
                return true;
            }

            if (stickers[selectedFrameIndex] == null) {
                return true;
            }

            // Releasing on the delete handle removes the image from the frame
            if (deleteTouched) {
                stickers[selectedFrameIndex] = null;
            }

            // Resets the per-gesture state so the next touch-down starts fresh.
            startAngle = 0;
            deleteTouched = false;
            scaleHandleTouched = false;
            rotateHandleTouched = false;
        }

        // Every path through this method returns true, so the view receives the rest of each
        // gesture.
        postInvalidate();
        return true;
    }
}
