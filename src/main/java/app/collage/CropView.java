/*
 * A View that draws a bitmap scaled to fit its measured area and lays a crop box over it. The box
 * has a rule-of-thirds grid, a dimmed surround and four corner handles. Touches are handled in
 * onTouch: a press chooses whether to move the box or drag one corner, and each move shifts or
 * resizes the box, bounded by the displayed image footprint and minCropSize. updateTransform
 * rebuilds the draw matrix for the current quarter-turn rotation and recenters the box; it runs on
 * every measure pass and rotation. getCropBytes maps the box back into bitmap pixels and returns
 * the rotated crop as PNG bytes.
 */
package app.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.artdata.ImageUtils;

import com.renlazo.hindinameart.R;

import java.io.ByteArrayOutputStream;

/**
 * The view listens to its own touches, registering itself when attached, so all crop state lives
 * in this one object.
 */
public class CropView extends View implements View.OnTouchListener {
    /**
     * 1 makes each corner drag change width and height by the same amount, and 0 lets the two axes
     * move independently; with any other value the corner resize methods change nothing.
     */
    private int aspectMode = 1;
    private Bitmap sourceBitmap;
    private Matrix matrix = new Matrix();
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Half-size, in view pixels, of the square hit zone around each corner, and the inset that
     * separates the box-move zone from the edges.
     */
    private float touchTolerance;
    /**
     * imageLeft, imageTop, displayWidth and displayHeight give the on-screen footprint of the
     * image after fitting and rotation; imageWidth and imageHeight are the bitmap's pixel size
     * taken at construction.
     */
    private float imageTop, imageLeft, displayHeight, displayWidth, imageWidth, imageHeight, scaleX, scaleY;
    /**
     * The crop box is kept in view coordinates, the same space as the touch events.
     */
    private float cropLeft, cropRight, cropBottom, cropTop, minCropSize, aspectRatio;

    //Movement Detection Bool
    private boolean draggingCropBox = false;
    private boolean draggingTopLeft = false;
    private boolean draggingBottomRight = false;
    private boolean draggingTopRight = false;
    private boolean draggingBottomLeft = false;
    private Bitmap topLeftHandle;
    private Bitmap topRightHandle;
    private Bitmap bottomRightHandle;
    private Bitmap bottomLeftHandle;
    /**
     * Degrees, always a multiple of 90 between -360 and 360, since both rotate methods step by 90
     * and reset to 0 once the magnitude reaches 360.
     */
    private float rotationAngle;

    /**
     * The paint field is declared below this constructor, but field initializers run before the
     * constructor body, so paint is already set here. minCropSize (100dp) and touchTolerance
     * (30dp) are converted to pixels once, and all four handles decode the same drawable.
     */
    public CropView(Context context, Bitmap bitmap) {
        super(context);
        sourceBitmap = bitmap;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        imageHeight = (float) bitmap.getHeight();
        imageWidth = (float) bitmap.getWidth();
        this.minCropSize = ImageUtils.dpToPx(100, context);
        this.touchTolerance = ImageUtils.dpToPx(30, context);
        this.topLeftHandle =  BitmapFactory.decodeResource(this.getResources(),R.drawable.crop_circle);
        this.topRightHandle =  BitmapFactory.decodeResource(this.getResources(),R.drawable.crop_circle);
        this.bottomLeftHandle =  BitmapFactory.decodeResource(this.getResources(),R.drawable.crop_circle);
        this.bottomRightHandle =  BitmapFactory.decodeResource(this.getResources(),R.drawable.crop_circle);
    }

    private Paint paint = new Paint();


    //Set Cropbox Center
    private void centerCropRect() {
        // Builds a square of minCropSize centered in the view, using integer halving of the
        // measured size. For a 1000x800 view and minCropSize 300: left 350, top 250, right 650,
        // bottom 550.
        this.cropLeft = (float) (getMeasuredWidth() / 2) - (this.minCropSize / 2.0f);
        this.cropTop = (float) (getMeasuredHeight() / 2) - (this.minCropSize / 2.0f);
        this.cropRight = this.cropLeft + this.minCropSize;
        this.cropBottom = this.cropTop + this.minCropSize;
    }

    //Handle Move Bottom Left
    private void resizeFromBottomLeft(float x, float y)
    {
        // Deltas keep their fractions, since lastTouchX/Y advance on every move: a slow drag of
        // under one pixel per event still adds up.
        float xDiff = x - this.lastTouchX;
        float yDiff = y - this.lastTouchY;
        // The larger component of the drag drives both edges, so width and height change by the
        // same amount. Dragging by (-10, +4) moves cropLeft by -10 and cropBottom by +10, widening
        // and deepening the box by 10 each.
        if (this.aspectMode == 1)
        {
            if (Math.abs(xDiff) > Math.abs(yDiff)) {
                // Every bound is tested before any edge moves, so a step that would cross a limit
                // is dropped whole and the corner stops short instead of being clamped.
                if (this.cropLeft + xDiff >= this.imageLeft &&
                        this.cropLeft + xDiff <= this.cropRight - this.minCropSize &&
                        this.cropBottom + (-xDiff) >= this.cropTop + this.minCropSize &&
                        this.cropBottom + (-xDiff) < this.imageTop + this.displayHeight) {
                    this.cropLeft += xDiff;
                    this.cropBottom += -xDiff;
                }
            } else if (this.cropLeft + (-yDiff) >= this.imageLeft
                    && this.cropLeft + (-yDiff) <= this.cropRight - this.minCropSize &&
                    this.cropBottom + yDiff >= this.cropTop + this.minCropSize &&
                    this.cropBottom + yDiff < this.imageTop + this.displayHeight) {
                this.cropLeft += -yDiff;
                this.cropBottom += yDiff;
            }
        }
        else if (aspectMode == 0) {
            // In free mode each axis is checked on its own, so the corner can still slide along
            // one axis while the other is blocked.
            if (cropLeft + xDiff >= imageLeft &&
                    cropLeft + xDiff <= cropRight - minCropSize) {
                cropLeft += xDiff;
            }
            if (cropBottom + yDiff >= cropTop + minCropSize &&
                    cropBottom + yDiff <= imageTop + displayHeight) {
                cropBottom += yDiff;
            }
        }
    }

    //Handle Move Bottom Right
    private void resizeFromBottomRight(float x, float y)
    {
        float xShift = x - lastTouchX;
        float yShift = y - lastTouchY;
        if (aspectMode == 1) {
            // Both edges move by the same signed shift, which is the larger drag component. A drag
            // of (+3, +8) gives a shift of 8, growing right and bottom by 8 each.
            float shift = (Math.abs(xShift) > Math.abs(yShift)) ? xShift : yShift;
            if (cropRight + shift >= cropLeft + minCropSize &&
                    cropRight + shift <= imageLeft + displayWidth &&
                    cropBottom + shift >= cropTop + minCropSize &&
                    cropBottom + shift < imageTop + displayHeight) {
                cropRight += shift;
                cropBottom += shift;
            }
        }
        else if (aspectMode == 0) {
            if (cropRight + xShift >= cropLeft + minCropSize &&
                    cropRight + xShift <= imageLeft + displayWidth) {
                cropRight += xShift;
            }
            if (cropBottom + yShift >= cropTop + minCropSize &&
                    cropBottom + yShift <= imageTop + displayHeight) {
                cropBottom += yShift;
            }
        }
    }

    //Handle Move Top Left
    private void resizeFromTopLeft(float x, float y)
    {
        float xDiff = x - lastTouchX;
        float yDiff = y - lastTouchY;
        if (aspectMode == 1)
        {
            // Moving left and top by the same shift keeps the width and height change equal. A
            // drag of (-6, -2) gives a shift of -6, and the box grows by 6 each way.
            float shift = (Math.abs(xDiff) > Math.abs(yDiff)) ? xDiff : yDiff;
            if (cropLeft + shift >= imageLeft &&
                    cropLeft + shift <= cropRight - minCropSize &&
                    cropTop + shift >= imageTop &&
                    cropTop + shift <= cropBottom - minCropSize) {
                cropLeft += shift;
                cropTop += shift;
            }
        }
        else if (aspectMode == 0) {
            if (cropLeft + xDiff >= imageLeft &&
                    cropLeft + xDiff <= cropRight - minCropSize) {
                cropLeft += xDiff;
            }
            if (cropTop + yDiff >= imageTop &&
                    cropTop + yDiff <= cropBottom - minCropSize) {
                cropTop += yDiff;
            }
        }
    }

    //Handle Move Top Right
    private void resizeFromTopRight(float x, float y)
    {
        float xShift = x - this.lastTouchX;
        float yShift = y - this.lastTouchY;
        if (this.aspectMode == 1)
        {
            // The top edge moves opposite to the right edge, so an outward drag of (+5, -1) adds 5
            // to the width and moves the top up by 5.
            if (Math.abs(xShift) > Math.abs(yShift)) {
                if (this.cropRight + xShift >= this.cropLeft + this.minCropSize
                        && this.cropRight + xShift <= this.imageLeft + this.displayWidth &&
                        this.cropTop + (-xShift) >= this.imageTop &&
                        this.cropTop + (-xShift) <= this.cropBottom - this.minCropSize) {
                    this.cropRight += xShift;
                    this.cropTop += -xShift;
                }
            } else if (this.cropRight + (-yShift) >= this.cropLeft + this.minCropSize &&
                    this.cropRight + (-yShift) <= this.imageLeft + this.displayWidth &&
                    this.cropTop + yShift >= this.imageTop &&
                    this.cropTop + yShift <= this.cropBottom - this.minCropSize) {
                this.cropRight += -yShift;
                this.cropTop += yShift;
            }
        }
        else if (this.aspectMode == 0) {
            if (this.cropRight + xShift >= this.cropLeft + this.minCropSize &&
                    this.cropRight + xShift <= this.imageLeft + this.displayWidth) {
                this.cropRight += xShift;
            }
            if (this.cropTop + yShift >= this.imageTop &&
                    this.cropTop + yShift <= this.cropBottom - this.minCropSize) {
                this.cropTop += yShift;
            }
        }
    }

    //Update Image Suitable For Rotating
    private void updateTransform() {
        float fitScale;
        matrix.reset();
        // The min of view-width over bitmap-height and view-height over bitmap-width fits the
        // bitmap as it will look after a quarter turn.
        fitScale = Math.min(((float) getMeasuredWidth()) / ((float) sourceBitmap.getHeight()),
                ((float) getMeasuredHeight()) / ((float) sourceBitmap.getWidth()));
        // Any other multiple of 90 (0, ±180, ±360) leaves the footprint unchanged, so the plain
        // fit from computeScale applies.
        if (Math.abs(rotationAngle) == 90.0f || Math.abs(rotationAngle) == 270.0f) {

            // Width and height swap for the rotated footprint. With a 1000x800 view and a 400x200
            // bitmap: fitScale 2, footprint 400x800, imageLeft 300, imageTop 0.
            this.displayHeight = ((float) sourceBitmap.getWidth()) * fitScale;
            this.displayWidth = ((float) sourceBitmap.getHeight()) * fitScale;
            imageLeft = ((float) (getMeasuredWidth()) - this.displayWidth) / 2.0F;
            this.imageTop = ((float) getMeasuredHeight() - this.displayHeight) / 2.0F;

            // dx and dy center the unrotated scaled bitmap: in the example, x 100..900 and y
            // 200..600 around (500, 400). The postRotate below turns it in place about the view
            // center to x 300..700, y 0..800, matching imageLeft and displayWidth.
            float dx = (getMeasuredWidth() - displayHeight) / 2.0F;
            float dy = (getMeasuredHeight() - displayWidth) / 2.0F;
            matrix.preTranslate(dx, dy);
            // The translate is applied first and the scale is anchored at (dx, dy), so each bitmap
            // point p lands at (dx, dy) + fitScale·p.
            matrix.postScale(fitScale, fitScale, dx, dy);

        } else {
            computeScale();
            imageLeft = (float) (getMeasuredWidth()/2)  - (this.displayWidth / 2.0F);
            this.imageTop = (float) (getMeasuredHeight()/2)  - (this.displayHeight / 2.0F);

        }
        // The rotation is applied last and pivots on the view center, which is where both branches
        // center the image.
        matrix.postRotate(rotationAngle,getMeasuredWidth()/2,getMeasuredHeight()/2);
        // centerCropRect runs after computeScale, so it uses minCropSize after any drop to 20dp;
        // rotating therefore always discards the user's box.
        this.centerCropRect();
        this.invalidate();

    }

    //Compute Scale For Image
    private void computeScale() {
        // Uses the bitmap size captured at construction. For a 1000x800 view and a 400x200 bitmap:
        // scale min(2.5, 4) = 2.5, footprint 1000x500, imageLeft 0, imageTop 150.
        this.scaleX = ((float) getMeasuredWidth()) / this.imageWidth;
        this.scaleY = ((float) getMeasuredHeight()) / this.imageHeight;
        float scale = Math.min(this.scaleX, this.scaleY);
        this.displayHeight = this.imageHeight * scale;
        this.displayWidth = this.imageWidth * scale;
        this.imageLeft = (float) (getMeasuredWidth()/2)  - (this.displayWidth /2.0F);
        this.imageTop = (float) (getMeasuredHeight()/2)  - (this.displayHeight /2.0F);
        this.matrix.reset();
        this.matrix.preTranslate(this.imageLeft, this.imageTop);
        this.matrix.postScale(scale, scale, this.imageLeft, this.imageTop);
        // Once minCropSize reaches displayHeight (both in pixels) it drops to 20dp, and it stays
        // there for the life of the view.
        if (this.minCropSize >= this.displayHeight) {
            this.minCropSize = ImageUtils.dpToPx(20, getContext());
        }
        // Holds view height over width (0.8 in the example above); within this class it is only
        // logged.
        this.aspectRatio = ((float) getMeasuredHeight()) / ((float) getMeasuredWidth());
        Log.d("DEBUG", "Ratio : " + this.aspectRatio);
    }

    //Get Crop As Bytearray
    public byte[] getCropBytes() {
        float fitScale;
        // The box is read into locals, so the box on screen stays where the user left it.
        float cropTop = this.cropTop - this.imageTop;
        float cropBottom = this.cropBottom - this.imageTop;
        float cropLeft = this.cropLeft - this.imageLeft;
        float cropRight = this.cropRight - this.imageLeft;

        Matrix rotateMatrix = new Matrix();
        // The bitmap createBitmap returns is sized to the rotated bounds, so for 90 and 270
        // degrees its width and height are swapped.
        rotateMatrix.postRotate(this.rotationAngle, (float) (getMeasuredWidth()>>1), (float) getMeasuredHeight());
        Bitmap rotatedBitmap = Bitmap.createBitmap(this.sourceBitmap, 0,
                0, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), rotateMatrix, true);
        float fitScaleX;
        float fitScaleY;
        // This recomputes the same fit scale that updateTransform or computeScale used to draw, so
        // dividing by it turns view pixels into rotated-bitmap pixels.
        if (Math.abs(this.rotationAngle) == 90.0f || Math.abs(this.rotationAngle) == 270.0f) {
            fitScaleX = ((float) getMeasuredWidth()) / ((float) this.sourceBitmap.getHeight());
            fitScaleY = ((float) getMeasuredHeight()) / ((float) this.sourceBitmap.getWidth());
            fitScale = Math.min(fitScaleX, fitScaleY);
        } else {
            fitScaleX = ((float) getMeasuredWidth()) / ((float) this.sourceBitmap.getWidth());
            fitScaleY = ((float) getMeasuredHeight()) / ((float) this.sourceBitmap.getHeight());
            fitScale = Math.min(fitScaleX, fitScaleY);
        }
        // With scale 2.5 and a box 300 view pixels wide starting 350 pixels from imageLeft, the
        // crop is 120 bitmap pixels wide starting at column 140.
        float realWidth = (cropRight - cropLeft) / fitScale;
        float realHeight = (cropBottom - cropTop) / fitScale;
        cropLeft /= fitScale;
        cropTop /= fitScale;
        // Negative offsets or sizes are forced to 1, not 0, before the overflow trims below.
        if (cropLeft < 0.0f) {
            cropLeft = 1.0f;
        }
        if (cropTop < 0.0f) {
            cropTop = 1.0f;
        }
        if (realWidth < 0.0f) {
            realWidth = 1.0f;
        }
        if (realHeight < 0.0f) {
            realHeight = 1.0f;
        }
        // A crop that runs past the edge is cut to end one pixel inside it. For a bitmap 400 wide,
        // cropLeft 350 and width 100 becomes width 400 - 350 - 1 = 49.
        if (cropLeft + realWidth > ((float) rotatedBitmap.getWidth())) {
            realWidth = (((float) rotatedBitmap.getWidth()) - cropLeft) - 1.0f;
        }
        if (cropTop + realHeight > ((float) rotatedBitmap.getHeight())) {
            realHeight = (((float) rotatedBitmap.getHeight()) - cropTop) - 1.0f;
        }
        // The int casts truncate, so fractional offsets and sizes round down.
        Bitmap unscaledBitmap = Bitmap.createBitmap(rotatedBitmap, (int) cropLeft, (int) cropTop, (int) realWidth, (int) realHeight);
        ByteArrayOutputStream buffByte = new ByteArrayOutputStream();
        unscaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, buffByte);
        byte[] byteArray = buffByte.toByteArray();
        // createBitmap hands back the source itself when it has nothing to change, and the view
        // still draws the source.
        if (rotatedBitmap != this.sourceBitmap) {
            rotatedBitmap.recycle();
        }
        if (unscaledBitmap != this.sourceBitmap) {
            unscaledBitmap.recycle();
        }
        return byteArray;
    }

    @Override
    protected void onAttachedToWindow() {
        // The listener is attached only while in a window and removed on detach.
        this.setOnTouchListener(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.setOnTouchListener(null);
        // The source is recycled and nulled here. onDraw checks for null, but updateTransform and
        // getCropBytes read sourceBitmap directly, so they need the view attached.
        this.sourceBitmap.recycle();
        this.sourceBitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.sourceBitmap != null) {
            canvas.drawBitmap(this.sourceBitmap, matrix, null);
            // The paint is shared and left in FILL style at the end of each draw, so stroke style,
            // width and color are set again every time.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5.0f);
            paint.setColor(0xffb0b0b0);
            canvas.drawRect(new RectF(this.cropLeft, this.cropTop, this.cropRight,  this.cropBottom), paint);
            // The four inner lines split the box into thirds both ways.
            float thirdHeight = (this.cropBottom - this.cropTop) / 3.0f;
            float thirdWidth = (this.cropRight - this.cropLeft) / 3.0f;
            paint.setStrokeWidth(2.0f);
            canvas.drawLine(this.cropLeft, this.cropTop + thirdHeight, this.cropRight, this.cropTop + thirdHeight,  paint);
            canvas.drawLine(this.cropLeft, this.cropTop + (thirdHeight * 2.0f), this.cropRight,  (this.cropTop + (thirdHeight * 2.0f)),  paint);
            canvas.drawLine(this.cropLeft + thirdWidth, this.cropTop, this.cropLeft + thirdWidth,  this.cropBottom,  paint);
            canvas.drawLine(this.cropLeft + (thirdWidth * 2.0f), this.cropTop, this.cropLeft + (thirdWidth * 2.0f),  this.cropBottom,  paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x66000000);
            paint.setStrokeWidth(0.0f);
            // These four shade rectangles do not overlap (top band, left strip, bottom band, right
            // strip), so every point outside the box gets the same dimming.
            canvas.drawRect(new RectF(0.0f, 0.0f, (float) getMeasuredWidth(), this.cropTop), paint);
            canvas.drawRect(new RectF(0.0f, this.cropTop, this.cropLeft, (float) getMeasuredHeight()), paint);
            canvas.drawRect(new RectF(this.cropLeft, this.cropBottom, (float) getMeasuredWidth(), (float) getMeasuredHeight()), paint);
            canvas.drawRect(new RectF(this.cropRight, this.cropTop, (float) getMeasuredWidth(), this.cropBottom), paint);
            // All four handles come from the same drawable, so the top-left width serves for each.
            // Left and top edges are offset by 40% and right and bottom by 60%, so each handle
            // sits 60% inside the box at its corner.
            canvas.drawBitmap(this.topLeftHandle, this.cropLeft - (int) (((double) this.topLeftHandle.getWidth()) * 0.4d), this.cropTop - (int) (((double) this.topLeftHandle.getWidth()) * 0.4d), null);
            canvas.drawBitmap(this.topRightHandle, this.cropRight - (int) (((double) this.topLeftHandle.getWidth()) * 0.6d), this.cropTop - (int) (((double) this.topLeftHandle.getWidth()) * 0.4d), null);
            canvas.drawBitmap(this.bottomLeftHandle, this.cropLeft - (int) (((double) this.topLeftHandle.getWidth()) * 0.4d), this.cropBottom - (int) (((double) this.topLeftHandle.getWidth()) * 0.6d), null);
            canvas.drawBitmap(this.bottomRightHandle, this.cropRight - (int) (((double) this.topLeftHandle.getWidth()) * 0.6d), this.cropBottom - (int) (((double) this.topLeftHandle.getWidth()) * 0.6d), null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each measure pass rebuilds the fit at the current rotation and recenters the crop box,
        // replacing any box the user set.
        this.updateTransform();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        float eventY = motionEvent.getY();
        float eventX = motionEvent.getX();

        // The box-move zone is strictly more than touchTolerance inside every edge, and each
        // corner zone is a square reaching touchTolerance either side of that corner. With a box
        // from (100,100) to (300,300) and tolerance 30, a press at (120,110) starts a top-left
        // drag, and a press at (200,200) moves the box.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (eventX <= cropLeft + touchTolerance ||
                    eventX >= cropRight - touchTolerance ||
                    eventY <= cropTop + touchTolerance ||
                    eventY >= cropBottom - touchTolerance) {
                draggingCropBox = false;
            } else {
                draggingCropBox = true;
                lastTouchX = motionEvent.getX();
                lastTouchY = motionEvent.getY();
            }
            // Two corner flags can both be set only when the box is narrower than twice the
            // tolerance. The else-if chain on move then prefers top-left, then bottom-right,
            // top-right, bottom-left.
            if (eventX < cropLeft - touchTolerance ||
                    eventX > cropLeft + touchTolerance ||
                    eventY < cropTop - touchTolerance ||
                    eventY > cropTop + touchTolerance) {
                draggingTopLeft = false;
            } else {
                lastTouchX = motionEvent.getX();
                lastTouchY = motionEvent.getY();
                draggingTopLeft = true;
            }
            if (eventX < cropRight - touchTolerance ||
                    eventX > cropRight + touchTolerance ||
                    eventY < cropTop - touchTolerance ||
                    eventY > cropTop + touchTolerance) {
                draggingTopRight = false;
            } else {
                lastTouchX = motionEvent.getX();
                lastTouchY = motionEvent.getY();
                draggingTopRight = true;
            }
            if (eventX < cropRight - touchTolerance ||
                    eventX > cropRight + touchTolerance ||
                    eventY < cropBottom - touchTolerance ||
                    eventY > cropBottom + touchTolerance) {
                draggingBottomRight = false;
            } else {
                lastTouchX = motionEvent.getX();
                lastTouchY = motionEvent.getY();
                draggingBottomRight = true;
            }
            if (eventX < cropLeft - touchTolerance ||
                    eventX > cropLeft + touchTolerance ||
                    eventY < cropBottom - touchTolerance ||
                    eventY > cropBottom + touchTolerance) {
                draggingBottomLeft = false;
            } else {
                lastTouchX = motionEvent.getX();
                lastTouchY = motionEvent.getY();
                draggingBottomLeft = true;
            }
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            if (draggingCropBox) {
                float dx = eventX - lastTouchX;
                float dy = eventY - lastTouchY;
                // Each axis is tested separately and a step that would leave the image footprint
                // is dropped, so the box can still slide along an edge it touches.
                if (cropLeft + dx >= imageLeft &&
                        cropRight + dx <= imageLeft + displayWidth) {
                    cropLeft += dx;
                    cropRight += dx;
                }
                if (cropTop + dy >= imageTop &&
                        cropBottom + dy <= imageTop + displayHeight) {
                    cropTop += dy;
                    cropBottom += dy;
                }
            }
            //Resize
            if (draggingTopLeft)
                resizeFromTopLeft(eventX, eventY);
            else if (draggingBottomRight)
                resizeFromBottomRight(eventX, eventY);
            else if (draggingTopRight)
                resizeFromTopRight(eventX, eventY);
            else if (draggingBottomLeft)
                resizeFromBottomLeft(eventX, eventY);
            // Last-touch values advance on every move, so each event applies only the change since
            // the previous one.
            lastTouchX = eventX;
            lastTouchY = eventY;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            draggingCropBox = false;
            draggingBottomRight = false;
            draggingBottomLeft = false;
            draggingTopRight = false;
            draggingTopLeft = false;
        }
        // Every event is consumed, which keeps the move and up events coming to this view after a
        // press.
        invalidate();
        return true;
    }

    public void rotateLeft(){
        // The reset happens before the step, so repeated right turns run 90, 180, 270, 360, then
        // 90 again.
        if (Math.abs(rotationAngle) == 360.0f) {
            rotationAngle = 0.0F;
        }
        rotationAngle -= 90.0f;
        // Rebuilds the matrix and recenters the crop box.
        updateTransform();
    }

    public void rotateRight(){
        if (Math.abs(rotationAngle) == 360.0f) {
            rotationAngle = 0.0F;
        }
        rotationAngle += 90.0f;
        updateTransform();
    }

    public void setAspectRatio(int ratio) {
        // Mode 1 makes the box a minCropSize square anchored at its current top-left; other values
        // only change the mode.
        if (ratio == 1) {
            cropRight = this.cropLeft + this.minCropSize;
            this.cropBottom = this.cropTop + this.minCropSize;
        }
        aspectMode = ratio;
        invalidate();
    }

}
