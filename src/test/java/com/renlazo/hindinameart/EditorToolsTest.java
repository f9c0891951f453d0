/*
 * Drives the editor activity under Robolectric with synthetic touches, taps and dialog clicks,
 * then checks what the canvas stack recorded: the brush layer's strokes, the sticker layer's list,
 * the background layer's BGClass, and a saved JPEG. Shared helpers open the editor, build touch
 * sequences, find views by label or grid position, and answer the camera, gallery and crop
 * activities the editor starts for a result. Most helpers idle the main looper after acting, so
 * work the editor posts has run before the next step. The stack is always addressed by child index
 * 0 to 3, and FileProvider roots are reset around every test.
 */
package com.renlazo.hindinameart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlazo.hindinameart.store_data.BGClass;
import com.renlazo.hindinameart.store_data.TouchClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.artdata.ArtAssets;
import app.artdata.ImageUtils;
import app.collage.BrushView;
import collage.StickerCanvasView;

/** The editor's canvas tools as a user runs them: paint, magic brush, undo/redo, layers, backgrounds. */
@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {

    /** FileProvider keeps the storage roots it first saw for the whole run; each test has its own storage. */
    @Before
    @After
    public void forgetFileProviderRoots() {
        // Reuses the reset from MyCollectionActivityTest. Running it both before and after each
        // test keeps one test's storage roots from reaching the next.
        new MyCollectionActivityTest().forgetFileProviderRoots();
    }

    /**
     * Runs the full create, start and resume setup with the "mannualCollage" collage type, then
     * idles the looper so work posted during setup is done before a test touches the editor.
     */
    static CreateTextActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTextActivity.class)
                .putExtra("collageType", "mannualCollage");
        CreateTextActivity editor = Robolectric.buildActivity(CreateTextActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return editor;
    }

    /** A finger put down and lifted at (x, y); the tool buttons act on ACTION_UP. */
    static void touch(View view, float x, float y) {
        // Down at time 0 and up at time 10 at the same point, so the view sees a tap, not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    static void tap(CreateTextActivity editor, int id) {
        // (1, 1) lies just inside the top-left corner, so it lands on any button with a nonzero
        // size.
        touch(editor.findViewById(id), 1, 1);
    }

    /** A stroke across the canvas stack, so it reaches whichever layer takes it. */
    static void stroke(CreateTextActivity editor, float y) {
        // Events go to the container, not the brush view, so the container's own dispatch picks
        // the layer that takes them.
        View canvas = editor.findViewById(R.id.editingLayout);
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Moves at x = 40, 70, 100, 130 and 160, with each x also used as the event time; y never
        // changes, which is why tests identify a stroke by touchPoints[1]. Unlike touch, this does
        // not idle the looper.
        for (int x = 40; x <= 160; x += 30) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(0, x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 160, y, 0));
    }

    /** The canvas stack: background, collage, brush, stickers. */
    static View layer(Activity editor, int index) {
        // Callers cast by position: 0 background and 3 stickers as StickerCanvasView, 2 brush as
        // BrushView, 1 collage read for its background colour.
        return ((ViewGroup) editor.findViewById(R.id.editingLayout)).getChildAt(index);
    }

    static TouchClass[] strokes(CreateTextActivity editor) {
        // Asked again after every action instead of cached, because undo and redo change what the
        // brush layer reports.
        return ((BrushView) layer(editor, 2)).getJSONPaintData();
    }

    /** The view that shows exactly this text (the bar buttons have no ids). */
    static View button(Activity activity, int text) {
        // findViewsWithText also matches labels that only contain the text, so the loop keeps just
        // an exact match.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(activity.getString(text))) {
                return view;
            }
        }
        // Failing with the wanted label as the message shows a missing or renamed button directly
        // in the report.
        throw new AssertionError(activity.getString(text));
    }

    /** Taps tile index of the picker's grid (rows of four). */
    static void tile(Dialog picker, int index) {
        // The grid has four tiles per row, so tile 6 is row 1 (6 / 4), child 2 (6 % 4).
        ListView grid = picker.findViewById(R.id.stickersDialogListView);
        // Asks the adapter for a fresh row (null convertView) and clicks its child, without
        // depending on which rows the ListView has laid out.
        ViewGroup row = (ViewGroup) grid.getAdapter().getView(index / 4, null, grid);
        row.getChildAt(index % 4).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the first position holding the value, or -1 if there is none.
     */
    static int indexOf(int[] array, int value) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /** As on a device, the public Pictures folder lies in the external storage that FileProvider serves. */
    static void deviceStorage() {
        // Uses the parent of the public Pictures directory as external storage, so Pictures lies
        // inside it.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
    }

    static Dialog backgrounds(CreateTextActivity editor) {
        // Tapping the background button opens the tile picker, taken here as the newest dialog.
        tap(editor, R.id.naBtnTextureBg);
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the colour at (x, y), as fractions of the picker's size, and confirms it. */
    static void pick(float x, float y) {
        // Works on the newest dialog, so it must follow the tap that opened a colour picker.
        // Fractions scale by the view's laid-out size: on a 300 px wide view, pick(1/3f, 0.5f)
        // touches x = 100 at mid-height.
        Dialog picker = ShadowDialog.getLatestDialog();
        View colours = picker.findViewById(R.id.colorView);
        touch(colours, colours.getWidth() * x, colours.getHeight() * y);
        picker.findViewById(R.id.colorDialogOK).performClick();
    }

    /** The colour at a third of the picker's width (pure green). */
    static void pickGreen() {
        pick(1 / 3f, 0.5f);
    }

    @Test
    public void paintsWithColourSizeAndSmoothnessThenErases() {
        CreateTextActivity editor = open();
        tap(editor, R.id.naBtnPaint);
        View size = editor.findViewById(R.id.paintSizeSliderView);
        // Half the track width gives a brush size of about 50 percent, which the first stroke must
        // record.
        touch(size, size.getWidth() / 2f, 5);
        View smooth = editor.findViewById(R.id.paintSmoothSliderView);
        // a twentieth of the track: smoothness 5 of its 0..10
        touch(smooth, 10 + (smooth.getWidth() - 20) / 20f, 5);
        // The colour picked here applies to the next stroke (y 50), which must record 0xFF00FF00.
        tap(editor, R.id.naBtnPaintColorPicker);
        pickGreen();
        stroke(editor, 50);
        // the picker's top row is white
        tap(editor, R.id.naBtnPaintColorPicker);
        pick(0, 0);
        stroke(editor, 75);
        // After Erase the next stroke (y 100) is recorded as erasing, not as a third paint stroke.
        tap(editor, R.id.btnPaintErase);
        stroke(editor, 100);

        // Three strokes in drawing order. Each carries the settings in force when it was drawn:
        // size and smoothness set before the first, white set before the second.
        TouchClass[] strokes = strokes(editor);
        assertEquals(3, strokes.length);
        assertTrue(strokes[0].isPainting);
        assertEquals(0xFF00FF00, strokes[0].paintColor);
        assertEquals(50, strokes[0].paintSizePercentage, 0.5f);
        assertEquals(5, strokes[0].brushSmoothnessSize, 0.5f);
        assertEquals(Color.WHITE, strokes[1].paintColor);
        assertTrue(strokes[2].isErasing);
    }

    @Test
    public void magicBrushTakesTheTappedStyleAndItsEraserASize() {
        CreateTextActivity editor = open();
        tap(editor, R.id.naBtnMagicBrush);
        // The style button opens the style list. Picking style 52 must reach the next stroke as
        // magicBrushId.
        tap(editor, R.id.btn_magic_paint_brush_style_image);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.magicBrushPaintBrushStyleOptions).getVisibility());
        editor.findViewById(R.id.magicBrushStyle52).performClick();
        // back leaves the style list for the magic brush options, still painting
        editor.onBackPressed();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.magicBrushOption).getVisibility());
        stroke(editor, 50);
        // The eraser-size button switches the brush to erasing. The slider at half width gives the
        // next stroke eraserSizePercentage 50.
        tap(editor, R.id.btn_magic_paint_eraser_size);
        View size = editor.findViewById(R.id.magicBrushSizeSliderView);
        touch(size, size.getWidth() / 2f, 5);
        stroke(editor, 100);

        TouchClass[] strokes = strokes(editor);
        assertEquals(2, strokes.length);
        assertTrue(strokes[0].isMagic);
        assertEquals(52, strokes[0].magicBrushId);
        assertTrue(strokes[1].isErasing);
        assertEquals(50, strokes[1].eraserSizePercentage, 0.5f);
    }

    @Test
    public void editsOnAnOpenedArtOutlastThePaintPanel() {
        // Opens a two-word art from assets with user text, so the sticker layer already holds
        // items before the heart is added.
        CreateTextActivity editor = EditorTextStickerTest.open(EditorTextStickerTest.editor()
                .putExtra("is path there", true).putExtra("path_string", "english_two_word_art/art_1.txt")
                .putExtra("user_text", "Ram Sita").putExtra("from_assets", true));
        tap(editor, R.id.naBtnHeart);
        EditorTextStickerTest.gridItem(ShadowDialog.getLatestDialog(), 0).performClick();
        tap(editor, R.id.naBtnPaint);
        stroke(editor, 50);
        // Closing the paint panel with back must keep both the added sticker and the stroke: the
        // sticker layer ends with three items and the brush layer with one stroke.
        editor.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(3, ((StickerCanvasView) layer(editor, 3)).getStickers().size());
        assertEquals(1, strokes(editor).length);
    }

    @Test
    public void undoTakesTheLastStrokeAndRedoPutsBackTheLastUndoneUntilANewStroke() {
        CreateTextActivity editor = open();
        tap(editor, R.id.naBtnPaint);
        // Opening the paint panel shows the undo/redo bar, whose buttons are found by label
        // because they have no ids.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.undoRedoLayout).getVisibility());
        stroke(editor, 50);
        stroke(editor, 100);
        View undo = button(editor, R.string.editor_undo);
        View redo = button(editor, R.string.editor_redo);

        // Trace: strokes at y 50 and 100. Undo leaves [50], a second undo leaves [], and redo
        // brings back [50]. The new stroke at 150 gives [50, 150], and the later redo leaves that
        // list alone, so the undone 100 stroke is lost once a new stroke is drawn.
        undo.performClick();
        assertEquals(1, strokes(editor).length);
        assertEquals(50, strokes(editor)[0].touchPoints[1], 0);
        undo.performClick();
        redo.performClick();
        assertEquals(1, strokes(editor).length);
        assertEquals(50, strokes(editor)[0].touchPoints[1], 0);
        stroke(editor, 150);
        redo.performClick();
        assertEquals(2, strokes(editor).length);
        assertEquals(150, strokes(editor)[1].touchPoints[1], 0);
    }

    /** A screen tall enough for the three rows, so the drag doesn't scroll the list. */
    @Test
    @Config(qualifiers = "h640dp")
    public void layerListReordersTheStickersByDrag() {
        CreateTextActivity editor = open();
        View layers = button(editor, R.string.editor_layers);
        // With nothing on the canvas, the layers button only shows a toast and opens no panel.
        layers.performClick();
        assertEquals(editor.getString(R.string.add_more_items_to_rearrange), ShadowToast.getTextOfLatestToast());
        // Adds three stickers, all from the first category, using tiles 0, 1 and 2.
        for (int i = 0; i < 3; i++) {
            tap(editor, R.id.naBtnSticker);
            Dialog picker = ShadowDialog.getLatestDialog();
            ListView categories = picker.findViewById(R.id.stickersDialogMainListView);
            categories.getAdapter().getView(0, null, categories).performClick();
            tile(picker, i);
        }
        List<?> stickers = ((StickerCanvasView) layer(editor, 3)).getStickers();
        List<Object> before = new ArrayList<>(stickers);
        assertEquals(3, before.size());

        // The panel slides in; after 300 ms its translationX of 0 means it is fully shown.
        layers.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        View panel = editor.findViewById(R.id.layer_items_layout);
        assertEquals(0, panel.getTranslationX(), 0);
        RecyclerView list = editor.findViewById(R.id.layer_items_recyler_view);
        // The drag starts on the handle of the list's first row, at half the row's height.
        View handle = list.getChildAt(0).findViewById(R.id.layer_item_drag);
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = list.getChildAt(0).getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves of 8 px, idling after each so the list handles every step, end 160 px
        // lower. The assertions expect the first sticker to end last in the canvas list and the
        // other two to move up in their old order.
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, x, y + 8 * i, 0));
            ShadowLooper.idleMainLooper();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, x, y + 160, 0));
        assertSame(before.get(1), stickers.get(0));
        assertSame(before.get(2), stickers.get(1));
        assertSame(before.get(0), stickers.get(2));

        // Hide slides the panel out. After 300 ms its translationX equals its width, so it sits
        // fully off to the right.
        button(editor, R.string.editor_hide).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(panel.getWidth(), panel.getTranslationX(), 0);
    }

    /** Records the print logo's text size (LEGACY graphics renders nothing). */
    static float logoSize(View stickerLayer) {
        // A one-slot array lets the anonymous Canvas write the size of the last text drawn; it
        // stays 0 if nothing is drawn.
        final float[] size = {0};
        stickerLayer.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                size[0] = paint.getTextSize();
            }
        });
        // Scales the size to a 30-unit layer width: text size 20 on a 600 px layer gives 20 * 30 /
        // 600 = 1.
        return size[0] * 30 / stickerLayer.getWidth();
    }

    static BGClass background(CreateTextActivity editor) {
        return ((StickerCanvasView) layer(editor, 0)).getBgClass();
    }

    /** The gallery answers the pick with a picture. */
    static void galleryReturns(CreateTextActivity editor) {
        // The next activity started for a result must be ACTION_PICK.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        RoboCursor gallery = new RoboCursor();
        // The content resolver answers queries with a one-row cursor whose DATA column holds a
        // file path, so resolving the returned content URI yields that path.
        gallery.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        gallery.setResults(new Object[][]{{"/sdcard/DCIM/picked.jpg"}});
        shadowOf(editor.getContentResolver()).setCursor(gallery);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery/picked/7")));
    }

    /** Starts the crop that the picked picture goes to, and the crop comes back with this file. */
    static void cropReturns(CreateTextActivity editor, int request, String path) {
        // Checks that the crop activity was started with the expected request code, then sets
        // CropActivity's static bitmap and path before delivering a result with no data, since the
        // editor reads the crop from those fields.
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(request, crop.requestCode);
        CropActivity.croppedBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        CropActivity.savedImagePath = path;
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backgroundTilesSetColourDrawableWithLogoSizeAndTheCroppedCameraOrGalleryPicture() throws Exception {
        // FileProvider must serve the Pictures folder, both for the camera's output URI and for
        // saving later.
        deviceStorage();
        CreateTextActivity editor = open();
        int[] tiles = ArtAssets.backgroundArtDrawables;
        // Tile b0 sets a plain colour background.
        tile(backgrounds(editor), indexOf(tiles, R.drawable.b0));
        assertEquals(BGClass.COLOR, background(editor).type);

        // A given picture tile makes the collage layer see-through, so the picture shows beneath
        // it.
        tile(backgrounds(editor), indexOf(tiles, R.drawable.bg102));
        assertEquals(BGClass.PRE_GIVEN, background(editor).type);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) layer(editor, 1).getBackground()).getColor());
        // The filter screen draws the print logo: 1 unit per 30 of width over bg102, and 30/18,
        // about 1.67, over bg1. Back closes the filter screen before the next tile is tapped.
        editor.showFilterScreen(null);
        assertEquals(1, logoSize(layer(editor, 3)), 0.01f);
        editor.onBackPressed();
        tile(backgrounds(editor), indexOf(tiles, R.drawable.bg1));
        editor.showFilterScreen(null);
        assertEquals(30 / 18f, logoSize(layer(editor, 3)), 0.01f);
        editor.onBackPressed();

        // The colour-picker tile opens the colour dialog, and the green picked there becomes the
        // background colour.
        tile(backgrounds(editor), indexOf(tiles, R.drawable.text_color_picker));
        pickGreen();
        assertEquals(BGClass.COLOR, background(editor).type);
        assertEquals(0xFF00FF00, background(editor).color);

        // The camera tile starts image capture with an output Uri. A result with no data is
        // enough, after which the editor starts the crop with request 100.
        tile(backgrounds(editor), indexOf(tiles, R.drawable.b_camera));
        ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertTrue(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT) instanceof Uri);
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);
        File photo = new File(editor.getFilesDir(), "photo.jpg");
        cropReturns(editor, 100, photo.getPath());
        assertEquals(BGClass.FROM_DEVICE, background(editor).type);
        assertEquals(photo.getPath(), background(editor).path);

        // The gallery tile goes through the same crop request, 100, and its cropped path replaces
        // the camera's.
        tile(backgrounds(editor), indexOf(tiles, R.drawable.b_gallery));
        galleryReturns(editor);
        File picture = new File(editor.getFilesDir(), "picture.jpg");
        cropReturns(editor, 100, picture.getPath());
        assertEquals(picture.getPath(), background(editor).path);

        // the plain tile after a picture saves white, not the black of a see-through canvas
        tile(backgrounds(editor), indexOf(tiles, R.drawable.b0));
        editor.showFilterScreen(null);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        editor.save(null);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        byte[] jpeg = Files.readAllBytes(ImageUtils.getAlbumDir("HindiNameArtApp").listFiles((dir, name) -> name.startsWith("MyNameArt"))[0].toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(Color.WHITE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void cancelledCameraPickKeepsTheCanvasAndLetsTheNextLogoPickLand() {
        deviceStorage();
        CreateTextActivity editor = open();
        tile(backgrounds(editor), indexOf(ArtAssets.backgroundArtDrawables, R.drawable.b_camera));
        ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        // Cancelling the camera must leave no background class, keep the collage layer white, and
        // start no crop.
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertFalse(((StickerCanvasView) layer(editor, 0)).hasBackgroundClass());
        assertEquals(Color.WHITE, ((ColorDrawable) layer(editor, 1).getBackground()).getColor());
        assertEquals(null, shadowOf(editor).getNextStartedActivityForResult());

        // a logo from the gallery afterwards still lands on the canvas
        tap(editor, R.id.naBtnSticker);
        ShadowDialog.getLatestDialog().findViewById(R.id.pickLogoFromGallery).performClick();
        galleryReturns(editor);
        cropReturns(editor, 321, new File(editor.getFilesDir(), "logo.jpg").getPath());
        assertEquals(1, ((StickerCanvasView) layer(editor, 3)).getStickers().size());
    }
}
