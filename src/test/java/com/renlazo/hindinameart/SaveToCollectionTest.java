/*
 * Runs the editor end to end. CreateTextActivity is started in manual mode, its filter screen is
 * shown and its save action is run, each with a null view and each followed by 400 ms of
 * main-looper time. A new MyCollectionActivity must then list only the saved image. The edit
 * button in that image's dialog must start an intent that flags a saved art path and names a file
 * starting with MyNameArt.
 */
package com.renlazo.hindinameart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A saved art shows in the collection, and its art can be reopened in the editor from there. */
@RunWith(RobolectricTestRunner.class)
public class SaveToCollectionTest {

    @Test
    public void savedArtIsListedAndReopens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTextActivity.class)
                .putExtra("collageType", "mannualCollage");
        CreateTextActivity editor = Robolectric.buildActivity(CreateTextActivity.class, intent).setup().get();
        // Both steps are called as handlers that take a View; this test passes null for the view.
        editor.showFilterScreen(null);
        // The looper is advanced after each step, so delayed work from one step finishes before
        // the next step reads its state.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        editor.save(null);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);

        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ListView list = collection.findViewById(R.id.listView1);
        // Exactly one row, because the saved art is the only image in this test's storage.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, collection.findViewById(R.id.emptyCollectionView).getVisibility());
        list.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Unlike the plain images in MyCollectionActivityTest, this image has saved art, so its
        // edit button is available.
        dialog.findViewById(R.id.buttonEditArt).performClick();

        Intent edit = shadowOf(collection).getNextStartedActivity();
        assertTrue(edit.getBooleanExtra("is path there", false));
        assertTrue(edit.getStringExtra("path_string").startsWith("MyNameArt"));
    }
}
