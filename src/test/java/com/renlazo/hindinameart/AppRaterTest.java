/*
 * Each call to promptOfNextLaunch builds a new home activity, which counts as one more launch, and
 * returns the alert that launch showed, or null. The test runs four launches in a fixed order: no
 * prompt, the share prompt, the rate prompt, and then no prompt after "do not remind" is ticked.
 * The launch count carries from one launch to the next within the test, so the steps cannot be
 * reordered.
 */
package com.renlazo.hindinameart;

import static com.renlazo.hindinameart.NameArtHomeActivityTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The home screen's launches bring the share and rate prompts by turns until "do not remind". */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    /**
     * This holds the home activity built by the latest launch, so the intent its prompt started
     * can be read from it.
     */
    NameArtHomeActivity launched;

    AlertDialog promptOfNextLaunch() {
        // Clears the dialogs recorded so far, so a launch that shows none returns null and not the
        // previous prompt.
        ShadowAlertDialog.reset();
        launched = home();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void launchCountPicksThePromptAndDoNotRemindStopsThem() {
        assertNull(promptOfNextLaunch());

        AlertDialog share = promptOfNextLaunch();
        assertEquals("Support Us !!", shadowOf(share).getTitle());
        // The share prompt's positive button starts a chooser from the home activity. Idling lets
        // that start be recorded.
        share.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(launched).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        AlertDialog rate = promptOfNextLaunch();
        assertEquals("Rate Name Art", shadowOf(rate).getTitle());
        ((CheckBox) rate.findViewById(R.id.checkBox)).setChecked(true);
        assertFalse(rate.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        // After the box was ticked, the next launch shows neither prompt.
        assertNull(promptOfNextLaunch());
    }
}
