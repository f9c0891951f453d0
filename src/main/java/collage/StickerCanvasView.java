/*
 * Keeps an ordered list of BaseSticker objects and draws an optional background, then the stickers
 * bottom to top, then an optional text logo. It turns touch gestures into edits of the one
 * selected sticker. ACTION_DOWN hits a handle of the selected sticker or the topmost sticker under
 * the finger, and records the sticker's centre, angle, distance from the finger and size.
 * ACTION_MOVE rotates, scales or drags measured from those records; ACTION_UP deletes, flips,
 * reports a change or opens text editing. Empty hook methods tell subclasses what happened.
 * Stickers and background convert to and from StickersAndTextClass and BGClass records for saving.
 */
package collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.renlazo.hindinameart.BaseSticker;
import com.renlazo.hindinameart.ImageSticker;
import com.renlazo.hindinameart.R;
import com.renlazo.hindinameart.TextSticker;
import com.renlazo.hindinameart.store_data.BGClass;
import com.renlazo.hindinameart.store_data.DataUtil;
import com.renlazo.hindinameart.store_data.StickersAndTextClass;

import java.util.Vector;

import app.artdata.BitmapLoader;
import app.artdata.ImageUtils;
import listeners.TextEditListener;

/**
 * Layer of text and image stickers over an optional background (a color, a background drawable or
 * an image file) and the print logo. The editor uses one for its stickers and one for its
 * background; the name-art preview uses the same pair. A touch selects, moves, scales, rotates,
 * flips (images) and deletes stickers while touch is enabled.
 */
public class StickerCanvasView extends View {

    private final Vector<BaseSticker> stickers = new Vector<>();
    /**
     * At most one sticker at a time; its selected flag is true only while it is held here.
     */
    private BaseSticker selectedSticker;
    private TextEditListener textEditListener;
    private boolean touchEnable = true;
    private boolean backgroundEnabled = true;
    /**
     * Read only by hasBackgroundClass.
     */
    private boolean backgroundClass;
    private BGClass bgClass = new BGClass();
    /**
     * Decoded from bgClass by setBgClass; null for a colour, for no background or after a failed
     * decode.
     */
    private Bitmap backgroundBitmap;
    private boolean printLogo;
    private boolean printLogoSmall;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint logoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half the side of the square around a handle that counts as touching it.
     */
    private final float touchTolerance;
    /**
     * How far in pixels the finger may stray from the down point before the touch counts as a
     * move.
     */
    private final int touchSlop;

    /**
     * down is where the gesture began, last is the previous event's point for dragging, and center
     * is the sticker's middle at the down event.
     */
    private float downX, downY, lastX, lastY, centerX, centerY;
    /**
     * Snapshots taken at ACTION_DOWN. Rotation and scaling are always measured from them, not from
     * the previous move, so rounding does not build up.
     */
    private float startAngle, startDistance, startWidth, startHeight, startTextSize;
    /**
     * wasSelected is true when the sticker was already selected before this touch; moved is true
     * once the finger passes the slop or a pinch is handled.
     */
    private boolean deleteTouched, rotateTouched, scaleTouched, flipTouched, wasSelected, moved;

    public StickerCanvasView(Context context) {
        super(context);
        // 15 dp each side makes a 30 dp square; at density 3 that is 45 px each side of the
        // handle.
        touchTolerance = ImageUtils.dpToPx(15, context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        logoPaint.setColor(Color.WHITE);
        logoPaint.setShadowLayer(2, 1, 1, Color.BLACK);
    }

    /**
     * Hooks for the owner: a sticker was added, moved, resized, turned or removed; one was
     * selected; the selection was cleared; the finger was lifted from a sticker.
     */
    public void onStickerChanged() {
    }

    /**
     * Called only when the selection passes to a different sticker.
     */
    public void onStickerSelected() {
    }

    /**
     * Called by clearSelection, and only when something was selected.
     */
    public void onStickerDeselected() {
    }

    /**
     * Called at the end of every ACTION_UP that had a selected sticker, whatever the gesture did.
     */
    public void onStickerReleased() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While disabled, nothing is drawn behind the stickers, whatever bgClass holds.
        if (backgroundEnabled) {
            if (bgClass.type == BGClass.COLOR) {
                canvas.drawColor(bgClass.color);
            } else if (backgroundBitmap != null) {
                // A null source rectangle takes the whole bitmap, which is stretched to the view's
                // size without keeping its aspect ratio.
                canvas.drawBitmap(backgroundBitmap, null, new Rect(0, 0, getWidth(), getHeight()), bitmapPaint);
            }
        }
        // List order is drawing order, so the last sticker appears on top.
        for (int i = 0; i < stickers.size(); i++) {
            stickers.get(i).draw(canvas, getContext());
        }
        if (printLogo) {
            // Bottom left, clear of the preview's LogoView; the small logo is for the busy
            // backgrounds bg21 to bg121.
            logoPaint.setTextSize(getWidth() / (printLogoSmall ? 30f : 18f));
            // For a 1080-wide view the large logo is 60 px with a 30 px margin, and the small one
            // is 36 px with an 18 px margin.
            float margin = logoPaint.getTextSize() / 2;
            canvas.drawText(getContext().getString(R.string.print_logo_text), margin, getHeight() - margin, logoPaint);
        }
    }

    /**
     * With touch disabled, or on a down event away from every sticker, the touch is left to the
     * layers below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Declining the event lets the views beneath handle the gesture.
        if (!touchEnable) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // Two fingers on the selected sticker pinch it (BaseSticker.handleTouch).
        if (selectedSticker != null && selectedSticker.handleTouch(event)) {
            // A pinch counts as moved, so ACTION_UP reports a change for an unlocked sticker and
            // no text editing opens.
            moved = true;
            invalidate();
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Both points start at the down point, so the first drag step is measured from
                // there.
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                // Defaults to true, because when a handle is hit the sticker is already selected.
                wasSelected = true;
                // Cleared for each gesture, so a handle from an earlier touch never carries over.
                deleteTouched = rotateTouched = scaleTouched = flipTouched = false;
                // The handles of the selected sticker win over the stickers beneath them.
                if (selectedSticker != null) {
                    // Overlapping handles resolve in the order delete, rotate, scale, flip, since
                    // each test needs the earlier ones to fail.
                    deleteTouched = isNear(x, y, selectedSticker.getDeleteHandleX(), selectedSticker.getDeleteHandleY());
                    rotateTouched = !deleteTouched && isNear(x, y, selectedSticker.getRotateHandleX(), selectedSticker.getRotateHandleY());
                    scaleTouched = !deleteTouched && !rotateTouched && isNear(x, y, selectedSticker.getScaleHandleX(), selectedSticker.getScaleHandleY());
                    // Only an image sticker has the flip handle.
                    flipTouched = !deleteTouched && !rotateTouched && !scaleTouched && selectedSticker instanceof ImageSticker
                            && isNear(x, y, selectedSticker.getFlipHandleX(), selectedSticker.getFlipHandleY());
                }
                if (!deleteTouched && !rotateTouched && !scaleTouched && !flipTouched) {
                    BaseSticker hit = null;
                    // The last sticker is drawn on top, so it is tested first.
                    for (int i = stickers.size() - 1; i >= 0 && hit == null; i--) {
                        if (stickers.get(i).containsPoint(x, y)) {
                            hit = stickers.get(i);
                        }
                    }
                    if (hit == null) {
                        // A tap on empty space drops the selection. Returning false on ACTION_DOWN
                        // gives up the rest of the gesture, so no move or up events follow.
                        clearSelection();
                        return false;
                    }
                    // Worked out before select, which replaces selectedSticker.
                    wasSelected = hit == selectedSticker;
                    select(hit);
                }
                // The middle of the delete and scale corners is the middle of the sticker.
                centerX = (selectedSticker.getDeleteHandleX() + selectedSticker.getScaleHandleX()) / 2;
                // The delete and scale handles sit at opposite corners, so their midpoint is the
                // sticker's centre.
                centerY = (selectedSticker.getDeleteHandleY() + selectedSticker.getScaleHandleY()) / 2;
                startAngle = selectedSticker.getRotation();
                // Scale factors are relative to this distance: a finger 100 px from the centre
                // that moves to 150 px gives a factor of 1.5.
                startDistance = (float) Math.hypot(x - centerX, y - centerY);
                startWidth = selectedSticker.getWidth();
                startHeight = selectedSticker.getHeight();
                // Text stickers scale by text size instead of width and height.
                if (selectedSticker instanceof TextSticker) {
                    startTextSize = ((TextSticker) selectedSticker).getTextSize();
                }
                invalidate();
                return true;

            case MotionEvent.ACTION_MOVE:
                // No selection means the move has no sticker to act on.
                if (selectedSticker == null) {
                    return true;
                }
                // Once set, moved stays true for the rest of the gesture.
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    moved = true;
                }
                // A locked sticker can still be selected and deleted, but not moved or flipped.
                if (!selectedSticker.locked && !deleteTouched && !flipTouched) {
                    if (rotateTouched) {
                        // The angle is measured from the down point and added to the starting
                        // rotation, and each part is truncated to int on its own. Starting at 30.9
                        // degrees and sweeping 44.7 degrees clockwise gives 30 + 44 = 74.
                        double angle = ImageUtils.angleBetween(downX, downY, x, y, centerX, centerY);
                        selectedSticker.setRotation((int) startAngle + (int) Math.toDegrees(angle));
                    } else if (scaleTouched) {
                        // The factor is the current distance from the centre over the starting
                        // distance.
                        resize(selectedSticker, (float) Math.hypot(x - centerX, y - centerY) / startDistance);
                    } else {
                        // Moves by the change since the last event, so the sticker keeps its
                        // offset from the finger.
                        selectedSticker.setX(selectedSticker.getX() + x - lastX);
                        selectedSticker.setY(selectedSticker.getY() + y - lastY);
                    }
                }
                // Updated on every move, whichever branch ran, so each drag step uses only the
                // newest change.
                lastX = x;
                lastY = y;
                invalidate();
                return true;

            case MotionEvent.ACTION_POINTER_UP:
                // The drag goes on from the finger that stays.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                // Resetting the last point to the remaining finger keeps the sticker from jumping
                // by the distance between the two fingers.
                return true;

            case MotionEvent.ACTION_UP:
                if (selectedSticker == null) {
                    return true;
                }
                // The delete needs the finger still on the handle when it lifts, so sliding off
                // cancels it, and it works on locked stickers too. The flip branch below follows
                // the same rule, and its cast holds because flipTouched is only ever set for an
                // ImageSticker.
                if (deleteTouched && isNear(x, y, selectedSticker.getDeleteHandleX(), selectedSticker.getDeleteHandleY())) {
                    stickers.remove(selectedSticker);
                    selectedSticker = null;
                    onStickerChanged();
                } else if (flipTouched && !selectedSticker.locked
                        && isNear(x, y, selectedSticker.getFlipHandleX(), selectedSticker.getFlipHandleY())) {
                    ((ImageSticker) selectedSticker).flip();
                    onStickerChanged();
                } else if (moved && !selectedSticker.locked) {
                    // A locked sticker that was only dragged reports no change, because move
                    // events left it in place.
                    onStickerChanged();
                } else if (!moved && wasSelected && !deleteTouched && !rotateTouched && !scaleTouched
                        && selectedSticker instanceof TextSticker && textEditListener != null) {
                    // A second tap on a selected text opens it for editing.
                    textEditListener.onTextEdit((TextSticker) selectedSticker);
                }
                // Called even after a delete, when selectedSticker is already null.
                onStickerReleased();
                invalidate();
                return true;
        }
        return true;
    }

    private boolean isNear(float x, float y, float handleX, float handleY) {
        // The test area is a square, not a circle: a touch 15 dp right and 15 dp down still
        // counts.
        return Math.abs(x - handleX) <= touchTolerance && Math.abs(y - handleY) <= touchTolerance;
    }

    /**
     * Scales the sticker to factor times its size when the gesture began, about its middle.
     */
    private void resize(BaseSticker sticker, float factor) {
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).setTextSize(startTextSize * factor);
        } else {
            // The centre stays fixed: with startWidth 200 and a factor of 1.5 the width becomes
            // 300 and x becomes centerX - 150.
            sticker.setWidth(startWidth * factor);
            sticker.setHeight(startHeight * factor);
            sticker.setX(centerX - sticker.getWidth() / 2);
            sticker.setY(centerY - sticker.getHeight() / 2);
        }
    }

    private void select(BaseSticker sticker) {
        // Choosing the sticker that is already selected fires no hook.
        if (sticker == selectedSticker) {
            return;
        }
        if (selectedSticker != null) {
            selectedSticker.setSelected(false);
        }
        selectedSticker = sticker;
        sticker.setSelected(true);
        onStickerSelected();
    }

    public void clearSelection() {
        if (selectedSticker != null) {
            selectedSticker.setSelected(false);
            selectedSticker = null;
            onStickerDeselected();
        }
        // Redraws even when nothing was selected.
        invalidate();
    }

    /**
     * The selected sticker when it is a text, else null.
     */
    public TextSticker getSelectedTextSticker() {
        if (selectedSticker instanceof TextSticker) {
            return (TextSticker) selectedSticker;
        }
        return null;
    }

    public void setSelectedTextColor(int color) {
        TextSticker textSticker = getSelectedTextSticker();
        if (textSticker != null) {
            textSticker.setTextColor(color);
            invalidate();
            onStickerChanged();
        }
    }

    public void addSticker(TextSticker textSticker) {
        // A new sticker goes on top and becomes the selection.
        stickers.add(textSticker);
        select(textSticker);
        invalidate();
        onStickerChanged();
    }

    /**
     * Adds a sticker drawable in the middle of the canvas. The drawable id is kept as the
     * sticker's source index, from which the saved sticker id is found.
     */
    public void addStickerFromResource(int resId) {
        // Centring uses the view's current size, so the view should already be laid out when this
        // is called.
        ImageSticker sticker = new ImageSticker(getContext(), 0, 0, BitmapLoader.load(getContext(), resId), true, resId);
        // A 1080-wide view and a 300-wide sticker give x = 390.
        sticker.setX((getWidth() - sticker.getWidth()) / 2);
        sticker.setY((getHeight() - sticker.getHeight()) / 2);
        sticker.updateCorners();
        addImageSticker(sticker);
    }

    public void addImageSticker(ImageSticker imageSticker) {
        stickers.add(imageSticker);
        select(imageSticker);
        invalidate();
        onStickerChanged();
    }

    /**
     * The live list, bottom sticker first. The layer list reorders it in place.
     */
    public Vector<BaseSticker> getStickers() {
        // Gives the same Vector, so changes made through it show on the next draw, but this view
        // is not invalidated for them.
        return stickers;
    }

    public void setOnTextEditListener(TextEditListener listener) {
        textEditListener = listener;
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setPrintLogo(boolean printLogo) {
        this.printLogo = printLogo;
        invalidate();
    }

    public void setPrintLogoSmall(boolean printLogoSmall) {
        this.printLogoSmall = printLogoSmall;
        invalidate();
    }

    /**
     * The stickers in saved form: a text with its font index and Hindi flag, an image from the
     * device with its file path.
     */
    public StickersAndTextClass[] getStickersAndTextClassArray() {
        // The array keeps list order, so the stacking order is saved too.
        StickersAndTextClass[] items = new StickersAndTextClass[stickers.size()];
        for (int i = 0; i < items.length; i++) {
            BaseSticker sticker = stickers.get(i);
            StickersAndTextClass item = new StickersAndTextClass();
            item.xPos = sticker.getX();
            item.yPos = sticker.getY();
            item.width = sticker.getWidth();
            item.height = sticker.getHeight();
            item.angle = sticker.getRotation();
            item.isItemLocked = sticker.locked;
            if (sticker instanceof TextSticker) {
                TextSticker text = (TextSticker) sticker;
                item.isText = true;
                item.text = text.getText();
                item.fontIndex = text.getFontIndex();
                item.fontName = text.getFontPath();
                item.color = text.getTextColor();
                item.size = text.getTextSize();
                item.opacity = text.getAlpha();
                item.shadowRadius = text.getShadowRadius();
                item.shadowColor = text.getShadowColor();
                item.isHindi = text.isHindi();
            } else {
                ImageSticker image = (ImageSticker) sticker;
                item.isSticker = true;
                item.isFlipped = image.getFlipDirection();
                // Device images save their file path; drawable stickers save the id DataUtil maps
                // from the drawable id kept as the source index.
                if (image.getImagePath() != null) {
                    item.isFromGallery = true;
                    item.imagePath = image.getImagePath();
                } else {
                    item.stickerId = DataUtil.getStickerIDForResID(image.getSourceIndex());
                }
            }
            items[i] = item;
        }
        return items;
    }

    /**
     * Replaces the stickers with the saved ones. An image whose file can't be read is left out.
     */
    public void setStickersAndTextClassArray(StickersAndTextClass[] items) {
        // The old selection is dropped without setSelected(false) or onStickerDeselected.
        stickers.clear();
        selectedSticker = null;
        for (StickersAndTextClass item : items) {
            BaseSticker sticker;
            if (item.isText) {
                // The text is built against the view's current size; its position is set again
                // further down.
                TextSticker text = new TextSticker(item.text, getWidth(), getHeight(), getContext());
                text.setFontPath(item.fontName);
                text.setFontIndex(item.fontIndex);
                text.setTextColor(item.color);
                text.setTextSize(item.size);
                text.setAlpha(item.opacity);
                text.setShadowRadius(item.shadowRadius);
                text.setShadowColor(item.shadowColor);
                text.setHindi(item.isHindi);
                sticker = text;
            } else if (item.isSticker) {
                // Stays 0 for device images.
                int resId = 0;
                Bitmap bitmap;
                if (item.isFromGallery) {
                    // Decodes at full size; a missing or unreadable file gives null, and that
                    // record is skipped below.
                    bitmap = BitmapFactory.decodeFile(item.imagePath);
                } else {
                    resId = DataUtil.getStickerResIdForId(item.stickerId);
                    bitmap = BitmapLoader.load(getContext(), resId);
                }
                if (bitmap == null) {
                    continue;
                }
                ImageSticker image = new ImageSticker(getContext(), item.xPos, item.yPos, bitmap,
                        item.width, item.height, true, resId, false);
                image.setFlipDirection(item.isFlipped);
                if (item.isFromGallery) {
                    image.setImagePath(item.imagePath);
                }
                sticker = image;
            } else {
                // A record that is neither a text nor a sticker is skipped.
                continue;
            }
            sticker.setX(item.xPos);
            sticker.setY(item.yPos);
            // The saved angle is truncated, so 45.9 is restored as 45.
            sticker.setRotation((int) item.angle);
            sticker.locked = item.isItemLocked;
            stickers.add(sticker);
        }
        invalidate();
    }

    /**
     * Restores the saved stickers with the user's words in place of the texts: the first text gets
     * the first word and so on; texts beyond the words keep their own.
     */
    public void restoreStickersWithTexts(StickersAndTextClass[] items, String[] words) {
        // The passed records are changed in place. Three texts with the words {"A", "B"} become A,
        // B and the third text's own words.
        int word = 0;
        for (StickersAndTextClass item : items) {
            if (item.isText && word < words.length) {
                item.text = words[word++];
            }
        }
        setStickersAndTextClassArray(items);
    }

    public void setBackgroundEnabled(boolean backgroundEnabled) {
        this.backgroundEnabled = backgroundEnabled;
        invalidate();
    }

    /**
     * Marks this canvas as the one that holds the art's background.
     */
    public void setBackgroundClass(boolean backgroundClass) {
        this.backgroundClass = backgroundClass;
    }

    /**
     * True when this is the background canvas and a background has been set on it.
     */
    public boolean hasBackgroundClass() {
        // Returns false on a canvas that was never marked, whatever background it draws.
        return backgroundClass && bgClass.type != BGClass.NONE;
    }

    public BGClass getBgClass() {
        return bgClass;
    }

    public void setBgClass(BGClass bg) {
        bgClass = bg;
        // Cleared first, so a colour or no background leaves no earlier bitmap behind.
        backgroundBitmap = null;
        if (bg.type == BGClass.PRE_GIVEN) {
            // Each call decodes the drawable again instead of going through BitmapLoader.
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), DataUtil.getBGResIDForId(bg.id));
        } else if (bg.type == BGClass.FROM_DEVICE) {
            backgroundBitmap = BitmapFactory.decodeFile(bg.path);
        }
        invalidate();
    }

    /**
     * A colour code is drawn opaque: the plain tile's 0xFFFFFF is white.
     */
    public void setBgColorCode(int color) {
        BGClass bg = new BGClass();
        bg.type = BGClass.COLOR;
        // The OR forces the alpha to 255, so 0x00FF0000 becomes opaque red, 0xFFFF0000.
        bg.color = color | 0xFF000000;
        setBgClass(bg);
    }

    /**
     * Sets a background drawable (fromRes, with res) or an image file (path).
     */
    public void setBackgroundImage(String path, int res, boolean fromRes) {
        BGClass bg = new BGClass();
        if (fromRes) {
            bg.type = BGClass.PRE_GIVEN;
            // Stores the id that DataUtil maps from the drawable, the same way saved drawable
            // stickers do.
            bg.id = DataUtil.getBGIDForResID(res);
        } else {
            bg.type = BGClass.FROM_DEVICE;
            bg.path = path;
        }
        setBgClass(bg);
    }
}
