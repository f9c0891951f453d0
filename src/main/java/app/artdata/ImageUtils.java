/*
 * Static helpers shared across the app, holding no state of their own. They cover unit conversion
 * and angles for the touch code, sampled bitmap decoding and file writing, and the album folders
 * on shared storage with FileProvider content Uris for them. They also build the store and share
 * intents and run the one-day unlock of the featured assets. saveImageToGallery writes a JPEG,
 * asks the media scanner to index it, then hands a content Uri to a UriCallback. isResourceLocked
 * compares the reward time kept in ArtPreferences with the current clock.
 */
package app.artdata;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.renlazo.hindinameart.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import artdata.ArtPreferences;

/** Static helpers for sizes, angles, bitmap files, the gallery, the store and the reward lock. */
public class ImageUtils {

    public static float dpToPx(float dp, Context context) {
        // density is pixels per dp, so 15 dp at density 2.75 is 41.25 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPxInt(Context context, float dp) {
        // Math.round rounds halves up: 8 dp at density 2.625 is 21.0 px, and 1.7 dp at density 1.5
        // is 2.55, giving 3.
        return Math.round(dpToPx(dp, context));
    }

    /**
     * Signed angle in radians from (x1, y1) to (x2, y2) as seen from (cx, cy), in -pi..pi;
     * positive is clockwise on screen, the way Canvas.rotate turns.
     */
    public static double angleBetween(double x1, double y1, double x2, double y2, double cx, double cy) {
        // Each atan2 lies in -pi..pi, so the raw difference can reach plus or minus 2pi, and one
        // wrap brings it back into range. From 170 degrees to -170 degrees the raw value is -340
        // degrees, which becomes +20, the short way round.
        double angle = Math.atan2(y2 - cy, x2 - cx) - Math.atan2(y1 - cy, x1 - cx);
        if (angle > Math.PI) {
            angle -= 2 * Math.PI;
        } else if (angle < -Math.PI) {
            angle += 2 * Math.PI;
        }
        return angle;
    }

    public static float clamp(float min, float max, float value) {
        // When min is greater than max, the result is always min.
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Decodes the file subsampled by the largest power of two that keeps both sides at least
     * reqWidth x reqHeight; null when the file can't be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sizes are not set to positive values when the file is missing or is not an image the
        // decoder knows.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Halves both sides only while the halves still reach the request. For 1000x800 with
        // 300x300, 500x400 passes and 250x200 fails, so sampleSize stays 2 and the file decodes at
        // 500x400.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Writes the bitmap as a PNG named by the time into dir; its path, or null on failure. */
    public static String saveBitmapToDir(Bitmap bitmap, File dir, Context context) {
        // The name is the current epoch milliseconds plus .png. Nothing here creates dir, so the
        // caller must make sure it exists.
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, and the quality value is ignored for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /** The developer's page in the store (a placeholder id, like the ad unit ids). */
    private static final String DEVELOPER_ID = "0000000000000000000";

    /** Featured stickers and backgrounds: locked until a rewarded ad has been watched. */
    public static final int[][] LOCKED_SETS = {ArtAssets.clipArtFeaturedDrawables,
            ArtAssets.symbolFeaturedDrawables, ArtAssets.featherFeaturedDrawables,
            ArtAssets.heartFeaturedDrawables, ArtAssets.iluFeaturedDrawables,
            ArtAssets.backgroundFeaturedDrawables};

    /** A reward unlocks them for one day. */
    private static final long UNLOCK_MILLIS = 24 * 60 * 60 * 1000L;

    /** The store page of this app (thisApp true, to rate it) or of its developer (more apps). */
    public static void openStoreLink(Context context, boolean thisApp) {
        // Rating opens the details page of this app's own package.
        if (thisApp) {
            openAppPage(context, context.getPackageName());
        } else {
            openStore(context, "market://dev?id=" + DEVELOPER_ID,
                    "https://play.google.com/store/apps/dev?id=" + DEVELOPER_ID);
        }
    }

    /** The store page of the app with the given package. */
    public static void openAppPage(Context context, String packageName) {
        openStore(context, "market://details?id=" + packageName,
                "https://play.google.com/store/apps/details?id=" + packageName);
    }

    /** Opens the store app, or the store's web page where there is no store app. */
    private static void openStore(Context context, String marketUri, String webUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri));
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUri))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Shares a line with this app's store link. */
    public static void shareApp(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT,
                "Created by this awesome app https://play.google.com/store/apps/details?id="
                        + context.getPackageName());
        share.setType("text/plain");
        // The chooser asks the user each time; the flag goes on the chooser intent, because that
        // is the one being started.
        context.startActivity(Intent.createChooser(share, context.getString(R.string.share_collage))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The time to the millisecond, for file names; it holds no '.'. */
    public static String getTimeStamp() {
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /**
     * The album folder Pictures/album of the shared storage, where saveImageToGallery puts its
     * images; under the root that GenericFileProvider's external paths start from.
     */
    public static File getAlbumDir(String album) {
        // Builds the path from the legacy external storage root; nothing here checks that it
        // exists.
        return new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES), album);
    }

    /**
     * Saves the bitmap as JPEG Pictures/album/name, has the gallery scan it, and hands the file's
     * content Uri (through GenericFileProvider) to the callback. Nothing is handed on when the
     * file can't be written.
     */
    public static void saveImageToGallery(String album, String name, Bitmap bitmap, Context context,
                                          UriCallback callback) {
        File dir = getAlbumDir(album);
        // The result of mkdirs is ignored; if the folder can't be made, the open below throws and
        // the method returns without calling back.
        dir.mkdirs();
        File file = new File(dir, name);
        // An existing file with the same name is overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e("ImageUtils", "saveImageToGallery: ", e);
            return;
        }
        // With a null callback the scan runs on its own; the Uri below is handed on without
        // waiting for it to finish.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                new String[]{"image/jpeg"}, null);
        // The callback runs on the calling thread, after the stream has been closed.
        callback.onSaved(getUriForFile(context, file));
    }

    /** A content Uri for a file of the app's albums, which other apps may be given. */
    public static Uri getUriForFile(Context context, File file) {
        // The authority has to match a FileProvider declared in the manifest, and the file has to
        // lie under one of its configured paths, or FileProvider throws IllegalArgumentException.
        return FileProvider.getUriForFile(context,
                context.getPackageName() + ".com.renlazo.hindinameart.provider", file);
    }

    /** The file path of a picked image: a file Uri's own path, else the gallery's DATA column. */
    public static String getPathFromUri(Uri uri, Context context) {
        // A file: Uri already carries the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // query gives null when the provider can't be reached or fails.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // No row gives null; a missing column throws from getColumnIndexOrThrow. The finally
            // block closes the cursor on every path.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            cursor.close();
        }
    }

    /** The view's tag as a number, e.g. android:tag="12" gives 12. */
    public static int getTagAsInt(View view) {
        // A null tag becomes the string "null", and a non-numeric tag throws
        // NumberFormatException.
        return Integer.parseInt(String.valueOf(view.getTag()));
    }

    /** True for a featured sticker or background unless a reward was earned in the last day. */
    public static boolean isResourceLocked(Context context, int resId) {
        long unlockTime = ArtPreferences.getLong(context, ArtPreferences.UNLOCK_TIME_KEY, 0);
        // The default of 0 means no reward was ever earned, so the gap is huge and the locks hold.
        // A reward 10 hours ago gives 36,000,000 ms, under 86,400,000, so the asset is unlocked.
        if (System.currentTimeMillis() - unlockTime < UNLOCK_MILLIS) {
            return false;
        }
        // A linear scan: an id found in any of the sets counts as locked.
        for (int[] set : LOCKED_SETS) {
            for (int id : set) {
                if (id == resId) {
                    return true;
                }
            }
        }
        return false;
    }
}
