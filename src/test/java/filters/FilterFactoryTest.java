/*
 * Checks filters by running them on small solid bitmaps and reading the channels of one pixel.
 * FilterFactory's filter 2 must give grey, and a vignette with the filter screen's bounds must
 * darken the corners but leave the centre. A FilterGroup set on MyGLESView must apply its filters
 * in the order added. rgb drops alpha, so only colour is compared.
 */
package filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.renlazo.hindinameart.gles.MyGLESView;

import effects.FilterGroup;
import effects.VignetteFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterFactoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A size-by-size bitmap of one colour, so any pixel stands for all of them.
     */
    private static Bitmap filled(int color, int size) {
        int[] pixels = new int[size * size];
        java.util.Arrays.fill(pixels, color);
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    private static int[] rgb(int c) {
        return new int[]{(c >> 16) & 0xFF, (c >> 8) & 0xFF, c & 0xFF};
    }

    @Test
    public void greyFilterGivesEqualChannels() {
        int c = FilterFactory.createThumbnail(2, filled(0xFFCC4422, 4), context).getPixel(1, 1);
        int[] rgb = rgb(c);
        assertEquals(rgb[0], rgb[1]);
        assertEquals(rgb[1], rgb[2]);
        // The grey must be neither black nor as bright as the input's strongest channel, red 0xCC.
        assertTrue(rgb[0] > 0 && rgb[0] < 0xCC);
    }

    @Test
    public void vignetteDarkensCornersButNotTheCentre() {
        VignetteFilter vignette = new VignetteFilter();
        // The filter screen's bounds for the slider at its start position, 30.
        vignette.setVignetteStart(1.0f - FilterFactory.mapRange(30, 0.35f, 1.0f));
        vignette.setVignetteEnd(1.0f - FilterFactory.mapRange(30, 0.0f, 0.25f));

        Bitmap out = vignette.apply(filled(0xFFC8C8C8, 40));

        // On a 40 px square, (20, 20) is the centre and must keep the input colour exactly, while
        // both corners must drop from 0xC8 to below 0x80.
        assertEquals(0xFFC8C8C8, out.getPixel(20, 20));
        assertTrue(rgb(out.getPixel(0, 0))[0] < 0x80);
        assertTrue(rgb(out.getPixel(39, 39))[0] < 0x80);
    }

    @Test
    public void filterGroupAppliesItsFiltersInOrderAndTheViewHandsTheResultOn() {
        MyGLESView view = new MyGLESView(context, Robolectric.buildAttributeSet().build());
        view.setImage(filled(0xFF804020, 2));

        FilterGroup sepiaThenGrey = new FilterGroup();
        sepiaThenGrey.addFilter(FilterFactory.createFilter(3, context, null));
        sepiaThenGrey.addFilter(FilterFactory.createFilter(2, context, null));
        view.setFilter(sepiaThenGrey);
        // Grey applied last leaves red equal to blue, whatever sepia did first.
        int[] grey = rgb(view.getBitmapWithFilterApplied().getPixel(0, 0));
        assertEquals(grey[0], grey[2]);

        FilterGroup greyThenSepia = new FilterGroup();
        greyThenSepia.addFilter(FilterFactory.createFilter(2, context, null));
        greyThenSepia.addFilter(FilterFactory.createFilter(3, context, null));
        view.setFilter(greyThenSepia);
        // Sepia applied last gives red > green > blue, so the two orders give different results
        // and setFilter replaces the previous group.
        int[] sepia = rgb(view.getBitmapWithFilterApplied().getPixel(0, 0));
        assertTrue(sepia[0] > sepia[1] && sepia[1] > sepia[2]);
    }
}
