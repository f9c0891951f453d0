/*
 * Single-method callback that hands over the tapped TextSticker object itself, not an index or a
 * copy of its text.
 */
package listeners;

import com.renlazo.hindinameart.TextSticker;

/**
 * Told by the sticker canvas when the user taps a selected text sticker to edit it.
 */
public interface TextEditListener {
    void onTextEdit(TextSticker textSticker);
}
