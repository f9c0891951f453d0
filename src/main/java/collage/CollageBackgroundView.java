/*
 * Draws images the user picks at the points where they tapped. A finished tap stores its point and
 * asks the ImagePickListener for an image, passing how many images are already placed.
 * setCroppedImage then adds the returned image with its top-left corner, and onDraw paints the
 * images in order, so later ones overlap earlier ones. images and positions are parallel lists
 * that only ever grow together.
 */
package collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.Vector;

import listeners.ImagePickListener;

/**
 * The manual collage layer under the brush and the stickers. A tap asks the listener for an image
 * (the frame index is the number of images placed so far); the cropped image then goes where
 * the tap was.
 */
public class CollageBackgroundView extends View {

    /**
     * Always the same length as positions; index i of each describes the same picture.
     */
    private final Vector<Bitmap> images = new Vector<>();
    private final Vector<PointF> positions = new Vector<>();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private ImagePickListener imagePickListener;
    private final PointF pickPoint = new PointF();

    public CollageBackgroundView(Context context) {
        super(context);
    }

    public void setOnImagePickListener(ImagePickListener listener) {
        imagePickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && imagePickListener != null) {
            // Only the latest tap is kept, so a second tap before an image arrives moves where
            // that image lands.
            pickPoint.set(event.getX(), event.getY());
            imagePickListener.pickImage(images.size());
        }
        // Returning true, ACTION_DOWN included, keeps the gesture coming to this view, so
        // ACTION_UP arrives.
        return true;
    }

    /**
     * Places the cropped image centred on the last tapped point.
     */
    public void setCroppedImage(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        images.add(bitmap);
        // A tap at (300, 400) with a 200x100 image puts the corner at (200, 350).
        positions.add(new PointF(pickPoint.x - bitmap.getWidth() / 2f, pickPoint.y - bitmap.getHeight() / 2f));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < images.size(); i++) {
            canvas.drawBitmap(images.get(i), positions.get(i).x, positions.get(i).y, bitmapPaint);
        }
    }
}
