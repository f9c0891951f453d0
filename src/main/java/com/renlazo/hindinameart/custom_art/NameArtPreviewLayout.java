/*
 * Shows a square preview of a stored name art as a stack of background, brush-stroke, art and logo
 * views, sized to the layout's width. While a load is pending, a fitted placeholder bitmap is
 * drawn in their place. updateArt records new text and asks for a layout, and onLayout then calls
 * waitForMeasureAndLoad, which waits until the view has a width and starts PreviewLoadTask. The
 * task's onPostExecute fetches the art for currentText, scales it to viewSize, fills the child
 * views and clears isLoading, which lets the children draw again. isLoading, needsReload,
 * currentText and viewSize carry the state between these steps.
 */
package com.renlazo.hindinameart.custom_art;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renlazo.hindinameart.R;
import com.renlazo.hindinameart.store_data.Art;
import com.renlazo.hindinameart.store_data.BGClass;
import com.renlazo.hindinameart.store_data.DataUtil;
import com.renlazo.hindinameart.store_data.NameArtClass;

import app.artdata.BitmapLoader;
import app.artdata.ImageUtils;

import collage.StickerCanvasView;
import app.collage.BrushView;

import preview.LogoView;

public class NameArtPreviewLayout extends LinearLayout {

    /**
     * Tag values the constructor gives to the art, brush and background views.
     */
    static int artViewTag = 1;
    static int touchViewTag = 3;
    static int backgroundViewTag = 4;
    private final Point screenSize = new Point();
    /**
     * Placeholder loaded once in the constructor and drawn by onDraw while isLoading is true;
     * onDraw draws nothing when it is null.
     */
    private final Bitmap backgroundBitmap;
    public LogoView logoView;
    StickerCanvasView artView;
    StickerCanvasView backgroundView;
    BrushView touchView;
    /**
     * Side of the square preview in pixels. It starts as the screen width and is replaced on each
     * onMeasure by the width spec's size, before onLayout and the load task use it.
     */
    int viewSize;
    private PreviewLoadTask loadTask;
    /**
     * True from the start of a load until onPostExecute has filled the children; while it is set,
     * dispatchDraw hides the children and onDraw draws the placeholder. It stays true when no art
     * is found for the text.
     */
    private boolean isLoading;
    private NameArtClass nameArt;
    private String[] textArray;
    /**
     * Text of the art last requested. It starts empty, so calling updateArt with an empty text on
     * a fresh layout returns true without loading anything.
     */
    private String currentText = "";
    /**
     * Set by updateArt and cleared by onLayout once it has started a load, so a text change
     * triggers a load even when the layout bounds stay the same.
     */
    private boolean needsReload = false;

    public NameArtPreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The screen width is used only as the first viewSize; onMeasure overwrites it.
        WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        Display display = windowManager.getDefaultDisplay();
        display.getSize(screenSize);

        backgroundBitmap = BitmapLoader.load(getContext(), R.drawable.shape9);

        ImageUtils.dpToPx(12.0f, getContext());
        viewSize = screenSize.x;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Children are stacked in the order added: background at the bottom, then brush strokes,
        // then the art, with the logo on top. The stack is this layout's only child, which
        // onMeasure and onLayout reach as child 0 and size as a square.
        RelativeLayout stackLayout = new RelativeLayout(context);
        stackLayout.setLayoutParams(params);

        artView = new StickerCanvasView(context);
        artView.setPrintLogo(true);

        artView.setTag(artViewTag);
        // Touch is off on the art view, so its stickers cannot be moved in the preview.
        artView.setTouchEnable(false);

        backgroundView = new StickerCanvasView(context);
        backgroundView.setTag(backgroundViewTag);
        backgroundView.setBackgroundClass(true);
        stackLayout.addView(backgroundView);

        touchView = new BrushView(context);
        touchView.setTag(touchViewTag);
        stackLayout.addView(touchView);
        stackLayout.addView(artView);
        // White is set only when the background view reports that it has no background class.
        if (!backgroundView.hasBackgroundClass()) {
            backgroundView.setBackgroundColor(Color.WHITE);
        }

        logoView = new LogoView(context);
        stackLayout.addView(logoView);

        addView(stackLayout);
        // A view group skips its own onDraw unless told otherwise, and onDraw shows the placeholder.
        setWillNotDraw(false);
    }

    /**
     * Retries every 50 ms until the layout has a measured width of at least one pixel, so the load
     * starts only once there is a size to scale to. Once measured, it marks the layout as loading
     * and invalidates it so the placeholder shows at once, then starts a new task.
     */
    private void waitForMeasureAndLoad() {
        if (getMeasuredWidth() < 1) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    waitForMeasureAndLoad();
                }
            }, 50);

        } else {
            isLoading = true;
            invalidate();
            loadTask = new PreviewLoadTask();
            loadTask.execute();
        }
    }

    /**
     * Returns true when text equals the text already requested, and does nothing else in that
     * case. Otherwise it cancels any running task, whose onPostExecute then does not run, and
     * stores the text and its parts. It then requests a layout, and the load itself starts from
     * onLayout, so false means a reload is pending. A null text throws on equals; a null textArray
     * makes the task use the stored texts as they are.
     */
    public boolean updateArt(String text,
                             String[] textArray,
                             AssetManager assets) {
        if (text.equals(currentText))
            return true;

        if (loadTask != null) {
            loadTask.cancel(true);
        }

        currentText = text;
        this.textArray = textArray;
        needsReload = true;
        requestLayout();
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the placeholder is drawn while loading; otherwise LinearLayout's own drawing runs.
        if (isLoading) {
            if (backgroundBitmap != null) {
                Matrix matrix = new Matrix();
                // Fit-inside scale that keeps the aspect ratio, centred. For a 1080x1080 view and
                // a 540x270 bitmap: scale = min(2, 4) = 2, the scaled size is 1080x540, offsetX = 0
                // and offsetY = 270.
                float scale = Math.min(
                        getMeasuredWidth() / (float) backgroundBitmap.getWidth(),
                        getMeasuredHeight() / (float) backgroundBitmap.getHeight());
                matrix.preScale(scale, scale);
                float offsetX = (getMeasuredWidth() - backgroundBitmap.getWidth() * scale) / 2f;
                float offsetY = (getMeasuredHeight() - backgroundBitmap.getHeight() * scale) / 2f;
                // Scaling comes first, about the origin, and the translate follows, so the offsets
                // are in view pixels.
                matrix.postTranslate(offsetX, offsetY);
                canvas.drawBitmap(backgroundBitmap, matrix, null);

            }
        } else {
            super.onDraw(canvas);
        }

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The placeholder stands instead of the children while a load is pending.
        if (!isLoading) {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        View child = getChildAt(0);
        Log.d("NameArt", "onLayout: " + child.getMeasuredWidth());

        ImageUtils.dpToPx(6.0f, getContext());
        child.layout(0, 0, viewSize, viewSize);
        if (changed || needsReload) {
            waitForMeasureAndLoad();
            needsReload = false;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewSize = MeasureSpec.getSize(widthMeasureSpec);

        int artHeight = viewSize;

        View view = getChildAt(0);
        measureChild(view,
                MeasureSpec.makeMeasureSpec(viewSize, MeasureSpec.getMode(widthMeasureSpec)),
                MeasureSpec.makeMeasureSpec(artHeight, MeasureSpec.getMode(widthMeasureSpec)));

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(widthMeasureSpec));
        Log.d("NameArt", "onMeasure: " + getMeasuredWidth());
    }

    /**
     * The background step does nothing, and all loading happens in onPostExecute on the main
     * thread. The task therefore defers that work and gives updateArt something to cancel before
     * it runs.
     */
    class PreviewLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Load the art

            nameArt = Art.getNameArt(getContext(), currentText, getContext().getAssets());

            // Update Dimensions

            if (nameArt != null) {
                // Scales the stored art to the preview's side: against the art's own width when
                // artInfo is present, otherwise against 1048. For a 524-pixel preview with no
                // artInfo, the scale is 0.5.
                float scale = viewSize / 1048f;
                if (nameArt.artInfo != null) {
                    scale = viewSize / nameArt.artInfo.width;
                }

                // The scale is applied before the art's pieces are handed to the child views
                // below, so they draw at preview size.
                DataUtil.updateDimensions(nameArt, scale);
            } else {
                // No art for this text: the placeholder stays.
                return;
            }

            // Update background
            backgroundView.setBgClass(nameArt.bg);
            // Check its id for small logo
            if (nameArt.bg.type == BGClass.PRE_GIVEN) {
                // The resource id of a pre-given background decides the logo size. The listed ids
                // run from bg21 to bg121 without bg89 and select the small logo; every other
                // background, and every background that is not pre-given, selects the normal logo.
                int resId = DataUtil.getBGResIDForId(nameArt.bg.id);

                if (resId == R.drawable.bg21 ||
                        resId == R.drawable.bg22 ||
                        resId == R.drawable.bg23 ||
                        resId == R.drawable.bg24 ||
                        resId == R.drawable.bg25 ||
                        resId == R.drawable.bg26 ||
                        resId == R.drawable.bg27 ||
                        resId == R.drawable.bg28 ||
                        resId == R.drawable.bg29 ||
                        resId == R.drawable.bg30 ||
                        resId == R.drawable.bg31 ||
                        resId == R.drawable.bg32 ||
                        resId == R.drawable.bg33 ||
                        resId == R.drawable.bg34 ||
                        resId == R.drawable.bg35 ||
                        resId == R.drawable.bg36 ||
                        resId == R.drawable.bg37 ||
                        resId == R.drawable.bg38 ||
                        resId == R.drawable.bg39 ||
                        resId == R.drawable.bg40 ||
                        resId == R.drawable.bg41 ||
                        resId == R.drawable.bg42 ||
                        resId == R.drawable.bg43 ||
                        resId == R.drawable.bg44 ||
                        resId == R.drawable.bg45 ||
                        resId == R.drawable.bg46 ||
                        resId == R.drawable.bg47 ||
                        resId == R.drawable.bg48 ||
                        resId == R.drawable.bg49 ||
                        resId == R.drawable.bg50 ||
                        resId == R.drawable.bg51 ||
                        resId == R.drawable.bg52 ||
                        resId == R.drawable.bg53 ||
                        resId == R.drawable.bg54 ||
                        resId == R.drawable.bg55 ||
                        resId == R.drawable.bg56 ||
                        resId == R.drawable.bg57 ||
                        resId == R.drawable.bg58 ||
                        resId == R.drawable.bg59 ||
                        resId == R.drawable.bg60 ||
                        resId == R.drawable.bg61 ||
                        resId == R.drawable.bg62 ||
                        resId == R.drawable.bg63 ||
                        resId == R.drawable.bg64 ||
                        resId == R.drawable.bg65 ||
                        resId == R.drawable.bg66 ||
                        resId == R.drawable.bg67 ||
                        resId == R.drawable.bg68 ||
                        resId == R.drawable.bg69 ||
                        resId == R.drawable.bg70 ||
                        resId == R.drawable.bg71 ||
                        resId == R.drawable.bg72 ||
                        resId == R.drawable.bg73 ||
                        resId == R.drawable.bg74 ||
                        resId == R.drawable.bg75 ||
                        resId == R.drawable.bg76 ||
                        resId == R.drawable.bg77 ||
                        resId == R.drawable.bg78 ||
                        resId == R.drawable.bg79 ||
                        resId == R.drawable.bg80 ||
                        resId == R.drawable.bg81 ||
                        resId == R.drawable.bg82 ||
                        resId == R.drawable.bg83 ||
                        resId == R.drawable.bg84 ||
                        resId == R.drawable.bg85 ||
                        resId == R.drawable.bg86 ||
                        resId == R.drawable.bg87 ||
                        resId == R.drawable.bg88 ||
                        resId == R.drawable.bg90 ||
                        resId == R.drawable.bg91 ||
                        resId == R.drawable.bg92 ||
                        resId == R.drawable.bg93 ||
                        resId == R.drawable.bg94 ||
                        resId == R.drawable.bg95 ||
                        resId == R.drawable.bg96 ||
                        resId == R.drawable.bg97 ||
                        resId == R.drawable.bg98 ||
                        resId == R.drawable.bg99 ||
                        resId == R.drawable.bg100 ||
                        resId == R.drawable.bg101 ||
                        resId == R.drawable.bg102 ||
                        resId == R.drawable.bg103 ||
                        resId == R.drawable.bg104 ||
                        resId == R.drawable.bg105 ||
                        resId == R.drawable.bg106 ||
                        resId == R.drawable.bg107 ||
                        resId == R.drawable.bg108 ||
                        resId == R.drawable.bg109 ||
                        resId == R.drawable.bg110 ||
                        resId == R.drawable.bg111 ||
                        resId == R.drawable.bg112 ||
                        resId == R.drawable.bg113 ||
                        resId == R.drawable.bg114 ||
                        resId == R.drawable.bg115 ||
                        resId == R.drawable.bg116 ||
                        resId == R.drawable.bg117 ||
                        resId == R.drawable.bg118 ||
                        resId == R.drawable.bg119 ||
                        resId == R.drawable.bg120 ||
                        resId == R.drawable.bg121) {
                    artView.setPrintLogoSmall(true);
                } else {
                    artView.setPrintLogoSmall(false);
                }
            } else {
                artView.setPrintLogoSmall(false);
            }

            // With a text array, the stored sticker and text entries are restored with those
            // texts; without one, the stored entries are used unchanged.
            if (textArray != null) {
                artView.restoreStickersWithTexts(nameArt.stickersAndTexts, textArray);
            } else {
                artView.setStickersAndTextClassArray(nameArt.stickersAndTexts);
            }

            touchView.setPaintDataFromJSON(nameArt.touchClasses);

            // Set this at the last
            isLoading = false;
            // isLoading is cleared first so that dispatchDraw draws the children again, and each
            // child is invalidated so it redraws with its new data.
            backgroundView.invalidate();
            artView.invalidate();
            touchView.invalidate();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }


}
