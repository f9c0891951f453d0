/*
 * Applies a 4 x 5 colour matrix to every pixel of a bitmap on the CPU. apply copies the source
 * into an ARGB int array, filterPixels rewrites that array in place, and the result goes into a
 * fresh ARGB_8888 bitmap. Subclasses override filterPixels to change the per-pixel step while
 * apply still does the copying in and out. channel is shared with them for rounding and clamping.
 */
package effects;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/**
 * One step of the filter chain: a colour matrix applied to every pixel. The plain filter leaves
 * the image as it is. Pixels are computed in Java, so no GPU is needed.
 */
public class ImageFilter {
    private final ColorMatrix colorMatrix;

    public ImageFilter() {
        this(new ColorMatrix());
    }

    public ImageFilter(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
    }

    /**
     * Returns a new bitmap with the filter applied; the source stays as it is.
     */
    public Bitmap apply(Bitmap source) {
        int width = source.getWidth(), height = source.getHeight();
        // The row stride equals width, so pixel (x, y) sits at index y * width + x, the layout
        // VignetteFilter relies on.
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        filterPixels(pixels, width, height);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Filters the ARGB pixels of a width x height image in place.
     */
    protected void filterPixels(int[] pixels, int width, int height) {
        // Row-major: rows give red, green, blue and alpha out, and columns weigh red, green, blue
        // and alpha in, plus a constant offset.
        float[] m = colorMatrix.getArray();
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // The unsigned shift keeps alpha in 0..255 instead of sign-extending it.
            int a = c >>> 24, r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
            pixels[i] = channel(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]) << 24
                    | channel(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]) << 16
                    | channel(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]) << 8
                    | channel(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
        }
    }

    /**
     * Rounds to nearest and clamps to 0..255. A contrast row of 1.4 with offset -51 maps 255 to
     * 306, clamped to 255, and 0 to -51, clamped to 0, so no result spills into another channel's
     * bits.
     */
    static int channel(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
