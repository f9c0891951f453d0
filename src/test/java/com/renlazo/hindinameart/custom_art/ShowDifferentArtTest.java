/*
 * Tests the ShowDifferentArt gallery under Robolectric by launching it with the extras that choose
 * a set of designs and then reading its grid. open runs AsyncTask work inline and idles the main
 * looper, so the cells have done their posted work before the test looks. grid, items and text
 * read the adapter's asset paths and a cell's first text, and options taps the first cell to raise
 * its options dialog. The tests check which designs each extra picks and that every shipped design
 * draws inside its cell with its texts apart. They also check what each option button starts or
 * writes.
 */
package com.renlazo.hindinameart.custom_art;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.renlazo.hindinameart.BaseSticker;
import com.renlazo.hindinameart.CreateTextActivity;
import com.renlazo.hindinameart.MyCollectionActivityTest;
import com.renlazo.hindinameart.R;
import com.renlazo.hindinameart.TextSticker;
import com.renlazo.hindinameart.store_data.Art;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.artdata.ImageUtils;

/** The art gallery: the designs the extras pick, drawn with the words, and each cell's options. */
@RunWith(RobolectricTestRunner.class)
public class ShowDifferentArtTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Runs MyCollectionActivityTest's same-named cleanup both before and after each test, so the
     * state it clears is reset whatever test ran earlier, in this class or another.
     */
    @Before
    @After
    public void forgetFileProviderRoots() {
        new MyCollectionActivityTest().forgetFileProviderRoots();
    }

    ShowDifferentArt open(Intent intent) {
        // Makes any AsyncTask run at once on the calling thread instead of on a pool, so tasks the
        // activity starts finish during setup and leave only their main-thread callbacks queued.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        intent.setClass(ctx, ShowDifferentArt.class);
        // setup() takes the activity through create, start and resume and makes it visible.
        ShowDifferentArt activity = Robolectric.buildActivity(ShowDifferentArt.class, intent).setup().get();
        // Runs main-looper tasks due within the next 500 ms, including ones posted with a delay,
        // so work the cells post is done before any assertion.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return activity;
    }

    static GridView grid(ShowDifferentArt activity) {
        return activity.findViewById(R.id.gridviewPreview);
    }

    /**
     * Reads element 0 of the cell's sticker-and-text array, so it expects that design's first
     * entry to be a text; getChildAt only returns cells the grid has laid out.
     */
    static String text(ShowDifferentArt activity, int cell) {
        return ((NameArtPreviewLayout) grid(activity).getChildAt(cell)).artView.getStickersAndTextClassArray()[0].text;
    }

    /**
     * Lists the adapter's items, which are the designs' asset paths, in grid order.
     */
    static String[] items(GridView grid) {
        String[] paths = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = (String) grid.getAdapter().getItem(i);
        }
        return paths;
    }

    /**
     * Always taps the first cell, so every options test acts on the first design; the idle runs
     * anything the click posted before the latest dialog is fetched.
     */
    Dialog options(ShowDifferentArt activity) {
        grid(activity).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void designsForTheWordsAreDrawnWithThem() {
        // The spaces around the name show that the words are trimmed before drawing: " राम " comes
        // back from text() as "राम". KeyboardType true with one word gives the hindi_one_word_art
        // folder.
        ShowDifferentArt activity = open(new Intent().putExtra("user_text", " राम ").putExtra("KeyboardType", true));
        assertArrayEquals(new String[]{"hindi_one_word_art/art_1.txt", "hindi_one_word_art/art_2.txt",
                "hindi_one_word_art/art_3.txt"}, items(grid(activity)));
        assertEquals("राम", text(activity, 0));
    }

    /** Where a sticker draws: the opaque pixels of it drawn alone, in the cell's coordinates. */
    static Rect drawnBounds(BaseSticker sticker, Context ctx, int cell) {
        // The bitmap is three cells wide and the canvas is shifted one cell right and down, so a
        // sticker that spills up to one cell past any edge is still caught, and the coordinates
        // below come back relative to the cell.
        Bitmap bitmap = Bitmap.createBitmap(3 * cell, 3 * cell, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(cell, cell);
        sticker.draw(canvas, ctx);
        int side = 3 * cell;
        int[] pixels = new int[side * side];
        bitmap.getPixels(pixels, 0, side, 0, 0, side, side);
        Rect bounds = new Rect();
        for (int i = 0; i < pixels.length; i++) {
            // Counts a pixel only when its alpha is at least 0x80, so faint antialiased fringes do
            // not widen the bounds.
            if (pixels[i] >>> 24 >= 0x80) {
                // Turns index i into x = i % side and y = i / side, then shifts both back by one
                // cell: with cell 348 (side 1044), i = 1044 * 400 + 350 is the pixel at (2, 52).
                // Rect.union on the empty starting Rect sets it to the first pixel, then grows it.
                bounds.union(i % side - cell, i / side - cell, i % side - cell + 1, i / side - cell + 1);
            }
        }
        // If no pixel is opaque the Rect stays empty at (0, 0, 0, 0), which the cell's Rect still
        // contains and which intersects nothing, so such a sticker passes both checks below.
        return bounds;
    }

    /** One-, two- and three-word names in both scripts, the collection and each festival set. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void everyShippedDesignDrawsWholeInsideItsCell() {
        List<Intent> galleries = new ArrayList<>();
        for (String name : new String[]{"Arjun", "Arjun Dev", "Arjun Dev Rao", "राज", "राज रानी", "राज रानी देवी"}) {
            // KeyboardType is true only when the first character lies beyond ASCII, which marks
            // the three Devanagari names.
            galleries.add(new Intent().putExtra("user_text", name).putExtra("KeyboardType", name.charAt(0) > 127));
        }
        galleries.add(new Intent().putExtra("keep_original_text", true));
        for (String set : new String[]{"independence_art_files", "janmashtami_art_files", "diwali_art_files", "holi_art_files"}) {
            galleries.add(new Intent().putExtra("keep_original_text", true).putExtra("special_art", true)
                    .putExtra("special_art_name", set));
        }
        for (Intent intent : galleries) {
            GridView grid = grid(open(intent));
            // Every adapter item must have a child view, which holds only while the whole gallery
            // fits on the 360 by 640 dp screen set by @Config; a larger set would leave cells
            // unbuilt and fail here.
            assertEquals(grid.getAdapter().getCount(), grid.getChildCount());
            for (int i = 0; i < grid.getChildCount(); i++) {
                NameArtPreviewLayout cell = (NameArtPreviewLayout) grid.getChildAt(i);
                String where = grid.getAdapter().getItem(i) + " ";
                // Pins the cell width at this screen size.
                assertEquals(348, cell.getWidth());
                List<Rect> texts = new ArrayList<>();
                for (BaseSticker sticker : cell.artView.getStickers()) {
                    Rect drawn = drawnBounds(sticker, ctx, cell.getWidth());
                    // The cell's width serves as its height too, so this checks that the sticker
                    // lies within a square cell.
                    assertTrue(where + drawn, new Rect(0, 0, cell.getWidth(), cell.getWidth()).contains(drawn));
                    // Only text stickers are checked against each other; other stickers may
                    // overlap texts or each other.
                    if (sticker instanceof TextSticker) {
                        for (Rect other : texts) {
                            assertFalse(where + drawn + " overlaps " + other, Rect.intersects(drawn, other));
                        }
                        texts.add(drawn);
                    }
                }
                // Each design must have at least one text sticker.
                assertTrue(where, texts.size() > 0);
            }
        }
    }

    @Test
    public void aCellWhoseArtIsMissingStaysEmpty() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Inflated with no parent, so the cell gets its size only from the explicit measure and
        // layout below.
        NameArtPreviewLayout cell = (NameArtPreviewLayout) LayoutInflater.from(ctx).inflate(R.layout.preview_cell, null);
        // The test passes only if updateArt, given this path and null, throws nothing and leaves
        // the cell with no stickers.
        cell.updateArt("none/art_1.txt", null, ctx.getAssets());
        // Measures and lays out at 200 by 200 px, then idles, so any loading that sizing the cell
        // starts also runs before the check.
        int spec = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        cell.measure(spec, spec);
        cell.layout(0, 0, 200, 200);
        ShadowLooper.idleMainLooper();
        assertEquals(0, cell.artView.getStickers().size());
    }

    @Test
    public void collectionAndFestivalSetsKeepTheirOwnTexts() {
        // keep_original_text alone gives the collection, Hindi designs first and then English,
        // each keeping its own words.
        ShowDifferentArt all = open(new Intent().putExtra("keep_original_text", true));
        assertArrayEquals(new String[]{"hindi_name_art_files/art_1.txt", "hindi_name_art_files/art_2.txt",
                "english_name_art_files/art_1.txt", "english_name_art_files/art_2.txt"}, items(grid(all)));
        assertEquals("अंजलि", text(all, 0)); // the design's own text

        // special_art with special_art_name swaps in that folder's designs.
        ShowDifferentArt diwali = open(new Intent().putExtra("keep_original_text", true)
                .putExtra("special_art", true).putExtra("special_art_name", "diwali_art_files"));
        assertArrayEquals(new String[]{"diwali_art_files/art_1.txt", "diwali_art_files/art_2.txt"},
                items(grid(diwali)));
    }

    @Test
    public void editOpensTheEditorWithTheArtAndWords() {
        ShowDifferentArt activity = open(new Intent().putExtra("user_text", "राम").putExtra("KeyboardType", true));
        // The editor intent carries the first design's asset path and the typed words; keys such
        // as "is path there" and values such as "mannualCollage" are matched exactly, so they must
        // keep their spelling.
        options(activity).findViewById(R.id.options_btn_edit_art).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateTextActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("is path there", false));
        assertEquals("hindi_one_word_art/art_1.txt", edit.getStringExtra("path_string"));
        assertEquals("राम", edit.getStringExtra("user_text"));
        assertTrue(edit.getBooleanExtra("from_assets", false));
        assertEquals("mannualCollage", edit.getStringExtra("collageType"));
    }

    @Test
    public void saveKeepsTheImageAndTheArtAndShareSendsTheImage() throws Exception {
        ShowDifferentArt activity = open(new Intent().putExtra("user_text", "राम").putExtra("KeyboardType", true));
        options(activity).findViewById(R.id.options_btn_save_art).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Image Saved to gallery", ShadowToast.getTextOfLatestToast());
        // Expects the album to hold only this save, so it must start empty.
        String[] images = ImageUtils.getAlbumDir("HindiNameArtStudio").list();
        assertEquals(1, images.length);
        // The image's name up to its first dot is also the name of the saved art file.
        String base = images[0].substring(0, images[0].indexOf('.'));
        // Joined without a separator, so the path relies on Art.DATA_FOLDER_NAME carrying its own
        // slashes.
        File art = new File(ctx.getFilesDir() + Art.DATA_FOLDER_NAME + base + ".txt");
        try (InputStream asset = ctx.getAssets().open("hindi_one_word_art/art_1.txt")) {
            // The saved art must be a byte-for-byte copy of the design's asset file.
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(art.toPath()));
        }

        options(activity).findViewById(R.id.options_btn_share_art).performClick();
        ShadowLooper.idleMainLooper();
        // The started activity wraps the send intent in EXTRA_INTENT, as a chooser does.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(image.getLastPathSegment().startsWith("MyNameArt_share"));
        // Sharing writes its own image into the same album, taking the count from 1 to 2.
        assertEquals(2, ImageUtils.getAlbumDir("HindiNameArtStudio").list().length);
    }

    @Test
    public void rateMoreAppsAndInviteSendTheirIntentsAndLeavingJustFinishes() {
        ShowDifferentArt activity = open(new Intent().putExtra("keep_original_text", true));
        // Each option reopens the dialog on the first cell and leaves one started intent to read.
        options(activity).findViewById(R.id.options_btn_rate).performClick();
        assertEquals("market://details?id=com.renlazo.hindinameart",
                shadowOf(activity).getNextStartedActivity().getDataString());
        options(activity).findViewById(R.id.options_btn_more_apps).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://dev?id="));
        options(activity).findViewById(R.id.options_btn_invite_friends).performClick();
        // The invite is started for a result, with request code 5467 and the app-invite action.
        ShadowActivity.IntentForResult invite = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5467, invite.requestCode);
        assertEquals("com.google.android.gms.appinvite.ACTION_APP_INVITE", invite.intent.getAction());
        // Drains one more started intent, so the null check after onBackPressed sees only what
        // leaving starts.
        shadowOf(activity).getNextStartedActivity();

        // Back must finish the activity without starting any intent.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
