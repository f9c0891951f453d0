/*
 * Robolectric tests that drive each collage view with real touch events after laying it out at 400
 * x 400 px. Images go in through PhotoCollageView's addImage call and a following layout. The
 * placed ImageSticker is then read back by reflection from the view's private array field, whose
 * name differs per view. moveRotateScaleDelete checks move, rotate, scale and delete in turn.
 * Other tests check that layout choices change placement and that the delete handle has a limited
 * hit tolerance.
 */
package app.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import collage.PhotoCollageView;
import com.renlazo.hindinameart.ImageSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollageViewsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** A blank w x h PNG in the files folder, named by its size; the path. */
    public static String png(Context ctx, int w, int h) throws Exception {
        // Named by size, so two calls with the same size overwrite the same file.
        File file = new File(ctx.getFilesDir(), w + "x" + h + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    static void layout(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 400, 400);
    }

    /**
     * Uses a single move, so the whole offset arrives in one step. With equal start and end points
     * the drag is a tap.
     */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    static ImageSticker sticker(View view, String field, int frame) throws Exception {
        // getDeclaredField looks only at the concrete class, so a renamed field, or one declared
        // in a superclass, makes it throw.
        Field f = view.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return ((ImageSticker[]) f.get(view))[frame];
    }

    /** The image goes into the frame through addImage and the next layout. */
    static ImageSticker load(View view, String field, int frame, String path) throws Exception {
        // getMethod finds only public methods, so every view passed here must have a public
        // setClickedFrameIndex(int); the index chooses the frame that addImage fills.
        view.getClass().getMethod("setClickedFrameIndex", int.class).invoke(view, frame);
        ((PhotoCollageView) view).addImage(path, false);
        layout(view);
        ImageSticker s = sticker(view, field, frame);
        assertNotNull(s);
        return s;
    }

    /**
     * Drags the image from (px, py), turns it by its rotate handle, enlarges it by its scale
     * handle and removes it by its delete handle (in deleteFrame), each on a fresh image.
     */
    static void moveRotateScaleDelete(View view, String field, int frame, int deleteFrame, String path,
                                      float px, float py) throws Exception {
        layout(view);
        ImageSticker s = load(view, field, frame, path);
        float x = s.getX(), y = s.getY();
        // A press inside the image, dragged by 20 and 10, must move the image by exactly that
        // much.
        drag(view, px, py, px + 20, py + 10);
        assertEquals(x + 20, s.getX(), 0.01);
        assertEquals(y + 10, s.getY(), 0.01);

        s = load(view, field, frame, path);
        // Pressed 3 px off the rotate handle, inside its hit area, then pulled 57 px down. The
        // expected result is a positive rotation.
        drag(view, s.getRotateHandleX() - 3, s.getRotateHandleY() + 3, s.getRotateHandleX() - 3, s.getRotateHandleY() + 60);
        assertTrue(s.getRotation() > 0);

        s = load(view, field, frame, path);
        float width = s.getWidth();
        // Pulled 43 px outward along both axes, starting just inside the scale handle.
        drag(view, s.getScaleHandleX() - 3, s.getScaleHandleY() - 3, s.getScaleHandleX() + 40, s.getScaleHandleY() + 40);
        assertTrue(s.getWidth() > width);

        s = load(view, field, deleteFrame, path);
        // A tap with no movement, 3 px from the delete handle, must empty that frame.
        drag(view, s.getDeleteHandleX() + 3, s.getDeleteHandleY() + 3, s.getDeleteHandleX() + 3, s.getDeleteHandleY() + 3);
        assertNull(sticker(view, field, deleteFrame));
    }

    @Test
    public void collageViewHandlesItsImage() throws Exception {
        // two triangles; the lower right one holds the rotate and scale corners, the upper left
        // one the delete corner
        moveRotateScaleDelete(new CollageView(ctx), "stickers", 1, 0, png(ctx, 100, 100), 300, 300);
    }

    @Test
    public void frameCollageViewHandlesItsImage() throws Exception {
        // layout 0: a 384 x 192 rectangle on top
        View view = new FrameCollageView(ctx, ctx.getResources().getDisplayMetrics(), 0);
        // The press at (200, 100) falls inside that top rectangle.
        moveRotateScaleDelete(view, "stickers", 0, 0, png(ctx, 200, 100), 200, 100);
    }

    @Test
    public void framePhotoViewHandlesItsImage() throws Exception {
        // layout 0: the right quad, 194 x 388
        moveRotateScaleDelete(new FramePhotoView(ctx), "frameImages", 1, 1, png(ctx, 100, 200), 300, 150);
    }

    @Test
    public void framePhotoViewFromALayoutFileHandlesItsImage() throws Exception {
        // The attribute-set constructor, used when inflating from XML, must set up the same frames
        // as the plain constructor.
        View view = new FramePhotoView(ctx, Robolectric.buildAttributeSet().build());
        moveRotateScaleDelete(view, "frameImages", 1, 1, png(ctx, 100, 200), 300, 150);
    }

    /** Where and how large the image lands in the frame. */
    static float[] placed(View view, String field, int frame, String path) throws Exception {
        layout(view);
        ImageSticker s = load(view, field, frame, path);
        // Returns position and size together, so any change in frame geometry shows up in the
        // comparison.
        return new float[]{s.getX(), s.getY(), s.getWidth(), s.getHeight()};
    }

    @Test
    public void eachViewTakesAnotherLayout() throws Exception {
        String path = png(ctx, 100, 200);
        FramePhotoView photo = new FramePhotoView(ctx);
        photo.setLayoutType(1);
        // Each pair compares the default layout with another one for the same image and frame.
        // Differing placement shows that the setter changed the frames.
        assertFalse(Arrays.equals(placed(new FramePhotoView(ctx), "frameImages", 1, path), placed(photo, "frameImages", 1, path)));
        CollageView collage = new CollageView(ctx);
        collage.setLayoutMode(2);
        assertFalse(Arrays.equals(placed(new CollageView(ctx), "stickers", 1, path), placed(collage, "stickers", 1, path)));
        FrameStickerView frames = new FrameStickerView(ctx);
        frames.setFrameType(1);
        assertFalse(Arrays.equals(placed(new FrameStickerView(ctx), "stickers", 0, path), placed(frames, "stickers", 0, path)));
    }

    @Test
    public void frameStickerViewHandlesItsImage() throws Exception {
        // frame type 0: the square in the middle
        moveRotateScaleDelete(new FrameStickerView(ctx), "stickers", 4, 4, png(ctx, 100, 100), 200, 200);
    }

    @Test
    public void deleteHandleHitsOnlyWithinItsTolerance() throws Exception {
        CollageView view = new CollageView(ctx);
        layout(view);
        String path = png(ctx, 100, 100);
        // 10 dp around the handle: 15 px off it the press drags the image instead
        load(view, "stickers", 0, path);
        // Down, move and up at one point leave the image where it is, so the handle is still in
        // place for the next press.
        drag(view, 15, 15, 15, 15);
        assertNotNull(sticker(view, "stickers", 0));
        drag(view, 8, 8, 8, 8);
        assertNull(sticker(view, "stickers", 0));
    }
}
