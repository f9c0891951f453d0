/*
 * Keeps one process-wide map from drawable resource id to decoded Bitmap, so each resource is
 * decoded once and every caller shares the same Bitmap instance.
 */
package app.artdata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

/** Decodes drawable resources once and keeps them, since stickers ask on every draw. */
public class BitmapLoader {
    private static final HashMap<Integer, Bitmap> cache = new HashMap<>();

    public static Bitmap load(Context context, int resId) {
        Bitmap bitmap = cache.get(resId);
        // A failed decode is stored as null, which reads as missing here, so that id is decoded
        // again on the next call.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            cache.put(resId, bitmap);
        }
        return bitmap;
    }
}
