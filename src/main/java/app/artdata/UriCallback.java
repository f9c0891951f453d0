/*
 * A single-method callback that receives the shareable content Uri of an image that has just been
 * saved.
 */
package app.artdata;

import android.net.Uri;

/** Told the content Uri of an image once ImageUtils.saveImageToGallery has saved it. */
public interface UriCallback {
    void onSaved(Uri uri);
}
