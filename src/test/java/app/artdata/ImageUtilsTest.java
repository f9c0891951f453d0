/*
 * Robolectric tests for ImageUtils. One checks the signed rotation angle between two points around
 * a centre; the other checks how decodeSampledBitmap picks its power-of-two sample factor and what
 * it returns for a missing file.
 */
package app.artdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    @Test
    public void angleIsPositiveClockwiseAndTakesTheShortWay() {
        // screen y grows downwards: from 3 to 6 o'clock is a quarter turn clockwise
        assertEquals(90, Math.toDegrees(ImageUtils.angleBetween(10, 0, 0, 10, 0, 0)), 1e-9);
        assertEquals(-90, Math.toDegrees(ImageUtils.angleBetween(0, 10, 10, 0, 0, 0)), 1e-9);
        // across 9 o'clock, just below to just above: a small clockwise step
        assertEquals(11.42, Math.toDegrees(ImageUtils.angleBetween(-10, 1, -10, -1, 0, 0)), 0.01);
    }

    @Test
    public void decodeHalvesWhileBothSidesStayAtLeastTheRequest() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File file = new File(ctx.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // From 400 x 300, the factor doubles while the image at the next factor still covers the
        // request. A 100 x 100 request allows factor 2 (200 x 150) but not 4 (100 x 75).
        assertEquals(200, ImageUtils.decodeSampledBitmap(file.getPath(), 100, 100).getWidth());
        assertEquals(200, ImageUtils.decodeSampledBitmap(file.getPath(), 200, 150).getWidth());
        assertEquals(400, ImageUtils.decodeSampledBitmap(file.getPath(), 250, 100).getWidth());
        // A 10 x 10 request allows factor 16 (25 x 18) but not 32 (12 x 9), so the width is 25.
        assertEquals(25, ImageUtils.decodeSampledBitmap(file.getPath(), 10, 10).getWidth());

        // Makes Robolectric's BitmapFactory return null for unreadable data instead of a bitmap,
        // so the missing file gives null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        assertNull(ImageUtils.decodeSampledBitmap(new File(ctx.getFilesDir(), "none.png").getPath(), 10, 10));
    }
}
