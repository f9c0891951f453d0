/*
 * Follows the app from the launcher intent the manifest resolves to, through the home screen, to
 * the screens its buttons start. Each button handler is called directly with a null view. The
 * intent it records is then used to build the target activity, so every screen opens with exactly
 * the extras the home screen sends. The home pager and its dots are both checked against the
 * number of ad icons in ArtAssets.
 */
package com.renlazo.hindinameart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.renlazo.hindinameart.custom_art.ShowDifferentArt;
import com.renlazo.hindinameart.views.AddDotsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.artdata.ArtAssets;

/** The app starts from the manifest's launcher, and the screens open with the extras their starters send. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensHomeWithPagerDotsAndButtonsThatOpenTheScreens() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launcher entry must resolve to the home activity.
        assertEquals(NameArtHomeActivity.class.getName(), launch.getComponent().getClassName());
        // Robolectric creates the Application class that the manifest names, so this checks the
        // manifest entry.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        NameArtHomeActivity home = Robolectric.buildActivity(NameArtHomeActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();

        // The pager is added in code as the first child of llForPager, not declared in the layout.
        ViewPager pager = (ViewPager) ((LinearLayout) home.findViewById(R.id.llForPager)).getChildAt(0);
        assertEquals(ArtAssets.adIconDrawables.length, pager.getAdapter().getCount());
        // A positive height shows the pager was measured and laid out, not only added.
        assertTrue(pager.getHeight() > 0);
        AddDotsView dots = home.findViewById(R.id.addDotsView1);
        // There is one dot per pager page.
        assertEquals(ArtAssets.adIconDrawables.length, dots.getChildCount());

        home.btnCreateClick(null);
        // getNextStartedActivity removes the intent it returns, so each button's intent is read
        // right after its click and the next read gets the next start.
        Intent create = shadowOf(home).getNextStartedActivity();
        assertEquals("mannualCollage", create.getStringExtra("collageType"));
        Activity editor = Robolectric.buildActivity(CreateTextActivity.class, create).setup().get();
        // The editor built from the home screen's create intent shows its editing layout.
        assertTrue(editor.findViewById(R.id.editingLayout).isShown());

        home.btnDrawingActivity(null);
        Intent collection = shadowOf(home).getNextStartedActivity();
        assertEquals(MyCollectionActivity.class.getName(), collection.getComponent().getClassName());
        Robolectric.buildActivity(MyCollectionActivity.class, collection).setup();

        home.showArtCollection(null);
        // Idling first lets any work posted by the handler run before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        ShowDifferentArt art = Robolectric.buildActivity(ShowDifferentArt.class, gallery).setup().get();
        // Advances the clock half a second, so delayed work posted within that time has run before
        // the grid is read.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        GridView grid = art.findViewById(R.id.gridviewPreview);
        // The gallery grid has items and is visible.
        assertTrue(grid.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, grid.getVisibility());
    }
}
