package com.renlazo.hindinameart.custom_art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.renlazo.hindinameart.R;
import com.renlazo.hindinameart.store_data.DataUtil;
import com.renlazo.hindinameart.store_data.StickersAndTextClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class NameArtPreviewLayoutTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Lays out a 524 px preview of the shipped one-word art and returns what it drew. */
    private NameArtPreviewLayout preview(String[] words) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        NameArtPreviewLayout preview = new NameArtPreviewLayout(context, null);
        preview.updateArt("hindi_one_word_art/art_1.txt", words, context.getAssets());
        preview.measure(View.MeasureSpec.makeMeasureSpec(524, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(524, View.MeasureSpec.EXACTLY));
        preview.layout(0, 0, 524, 524);
        shadowOf(Looper.getMainLooper()).idle();
        preview.draw(new Canvas(Bitmap.createBitmap(524, 524, Bitmap.Config.ARGB_8888)));
        return preview;
    }

    @Test
    public void updateArtDrawsTheArtWithTheGivenWords() {
        NameArtPreviewLayout preview = preview(new String[]{"राम"});
        StickersAndTextClass[] items = preview.artView.getStickersAndTextClassArray();

        assertEquals(2, items.length);
        assertEquals("राम", items[0].text);
        assertTrue(items[0].isHindi);
        // Design width 1048 in a 524 px view: everything at half size.
        assertEquals(262f, items[0].xPos, 0.01f);
        assertEquals(90f, items[0].size, 0.01f);
        assertEquals(R.drawable.na_he1, DataUtil.getStickerResIdForId(items[1].stickerId));
        assertEquals(100f, items[1].width, 0.01f);
        assertEquals(R.drawable.bg57, DataUtil.getBGResIDForId(preview.backgroundView.getBgClass().id));
    }

    @Test
    public void updateArtKeepsTheArtsOwnTextsWithoutWords() {
        assertEquals("नाम", preview(null).artView.getStickersAndTextClassArray()[0].text);
    }
}
