/*
 * Builds the rows of an adapter view from saved images. The constructor passes a fixed list to
 * ArrayAdapter: every .jpg in the two album folders, sorted newest first by modification time.
 * getView decodes each file scaled to the screen width into an ImageView. Its click listener hands
 * the subclass the file's path, its FileProvider content Uri and the decoded bitmap. The list is
 * read only once, so images saved later appear only in a new adapter.
 */
package app.artdata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The saved images of both albums the app saves to, newest first, one per row; a tap hands the
 * image to onArtClicked. The empty view shows while there are none.
 */
public abstract class ArtListAdapter extends ArrayAdapter<File> {
    /** The editor's album and the art gallery's album. */
    private static final String[] ALBUMS = {"HindiNameArtApp", "HindiNameArtStudio"};

    public ArtListAdapter(Context context, int resource, LinearLayout emptyView) {
        // listSavedImages runs inside the super call, before the instance exists, so it has to be
        // static.
        super(context, resource, listSavedImages());
        // The list is never reloaded here, so this visibility is decided once, when the adapter is
        // built.
        emptyView.setVisibility(getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** filePath is the image file's path, fileUri its shareable content Uri. */
    public abstract void onArtClicked(String filePath, Uri fileUri, Drawable drawable);

    private static List<File> listSavedImages() {
        List<File> images = new ArrayList<>();
        for (String album : ALBUMS) {
            File[] files = ImageUtils.getAlbumDir(album).listFiles();
            // listFiles gives null when the album folder is missing or unreadable, for example
            // before anything has been saved there; that album is skipped.
            if (files == null) {
                continue;
            }
            for (File file : files) {
                // The suffix test is case-sensitive, so ".JPG" files are left out, and so are the
                // PNGs written by saveBitmapToDir.
                if (file.isFile() && file.getName().endsWith(".jpg")) {
                    images.add(file);
                }
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a sorts newest first: a file modified at 2000 ms comes before
                // one modified at 1000 ms. Long.compare avoids the overflow that subtracting the
                // two values could cause.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return images;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the cast holds because this adapter only ever returns
        // ImageViews.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setAdjustViewBounds(true);
            int padding = ImageUtils.dpToPxInt(getContext(), 8);
            imageView.setPadding(padding, padding, padding, padding);
        }
        final File file = getItem(position);
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        // The screen width is asked for both sides. For a 4000x3000 photo on a 1080-wide screen,
        // halving once gives 2000x1500, which is still at least 1080 both ways, but 1000 is not,
        // so the photo decodes at 2000x1500.
        final Bitmap bitmap = ImageUtils.decodeSampledBitmap(file.getAbsolutePath(), width, width);
        imageView.setImageBitmap(bitmap);
        // The listener is replaced on every bind, so a recycled view reports its current file and
        // bitmap, not an earlier row's.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onArtClicked(file.getAbsolutePath(), ImageUtils.getUriForFile(getContext(), file),
                        new BitmapDrawable(getContext().getResources(), bitmap));
            }
        });
        return imageView;
    }
}
