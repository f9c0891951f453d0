/*
 * Drives CreateTextActivity through its views. open builds the activity and idles the main looper,
 * layer reaches a child of editingLayout, and tap sends a down and an up at one point.
 * latestDialog idles the looper before taking the newest dialog, so dialogs shown from posted work
 * are found. Sticker pickers are reached through gridItem, which builds a row from the list
 * adapter and picks a column. Saved art, unlock times in ArtPreferences and the static
 * RewardedAd.testAd all outlive a single step. testAd is cleared after every test, so a reward
 * granted in one test cannot reach the next.
 */
package com.renlazo.hindinameart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.collage.CollageViewsTest.png;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.artdata.ArtAssets;
import app.artdata.ImageUtils;
import app.collage.BrushView;
import artdata.ArtPreferences;
import collage.StickerCanvasView;

import com.renlazo.hindinameart.store_data.Art;
import com.renlazo.hindinameart.store_data.ArtInfo;
import com.renlazo.hindinameart.store_data.BGClass;
import com.renlazo.hindinameart.store_data.DataUtil;
import com.renlazo.hindinameart.store_data.FilterClass;
import com.renlazo.hindinameart.store_data.NameArtClass;
import com.renlazo.hindinameart.store_data.StickersAndTextClass;
import com.renlazo.hindinameart.store_data.TouchClass;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The editor's open, text, sticker, reward and logo jobs, run through its views as a user would. */
@RunWith(RobolectricTestRunner.class)
public class EditorTextStickerTest {

    @After
    public void noTestAd() {
        RewardedAd.testAd = null;
    }

    static Intent editor() {
        // This is the extra the home screen's create button sends, and with no path extras the
        // editor opens blank.
        return new Intent(RuntimeEnvironment.getApplication(), CreateTextActivity.class)
                .putExtra("collageType", "mannualCollage");
    }

    static CreateTextActivity open(Intent intent) {
        CreateTextActivity activity = Robolectric.buildActivity(CreateTextActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** editingLayout stacks background, collage, brush and stickers. */
    static StickerCanvasView layer(CreateTextActivity activity, int index) {
        // Only indexes 0 and 3 are read through this cast. Index 2 is read as a BrushView
        // directly.
        return (StickerCanvasView) ((ViewGroup) activity.findViewById(R.id.editingLayout)).getChildAt(index);
    }

    public static void touch(View view, int action, float x, float y) {
        // The down time and the event time are both 0. The event is recycled only after dispatch
        // returns.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A tap as the editor's tool buttons read it (they act on ACTION_UP). */
    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void englishTextIsAddedThroughTheEditorDialog() {
        CreateTextActivity activity = open(editor());
        // the blank editor: nothing on the canvas, no background
        assertTrue(layer(activity, 3).getStickers().isEmpty());
        assertEquals(BGClass.NONE, layer(activity, 0).getBgClass().type);
        // The tool buttons act on ACTION_UP, so they get a tap rather than performClick. The point
        // (1, 1) lies inside any button.
        tap(activity.findViewById(R.id.naBtnText), 1, 1);
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.addeditText)).setText("Ram");
        dialog.findViewById(R.id.color_text_pager_btn).performClick();
        dialog.findViewById(R.id.fontTypetextView7).performClick();
        // swatch 2 opens the colour picker on the preview
        dialog.findViewById(R.id.dialogSelectColorView2).performClick();
        Dialog picker = latestDialog();
        View colours = picker.findViewById(R.id.colorView);
        // Tapping the colour view at its left edge, half way down, gives the red checked below. A
        // third of the way across gives green, and two thirds gives blue.
        tap(colours, 0, colours.getHeight() / 2f);
        picker.findViewById(R.id.colorDialogOK).performClick();
        dialog.findViewById(R.id.filter_text_pager_btn).performClick();
        ShadowLooper.idleMainLooper();
        View opacity = dialog.findViewById(R.id.naSliderTextOpacity);
        tap(opacity, opacity.getWidth() / 2f, 5);
        View shadow = dialog.findViewById(R.id.naSliderTextShadow);
        // Tapping the shadow slider at its full width sets the largest radius, which is 20.
        tap(shadow, shadow.getWidth(), 5);
        dialog.findViewById(R.id.btn_text_shadow_color_pick).performClick();
        picker = latestDialog();
        colours = picker.findViewById(R.id.colorView);
        tap(colours, colours.getWidth() / 3f, colours.getHeight() / 2f);
        picker.findViewById(R.id.colorDialogOK).performClick();
        // Done adds the text as a new sticker, selects it on the sticker layer and closes the
        // dialog.
        dialog.findViewById(R.id.doneButtonLayout).performClick();

        TextSticker text = layer(activity, 3).getSelectedTextSticker();
        assertEquals("Ram", text.getText());
        assertEquals("fonts/DejaVuSans-Bold.ttf", text.getFontPath());
        assertEquals(Color.RED, text.getTextColor());
        // half-way on the opacity slider, the shadow slider at its end
        assertTrue(text.getAlpha() > 0 && text.getAlpha() < 255);
        assertEquals(20f, text.getShadowRadius(), 0f);
        assertEquals(Color.GREEN, text.getShadowColor());
        assertFalse(text.isHindi());
        assertFalse(dialog.isShowing());
    }

    /** The on-screen key with this label. */
    static View key(View view, String label) {
        // This is a depth-first search that returns the first Button, in child order, whose text
        // equals the label. It returns null if none matches, and the caller's performClick then
        // throws.
        if (view instanceof Button && label.equals(((Button) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Dialog latestDialog() {
        // Idling first lets a dialog shown from a posted task become the latest before it is read.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void hindiTextFromTheKeysIsEditedAgainByTapAndRestyled() {
        CreateTextActivity activity = open(editor());
        tap(activity.findViewById(R.id.naBtnHindiText), 1, 1);
        Dialog dialog = latestDialog();
        View keys = dialog.findViewById(R.id.mainHindiKeyboardLayout);
        // Four keys are pressed and then one backspace removes the second म, which leaves राम.
        for (String label : new String[]{"र", "ा", "म", "म"}) {
            key(keys, label).performClick();
        }
        dialog.findViewById(R.id.backspacebtn).performClick();
        dialog.findViewById(R.id.hindiKeyboardOK1).performClick();
        StickerCanvasView canvas = layer(activity, 3);
        TextSticker text = canvas.getSelectedTextSticker();
        assertEquals("राम", text.getText());
        assertTrue(text.isHindi());
        // Hindi text gets the Devanagari font, not the DejaVu font that English text gets.
        assertEquals("fonts/NotoSansDevanagari-Regular.ttf", text.getFontPath());

        // a tap on the selected text opens it again, in the Hindi editor
        ShadowLooper.idleMainLooper();
        // Idling first settles the selection. The tap at the selected text's position then reopens
        // its editor instead of adding a sticker.
        tap(canvas, text.getX(), text.getY());
        dialog = latestDialog();
        assertEquals("राम", ((EditText) dialog.findViewById(R.id.addeditText)).getText().toString());
        // SPACE and र are appended to the existing text, so it becomes राम र. The sticker count
        // stays at 1, so the text was edited in place.
        key(dialog.findViewById(R.id.mainHindiKeyboardLayout), "SPACE").performClick();
        key(dialog.findViewById(R.id.mainHindiKeyboardLayout), "र").performClick();
        dialog.findViewById(R.id.doneButtonLayout).performClick();
        assertEquals("राम र", text.getText());
        assertEquals(1, canvas.getStickers().size());

        tap(activity.findViewById(R.id.naBtnFont), 1, 1);
        dialog = latestDialog();
        // For Hindi text, font choice 3 maps to the Noto Serif Devanagari bold file and is stored
        // as index 3.
        dialog.findViewById(R.id.fontTypetextView3).performClick();
        dialog.findViewById(R.id.doneButtonLayout).performClick();
        assertEquals("fonts/NotoSerifDevanagari-Bold.ttf", text.getFontPath());
        assertEquals(3, text.getFontIndex());

        tap(activity.findViewById(R.id.naBtnTextColor), 1, 1);
        dialog = latestDialog();
        View colours = dialog.findViewById(R.id.colorView);
        tap(colours, colours.getWidth() * 2 / 3f, colours.getHeight() / 2f);
        dialog.findViewById(R.id.colorDialogOK).performClick();
        assertEquals(Color.BLUE, text.getTextColor());
    }

    @Test
    public void assetArtOpensWithTheUsersWords() {
        // from_assets makes path_string name an asset design. The user text " Ram   Sita " comes
        // out as the two words Ram and Sita, one for each text slot of the design, with the extra
        // spaces dropped.
        CreateTextActivity activity = open(editor().putExtra("is path there", true)
                .putExtra("path_string", "english_two_word_art/art_1.txt")
                .putExtra("user_text", " Ram   Sita ").putExtra("from_assets", true));
        StickerCanvasView background = layer(activity, 0);
        StickersAndTextClass[] items = layer(activity, 3).getStickersAndTextClassArray();
        assertEquals(BGClass.PRE_GIVEN, background.getBgClass().type);
        assertEquals(2, items.length);
        assertEquals("Ram", items[0].text);
        assertEquals("Sita", items[1].text);

        // the design's text on top, tapped open and closed with Done, keeps the design's font
        StickerCanvasView canvas = layer(activity, 3);
        // Index 1 is the text on top. The first tap selects it, and the second tap, on a selected
        // text, opens its editor.
        TextSticker text = (TextSticker) canvas.getStickers().get(1);
        tap(canvas, text.getX(), text.getY());
        tap(canvas, text.getX(), text.getY());
        latestDialog().findViewById(R.id.doneButtonLayout).performClick();
        assertEquals("fonts/DejaVuSans-Bold.ttf", text.getFontPath());
    }

    @Test
    public void savedArtOpensWithBackgroundStickersTextsStrokesAndFilter() {
        NameArtClass art = new NameArtClass();
        art.artInfo = new ArtInfo();
        art.artInfo.width = 640;
        art.bg = new BGClass();
        art.bg.type = BGClass.PRE_GIVEN;
        // Background and sticker ids are stored through DataUtil as data ids, not resource ids,
        // and the reads below map them back.
        art.bg.id = DataUtil.getBGIDForResID(R.drawable.bg57);
        art.filter = new FilterClass();
        art.filter.id = 3;
        art.filter.vignetteStart = 0.4f;
        StickersAndTextClass text = new StickersAndTextClass();
        text.isText = true;
        text.text = "राम";
        text.isHindi = true;
        StickersAndTextClass sticker = new StickersAndTextClass();
        sticker.isSticker = true;
        sticker.stickerId = DataUtil.getStickerIDForResID(R.drawable.na_he3);
        sticker.xPos = 200;
        sticker.width = sticker.height = 100;
        art.stickersAndTexts = new StickersAndTextClass[]{text, sticker};
        TouchClass stroke = new TouchClass();
        stroke.isPainting = true;
        stroke.touchPoints = new float[]{20, 20, 60, 60, 100, 20};
        art.touchClasses = new TouchClass[]{stroke};
        // The art is saved under MyNameArt7, and the editor then opens it by path_string without
        // from_assets.
        Art.saveNameArt(RuntimeEnvironment.getApplication(), art, "MyNameArt7");

        CreateTextActivity activity = open(editor().putExtra("is path there", true)
                .putExtra("path_string", "MyNameArt7"));
        assertEquals(R.drawable.bg57, DataUtil.getBGResIDForId(layer(activity, 0).getBgClass().id));
        StickersAndTextClass[] items = layer(activity, 3).getStickersAndTextClassArray();
        assertEquals("राम", items[0].text);
        assertTrue(items[0].isHindi);
        assertEquals(R.drawable.na_he3, DataUtil.getStickerResIdForId(items[1].stickerId));
        // the art was 640 wide, the canvas is 320
        assertEquals(100f, items[1].xPos, 0f);
        TouchClass[] strokes = ((BrushView) ((ViewGroup) activity.findViewById(R.id.editingLayout)).getChildAt(2)).getJSONPaintData();
        // The scale is 320 / 640 = 0.5, so the stroke (20, 20, 60, 60, 100, 20) halves to (10, 10,
        // 30, 30, 50, 10), just as x 200 became 100.
        assertArrayEquals(new float[]{10, 10, 30, 30, 50, 10}, strokes[0].touchPoints, 0f);
        // saved again, the art keeps its filter
        activity.buildNameArt("MyNameArt8.png");
        FilterClass filter = Art.getNameArt(activity, "MyNameArt8").filter;
        assertEquals(3, filter.id);
        assertEquals(0.4f, filter.vignetteStart, 0f);
    }

    /** The item at index of the picker's open sticker grid (rows of four). */
    static View gridItem(Dialog picker, int index) {
        ListView grid = picker.findViewById(R.id.stickersDialogListView);
        // The adapter builds row index / 4, and the item is column index % 4. For example, index 6
        // is row 1, column 2.
        ViewGroup row = (ViewGroup) grid.getAdapter().getView(index / 4, null, grid);
        return row.getChildAt(index % 4);
    }

    static int stickerRes(StickerCanvasView canvas, int index) {
        // Returns the drawable value the sticker was made from, which is compared with the
        // ArtAssets arrays.
        return ((ImageSticker) canvas.getStickers().get(index)).getSourceIndex();
    }

    @Test
    public void stickerCategoryOpensItsGridAndATapAddsTheSticker() {
        CreateTextActivity activity = open(editor());
        tap(activity.findViewById(R.id.naBtnSticker), 1, 1);
        Dialog picker = latestDialog();
        ListView categories = picker.findViewById(R.id.stickersDialogMainListView);
        // the fifth category is the hearts
        categories.getAdapter().getView(4, null, categories).performClick();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.llStickers).getVisibility());
        assertEquals("Choose Heart", ((TextView) picker.findViewById(R.id.stickerDialogHeaderText)).getText().toString());
        gridItem(picker, 2).performClick();

        assertEquals(ArtAssets.heartArtDrawables[2], stickerRes(layer(activity, 3), 0));
        // The heart is not locked, so it is added at once and the picker closes.
        assertFalse(picker.isShowing());
    }

    @Test
    public void flipHandleMirrorsTheSelectedImageStickerAndTheFlipIsKept() {
        CreateTextActivity activity = open(editor());
        tap(activity.findViewById(R.id.naBtnHeart), 1, 1);
        gridItem(latestDialog(), 0).performClick();
        StickerCanvasView canvas = layer(activity, 3);
        ImageSticker sticker = (ImageSticker) canvas.getStickers().get(0);
        // Each tap on the flip handle switches the direction between 1 and -1, so three taps leave
        // it at -1.
        tap(canvas, sticker.getFlipHandleX(), sticker.getFlipHandleY());
        assertEquals(-1, sticker.getFlipDirection());
        tap(canvas, sticker.getFlipHandleX(), sticker.getFlipHandleY());
        assertEquals(1, sticker.getFlipDirection());
        tap(canvas, sticker.getFlipHandleX(), sticker.getFlipHandleY());

        // Passing the layer through its saved form rebuilds the stickers, and the rebuilt sticker
        // keeps the flip.
        canvas.setStickersAndTextClassArray(canvas.getStickersAndTextClassArray());
        assertEquals(-1, ((ImageSticker) canvas.getStickers().get(0)).getFlipDirection());
    }

    @Test
    public void eachDirectStickerButtonAddsTheTappedSticker() {
        CreateTextActivity activity = open(editor());
        int[] buttons = {R.id.naBtnDiwali, R.id.naBtnXmas, R.id.naBtnSymbol, R.id.naBtnSmiley, R.id.naBtnHeart,
                R.id.naBtnFeather, R.id.naBtnIlu, R.id.naBtnCouple, R.id.naBtnStroke};
        // The sets line up with the buttons by index. The smiley button uses
        // clipArtExtraDrawables.
        int[][] sets = {ArtAssets.diwaliArtDrawables, ArtAssets.xmasArtDrawables, ArtAssets.symbolArtDrawables,
                ArtAssets.clipArtExtraDrawables, ArtAssets.heartArtDrawables, ArtAssets.featherArtDrawables,
                ArtAssets.iluArtDrawables, ArtAssets.coupleArtDrawables, ArtAssets.strokeArtDrawables};
        for (int i = 0; i < buttons.length; i++) {
            tap(activity.findViewById(buttons[i]), 1, 1);
            Dialog picker = latestDialog();
            gridItem(picker, 1).performClick();
            // Each button adds one more sticker, so the sticker from button i sits at index i and
            // holds item 1 of its own set.
            assertEquals(sets[i][1], stickerRes(layer(activity, 3), i));
            assertFalse(picker.isShowing());
        }
    }

    /** Opens the hearts and taps the first featured one; returns the picker. */
    static Dialog tapFeaturedHeart(CreateTextActivity activity) {
        tap(activity.findViewById(R.id.naBtnHeart), 1, 1);
        Dialog picker = latestDialog();
        int index = 0;
        // Finds the grid position of the first featured heart. If that heart is not among the
        // hearts, the loop runs past the end and throws.
        while (ArtAssets.heartArtDrawables[index] != ArtAssets.heartFeaturedDrawables[0]) {
            index++;
        }
        gridItem(picker, index).performClick();
        return picker;
    }

    @Test
    public void lockedStickerOffersTheRewardAndWithoutAnAdStaysLocked() {
        CreateTextActivity activity = open(editor());
        // The reward button stays hidden while no ad has loaded.
        assertEquals(View.GONE, activity.findViewById(R.id.rewardedVideoAdBtn).getVisibility());
        int locked = ArtAssets.heartFeaturedDrawables[0];
        Dialog picker = tapFeaturedHeart(activity);
        Dialog reward = latestDialog();
        // A locked heart opens a second dialog, for the reward, on top of the picker.
        assertTrue(reward != picker && reward.isShowing());
        reward.findViewById(R.id.reward_watch_ad_btn).performClick();

        // With no ad to show, watching gives a toast and closes only the reward dialog. The
        // sticker stays locked and the canvas stays empty.
        assertEquals("Unable to Show Ad. Please Try Again Later.", ShadowToast.getTextOfLatestToast());
        assertFalse(reward.isShowing());
        assertTrue(picker.isShowing());
        assertTrue(ImageUtils.isResourceLocked(activity, locked));
        assertTrue(layer(activity, 3).getStickers().isEmpty());
    }

    @Test
    public void rewardEarnedWhileTheBrushStyleListIsOpenStillUnlocks() {
        // This ad grants the reward as soon as it is shown and never reports any content events.
        RewardedAd.testAd = new RewardedAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            @Override
            public void show(Activity activity, OnUserEarnedRewardListener listener) {
                listener.onUserEarnedReward(new RewardItem() {
                });
            }
        };
        // create() alone stops the lifecycle after onCreate, and the looper is then driven by hand
        // below.
        CreateTextActivity activity = Robolectric.buildActivity(CreateTextActivity.class, editor()).create().get();
        View adButton = activity.findViewById(R.id.rewardedVideoAdBtn);
        // one task at a time: once the ad is in, the button's endless bobble keeps the looper busy
        for (int i = 0; i < 50 && adButton.getVisibility() != View.VISIBLE; i++) {
            // The loop runs at most 50 tasks, so it ends even if the button never appears.
            ShadowLooper.shadowMainLooper().runOneTask();
        }
        // The brush style list is opened first. The reward must still unlock the stickers and also
        // close that list, back to the brush options.
        tap(activity.findViewById(R.id.naBtnMagicBrush), 1, 1);
        tap(activity.findViewById(R.id.btn_magic_paint_brush_style_image), 1, 1);
        adButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.reward_watch_ad_btn).performClick();

        assertFalse(ImageUtils.isResourceLocked(activity, ArtAssets.heartFeaturedDrawables[0]));
        assertEquals(View.GONE, activity.findViewById(R.id.magicBrushPaintBrushStyleOptions).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.magicBrushOption).getVisibility());
    }

    @Test
    public void featuredStickersStayOpenForADayAfterTheReward() {
        CreateTextActivity activity = open(editor());
        long hour = 60 * 60 * 1000L;
        // An unlock 23 hours ago is inside the one-day window, so the featured heart is added with
        // no reward dialog.
        ArtPreferences.putLong(activity, ArtPreferences.UNLOCK_TIME_KEY, System.currentTimeMillis() - 23 * hour);
        Dialog picker = tapFeaturedHeart(activity);
        assertFalse(picker.isShowing());
        assertEquals(ArtAssets.heartFeaturedDrawables[0], stickerRes(layer(activity, 3), 0));

        // An unlock 25 hours ago is outside the window, so the picker stays open and the reward
        // dialog shows. The count stays at the one sticker from the first pick.
        ArtPreferences.putLong(activity, ArtPreferences.UNLOCK_TIME_KEY, System.currentTimeMillis() - 25 * hour);
        picker = tapFeaturedHeart(activity);
        assertTrue(picker.isShowing());
        assertTrue(latestDialog().findViewById(R.id.reward_watch_ad_btn).isShown());
        assertEquals(1, layer(activity, 3).getStickers().size());
    }

    /** Answers the gallery pick with an image file, as the media provider would. */
    static void pickFromGallery(CreateTextActivity activity, String path) {
        // Takes the pending ACTION_PICK and answers it with a content URI. A cursor with one row
        // puts the file path in the DATA column, and the activity reads the path from there.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri uri = Uri.parse("content://gallery/images/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(List.of(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{path}});
        shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void galleryLogoIsCroppedAndLandsAsALockedSticker() throws Exception {
        CreateTextActivity activity = open(editor());
        tap(activity.findViewById(R.id.naBtnSticker), 1, 1);
        latestDialog().findViewById(R.id.pickLogoFromGallery).performClick();
        pickFromGallery(activity, png(RuntimeEnvironment.getApplication(), 200, 100));

        // The picked image goes to CropActivity for a result. That activity is run for real, and
        // its result code is passed back to the editor with no data.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        cropper.save(null);
        ShadowLooper.idleMainLooper();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), null);

        ImageSticker logo = (ImageSticker) layer(activity, 3).getStickers().get(0);
        assertTrue(logo.locked);
        // The logo loads from the cropper's static savedImagePath, and its saved form is marked as
        // coming from the gallery.
        assertEquals(CropActivity.savedImagePath, logo.getImagePath());
        assertTrue(layer(activity, 3).getStickersAndTextClassArray()[0].isFromGallery);
    }

    @Test
    public void cancelledLogoPickLeavesTheNextGalleryPickToTheBackground() throws Exception {
        CreateTextActivity activity = open(editor());
        tap(activity.findViewById(R.id.naBtnSticker), 1, 1);
        latestDialog().findViewById(R.id.pickLogoFromGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled logo pick must not leave the editor waiting for a logo.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);

        tap(activity.findViewById(R.id.naBtnTextureBg), 1, 1);
        int index = 0;
        // Finds the gallery tile among the backgrounds. If it is missing, the loop runs past the
        // end and throws.
        while (ArtAssets.backgroundArtDrawables[index] != R.drawable.b_gallery) {
            index++;
        }
        gridItem(latestDialog(), index).performClick();
        // the picture is cropped for the background (100), not as a logo (321)
        pickFromGallery(activity, png(RuntimeEnvironment.getApplication(), 200, 100));
        assertEquals(100, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
