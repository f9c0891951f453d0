/*
 * Drives HelpActivity through its two pages with Robolectric: the first page starts alone, its
 * Next button brings up the second page once the main looper has run 600 ms, back is ignored
 * there, and Done finishes the activity. A second test only checks that MainActivity inflates a
 * layout holding the addeditText view.
 */
package com.renlazo.hindinameart;

import static com.renlazo.hindinameart.NameArtHomeActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Help pages, and MainActivity's layout. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void firstPageThenSecondThenSkipCloses() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        View page1 = activity.findViewById(R.id.layoutPage1), page2 = activity.findViewById(R.id.layoutPage2);
        assertEquals(View.VISIBLE, page1.getVisibility());
        assertEquals(View.GONE, page2.getVisibility());

        withText(page1, "Next").performClick();
        // The page swap is read only after 600 ms of main-looper time, so any delayed switch has
        // run before the visibilities are checked.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, page2.getVisibility());
        assertEquals(View.GONE, page1.getVisibility());
        // Back on the second page must leave the activity running; only the Done button finishes
        // it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Done is looked up inside page2, so a button with the same text on the hidden first page
        // cannot be clicked by mistake.
        withText(page2, "Done").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainActivityShowsItsLayout() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.addeditText));
    }
}
