/*
 * Draws an image sticker: a bitmap placed on a canvas through a matrix built from its position,
 * scale, flip direction and rotation. It also keeps the sticker's four on-screen corners for the
 * selection outline and the corner icons. The constructors fix the drawn size and the base scale
 * from the bitmap. After that, scale multiplies the base scale, while setWidth and setHeight
 * replace it. draw renders the bitmap, then maps originalCorners through a matching matrix without
 * the flip into the inherited corner fields. setPivot and resetPivot read the top-left corner last
 * written by draw or updateCorners, so they follow the most recent of those two calls.
 */
package com.renlazo.hindinameart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import app.artdata.BitmapLoader;
import app.artdata.ImageUtils;

public class ImageSticker extends BaseSticker {
    private Context appContext;
    private Bitmap bitmap;
    /**
     * 1 = regular, -1 = flipped
     */
    private int flipDirection = 1;
    private boolean hidden;

    // Corners of the unscaled bitmap, mapped to find the corners of the drawn
    // sticker.
    private float originalCorners[];

    /**
     * Reused by every draw as the output of mapping originalCorners, holding x, y pairs in the
     * order top-left, top-right, bottom-right, bottom-left.
     */
    private float[] mappedCorners = new float[8]; // mapped corners
    private Matrix mappingMatrix = new Matrix();
    private Paint borderPaint = new Paint(); // rectangle border
    private Paint bitmapPaint = new Paint(); // bitmap drawing
    /**
     * Used in containsPoint to shrink and grow the accepted box, so touches on the corner icons
     * still count.
     */
    private float touchRadius; // Half the width of the scale icon
    private String imagePath;
    private int scaleIconRes = R.drawable.scale_text;
    private int deleteIconRes = R.drawable.delete_text;
    private int rotateIconRes = R.drawable.rotate_text;
    private int flipIconRes = R.drawable.flip_text;
    /**
     * Only stored here, passed on by copy and returned by getSourceIndex.
     */
    private int sourceIndex;

    /**
     * Creates a sticker with the default size and source index 0.
     */
    public ImageSticker(Context context, float centerX, float centerY,
                        Bitmap bitmap, boolean centered) {
        this(context, centerX, centerY, bitmap, centered, 0);
    }

    /**
     * Creates a sticker with the default size.
     */
    public ImageSticker(Context context, float centerX, float centerY,
                        Bitmap bitmap, boolean centered, int sourceIndex) {
        this(context, centerX, centerY, bitmap, ImageUtils.dpToPx(70, context), ImageUtils.dpToPx(70, context), centered, sourceIndex, true);
    }

    /**
     * Creates a sticker of the given size; with canAdjustBounds the size
     * follows the bitmap's aspect ratio.
     */
    public ImageSticker(Context context, float centerX, float centerY, Bitmap bitmap, float width, float height, boolean centered, int sourceIndex, boolean canAdjustBounds) {
        super(context);

        this.appContext = context;
        this.sourceIndex = sourceIndex;
        this.centered = centered;
        this.width = width;
        this.height = height;
        float finalWidth ;
        float paddingRatio=0.2f;
        // Adjusting keeps the bitmap's aspect ratio. Elongated images get a box larger than the
        // default; other images keep the default height.
        if(canAdjustBounds){
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // The ratio test uses integer division, so a 600x200 bitmap gives 3 and takes this
            // branch, while 500x200 gives 2 and does not.
            if (Math.max(Math.abs(w / h), Math.abs(h / w)) > 2) {
               // The box first becomes three times the default side, then the shorter side shrinks
               // to match the aspect. A 100 px default with a 600x200 bitmap gives 300x100.
               this.width*=3;
               this.height=this.width;
               if(bitmap.getWidth()>bitmap.getHeight()){
                   this.height=bitmap.getHeight()*this.width/bitmap.getWidth();
               } else {
                   this.width=bitmap.getWidth()*this.height/bitmap.getHeight();
               }
               finalWidth=this.width;
            }else{
                // The height stays at the default and the width follows the aspect: 300x200 with a
                // 100 px default gives 150x100, with the larger 0.4 padding share.
                this.width=bitmap.getWidth()*this.height/bitmap.getHeight();
                finalWidth=this.width;
                paddingRatio=0.4f;
            }
        }else{
            // The given size is used as is; scaleX and scaleY are derived separately below, so the
            // bitmap stretches to fill it.
            finalWidth=this.width;
        }
        // Padding is a share of the final size: 0.2 of each side, or 0.4 when the adjusted box
        // kept the default height.
        setPaddingX(finalWidth*paddingRatio);
        setPaddingY(this.height*paddingRatio);
        Bitmap scaleIcon = BitmapLoader.load(context, scaleIconRes);
        // The division is done in ints before the float assignment, so an odd icon width loses its
        // half pixel.
        touchRadius = scaleIcon.getWidth() / 2;

        this.x = centerX;
        this.y = centerY;
        this.bitmap = bitmap;
        // These scales map bitmap pixels to the drawn size. The base copies are what scale()
        // multiplies later, so a factor of 1 returns to this size.
        scaleY = this.height / bitmap.getHeight();
        scaleX = this.width / bitmap.getWidth();

        baseScaleY = scaleY;
        baseScaleX = scaleX;

        borderPaint
                .setStrokeWidth(ImageUtils.dpToPxInt(context, 1));
        borderPaint.setColor(0xFFAF21EF);

        // Sets the unrotated screen corners at x, y, plus the bitmap-space corners that draw maps.
        updateCorners();


    }

    @Override
    public void scale(float scale) {
        // Sizes are taken from the base scale rather than the current one, so repeated calls with
        // the same factor give the same result. A 200 px wide bitmap with baseScaleX 0.5 and
        // factor 2 becomes 200 wide. Calling super skips the override below, which would also
        // reset the base.
        super.setWidth(bitmap.getWidth() * baseScaleX * scale);
        super.setHeight(bitmap.getHeight() * baseScaleY * scale);

        scaleX = width / bitmap.getWidth();
        scaleY = height / bitmap.getHeight();

    }

    @Override
    protected void setPivot(float px, float py) {
        super.setPivot(px, py);
        // Centered stickers scale and rotate about their own middle in draw, so x and y need no
        // shift.
        if (centered) {
            return;
        }

        // For other stickers, x and y are recomputed so the image stays put once draw scales and
        // rotates about the new pivot. The current top-left corner is rotated back by the angle
        // and scaled by the inverse scale about the pivot. This gives the origin that draw's pivot
        // branch maps onto that same corner.
        mappingMatrix.reset();
        float mappedImageCoords[] = new float[2];
        // Rotating by 360 minus the angle undoes it: an angle of 30 gives 330.
        float inverse = 360 - angle;
        mappingMatrix.preRotate(inverse, px, py);
        mappingMatrix.postScale(1 / scaleX, 1 / scaleY, px, py);
        float realCoords[] = new float[]{topLeftX, topLeftY};
        mappingMatrix.mapPoints(mappedImageCoords, realCoords);
        x = mappedImageCoords[0];
        y = mappedImageCoords[1];
        pivotX = px;
        pivotY = py;
    }

    @Override
    public void setWidth(float width) {
        // Unlike scale, this also resets the base scale, so later pinch factors start from the new
        // width.
        super.setWidth(width);
        scaleX = this.width / bitmap.getWidth();
        baseScaleX = scaleX;
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        scaleY = this.height / bitmap.getHeight();
        baseScaleY = scaleY;
    }

    /**
     * Draws the sticker; does nothing without a bitmap.
     */
    public void draw(Canvas canvas, Context context) {
        if (bitmap == null) {
            return;
        }

        float rotateDegree = angle;

        float pivX, pivY;
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setFilterBitmap(true);

        // The bitmap matrix flips about the bitmap center, then scales, rotates and places the
        // bitmap at x, y. The pivot and centered flags pick the points that the scale and the
        // rotation turn about.
        Matrix matrix = new Matrix();
        // While pivoting, the translation comes first so the scale and rotation can use
        // screen-space pivot points.
        if (pivotActive) {
            matrix.preTranslate(x, y);
            if (centered) {
                matrix.postScale(flipDirection, 1,
                        x + bitmap.getWidth() / 2, y + bitmap.getHeight() / 2);
                matrix.postScale(scaleX, scaleY, x, y);
                // Scaling about x, y keeps the top-left there, so the drawn box's middle is x +
                // width/2, y + height/2, and the rotation turns about it.
                pivX = x + width / 2;
                pivY = y + height / 2;
                matrix.postRotate(rotateDegree, pivX, pivY);
                }
            else {

                matrix.postScale(flipDirection, 1, x + bitmap.getWidth() / 2, y + bitmap.getHeight() / 2);

                matrix.postScale(scaleX, scaleY, pivotX, pivotY);
                pivX = pivotX;
                pivY = pivotY;
                matrix.postRotate(rotateDegree, pivX, pivY);
            }
        } else { // Not pivoting: transform around the origin, then move to x, y
            if (centered) {
                Log.d("Name Art","isToDrawBaoundry   : "+scaleX+"  "+scaleY);
                matrix.preScale(flipDirection, 1,
                        bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                matrix.postScale(scaleX, scaleY);
                // The middle is taken in local coordinates, before the final translate moves it to
                // x + width/2, y + height/2.
                pivX = width / 2;
                pivY = height / 2;
                matrix.postRotate(rotateDegree, pivX, pivY);
            } else {
                matrix.preScale(flipDirection, 1,
                        bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                matrix.postScale(scaleX, scaleY);
                // Non-centered stickers rotate about their bitmap origin, which the translate
                // below then puts at x, y.
                matrix.postRotate(rotateDegree);
                Log.d("Name Art","draw: "+scaleX+"  "+scaleY);

            }
            matrix.postTranslate(x, y);
        }

        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        float[] bounds = mappedCorners; // mapped corners
        // A second matrix with the same scale, rotation and placement but no flip maps the
        // bitmap's own corners to screen space for the outline and icons.
        matrix = new Matrix();
        if (pivotActive) {
            matrix.preTranslate(x, y);
            if (centered) { // Rotate / scale with custom pivots
                matrix.preScale(scaleX, scaleY);
                pivX = x + width / 2;
                pivY = y + height / 2;
                matrix.postRotate(rotateDegree, pivX, pivY);
            } else {
                matrix.postScale(scaleX, scaleY, pivotX, pivotY);
                matrix.postRotate(rotateDegree, pivotX, pivotY);
            }
        } else {
            if (centered) {
                matrix.preScale(scaleX, scaleY);
                pivX = width / 2;
                pivY = height / 2;
                matrix.postRotate(rotateDegree, pivX, pivY);
            } else {
                matrix.preScale(scaleX, scaleY);
                matrix.postRotate(rotateDegree);
            }
            matrix.postTranslate(x, y);
        }
        // Writes into mappedCorners, which bounds aliases, then copies the result into the
        // inherited corner fields that setPivot and resetPivot read.
        matrix.mapPoints(bounds, originalCorners);

        topLeftX = bounds[0];
        topLeftY = bounds[1];
        topRightX = bounds[2];
        topRightY = bounds[3];
        bottomRightX = bounds[4];
        bottomRightY = bounds[5];
        bottomLeftX = bounds[6];
        bottomLeftY = bounds[7];
        borderPaint.setStyle(Paint.Style.STROKE);

        if (selected) {
            matrix.reset();
            // Draw selection bounds
            Path path = new Path();
            // The outline and icons are drawn only for centered stickers; a selected non-centered
            // sticker shows neither.
            if (centered) {
                path.moveTo(topLeftX, topLeftY);
                path.lineTo(topRightX, topRightY);
                path.lineTo(bottomRightX, bottomRightY);
                path.lineTo(bottomLeftX, bottomLeftY);
                path.lineTo(topLeftX, topLeftY);

                // Draw edge lines.
                canvas.drawPath(path, borderPaint);
                // The icons are loaded through BitmapLoader on each selected draw. Each one is
                // centered on its corner and turned by the sticker angle about that corner: scale
                // at bottom-right, rotate at top-right, delete at top-left, flip at bottom-left.
                Bitmap scaleIconBitmap = BitmapLoader.load(context, scaleIconRes);
                Bitmap rotateIconBitmap = BitmapLoader.load(context, rotateIconRes);
                Bitmap deleteIconBitmap = BitmapLoader
                        .load(context, deleteIconRes);
                Bitmap flipIconBitmap = BitmapLoader.load(context, flipIconRes);
                // draw  icons on selected corners
                matrix.preTranslate(bottomRightX - (scaleIconBitmap.getWidth() >> 1), bottomRightY - (scaleIconBitmap.getHeight() >> 1));
                matrix.postRotate(rotateDegree, bottomRightX, bottomRightY);
                canvas.drawBitmap(scaleIconBitmap, matrix, null);
                matrix.reset();

                matrix.preTranslate(topRightX - (rotateIconBitmap.getWidth() >> 1), topRightY - (rotateIconBitmap.getHeight() >> 1));
                matrix.postRotate(rotateDegree, topRightX, topRightY);
                canvas.drawBitmap(rotateIconBitmap, matrix, null);
                matrix.reset();

                matrix.preTranslate(topLeftX - (deleteIconBitmap.getWidth() >> 1), topLeftY - (deleteIconBitmap.getHeight() >> 1));
                matrix.postRotate(rotateDegree, topLeftX, topLeftY);
                canvas.drawBitmap(deleteIconBitmap, matrix, null);
                matrix.reset();

                matrix.preTranslate(bottomLeftX - (flipIconBitmap.getWidth() >> 1), bottomLeftY - (flipIconBitmap.getHeight() >> 1));
                matrix.postRotate(rotateDegree, bottomLeftX, bottomLeftY);
                canvas.drawBitmap(flipIconBitmap, matrix, null);

            }
        }
    }

    /**
     * Flip the Sticker horizontally
     */
    public void flip() {
        // Toggles between 1 and -1, so two calls restore the original orientation.
        flipDirection *= -1;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getImagePath() {
        return imagePath;
    }

    public ImageSticker copy() {
        // The copy is placed 10 dp up and to the left. Passing true lets the constructor resize
        // the box, so the size, scales and padding are then overwritten with this sticker's values
        // and the corners are rebuilt.
        ImageSticker copy = new ImageSticker(appContext, x
                - ImageUtils.dpToPx(10, appContext), y
                - ImageUtils.dpToPx(10, appContext), bitmap, width, height, centered, sourceIndex, true);
        copy.width = width;
        copy.height = height;
        copy.scaleY = scaleY;
        copy.scaleX = scaleX;
        copy.baseScaleX = baseScaleX;
        copy.baseScaleY = baseScaleY;
        copy.flipDirection = flipDirection;
        copy.hidden = hidden;
        copy.imagePath = imagePath;
        copy.locked = locked;
        copy.angle = angle;
        copy.paddingX = paddingX;
        copy.paddingY = paddingY;
        copy.updateCorners();
        return copy;
    }

    public int getFlipDirection() {
        return flipDirection;
    }

    public float getPaddingY() {
        return paddingY;
    }

    public float getPaddingX() {
        return paddingX;
    }

    public int getSourceIndex() {
        return sourceIndex;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean containsPoint(float x, float y) {
        // Accepts the point when the value from distance lies between the area of the box shrunk
        // by touchRadius in each dimension and the area of the box grown by it. A 200x100 sticker
        // with radius 20 accepts values from 180*80 = 14400 to 220*120 = 26400.
        float radius = touchRadius;
        float innerWidth = width - radius;
        float innerHeight = height - radius;

        double innerArea = innerWidth * innerHeight;

        float outerWidth = width + radius;
        float outerHeight = height + radius;

        double outerArea = outerWidth * outerHeight;
        double areaSum = distance(x, y);
        if (areaSum >= innerArea && areaSum <= outerArea) {
            return true;
        } else {
            return false;
        }
    }

    public void setBitmap(Bitmap bitmap) {
        // Only the reference changes. scaleX, scaleY and originalCorners keep following the
        // earlier bitmap's dimensions until setWidth, setHeight or updateCorners run.
        this.bitmap = bitmap;
    }

    public void setImagePath(String path) {
        imagePath = path;
    }

    public void updateCorners() {
        // Screen corners are set to the unrotated box at x, y with the current size, for use
        // before the first draw. originalCorners lists the bitmap's own corners in the clockwise
        // order that draw maps.
        topLeftX = x;
        topLeftY = y;
        topRightX = x + width;
        topRightY = y;
        bottomRightX = x + width;
        bottomRightY = y + height;
        bottomLeftX = x;
        bottomLeftY = y + height;
        originalCorners = new float[]{
                0,
                0, bitmap.getWidth(),
                0, bitmap.getWidth(),
                bitmap.getHeight(),
                0,
                bitmap.getHeight()};
    }

    public void setFlipDirection(int flipDirection) {
        this.flipDirection = flipDirection;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setPaddingY(float paddingY) {
        this.paddingY = paddingY;
    }

    public void setPaddingX(float paddingX) {
        this.paddingX = paddingX;
    }

    @Override
    protected void resetPivot() {
        // Centered stickers keep their state unchanged here.
        if (centered) {
            return;
        }
        // The pivot is cleared and the current top-left becomes the origin. The non-pivot draw
        // path puts the mapped bitmap origin at x, y, so the image stays where it was.
        pivotX = 0;
        pivotY = 0;

        x = topLeftX;
        y = topLeftY;
    }
}
