/*
 * Tests the name dialog opened by the home screen's Type a Name button. nameDialog builds the home
 * screen, drops the intent started at launch, and clicks a keyboard choice, which opens the name
 * dialog. home is kept in a field so each test can read the intents it starts. On the Hindi path
 * the text is typed through an on-screen key grid with three tabs, and keys insert at the cursor.
 * On the English path the grid is hidden and OK checks the word count before opening
 * ShowDifferentArt with the text.
 */
package com.renlazo.hindinameart;

import static com.renlazo.hindinameart.NameArtHomeActivityTest.button;
import static com.renlazo.hindinameart.NameArtHomeActivityTest.home;
import static com.renlazo.hindinameart.NameArtHomeActivityTest.next;
import static com.renlazo.hindinameart.NameArtHomeActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.renlazo.hindinameart.custom_art.ShowDifferentArt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The name dialog of the home screen, with the Hindi key grid or the system keyboard. */
@RunWith(RobolectricTestRunner.class)
public class NameEntryTest {
    NameArtHomeActivity home;

    Dialog nameDialog(int keyboard) {
        home = home();
        // Discards the intent started at launch, so later next(home) calls see only what the
        // dialog starts.
        next(home);
        button(home, "Type a Name").performClick();
        // Clicking a keyboard choice opens a new dialog, and that newer dialog is the one
        // returned.
        ShadowDialog.getLatestDialog().findViewById(keyboard).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static void key(Dialog dialog, String label) {
        // Keys are found by their label in the dialog's own window, which the activity's decor
        // view does not contain.
        withText(dialog.getWindow().getDecorView(), label).performClick();
    }

    static int shown(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility();
    }

    @Test
    public void hindiKeysTypeAndOkOpensTheGallery() {
        Dialog dialog = nameDialog(R.id.hindi_keyboard);
        EditText name = dialog.findViewById(R.id.popup_edit_text_name);
        key(dialog, "र");
        key(dialog, "म");
        key(dialog, "SPACE");
        key(dialog, "ग");
        // Backspace removes only the last character, so "ग" goes and the space typed before it
        // stays.
        dialog.findViewById(R.id.backspacebtn).performClick();
        assertEquals("रम ", name.getText().toString());
        // With the cursor after the first letter, the vowel sign typed below is inserted between
        // the two letters rather than at the end.
        name.setSelection(1);
        // keyboardChange1 switches from the first tab to the second, where the vowel-sign key is.
        dialog.findViewById(R.id.keyboardChange1).performClick();
        assertEquals(View.GONE, shown(dialog, R.id.hindiKeyboardTab1));
        assertEquals(View.VISIBLE, shown(dialog, R.id.hindiKeyboardTab2));
        key(dialog, "ा");
        assertEquals("राम ", name.getText().toString());

        dialog.findViewById(R.id.hindiKeyboardOK2).performClick();
        Intent intent = next(home);
        assertEquals(ShowDifferentArt.class.getName(), intent.getComponent().getClassName());
        assertEquals("राम ", intent.getStringExtra("user_text"));
        // KeyboardType true marks text typed on the Hindi grid.
        assertTrue(intent.getBooleanExtra("KeyboardType", false));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void switchKeysShowOneTabAndBackHidesTheGridFirst() {
        Dialog dialog = nameDialog(R.id.hindi_keyboard);
        int[] tabs = {R.id.hindiKeyboardTab1, R.id.hindiKeyboardTab2, R.id.hindiKeyboardTab3};
        // Each pair is a switch key and the index of the single tab that must be visible after it
        // is pressed. The keys lead to other tabs and back, so keyboardChange3 returns to tab 0.
        int[][] steps = {{R.id.keyboardChange1, 1}, {R.id.keyboardChangeNum1, 2}, {R.id.keyboardChange3, 0},
                {R.id.keyboardChangeNum, 2}, {R.id.keyboardChange1, 1}, {R.id.keyboardChange2, 0}};
        for (int[] step : steps) {
            dialog.findViewById(step[0]).performClick();
            for (int t = 0; t < 3; t++) {
                assertEquals(t == step[1] ? View.VISIBLE : View.GONE, shown(dialog, tabs[t]));
            }
        }

        // The first back only hides the key grid and leaves the dialog open; tapping the name
        // field shows the grid again.
        dialog.onBackPressed();
        assertEquals(View.GONE, shown(dialog, R.id.mainHindiKeyboardLayout));
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.popup_edit_text_name).performClick();
        assertEquals(View.VISIBLE, shown(dialog, R.id.mainHindiKeyboardLayout));
        // With the grid shown again, one back hides it and the next one closes the dialog.
        dialog.onBackPressed();
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void englishHidesTheGridAndOkCountsWords() {
        Dialog dialog = nameDialog(R.id.english_keyboard);
        assertEquals(View.GONE, shown(dialog, R.id.mainHindiKeyboardLayout));
        EditText name = dialog.findViewById(R.id.popup_edit_text_name);
        View ok = dialog.findViewById(R.id.popup_btn_ok);

        // Four words are too many: the hint toast shows, the dialog stays open and nothing starts.
        name.setText("Ram Kumar Singh Rao");
        ok.performClick();
        assertEquals(home.getString(R.string.enter_name_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(next(home));

        // empty pieces between spaces are no words
        name.setText("  Ram   Kumar Singh ");
        ok.performClick();
        Intent intent = next(home);
        // Three words pass, and the text is passed on exactly as typed, spaces included; only the
        // word count skips the empty pieces.
        assertEquals("  Ram   Kumar Singh ", intent.getStringExtra("user_text"));
        // With a default of true, this check passes only when the extra is present and false.
        assertFalse(intent.getBooleanExtra("KeyboardType", true));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyNameJustClosesTheDialog() {
        Dialog dialog = nameDialog(R.id.english_keyboard);
        // An empty name is not an error: OK just closes the dialog and starts nothing.
        dialog.findViewById(R.id.popup_btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertNull(next(home));
    }
}
