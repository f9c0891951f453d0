/*
 * Robolectric tests for StickerCanvasView. They cover saving and restoring stickers through
 * StickersAndTextClass records, selecting and dragging by touch, and deleting with the delete
 * handle. A subclass counts the onStickerChanged and onStickerSelected callbacks in fields of the
 * test. Every view is laid out at 600 x 600 px so the touch coordinates fall inside it. Touches go
 * through the touch helper shared with EditorTextStickerTest.
 */
package collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.collage.CollageViewsTest.png;
import static com.renlazo.hindinameart.EditorTextStickerTest.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.renlazo.hindinameart.BaseSticker;
import com.renlazo.hindinameart.R;
import com.renlazo.hindinameart.store_data.DataUtil;
import com.renlazo.hindinameart.store_data.StickersAndTextClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerCanvasViewTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new test instance for each test method, so these counters start at zero in
     * every test.
     */
    private int changes;
    private int selections;

    private StickerCanvasView canvasView() {
        // An anonymous subclass that overrides the two notification hooks the view calls when its
        // stickers change or get selected.
        StickerCanvasView view = new StickerCanvasView(context) {
            @Override
            public void onStickerChanged() {
                changes++;
            }

            @Override
            public void onStickerSelected() {
                selections++;
            }
        };
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 600);
        return view;
    }

    /** A 100 x 100 heart sticker at (100, 100). */
    private static StickersAndTextClass heart() {
        StickersAndTextClass item = new StickersAndTextClass();
        item.isSticker = true;
        // Stored as the sticker id mapped from a drawable resource, not as the resource id itself.
        item.stickerId = DataUtil.getStickerIDForResID(R.drawable.na_he3);
        item.xPos = 100;
        item.yPos = 100;
        item.width = 100;
        item.height = 100;
        return item;
    }

    @Test
    public void restoredItemsReadBackTheSame() throws Exception {
        StickersAndTextClass text = new StickersAndTextClass();
        text.isText = true;
        text.text = "राम";
        text.fontName = "fonts/NotoSansDevanagari-Regular.ttf";
        text.fontIndex = 7;
        text.color = 0xFF123456;
        text.xPos = 200;
        text.yPos = 150;
        text.angle = 30;
        text.size = 90;
        text.opacity = 200;
        text.shadowRadius = 4;
        text.shadowColor = Color.RED;
        text.isHindi = true;
        text.isItemLocked = true;
        StickersAndTextClass sticker = heart();
        sticker.angle = -15;
        sticker.isFlipped = -1;
        StickersAndTextClass logo = heart();
        // Sticker id 0 with isFromGallery set, so the image comes from imagePath, a 40 x 20 PNG
        // written for this test.
        logo.stickerId = 0;
        logo.isFromGallery = true;
        logo.imagePath = png(context, 40, 20);
        logo.isItemLocked = true;

        StickerCanvasView view = canvasView();
        view.setStickersAndTextClassArray(new StickersAndTextClass[]{text, sticker, logo});
        // Read back after a full draw, so the round trip also holds for a view that has already
        // rendered.
        view.draw(new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)));
        StickersAndTextClass[] back = view.getStickersAndTextClassArray();

        assertEquals(3, back.length);
        assertTrue(back[0].isText);
        assertEquals("राम", back[0].text);
        assertEquals(text.fontName, back[0].fontName);
        assertEquals(7, back[0].fontIndex);
        assertEquals(0xFF123456, back[0].color);
        assertEquals(200f, back[0].xPos, 0f);
        assertEquals(150f, back[0].yPos, 0f);
        assertEquals(30f, back[0].angle, 0f);
        assertEquals(90f, back[0].size, 0f);
        assertEquals(200, back[0].opacity);
        assertEquals(4f, back[0].shadowRadius, 0f);
        assertEquals(Color.RED, back[0].shadowColor);
        assertTrue(back[0].isHindi);
        assertTrue(back[0].isItemLocked);

        assertTrue(back[1].isSticker);
        // Mapped back through DataUtil to the drawable the item was made from.
        assertEquals(R.drawable.na_he3, DataUtil.getStickerResIdForId(back[1].stickerId));
        assertFalse(back[1].isFromGallery);
        assertEquals(100f, back[1].xPos, 0f);
        assertEquals(100f, back[1].width, 0f);
        assertEquals(-15f, back[1].angle, 0f);
        assertEquals(-1, back[1].isFlipped);
        // This item was never locked, so it must not read back as locked.
        assertFalse(back[1].isItemLocked);

        assertTrue(back[2].isFromGallery);
        assertEquals(logo.imagePath, back[2].imagePath);
        assertTrue(back[2].isItemLocked);
    }

    @Test
    public void touchSelectsAndDragsASticker() {
        StickerCanvasView view = canvasView();
        view.setStickersAndTextClassArray(new StickersAndTextClass[]{heart()});
        BaseSticker sticker = view.getStickers().get(0);

        // (150, 150) is the middle of the heart, which spans 100 to 200 on both axes.
        touch(view, MotionEvent.ACTION_DOWN, 150, 150);
        assertTrue(sticker.isSelected());
        assertEquals(1, selections);
        touch(view, MotionEvent.ACTION_MOVE, 160, 170);
        touch(view, MotionEvent.ACTION_MOVE, 170, 190);
        touch(view, MotionEvent.ACTION_UP, 170, 190);

        // The offset runs from the down point to the last move, which is 20 and 40, and is added
        // to the start position of 100, 100.
        assertEquals(120f, view.getStickersAndTextClassArray()[0].xPos, 0f);
        assertEquals(140f, view.getStickersAndTextClassArray()[0].yPos, 0f);
        // One change is reported for the whole gesture, even though two moves happened.
        assertEquals(1, changes);

        // A touch away from every sticker clears the selection and is left to the layers below.
        MotionEvent away = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 500, 0);
        assertFalse(view.dispatchTouchEvent(away));
        assertFalse(sticker.isSelected());
        assertNull(view.getSelectedTextSticker());
    }

    @Test
    public void deleteHandleRemovesTheSticker() {
        StickerCanvasView view = canvasView();
        view.setStickersAndTextClassArray(new StickersAndTextClass[]{heart()});
        // A tap with no movement selects the heart without counting a change, as the final count
        // of 1 shows.
        touch(view, MotionEvent.ACTION_DOWN, 150, 150);
        touch(view, MotionEvent.ACTION_UP, 150, 150);
        // Draws once before the handle positions are read.
        view.draw(new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)));
        BaseSticker sticker = view.getStickers().get(0);

        // The press lands 5 px right of and 5 px above the delete handle, inside its hit area.
        touch(view, MotionEvent.ACTION_DOWN, sticker.getDeleteHandleX() + 5, sticker.getDeleteHandleY() - 5);
        touch(view, MotionEvent.ACTION_UP, sticker.getDeleteHandleX() + 5, sticker.getDeleteHandleY() - 5);

        assertTrue(view.getStickers().isEmpty());
        // The removal shows both in the live list and in the saved records.
        assertEquals(0, view.getStickersAndTextClassArray().length);
        assertEquals(1, changes);
    }
}
