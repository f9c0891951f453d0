/*
 * Tests MyCollectionActivity, which lists JPEG files from two album directories given by
 * ImageUtils.getAlbumDir. The jpg helper writes a small real JPEG and stamps its modification time
 * so the list order can be predicted. open builds the activity and drains the main looper so the
 * list is filled before the test reads it. One test checks that both albums are merged, that the
 * first row is the newest file, and that the share chooser carries that file's content URI. The
 * other checks the empty view and that Create Art starts the editor in manual mode and closes the
 * collection.
 */
package com.renlazo.hindinameart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.artdata.ImageUtils;

/** The collection lists the images of both albums; an image's dialog shares it; create opens the editor. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    /** FileProvider keeps an authority's roots for the whole process, but each test has its own storage. */
    @Before
    @After
    public void forgetFileProviderRoots() {
        // sCache is a private static map, so it is replaced by reflection; an empty map makes
        // FileProvider read its roots again from this test's storage.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /**
     * Writes a 20 by 20 ARGB bitmap as a JPEG at quality 90 into the named album, creating the
     * directory when it is absent. The modification time is set in milliseconds, and the caller's
     * times decide which file counts as newest.
     */
    static File jpg(String album, String name, long time) throws Exception {
        File dir = ImageUtils.getAlbumDir(album);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(time);
        return file;
    }

    static MyCollectionActivity open() {
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        // Work posted to the main looper during setup runs here, so the adapter count is final
        // when the test reads it.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void bothAlbumsAreListedAndAnImageSharesItsUri() throws Exception {
        jpg("HindiNameArtApp", "MyNameArt1.jpg", 1000000L);
        File newest = jpg("HindiNameArtStudio", "MyNameArt2.jpg", 2000000L);
        MyCollectionActivity activity = open();
        ListView list = activity.findViewById(R.id.listView1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyCollectionView).getVisibility());

        // Row 0 is the file from the second album, whose timestamp of 2000000 is larger than
        // 1000000, so the share below must point at that file.
        list.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) dialog.findViewById(R.id.afterSaveMainImage)).getDrawable());
        // no art file saved with this image: nothing to edit
        assertEquals(View.GONE, dialog.findViewById(R.id.buttonEditArtLinearLayout).getVisibility());
        dialog.findViewById(R.id.imageButtonShareCollage).performClick();
        // The started activity is a chooser, so the real send intent is nested in its EXTRA_INTENT
        // extra.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected URI is built with the same ImageUtils.getUriForFile helper, so the test
        // compares like with like.
        assertEquals(ImageUtils.getUriForFile(activity, newest), share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/jpeg", share.getType());
    }

    @Test
    public void emptyCollectionShowsTheEmptyViewAndCreateOpensTheEditor() {
        MyCollectionActivity activity = open();
        // No images were written in this test, so the empty view is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyCollectionView).getVisibility());
        NameArtHomeActivityTest.button(activity, "Create Art").performClick();
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateTextActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("mannualCollage", create.getStringExtra("collageType"));
        // Starting the editor also finishes the collection screen.
        assertTrue(activity.isFinishing());
    }
}
