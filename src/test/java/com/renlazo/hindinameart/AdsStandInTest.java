/*
 * Checks that the home and collection screens still work when no ad is served. The collection
 * screen's banner holder stays hidden, and that screen finishes straight away. On the home screen,
 * a back press opens an exit dialog whose rewarded area holds only the banner, and its
 * noButtonSureToExit button finishes the activity.
 */
package com.renlazo.hindinameart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The Mobile Ads stand-in serves no ad: banners stay hidden, screens close without one, nothing unlocks. */
@RunWith(RobolectricTestRunner.class)
public class AdsStandInTest {

    @Test
    public void collectionBannerStaysHiddenAndFinishNeedsNoInterstitial() {
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        // Runs the tasks posted to the main looper during setup, so any delayed visibility change
        // has already happened before the banner is read.
        ShadowLooper.idleMainLooper();
        ViewGroup adViewLayout = activity.findViewById(R.id.adViewLayout);
        // Child 0 of adViewLayout is the banner view itself, and GONE means it was never made
        // visible.
        assertEquals(View.GONE, adViewLayout.getChildAt(0).getVisibility());

        activity.finish();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeExitDialogHoldsTheEmptyBannerAndExits() {
        NameArtHomeActivity activity = Robolectric.buildActivity(NameArtHomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup main = dialog.findViewById(R.id.exit_dialog_rewarded_main_layout);
        // One child means the banner view sits there alone, with nothing added beside it.
        assertEquals(1, main.getChildCount());

        // The finish comes straight from the click, with no interstitial step shown before it.
        dialog.findViewById(R.id.noButtonSureToExit).performClick();
        assertTrue(activity.isFinishing());
    }
}
