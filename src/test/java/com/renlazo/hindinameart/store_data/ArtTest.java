/*
 * Tests the Art store and DataUtil. A NameArtClass with a background, a filter, a text, a sticker
 * and a brush stroke is saved under a name, found, read back field by field and rescaled.
 * Drawables go in as DataUtil's IDs and come back through the reverse lookups. The last test pins
 * several of those pairs, including what the lookups give for resources from another table.
 */
package com.renlazo.hindinameart.store_data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renlazo.hindinameart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArtTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedArtReadsBackWithEveryPart() {
        NameArtClass art = new NameArtClass();
        art.artInfo = new ArtInfo();
        art.artInfo.width = 720;
        art.artInfo.height = 720;
        art.bg = new BGClass();
        art.bg.type = BGClass.PRE_GIVEN;
        // Stores the background as DataUtil's ID for the drawable; reading back turns it into the
        // drawable again with getBGResIDForId.
        art.bg.id = DataUtil.getBGIDForResID(R.drawable.bg57);
        art.filter = new FilterClass();
        art.filter.id = 3;
        art.filter.vignetteStart = 0.3f;
        StickersAndTextClass text = new StickersAndTextClass();
        text.isText = true;
        text.text = "राम";
        text.isHindi = true;
        text.xPos = 120;
        StickersAndTextClass sticker = new StickersAndTextClass();
        sticker.isSticker = true;
        sticker.stickerId = DataUtil.getStickerIDForResID(R.drawable.na_he3);
        art.stickersAndTexts = new StickersAndTextClass[]{text, sticker};
        TouchClass stroke = new TouchClass();
        stroke.isMagic = true;
        stroke.magicBrushId = 55;
        stroke.touchPoints = new float[]{1, 2, 3, 4};
        art.touchClasses = new TouchClass[]{stroke};

        // The name must be unused before saving; the exist check accepts it with or without the
        // .txt ending.
        assertFalse(Art.isNameArtExist(context, "MyNameArt1"));
        Art.saveNameArt(context, art, "MyNameArt1");
        assertTrue(Art.isNameArtExist(context, "MyNameArt1"));
        assertTrue(Art.isNameArtExist(context, "MyNameArt1.txt"));

        NameArtClass back = Art.getNameArt(context, "MyNameArt1");
        assertEquals(720f, back.artInfo.width, 0f);
        assertEquals(R.drawable.bg57, DataUtil.getBGResIDForId(back.bg.id));
        assertEquals(BGClass.PRE_GIVEN, back.bg.type);
        assertEquals(3, back.filter.id);
        assertEquals(0.3f, back.filter.vignetteStart, 0f);
        assertEquals("राम", back.stickersAndTexts[0].text);
        assertTrue(back.stickersAndTexts[0].isHindi);
        assertEquals(120f, back.stickersAndTexts[0].xPos, 0f);
        assertEquals(R.drawable.na_he3, DataUtil.getStickerResIdForId(back.stickersAndTexts[1].stickerId));
        assertTrue(back.touchClasses[0].isMagic);
        // Brush 55 maps back to drawable mg55.
        assertEquals(R.drawable.mg55, DataUtil.getMagicResIDForFixId(back.touchClasses[0].magicBrushId));
        assertArrayEquals(new float[]{1, 2, 3, 4}, back.touchClasses[0].touchPoints, 0f);

        // updateDimensions multiplies positions by the factor: the stroke's 1, 2, 3, 4 become 0.5,
        // 1, 1.5, 2 and the text's xPos 120 becomes 60.
        DataUtil.updateDimensions(back, 0.5f);
        assertArrayEquals(new float[]{0.5f, 1, 1.5f, 2}, back.touchClasses[0].touchPoints, 0f);
        assertEquals(60f, back.stickersAndTexts[0].xPos, 0f);
    }

    @Test
    public void missingArtFileGivesNullAndToast() {
        // A name with no saved file gives null, not an exception, and shows a toast.
        assertNull(Art.getNameArt(context, "nothing_here"));
        assertEquals("File Does not Exist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lookUpsGoBothWaysAndUnknownIdsFallBack() {
        // Pins pairs in both directions: sticker 1350 and na_xmas150 map to each other, bg5 as a
        // sticker gives 1, and both 1 and 1608 give na_cl40; bg121 is background 221, na_fe1 gives
        // 101 and 0 gives bg1; mg7 is magic 7, bg7 gives 1 and 40 gives mg1.
        assertEquals(1350, DataUtil.getStickerIDForResID(R.drawable.na_xmas150));
        assertEquals(R.drawable.na_xmas150, DataUtil.getStickerResIdForId(1350));
        assertEquals(1, DataUtil.getStickerIDForResID(R.drawable.bg5));
        assertEquals(R.drawable.na_cl40, DataUtil.getStickerResIdForId(1));
        assertEquals(R.drawable.na_cl40, DataUtil.getStickerResIdForId(1608));
        assertEquals(221, DataUtil.getBGIDForResID(R.drawable.bg121));
        assertEquals(101, DataUtil.getBGIDForResID(R.drawable.na_fe1));
        assertEquals(R.drawable.bg1, DataUtil.getBGResIDForId(0));
        assertEquals(7, DataUtil.getMagicFixIdForResId(R.drawable.mg7));
        assertEquals(1, DataUtil.getMagicFixIdForResId(R.drawable.bg7));
        assertEquals(R.drawable.mg1, DataUtil.getMagicResIDForFixId(40));
    }
}
