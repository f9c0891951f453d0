/*
 * Tests the home screen NameArtHomeActivity and provides helpers that the other test classes
 * import. home builds the activity and drains the looper, withText and button find views by their
 * visible text, and next takes the most recent started intent from the shadow. festivalsOn reports
 * which festival buttons showFestivalButtons leaves visible for a date, as a string of 0s and 1s.
 * The tests cover the app pager and its dots, the store and share buttons, the festival buttons
 * and their date windows, the exit dialog, and the storage permission gate below API 33.
 */
package com.renlazo.hindinameart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.renlazo.hindinameart.custom_art.ShowDifferentArt;
import com.renlazo.hindinameart.views.AddDotsView;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.artdata.ArtAssets;

/** Home screen: pager and dots, store and share buttons, festival buttons, exit dialog, permission gate. */
@RunWith(RobolectricTestRunner.class)
public class NameArtHomeActivityTest {
    /**
     * The order of these ids fixes the order of the digits in festivalsOn's result. Index 0 and 1
     * also match the art-set names checked in festivalButtonsOpenTheirArtSets.
     */
    static final int[] FESTIVALS = {R.id.btnIndependenceDay, R.id.btnJanmashtami, R.id.btnDiwali};

    static NameArtHomeActivity home() {
        NameArtHomeActivity activity = Robolectric.buildActivity(NameArtHomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The first visible view whose text holds the given text. */
    static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // get(0) throws IndexOutOfBoundsException when nothing matches, so a missing label fails
        // the test at once.
        return found.get(0);
    }

    static View button(Activity activity, String text) {
        // Searching from the decor view covers the whole activity window, but not dialogs, which
        // have windows of their own.
        return withText(activity.getWindow().getDecorView(), text);
    }

    static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so successive calls step through
        // the started intents and return null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The visible festival buttons after the festival buttons are hidden and then shown for the date. */
    static String festivalsOn(NameArtHomeActivity activity, int month, int day) {
        Calendar date = Calendar.getInstance();
        // Calendar months are the zero-based Calendar constants; the time of day keeps the value
        // getInstance gave.
        date.set(2026, month, day);
        String shown = "";
        for (int id : FESTIVALS) {
            // All three buttons are hidden first, so the result shows only what
            // showFestivalButtons turns on and not what an earlier call left visible.
            activity.findViewById(id).setVisibility(View.GONE);
        }
        activity.showFestivalButtons(date);
        for (int id : FESTIVALS) {
            // For example "110" means the first two buttons are visible and the third is gone.
            shown += activity.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0";
        }
        return shown;
    }

    @Test
    public void anIconOpensItsAppAndTheDotFollowsThePage() {
        NameArtHomeActivity activity = home();
        // The pager is reached as the first child of the llForPager container.
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.llForPager)).getChildAt(0);
        AddDotsView dots = activity.findViewById(R.id.addDotsView1);
        // Dot children are indexed like the pager's pages, and the first dot starts out selected.
        assertEquals(13, pager.getAdapter().getCount());
        assertTrue(dots.getChildAt(0).isSelected());

        ((ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("market://details?id=" + ArtAssets.adPackageNames[0], next(activity).getDataString());

        // No looper idle is needed: the dots already follow the new page when setCurrentItem
        // returns.
        pager.setCurrentItem(5);
        assertTrue(dots.getChildAt(5).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
    }

    @Test
    public void rateMoreAppsShareAndLogoArtSendTheirIntents() {
        NameArtHomeActivity activity = home();
        button(activity, "Rate").performClick();
        assertEquals("market://details?id=com.renlazo.hindinameart", next(activity).getDataString());
        button(activity, "More Apps").performClick();
        assertTrue(next(activity).getDataString().startsWith("market://dev?id="));
        button(activity, "Share App").performClick();
        // Share App goes through a chooser, so the shared text is read from the nested intent.
        Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.renlazo.hindinameart"));
        button(activity, "Hindi Logo Art").performClick();
        assertEquals("market://details?id=com.example.hindilogoart", next(activity).getDataString());
    }

    @Test
    public void festivalButtonsOpenTheirArtSets() {
        NameArtHomeActivity activity = home();
        // On this day the first two festival windows overlap, so both of their buttons can be
        // clicked.
        assertEquals("110", festivalsOn(activity, Calendar.AUGUST, 14));
        String[] sets = {"independence_art_files", "janmashtami_art_files"};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(FESTIVALS[i]).performClick();
            Intent intent = next(activity);
            assertEquals(ShowDifferentArt.class.getName(), intent.getComponent().getClassName());
            assertEquals(sets[i], intent.getStringExtra("special_art_name"));
            // Each festival button sets both flags besides the art-set name, so ShowDifferentArt
            // gets all three extras.
            assertTrue(intent.getBooleanExtra("special_art", false));
            assertTrue(intent.getBooleanExtra("keep_original_text", false));
        }
        // Here only the third window is open, so Diwali is tested on a date of its own.
        assertEquals("001", festivalsOn(activity, Calendar.OCTOBER, 20));
        activity.findViewById(R.id.btnDiwali).performClick();
        assertEquals("diwali_art_files", next(activity).getStringExtra("special_art_name"));
    }

    @Test
    public void festivalDateWindows() {
        NameArtHomeActivity activity = home();
        // Pairs of neighbouring days pin each edge: the day before a window opens shows nothing,
        // the opening day shows its button, and likewise at the close. The overlap of the first
        // two windows shows as 110, and a day outside every window gives 000.
        assertEquals("000", festivalsOn(activity, Calendar.AUGUST, 2));
        assertEquals("100", festivalsOn(activity, Calendar.AUGUST, 3));
        assertEquals("100", festivalsOn(activity, Calendar.AUGUST, 11));
        assertEquals("110", festivalsOn(activity, Calendar.AUGUST, 16));
        assertEquals("010", festivalsOn(activity, Calendar.AUGUST, 17));
        assertEquals("010", festivalsOn(activity, Calendar.AUGUST, 20));
        assertEquals("000", festivalsOn(activity, Calendar.AUGUST, 21));
        assertEquals("000", festivalsOn(activity, Calendar.SEPTEMBER, 24));
        assertEquals("001", festivalsOn(activity, Calendar.SEPTEMBER, 25));
        assertEquals("001", festivalsOn(activity, Calendar.OCTOBER, 31));
        assertEquals("000", festivalsOn(activity, Calendar.NOVEMBER, 1));
        assertEquals("000", festivalsOn(activity, Calendar.JULY, 10));
    }

    @Test
    public void exitDialogYesOnlyClosesTheDialog() {
        NameArtHomeActivity activity = home();
        // Back opens the exit dialog instead of finishing the activity.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The yes button only dismisses the dialog, so the activity keeps running.
        dialog.findViewById(R.id.yesButtonSureToExit).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void belowApi33WithoutStoragePermissionTheButtonsOnlyAskForIt() {
        NameArtHomeActivity activity = home();
        // the user turns down the request made on start
        shadowOf(activity).receiveResult(next(activity), Activity.RESULT_CANCELED, null);
        View[] buttons = {button(activity, "Create Art"), button(activity, "My Collection"),
                button(activity, "Art Designs"), button(activity, "Type a Name"),
                activity.findViewById(R.id.btnIndependenceDay), activity.findViewById(R.id.btnJanmashtami),
                activity.findViewById(R.id.btnDiwali)};
        // The real level is saved so the finally block can restore it; SDK_INT is a static field
        // and would otherwise leak into later tests.
        int sdk = Build.VERSION.SDK_INT;
        // the gate reads the device's API level: as a device below API 33 reports it
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            for (View view : buttons) {
                // Counting the shown dialogs before each click proves that every click opens
                // exactly one new dialog.
                int shown = ShadowDialog.getShownDialogs().size();
                view.performClick();
                ShadowLooper.idleMainLooper();
                assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
                AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
                assertEquals(activity.getString(R.string.permission_msg_two), shadowOf(ask).getMessage());
                // While the rationale dialog is up, the button has started nothing.
                assertNull(next(activity));
                // The positive button launches the system request, which Robolectric records as an
                // intent with the REQUEST_PERMISSIONS action and the permission names extra.
                ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                ShadowLooper.idleMainLooper();
                Intent request = next(activity);
                assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
                assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
                // Denying again keeps the gate closed, so the next button in the loop meets the
                // same dialog.
                shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
            }

            // Once the permission is granted, the same button opens its screen directly, with no
            // dialog.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            buttons[1].performClick();
            assertEquals(MyCollectionActivity.class.getName(), next(activity).getComponent().getClassName());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
