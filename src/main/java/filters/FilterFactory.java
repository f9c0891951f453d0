/*
 * Turns a saved filter id into an ImageFilter by filling a ColorMatrix, and reuses that filter to
 * render thumbnails. mapRange converts slider positions into value ranges.
 */
package filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import effects.ImageFilter;

/**
 * The filters of the filter screen, by id. FilterClass.id saves the id, so an id keeps its filter.
 */
public class FilterFactory {

    /**
     * Ids in screen order: 1 original, 2 grey, 3 sepia, 4 warm, 5 cool, 6 contrast. Any other id,
     * like the 0 of art saved without a filter, gives the original.
     */
    public static final int[] filterIds = new int[]{1, 2, 3, 4, 5, 6};

    /**
     * The third argument is not used; callers pass null.
     */
    public static ImageFilter createFilter(int id, Context context, Object unused) {
        ColorMatrix matrix = new ColorMatrix();
        switch (id) {
            case 2:
                matrix.setSaturation(0);
                break;
            case 3:
                matrix.set(new float[]{
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0});
                break;
            case 4:
                // Warm and cool change only the offset column. Warm adds 30 to red and 10 to green
                // and takes 30 from blue. Cool lowers red by 30 and raises blue by 30.
                matrix.set(new float[]{1, 0, 0, 0, 30, 0, 1, 0, 0, 10, 0, 0, 1, 0, -30, 0, 0, 0, 1, 0});
                break;
            case 5:
                matrix.set(new float[]{1, 0, 0, 0, -30, 0, 1, 0, 0, 0, 0, 0, 1, 0, 30, 0, 0, 0, 1, 0});
                break;
            case 6:
                // Scales each colour by 1.4 around 127.5, since 1.4 x 127.5 - 51 is 127.5. Mid
                // grey stays where it is, and darker and lighter values spread apart.
                matrix.set(new float[]{1.4f, 0, 0, 0, -51, 0, 1.4f, 0, 0, -51, 0, 0, 1.4f, 0, -51, 0, 0, 0, 1, 0});
                break;
        }
        return new ImageFilter(matrix);
    }

    public static Bitmap createThumbnail(int id, Bitmap source, Context context) {
        // Builds a new filter on every call and returns a new bitmap, leaving the source
        // unchanged.
        return createFilter(id, context, null).apply(source);
    }

    /**
     * Maps a slider position 0..100 onto min..max.
     */
    public static float mapRange(int position, float min, float max) {
        // The mapping is linear and not clamped. Position 50 on -1..1 gives 0, and 150 would give
        // 2.
        return min + (max - min) * position / 100f;
    }
}
