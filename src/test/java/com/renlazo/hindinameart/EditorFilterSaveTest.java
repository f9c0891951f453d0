/*
 * Runs the editor's second stage. filterScreen opens the editor, presses Next and lets 400 ms
 * pass, so the filter screen holds the snapshot. From there the tests step through the filter
 * tools with back presses, save and check the album file, the .txt beside it and the intents of
 * the dialog's buttons, share, open help, and leave through the exit dialog. File-provider roots
 * are reset on both sides of each test, so URIs built in one test are not reused in the next.
 */
package com.renlazo.hindinameart;

import static com.renlazo.hindinameart.EditorToolsTest.button;
import static com.renlazo.hindinameart.EditorToolsTest.open;
import static com.renlazo.hindinameart.EditorToolsTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.artdata.ImageUtils;

/** The editor's filter screen, save dialog, share, help pages and exit, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class EditorFilterSaveTest {

    @Before
    @After
    public void forgetFileProviderRoots() {
        new MyCollectionActivityTest().forgetFileProviderRoots();
    }

    /** Next: the filter screen opens once the 300 ms snapshot delay has passed. */
    static CreateTextActivity filterScreen() {
        CreateTextActivity editor = open();
        button(editor, R.string.editor_next).performClick();
        // Idling 400 ms runs every task due within that time, 100 ms past the delay.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        return editor;
    }

    static int[] rgb(int c) {
        // Splits an ARGB colour into red, green and blue and drops the alpha. For example,
        // 0xFFCC4422 gives {204, 68, 34}.
        return new int[]{(c >> 16) & 0xFF, (c >> 8) & 0xFF, c & 0xFF};
    }

    static int visibility(CreateTextActivity editor, int id) {
        return editor.findViewById(id).getVisibility();
    }

    @Test
    public void filterScreenShowsTheSnapshotAppliesThumbnailsAndVignetteAndBacksOutStepByStep() {
        CreateTextActivity editor = filterScreen();
        assertEquals(View.VISIBLE, visibility(editor, R.id.filterScreenMainlayout));
        assertEquals(View.GONE, visibility(editor, R.id.threeLayoutViewGroup1));
        // The filter view starts out returning the snapshot object itself, unfiltered, and the
        // snapshot is as wide as editingLayout.
        assertSame(editor.shareBitmap, editor.filterGlView.getBitmapWithFilterApplied());
        assertEquals(editor.findViewById(R.id.editingLayout).getWidth(), editor.shareBitmap.getWidth());
        // LEGACY graphics draws nothing into the snapshot, so the view is given one with colour
        int[] pixels = new int[40 * 40];
        Arrays.fill(pixels, 0xFFCC4422);
        // This gives a known colour, so the filter results below can be compared pixel by pixel.
        editor.filterGlView.setImage(Bitmap.createBitmap(pixels, 40, 40, Bitmap.Config.ARGB_8888));

        editor.findViewById(R.id.naFilterFilter).performClick();
        assertEquals(View.VISIBLE, visibility(editor, R.id.filterFilterToolBottomLayout));
        // Clicking the thumbnail with id 2 turns the centre pixel grey, with red equal to blue,
        // unlike the 204 and 34 of the source colour.
        editor.findViewById(2).performClick();
        int[] grey = rgb(editor.filterGlView.getBitmapWithFilterApplied().getPixel(20, 20));
        assertEquals(grey[0], grey[2]);
        // Each back press closes one level: first the filter list back to the main filter tools,
        // then the vignette tool, then the filter screen itself, back to the three editing tool
        // groups.
        editor.onBackPressed();
        assertEquals(View.GONE, visibility(editor, R.id.filterFilterToolBottomLayout));
        assertEquals(View.VISIBLE, visibility(editor, R.id.filterMainBottomTool));

        editor.findViewById(R.id.naFilterVignette).performClick();
        ShadowLooper.idleMainLooper();
        View slider = editor.findViewById(R.id.vignetteSlider);
        // Touching the slider at half its width sets a vignette, so the corner pixel comes out
        // darker in red than the centre.
        touch(slider, slider.getWidth() / 2f, 5);
        Bitmap vignetted = editor.filterGlView.getBitmapWithFilterApplied();
        assertTrue(rgb(vignetted.getPixel(0, 0))[0] < rgb(vignetted.getPixel(20, 20))[0]);
        editor.onBackPressed();
        assertEquals(View.VISIBLE, visibility(editor, R.id.filterMainBottomTool));
        editor.onBackPressed();
        assertEquals(View.GONE, visibility(editor, R.id.filterScreenMainlayout));
        assertEquals(View.VISIBLE, visibility(editor, R.id.threeLayoutViewGroup1));
    }

    @Test
    public void saveDialogShowsTheSavedImageAndItsButtonsShareRateAndInvite() {
        CreateTextActivity editor = filterScreen();
        button(editor, R.string.editor_save).performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // Exactly one file in the album means the save wrote a single JPEG. A .txt with the same
        // stem is written under HINDI_NAME_ART_BHM in the app's files folder.
        File[] saved = ImageUtils.getAlbumDir("HindiNameArtApp").listFiles();
        assertEquals(1, saved.length);
        String stem = saved[0].getName().replace(".jpg", "");
        assertTrue(new File(editor.getFilesDir(), "HINDI_NAME_ART_BHM/" + stem + ".txt").exists());

        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView image = dialog.findViewById(R.id.afterSaveMainImage);
        // The dialog shows the very bitmap the filter view rendered, not a copy read back from the
        // file.
        assertSame(editor.filterGlView.getBitmapWithFilterApplied(), ((BitmapDrawable) image.getDrawable()).getBitmap());
        dialog.findViewById(R.id.imageButtonShareCollage).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is the content URI of the saved file, built the same way the app
        // builds it.
        assertEquals(ImageUtils.getUriForFile(editor, saved[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
        dialog.findViewById(R.id.imageButtonRateApp).performClick();
        // Rate opens the app's store page, and more-apps opens a developer page.
        assertEquals(Uri.parse("market://details?id=" + editor.getPackageName()), shadowOf(editor).getNextStartedActivity().getData());
        dialog.findViewById(R.id.imageButtonMoreApps).performClick();
        assertTrue(shadowOf(editor).getNextStartedActivity().getDataString().startsWith("market://dev?id="));
        dialog.findViewById(R.id.buttonInviteFromSave).performClick();
        // Invite is the one button here that starts an activity for a result.
        assertEquals(5467, shadowOf(editor).getNextStartedActivityForResult().requestCode);

        // The dialog stays open through all four buttons. Only its dismissal finishes the editor,
        // once the idle has let the dismiss handling run.
        assertFalse(editor.isFinishing());
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void shareSendsTheSavedImageThroughTheChooser() {
        CreateTextActivity editor = filterScreen();
        button(editor, R.string.editor_share).performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        File[] saved = ImageUtils.getAlbumDir("HindiNameArtApp").listFiles();
        // Share writes its own file with the MyNameArt_share prefix, sends it as a JPEG, and
        // leaves the editor open with no dialog showing.
        assertTrue(saved[0].getName().startsWith("MyNameArt_share"));
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertEquals(ImageUtils.getUriForFile(editor, saved[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void helpButtonsOpenTheHelpPages() {
        CreateTextActivity editor = open();
        button(editor, R.string.editor_help).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        button(editor, R.string.editor_hindi_help).performClick();
        // Both help buttons start HelpActivity. Any extras that tell them apart are not checked.
        assertEquals(HelpActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeLeavingAndExitFinishesWithoutAnAd() {
        CreateTextActivity editor = open();
        editor.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The yes button only closes the dialog and keeps the editor.
        dialog.findViewById(R.id.yesButtonSureToExit).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());

        // The editor's own back button leads to the same exit dialog. Its no button finishes the
        // editor directly, with no ad step.
        button(editor, R.string.editor_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.noButtonSureToExit).performClick();
        assertTrue(editor.isFinishing());
    }
}
