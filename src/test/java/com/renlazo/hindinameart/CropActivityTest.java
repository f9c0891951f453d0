/*
 * Drives CropActivity with generated PNGs. open starts the activity with an image path, cropView
 * finds the CropView placed in cropViewLayout, and touches go straight to that view to drag the
 * crop box. crop decodes the bytes the view would crop, without leaving the screen. save runs the
 * activity's save on the calling thread and checks the finish, the result and the written file.
 * CropActivity.savedImagePath and croppedBitmap are static, so each save overwrites what the
 * previous one left.
 */
package com.renlazo.hindinameart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.collage.CollageViewsTest.png;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.collage.CropView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    CropActivity open(String path) {
        // The image path is passed in the extra named "image".
        Intent intent = new Intent(ctx, CropActivity.class).putExtra("image", path);
        return Robolectric.buildActivity(CropActivity.class, intent).setup().get();
    }

    static CropView cropView(Activity activity) {
        // The crop view is the first child of cropViewLayout, and the cast fails if something else
        // is placed first.
        return (CropView) ((ViewGroup) activity.findViewById(R.id.cropViewLayout)).getChildAt(0);
    }

    static void press(android.view.View view) {
        // A down and an up at (1, 1) make a tap for views that react to touch events, not to
        // performClick.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Drags the bottom-right corner of the centred 100 px box out by 100 steps of step px. */
    static void stretchBottomRight(CropView view, float step) {
        // Integer halves of the view size plus 50 give the bottom-right corner of the box. For
        // example, a 320 by 480 view puts it at (210, 290).
        float x = view.getWidth() / 2 + 50, y = view.getHeight() / 2 + 50;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 100; i++) {
            // Event time i keeps the moves in order. Move i sits i times step pixels along both
            // axes, so the last move is 100 times step from the start.
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, x + step * i, y + step * i, 0));
        }
        // The up lands exactly where the last move ended.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, x + 100 * step, y + 100 * step, 0));
    }

    /** As far as the image lets it. */
    static void stretchBottomRight(CropView view) {
        // 100 steps of 5 px ask for 500 px along each axis, so the box stops at whatever limit the
        // image sets.
        stretchBottomRight(view, 5);
    }

    static Bitmap crop(CropView view) {
        // getCropBytes returns encoded image bytes. Decoding them gives the crop's pixel size
        // without saving anything.
        byte[] bytes = view.getCropBytes();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    static Bitmap save(CropActivity activity) {
        // Runs AsyncTask work on the calling thread, so the background part of save ends inside
        // save. Idling the main looper then delivers the finish and the result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity.save(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the header of the saved file is read, which is enough to compare its width with the
        // cropped bitmap.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(CropActivity.savedImagePath, bounds);
        assertEquals(CropActivity.croppedBitmap.getWidth(), bounds.outWidth);
        return CropActivity.croppedBitmap;
    }

    @Test
    public void squareCropIsSavedWithResultOk() throws Exception {
        CropActivity activity = open(png(ctx, 400, 200));
        stretchBottomRight(cropView(activity));
        Bitmap cropped = save(activity);
        // The square aspect is the default, so the crop's sides match. A width over 125 px shows
        // the drag enlarged it.
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertTrue(cropped.getWidth() > 125);
    }

    @Test
    public void freeCropFollowsRotationLeftAndRight() throws Exception {
        CropActivity activity = open(png(ctx, 400, 200));
        activity.findViewById(R.id.freeAspectRatioRadioButton).performClick();
        CropView view = cropView(activity);

        press(activity.findViewById(R.id.cropRotateLeftImageButton));
        stretchBottomRight(view);
        Bitmap upright = crop(view);
        // After a left turn the 400 by 200 image stands upright, so a free crop dragged to its
        // limit is taller than wide.
        assertTrue(upright.getWidth() < upright.getHeight());
        // a relayout keeps the turn
        view.forceLayout();
        // Measuring again at the current exact size forces onMeasure to run without changing the
        // size, which is enough to show whether the turn survives it.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        stretchBottomRight(view);
        // The same drag gives the same width after the relayout.
        assertEquals(upright.getWidth(), crop(view).getWidth());

        // Turning right undoes the left turn, so the saved crop is wide again.
        press(activity.findViewById(R.id.cropRotateRightImageButton));
        stretchBottomRight(view);
        Bitmap cropped = save(activity);
        assertTrue(cropped.getWidth() > cropped.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropsLeaveTheBoxAndTheShownImageAndTheSavedScreenStillDraws() throws Exception {
        CropActivity activity = open(png(ctx, 400, 200));
        CropView view = cropView(activity);
        byte[] first = view.getCropBytes();
        // Asking twice gives equal bytes, so reading the crop moves neither the box nor the image.
        assertArrayEquals(first, view.getCropBytes());
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        // Drawing needs NATIVE graphics mode to render actual pixels; this draw and the one after
        // the save must both complete without error.
        view.draw(canvas);
        save(activity);
        view.draw(canvas);
    }

    @Test
    public void aSlowCornerDragStillResizes() throws Exception {
        CropView view = cropView(open(png(ctx, 400, 200)));
        int width = crop(view).getWidth();
        stretchBottomRight(view, 0.25f);
        // Each move is only 0.25 px, 25 px in all, and the crop width must grow by 25 / 0.8 =
        // 31.25 px, give or take 1. A drag that ignored moves below a pixel would leave the width
        // unchanged.
        assertEquals(width + 25 / 0.8f, crop(view).getWidth(), 1);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void anImageLowerThanTheBoxGetsTheSmallSquare() throws Exception {
        // On xhdpi, an 800 by 160 image is lower than the default box, and the crop still comes
        // out square.
        Bitmap cropped = crop(cropView(open(png(ctx, 800, 160))));
        assertEquals(cropped.getWidth(), cropped.getHeight());
    }

    @Test
    public void undecodablePathToastsAndFinishes() {
        // With this set to false, data that cannot be decoded gives no bitmap, instead of a
        // placeholder.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The file is never created, so loading fails during setup. The activity must toast and
        // finish before the test touches it.
        CropActivity activity = open(new File(ctx.getFilesDir(), "none.png").getPath());
        assertTrue(activity.isFinishing());
        assertEquals("Unable to Load This Image !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelReturnsNothing() throws Exception {
        CropActivity activity = open(png(ctx, 400, 200));
        NameArtHomeActivityTest.button(activity, activity.getString(R.string.crop_cancel)).performClick();
        assertTrue(activity.isFinishing());
        // Cancel finishes with RESULT_CANCELED and sets no result intent.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
