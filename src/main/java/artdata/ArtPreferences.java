/*
 * Reads and writes long values in one private SharedPreferences file, opened on every call;
 * ImageUtils reads the reward time through it.
 */
package artdata;

import android.content.Context;

/** The app's own stored values, in the "art_preferences" preferences. */
public class ArtPreferences {
    /** When the last reward was earned (ms); the locked stickers and backgrounds open for a day after. */
    public static final String UNLOCK_TIME_KEY = "unlock_time";

    private static final String PREFS_NAME = "art_preferences";

    public static void putLong(Context context, String key, long value) {
        // apply writes to disk in the background, but getLong sees the new value at once from
        // memory.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }
}
