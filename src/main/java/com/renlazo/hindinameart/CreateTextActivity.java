/*
 * Runs the name-art editor screen, where a background canvas, an optional collage layer, a brush
 * layer and a sticker canvas are stacked inside editingLayout and drawn together as one picture.
 * Toolbar touch listeners decide which layer takes input: sticker pickers and text dialogs add or
 * change stickers, while the paint and magic-brush modes turn sticker touches off so strokes reach
 * the brush layer, and onBackPressed unwinds these modes one level at a time. A saved art named in
 * the intent is restored in the background view's onLayout, once its width is known, and
 * buildNameArt writes the same pieces back out. The filter screen snapshots editingLayout into a
 * GL view under a vignette and filter chain. Camera and gallery picks come back through
 * CropActivity to onActivityResult, which routes them by request code and pick flags, and a
 * rewarded ad unlocks locked stickers and backgrounds.
 */
package com.renlazo.hindinameart;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.artdata.ArtAssets;
import artdata.ArtPreferences;
import app.artdata.ImageUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.tasks.Task;

import app.collage.BrushView;
import collage.CollageBackgroundView;
import app.collage.CollageView;
import collage.FilterThumbView;
import app.collage.FrameCollageView;
import app.collage.FramePhotoView;
import app.collage.FrameStickerView;
import collage.PhotoCollageView;
import collage.StickerCanvasView;

import com.renlazo.hindinameart.gles.MyGLESView;
import com.renlazo.hindinameart.store_data.Art;
import com.renlazo.hindinameart.store_data.ArtInfo;
import com.renlazo.hindinameart.store_data.BGClass;
import com.renlazo.hindinameart.store_data.DataUtil;
import com.renlazo.hindinameart.store_data.FilterClass;
import com.renlazo.hindinameart.store_data.NameArtClass;
import com.renlazo.hindinameart.viewgroups.ThreeLayoutViewGroup;
import com.renlazo.hindinameart.views.AddDotsView;
import com.renlazo.hindinameart.views.ColorTabview2;
import com.renlazo.hindinameart.views.MyCustomTextView;
import com.renlazo.hindinameart.views.NameArtDialogSelectColorView;
import com.renlazo.hindinameart.views.NameArtPopUpSliderView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import effects.FilterGroup;
import effects.ImageFilter;
import effects.VignetteFilter;

import filters.FilterFactory;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Random;
import java.util.Vector;

import com.google.android.gms.ads.OnUserEarnedRewardListener;

import layers.LayerAdapter;
import layers.LayerTouchCallback;
import layers.StartDragListener;

import listeners.ColorSelectListener;
import listeners.ImagePickListener;
import listeners.PositionChangeListener;
import listeners.TextEditListener;

public class CreateTextActivity extends Activity {

    private LinearLayout layerItemsLayout;
    private LinearLayout undoRedoLayout;
    private LinearLayout toolsLayout, extraToolsLayout;
    private ImageView fontBtn, textBtn, hindiTextBtn, stickerBtn, xmasBtn, diwaliBtn, featherBtn, heartBtn, textColorBtn,
            coupleBtn, iluBtn, strokeBtn, smileyBtn, flipBtn, symbolBtn;
    private ImageView paintBtn, textStyleBtn, magicBrushBtn, paintEraseBtn, paintColorBtn, paintBrushBtn, eraserSizeBtn, brushStyleBtn, magicPaintBrushBtn, textureBgBtn;
    private LinearLayout paintEraseBgLayout, paintBrushBgLayout, magicEraseBgLayout, magicBrushBgLayout;
    private LinearLayout textStyleOptions, paintOption, magicBrushOption, magicBrushEraserSizeOption, magicBrushPaintBrushStyleOptions;
    private LinearLayout collageToolsLayout;
    private RelativeLayout editingLayout;
    private BrushView brushView;
    private StickerCanvasView stickerView;
    private ItemTouchHelper itemTouchHelper;
    private RecyclerView layerRecyclerView;
    private StickerCanvasView backgroundView;
    private android.view.View collageView;
    /**
     * Read from the "collageType" intent extra and compared with equals against "mannualCollage"
     * and "predefinedCollage", so the extra must be present. Only the "mannualCollage" branch in
     * onCreate creates collageView and brushView and adds them to the stack.
     */
    private String collageType;
    private NameArtPopUpSliderView paintSmoothSlider, paintSizeSlider, magicBrushSizeSlider;
    private boolean isStickerImagePick;
    private ThreeLayoutViewGroup threeLayoutViewGroup;
    /**
     * GL view on the filter screen. It receives the editingLayout snapshot from showFilterScreen
     * and the effect chain from applyFilter.
     */
    MyGLESView filterGlView;
    private LinearLayout filterMainBottomTool, filterFilterToolLayout, filterVignetteToolLayout;
    private ImageView filterFilterButton, filterVignetteButton;
    private LinearLayout filterLayout;
    private ViewPager viewPager;
    private MyCustomTextView hintTextView;
    private EditText addEditText;
    /**
     * Swatch index that the text editor's Done writes into a sticker. It starts at 2, the swatch a
     * new text selects by default, and it keeps its last value when Done finds no swatch selected.
     */
    private int selectedColorIndex = 2;
    /**
     * Font index that Done writes into a sticker, in both the text editor and the font dialog.
     * When no font view is selected at Done it keeps the value from the previous Done.
     */
    private int selectedFontIndex;
    /**
     * The pick flags below are set just before a camera or picker activity is started, read by
     * onActivityResult to decide where the result goes, and cleared at the end of every result so
     * none of them leaks into the next pick.
     */
    private boolean isLogoPick = false;
    private boolean isBackgroundPick;
    private boolean isCameraCapture;
    /**
     * File the camera app writes into through EXTRA_OUTPUT. onActivityResult reads the photo from
     * this path and not from the result intent.
     */
    private File cameraFile;

    /**
     * Snapshot of editingLayout taken by showFilterScreen and handed to filterGlView.
     */
    Bitmap shareBitmap;

    /**
     * Last color reported by the picker in showColorPickerDialog; OK applies it only when it is
     * not 0.
     */
    private int pickedColor = 0;

    /**
     * Loaded rewarded ad, or null while none is ready. The reward dialog's watch button shows an
     * ad only when this is set, and it is cleared after the ad closes or fails to show.
     */
    private RewardedAd rewardedAd;

    /**
     * Loaded interstitial, shown when the user leaves through the exit dialog. It is cleared after
     * it is dismissed or fails to show.
     */
    InterstitialAd interstitialAd;

    private ImageView rewardedVideoAdButton;

    /**
     * Filter id and vignette bounds that buildNameArt saves with the art. The restore in onLayout
     * replaces it with the loaded art's filter, and the filter screen's thumbnails and slider
     * update it.
     */
    private FilterClass filterClass = new FilterClass();

    /**
     * Set by showLayers and cleared by hideLayers to record whether the layer panel is meant to be
     * open.
     */
    private boolean layersShown = false;
    /**
     * Paths of photos added to a collage view through request code 2000, from the camera file or
     * from a gallery Uri.
     */
    private Vector<String> savedImagePaths = new Vector<>();

    /**
     * The color filter applied after vignetteEffect; applyFilter puts both into a new chain on
     * every change.
     */
    private ImageFilter filterEffect = new ImageFilter();
    private VignetteFilter vignetteEffect = new VignetteFilter();

    /**
     * Text preview state shared by the editor dialog's shadow and opacity controls and its Done
     * listener. showTextEditor resets these for a new text and reads them from the sticker when
     * editing one.
     */
    float textShadowRadius = 0;
    float textAlpha = 1;
    int textShadowColor = Color.BLACK;

    /**
     * Requests one rewarded ad. On load the ad is kept and the floating reward button is shown
     * with a bobbing animation; on failure the reference is cleared, so the watch button shows a
     * toast instead of an ad.
     */
    private void loadRewardedAd() {
        RewardedAd.load(this,
                "YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("App Name Art", loadAdError.getMessage());
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        // showRewardedAd displays this ad and clears the field again after it
                        // closes, so each loaded ad is shown once.
                        rewardedAd = ad;
                        Log.d("App Name Art", "Ad was loaded.");
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bobble_anim);
                        rewardedVideoAdButton.startAnimation(animation);
                        rewardedVideoAdButton.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Builds the editor. initViews must run before setupTouchListeners and the viewPager calls,
     * since both use the views it looks up, and the layers are added to editingLayout before
     * initFilterViews wires the filter screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.create_text_edit_screen_layout);

        rewardedVideoAdButton = findViewById(R.id.rewardedVideoAdBtn);
        rewardedVideoAdButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                showRewardDialog(null);
            }
        });
        // A rewarded ad is requested only while the first featured clip art reports as locked; the
        // same check decides whether showRewardedAd loads another after one closes.
        if (ImageUtils.isResourceLocked(this, ArtAssets.clipArtFeaturedDrawables[0])) {
            loadRewardedAd();
        }
        // Both ads load asynchronously and only update fields or views when they arrive, so the
        // rest of setup does not wait for them.
        loadInterstitialAd();
        loadBannerAd();
        initViews();
        setupTouchListeners();

        // Keeps two pages on each side of the current one alive, with 20 px padding left and
        // right, 5 px top and bottom, and 10 px between pages.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPadding(20, 5, 20, 5);
        viewPager.setPageMargin(10);

        // collageType has to be read before the layers are built, because the branch below and the
        // sticker callbacks compare it.
        collageType = getIntent().getStringExtra("collageType");
        // Sticker canvas, the top layer. Any sticker change, selection or deselection slides the
        // layer panel away, and on a manual collage a change also redraws the collage layer
        // underneath.
        stickerView = new StickerCanvasView(this) {
            @Override
            public void onStickerChanged() {
                hideLayers(null);
                if (collageType.equals("mannualCollage")) {
                    collageView.postInvalidate();
                } else if (collageType.equals("predefinedCollage")) {

                }

            }

            @Override
            public void onStickerSelected() {
                hideLayers(null);
            }

            @Override
            public void onStickerDeselected() {
                hideLayers(null);
            }

            @Override
            public void onStickerReleased() {

            }

        };
        // The sticker canvas keeps its own background off so the separate background canvas lower
        // in the stack stays visible.
        stickerView.setBackgroundEnabled(false);
        stickerView.setOnTextEditListener(new TextEditListener() {
            @Override
            public void onTextEdit(TextSticker textSticker) {
                // Text stickers reopen in the Hindi editor when their Hindi flag is set.
                showTextEditor(textSticker, textSticker.isHindi());
            }


        });
        // Background canvas that also restores a saved art. The restore sits in onLayout because
        // it scales the saved art by getWidth(), which is only known after layout.
        backgroundView = new StickerCanvasView(this) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);

                // Layout passes that keep the same bounds return here, so the restore runs on the
                // first layout and again only when the bounds change.
                if (!changed) {
                    return;
                }
                // The extras read here: "is path there" turns the restore on, "path_string" names
                // the art, "from_assets" loads it from the app's assets instead of storage, and
                // "user_text" optionally replaces its texts.
                if (getIntent().getBooleanExtra("is path there", false)) {

                    String artPath = getIntent().getStringExtra("path_string");
                    String userWords[] = null;
                    String textString = getIntent().getStringExtra("user_text");
                    if (textString != null) {
                        textString = textString.trim();
                        // The user text is split into words with the empty pieces dropped. For "
                        // ab   cd " the trim gives "ab   cd", split(" ") gives "ab", "", "", "cd",
                        // and the loop keeps "ab" and "cd".
                        userWords = textString.split(" ");
                        Vector<String> nonEmptyWords = new Vector<>();
                        for (int i = 0; i < userWords.length; i++) {
                            String word = userWords[i].trim();
                            if (word.length() > 0) {
                                nonEmptyWords.add(word);
                            }
                        }
                        // userWords is rebuilt to exactly the kept words, so its length equals the
                        // number of real words; it stays null when no user text was passed.
                        userWords = new String[nonEmptyWords.size()];
                        nonEmptyWords.copyInto(userWords);
                    }
                    NameArtClass nameArt = null;
                    if (getIntent().getBooleanExtra("from_assets", false)) {
                        nameArt = Art.getNameArt(getApplicationContext(), artPath, getAssets());
                    } else {
                        nameArt = Art.getNameArt(getApplicationContext(), artPath);
                    }
                    // When getNameArt returns null nothing is restored and the editor starts with
                    // empty layers.
                    if (nameArt != null) {

                        // The scale factor is current canvas width over saved width: an art saved
                        // 1048 px wide shown in a 524 px canvas gets 0.5. Arts without size info
                        // are treated as saved at 1048 px, and DataUtil.updateDimensions applies
                        // the factor.
                        if (nameArt.artInfo != null) {
                            DataUtil.updateDimensions(nameArt, getWidth() / (float) nameArt.artInfo.width);
                        } else {
                            DataUtil.updateDimensions(nameArt, getWidth() / 1048.0f);
                        }

                        backgroundView.setBgClass(nameArt.bg);
                        // A built-in background also sets whether the print logo is drawn small,
                        // the same as picking that background from the background grid does.
                        if (nameArt.bg.type == BGClass.PRE_GIVEN) {
                            int id = DataUtil.getBGResIDForId(nameArt.bg.id);
                            setPrintLogoForBackground(id);
                        }
                        // Any background turns the white collage layer transparent so the restored
                        // background shows through it.
                        if (nameArt.bg.type != BGClass.NONE && collageType.equals("mannualCollage")) {
                            collageView.setBackgroundColor(Color.TRANSPARENT);
                        }
                        // With user words the saved texts are refilled with them; without, the
                        // stickers and texts come back exactly as saved.
                        if (userWords != null) {
                            stickerView.restoreStickersWithTexts(nameArt.stickersAndTexts, userWords);
                        } else {
                            stickerView.setStickersAndTextClassArray(nameArt.stickersAndTexts);
                        }
                        // Brush strokes are restored from the saved touch data into the brush
                        // layer.
                        brushView.setPaintDataFromJSON(nameArt.touchClasses);


                        // The saved filter is rebuilt: vignette bounds first, then the filter
                        // object from its id. filterClass is replaced so a later save writes the
                        // same filter back, and applyFilter installs the chain in the GL view.
                        vignetteEffect.setVignetteStart(nameArt.filter.vignetteStart);
                        vignetteEffect.setVignetteEnd(nameArt.filter.vignetteEnd);

                        filterEffect = FilterFactory.createFilter(nameArt.filter.id, CreateTextActivity.this, null);
                        filterClass = nameArt.filter;
                        applyFilter();

                        // All three layers were changed from saved data, so each is invalidated to
                        // redraw.
                        backgroundView.postInvalidate();
                        stickerView.postInvalidate();
                        brushView.postInvalidate();
                    }
                }
            }
        };
        backgroundView.setBackgroundClass(true);
        // The add order sets the stacking: later children draw on top and get touches first, so
        // the sticker canvas is topmost, then the brush layer, the white collage layer and the
        // background at the bottom.
        if (collageType.equals("mannualCollage")) {
            editingLayout.addView(backgroundView);
            collageView = new CollageBackgroundView(this);
            collageView.setBackgroundColor(Color.WHITE);
            editingLayout.addView(collageView);
            brushView = new BrushView(this);
            editingLayout.addView(brushView);
            editingLayout.addView(stickerView);
            if (!backgroundView.hasBackgroundClass()) {
                collageView.setBackgroundColor(Color.WHITE);
            }
            ((CollageBackgroundView) collageView).setOnImagePickListener(new ImagePickListener() {
                @Override
                public void pickImage(int frameIndex) {
                }
            });

        } else if (collageType.equals("predefinedCollage")) {

        }

        // Filter thumbnails and the vignette slider are built once here; the filter screen stays
        // hidden until showFilterScreen swaps it in.
        initFilterViews();
    }

    /**
     * Clears the highlight of all 42 magic brush style buttons. 0xffffff has a zero alpha byte, so
     * it gives a fully transparent background; magicBrushStyleClicked then highlights only the
     * tapped button.
     */
    private void resetMagicBrushStyles() {
        int[] styleResIds = new int[]{R.id.magicBrushStyle1, R.id.magicBrushStyle2, R.id.magicBrushStyle3, R.id.magicBrushStyle4, R.id.magicBrushStyle5, R.id.magicBrushStyle6, R.id.magicBrushStyle7,
                R.id.magicBrushStyle8, R.id.magicBrushStyle9, R.id.magicBrushStyle10, R.id.magicBrushStyle11, R.id.magicBrushStyle12, R.id.magicBrushStyle13, R.id.magicBrushStyle14, R.id.magicBrushStyle15,
                R.id.magicBrushStyle16, R.id.magicBrushStyle17, R.id.magicBrushStyle18, R.id.magicBrushStyle19, R.id.magicBrushStyle20, R.id.magicBrushStyle21, R.id.magicBrushStyle22, R.id.magicBrushStyle23,
                R.id.magicBrushStyle24, R.id.magicBrushStyle25, R.id.magicBrushStyle26, R.id.magicBrushStyle27, R.id.magicBrushStyle28, R.id.magicBrushStyle29, R.id.magicBrushStyle30, R.id.magicBrushStyle50,
                R.id.magicBrushStyle51, R.id.magicBrushStyle52, R.id.magicBrushStyle53, R.id.magicBrushStyle54, R.id.magicBrushStyle55, R.id.magicBrushStyle56, R.id.magicBrushStyle57, R.id.magicBrushStyle58,
                R.id.magicBrushStyle59, R.id.magicBrushStyle60, R.id.magicBrushStyle61
        };
        for (int i = 0; i < styleResIds.length; i++) {
            findViewById(styleResIds[i]).setBackgroundColor(0xffffff);
        }
    }

    /** Name of the image being saved; onImageSaved stores the art under it. */
    private String savedFileName;

    /**
     * Has to be called before onImageSaved, which reads the name set here.
     */
    final void setSavedFileName(String fileName) {
        savedFileName = fileName;
    }

    /** Stores the editable art beside a saved image, so the collection can reopen it. */
    final void onImageSaved() {
        // The path returned by buildNameArt is not used here; only the stored art matters.
        buildNameArt(savedFileName);
    }

    /**
     * Saves the current editable state under title without its extension and returns what
     * Art.saveNameArt returns. "photo_7.png" becomes "photo_7"; a title with no '.' makes
     * substring throw, which is caught and gives null, as does any other failure.
     */
    final String buildNameArt(String title) {
        try {
            title = title.substring(0, title.indexOf('.'));
            NameArtClass nameArt = new NameArtClass();

            // The current canvas size is stored so that a later restore can scale by new width
            // over saved width.
            ArtInfo info = new ArtInfo();
            info.width = editingLayout.getWidth();
            info.height = editingLayout.getHeight();
            nameArt.artInfo = info;
            nameArt.bg = backgroundView.getBgClass();
            nameArt.stickersAndTexts = stickerView.getStickersAndTextClassArray();
            // filterClass is assigned as is, so it has to already hold the live filter id and
            // vignette values at save time.
            nameArt.filter = filterClass;
            nameArt.touchClasses = brushView.getJSONPaintData();
            return Art.saveNameArt(this, nameArt, title);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Deselects, then shows a progress dialog and captures 300 ms later. SaveImageRunnable is
     * given this activity, the share flag and the dialog.
     */
    private void saveOrShareCollage(final boolean isShare) {
        MotionEvent me;
        // A touch far outside the canvas clears the current selection before capturing
        if (collageType.equals("mannualCollage")) {
            // The same synthetic touch goes to the collage layer too, so both layers drop their
            // selection before capture.
            me = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_DOWN, -1100, -100, 5363534);
            collageView.dispatchTouchEvent(me);
            stickerView.dispatchTouchEvent(me);
            me.recycle();
            editingLayout.postInvalidate();
        } else if (collageType.equals("predefinedCollage")) {
            me = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_DOWN, -1100, -100, 5363534);
            stickerView.dispatchTouchEvent(me);
            me.recycle();
            editingLayout.postInvalidate();
        }
        // isSaveAllowed returns true in this class, so the dialog and save follow every call.
        if (isSaveAllowed()) {
            final ProgressDialog pd = new ProgressDialog(this, 0);
            pd.setCancelable(true);


            pd.setMessage(getResources().getString(R.string.saving_collage));

            pd.show();


            // The delay lets the posted invalidate redraw the canvas without the selection before
            // SaveImageRunnable runs.
            editingLayout.postDelayed(new SaveImageRunnable(this, isShare, pd), 300);
        }
    }

    /**
     * Wires the tool buttons. Every touch listener acts on ACTION_UP and returns true for every
     * event; returning true on ACTION_DOWN is what makes the view receive the later ACTION_UP.
     */
    private void setupTouchListeners() {
        // The magic brush slider and the paint slider both set the one brush size held by
        // brushView.
        magicBrushSizeSlider.setOnPositionChangeListener(new PositionChangeListener() {
            @Override
            public void onPositionChanged(float pos) {
                brushView.setSize(pos);
            }
        });

        paintSizeSlider.setOnPositionChangeListener(new PositionChangeListener() {
            @Override
            public void onPositionChanged(float pos) {
                Log.d("size change", "sizse " + pos);
                brushView.setSize(pos);
            }
        });

        // The smoothing slider sets how soft the brush edge is drawn, through
        // setSmoothEdgePosition.
        paintSmoothSlider.setOnPositionChangeListener(new PositionChangeListener() {
            @Override
            public void onPositionChanged(float pos) {
                brushView.setSmoothEdgePosition(pos);
            }
        });

        // The flip button only deselects the current sticker.
        flipBtn.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    stickerView.clearSelection();

                return true;
            }
        });

        // A null sticker makes the editor's Done add a new text sticker instead of changing one.
        textBtn.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {


                if (event.getAction() == MotionEvent.ACTION_UP) {
                    collageToolsLayout.setVisibility(android.view.View.VISIBLE);

                    showTextEditor(null);
                    hideLayers(null);

                }
                return true;
            }
        });

        // Same as the text button but with the Hindi layout, on-screen keyboard and Hindi font
        // rows.
        hindiTextBtn.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    collageToolsLayout.setVisibility(android.view.View.VISIBLE);

                    showTextEditor(null, true);
                    hideLayers(null);
                }

                return true;
            }
        });

        // Font changes need a selected text sticker; without one a toast is shown and no dialog
        // opens.
        fontBtn.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    collageToolsLayout.setVisibility(android.view.View.VISIBLE);
                    TextSticker selectedTextSticker = stickerView.getSelectedTextSticker();
                    if (selectedTextSticker == null) {
                        Toast.makeText(CreateTextActivity.this, "Please select a Text first !!!", Toast.LENGTH_LONG).show();
                    } else {
                        showFontDialog(selectedTextSticker);
                        hideLayers(null);
                    }
                }
                return true;
            }
        });

        // The main sticker button opens the category list; the other sticker buttons pass one set
        // and openStickerPicker opens its grid directly.
        stickerBtn.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    openStickerPicker(ArtAssets.symbolCategoryDrawables);
                    hideLayers(null);
                }
                return true;
            }
        });

        diwaliBtn.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    openStickerPicker(ArtAssets.diwaliArtDrawables);
                }
                return true;
            }


        });

        xmasBtn.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    openStickerPicker(ArtAssets.xmasArtDrawables);
                }
                return true;
            }
        });

        symbolBtn.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    openStickerPicker(ArtAssets.symbolArtDrawables);
                }
                return true;
            }
        });


        smileyBtn.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    openStickerPicker(ArtAssets.clipArtExtraDrawables);
                }
                return true;
            }


        });

        heartBtn.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {


                if (event.getAction() == MotionEvent.ACTION_UP) {

                    openStickerPicker(ArtAssets.heartArtDrawables);
                }
                return true;
            }
        });


        // Mode 1 of the color picker recolors the selected text sticker on OK; without a selected
        // text a toast is shown instead.
        textColorBtn.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    collageToolsLayout.setVisibility(android.view.View.VISIBLE);
                    if (stickerView.getSelectedTextSticker() == null) {
                        Toast.makeText(CreateTextActivity.this, "Please select a Text first !!!", Toast.LENGTH_LONG).show();
                    } else {
                        showColorPicker(1);
                        hideLayers(null);
                    }
                }
                return true;
            }
        });

        featherBtn.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {


                    openStickerPicker(ArtAssets.featherArtDrawables);
                }
                return true;
            }
        });


        iluBtn.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    openStickerPicker(ArtAssets.iluArtDrawables);
                }
                return true;
            }
        });

        coupleBtn.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    openStickerPicker(ArtAssets.coupleArtDrawables);

                }
                return true;
            }

        });

        strokeBtn.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {


                if (event.getAction() == MotionEvent.ACTION_UP) {

                    openStickerPicker(ArtAssets.strokeArtDrawables);
                }
                return true;
            }
        });


        // Enters magic brush mode: sticker touches are disabled so strokes fall through to
        // brushView, undo and redo appear, the extra tool row replaces the main one, and the brush
        // option is highlighted.
        magicBrushBtn.setOnTouchListener(new android.view.View.OnTouchListener() {

            @Override
            public boolean onTouch(android.view.View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    stickerView.setTouchEnable(false);
                    undoRedoLayout.setVisibility(android.view.View.VISIBLE);
                    brushView.setMagicBrush(true);

                    toolsLayout.setVisibility(android.view.View.INVISIBLE);
                    extraToolsLayout.setVisibility(android.view.View.VISIBLE);
                    magicBrushEraserSizeOption.setVisibility(android.view.View.GONE);
                    magicBrushOption.setVisibility(android.view.View.VISIBLE);
                    magicBrushBgLayout.setBackgroundResource(R.drawable.na_paint_focus_lower);
                    // 0xFF0000 has a zero alpha byte, so this clears the eraser's highlight to a
                    // fully transparent background rather than painting it red.
                    magicEraseBgLayout.setBackgroundColor(0xFF0000);
                    paintOption.setVisibility(android.view.View.GONE);
                    textStyleOptions.setVisibility(android.view.View.GONE);
                    collageToolsLayout.setVisibility(android.view.View.GONE);
                    hideLayers(null);
                }
                return true;
            }
        });


        // Enters plain paint mode the same way, shows the paint options and moves the size slider
        // thumb to the brush's current size.
        paintBtn.setOnTouchListener(
                new android.view.View.OnTouchListener() {
                    @Override
                    public boolean onTouch(android.view.View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            stickerView.setTouchEnable(false);
                            undoRedoLayout.setVisibility(android.view.View.VISIBLE);
                            ((ImageView) findViewById(R.id.paintEraserSizeTextForChange)).setImageResource(R.drawable.na_paint_brush_size_text);

                            brushView.setPainting(true);

                            paintSizeSlider.setThumb(brushView.getPaintPercentageSize());

                            toolsLayout.setVisibility(android.view.View.INVISIBLE);
                            extraToolsLayout.setVisibility(android.view.View.VISIBLE);
                            paintOption.setVisibility(android.view.View.VISIBLE);
                            paintBrushBgLayout.setBackgroundResource(R.drawable.na_paint_focus_lower);
                            paintEraseBgLayout.setBackgroundColor(0xFF0000);
                            textStyleOptions.setVisibility(android.view.View.GONE);
                            collageToolsLayout.setVisibility(android.view.View.GONE);
                            hideLayers(null);
                        }
                        return true;
                    }
                });

        // Switches paint mode to the eraser: painting off, erase on, the size label swapped and
        // the shared size slider moved to the eraser's size.
        paintEraseBtn.setOnTouchListener(
                new android.view.View.OnTouchListener() {
                    @Override
                    public boolean onTouch(android.view.View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {


                            brushView.setPainting(false);

                            brushView.setErase(true);
                            ((ImageView) findViewById(R.id.paintEraserSizeTextForChange)).setImageResource(R.drawable.na_paint_eraser_size_text);


                            paintSizeSlider.setThumb(brushView.getEraserSizePercentage());


                            paintBrushBgLayout.setBackgroundColor(0xFF0000);
                            paintEraseBgLayout.setBackgroundResource(R.drawable.na_paint_focus_lower);
                        }
                        return true;
                    }
                });

        // Mode 2 of the color picker sets the brush color on OK.
        paintColorBtn.setOnTouchListener(
                new android.view.View.OnTouchListener() {
                    @Override
                    public boolean onTouch(android.view.View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            showColorPicker(2);
                        }
                        return true;
                    }
                });

        // Switches from the eraser back to the brush and moves the shared slider to the brush
        // size.
        paintBrushBtn.setOnTouchListener(
                new android.view.View.OnTouchListener() {
                    @Override
                    public boolean onTouch(android.view.View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                            ((ImageView) findViewById(R.id.paintEraserSizeTextForChange)).setImageResource(R.drawable.na_paint_brush_size_text);
                            paintSizeSlider.setThumb(brushView.getPaintPercentageSize());
                            brushView.setErase(false);
                            brushView.setPainting(true);
                            paintBrushBgLayout.setBackgroundResource(R.drawable.na_paint_focus_lower);
                            paintEraseBgLayout.setBackgroundColor(0xFF0000);

                        }
                        return true;
                    }
                });


        // Shows the text style options in the extra row; sticker touches stay enabled in this
        // mode.
        textStyleBtn.setOnTouchListener(
                new android.view.View.OnTouchListener() {
                    @Override
                    public boolean onTouch(android.view.View view, MotionEvent motionEvent) {

                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            toolsLayout.setVisibility(android.view.View.INVISIBLE);
                            extraToolsLayout.setVisibility(android.view.View.VISIBLE);
                            textStyleOptions.setVisibility(android.view.View.VISIBLE);
                            collageToolsLayout.setVisibility(android.view.View.GONE);
                        }
                        return true;
                    }
                });

        // Back to magic brush drawing from the magic eraser, moving the highlight back to the
        // brush.
        magicPaintBrushBtn.setOnTouchListener(
                new android.view.View.OnTouchListener() {
                    @Override
                    public boolean onTouch(android.view.View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {


                            brushView.setErase(false);
                            brushView.setPainting(false);
                            brushView.setMagicBrush(true);
                            magicEraseBgLayout.setBackgroundColor(0xFF0000);
                            magicBrushBgLayout.setBackgroundResource(R.drawable.na_paint_focus_lower);
                        }
                        return true;
                    }
                });

        // Magic eraser: the size slider shows the eraser size, all modes but erase are turned off
        // and the eraser size panel is shown.
        eraserSizeBtn.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    magicBrushSizeSlider.setThumb(brushView.getEraserSizePercentage());

                    brushView.setErase(true);
                    brushView.setPainting(false);
                    brushView.setMagicBrush(false);

                    magicBrushBgLayout.setBackgroundColor(0xFF0000);
                    magicEraseBgLayout.setBackgroundResource(R.drawable.na_paint_focus_lower);

                    toolsLayout.setVisibility(android.view.View.INVISIBLE);
                    extraToolsLayout.setVisibility(android.view.View.VISIBLE);
                    magicBrushEraserSizeOption.setVisibility(android.view.View.VISIBLE);
                    textStyleOptions.setVisibility(android.view.View.GONE);
                    collageToolsLayout.setVisibility(android.view.View.GONE);


                }
                return true;
            }
        });

        // Opens the brush style grid; back from this grid returns to magicBrushOption instead of
        // leaving magic brush mode.
        brushStyleBtn.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    brushView.setErase(false);
                    brushView.setPainting(false);
                    brushView.setMagicBrush(true);

                    magicEraseBgLayout.setBackgroundColor(0xFF0000);
                    magicBrushBgLayout.setBackgroundResource(R.drawable.na_paint_focus_lower);


                    toolsLayout.setVisibility(android.view.View.INVISIBLE);
                    extraToolsLayout.setVisibility(android.view.View.VISIBLE);
                    magicBrushPaintBrushStyleOptions.setVisibility(android.view.View.VISIBLE);
                    magicBrushOption.setVisibility(android.view.View.GONE);
                    magicBrushEraserSizeOption.setVisibility(android.view.View.GONE);
                    textStyleOptions.setVisibility(android.view.View.GONE);
                    collageToolsLayout.setVisibility(android.view.View.GONE);


                }
                return true;
            }
        });

        // Opens the background grid directly; its tiles set the background instead of adding
        // stickers.
        textureBgBtn.setOnTouchListener(new android.view.View.OnTouchListener() {

            @Override
            public boolean onTouch(android.view.View v, MotionEvent e) {

                if (e.getAction() == MotionEvent.ACTION_UP) {

                    showStickerCategories(ArtAssets.backgroundArtDrawables, true);
                    hideLayers(null);


                }
                return true;
            }
        });


    }



    /**
     * Marks only selectedIndex as selected; an index outside the array leaves none selected.
     */
    private void updateSelectedViews(NameArtDialogSelectColorView[] views, int selectedIndex) {
        for (int i = 0; i < views.length; i++) {
            if (i == selectedIndex)
                views[i].setSelected(true);
            else
                views[i].setSelected(false);
        }
    }

    /**
     * Picks the small print logo for the listed backgrounds. The non-short-circuit | evaluates
     * every comparison; the result is true only when bg equals one of the listed drawables, bg21
     * to bg121 without bg89, and false for any other id.
     */
    private void setPrintLogoForBackground(int bg) {
        stickerView.setPrintLogoSmall(false
                | bg == R.drawable.bg21
                | bg == R.drawable.bg22
                | bg == R.drawable.bg23
                | bg == R.drawable.bg24
                | bg == R.drawable.bg25
                | bg == R.drawable.bg26
                | bg == R.drawable.bg27
                | bg == R.drawable.bg28
                | bg == R.drawable.bg29
                | bg == R.drawable.bg30
                | bg == R.drawable.bg31
                | bg == R.drawable.bg32
                | bg == R.drawable.bg33
                | bg == R.drawable.bg34
                | bg == R.drawable.bg35
                | bg == R.drawable.bg36
                | bg == R.drawable.bg37
                | bg == R.drawable.bg38
                | bg == R.drawable.bg39
                | bg == R.drawable.bg40
                | bg == R.drawable.bg41
                | bg == R.drawable.bg42
                | bg == R.drawable.bg43
                | bg == R.drawable.bg44
                | bg == R.drawable.bg45
                | bg == R.drawable.bg46
                | bg == R.drawable.bg47
                | bg == R.drawable.bg48
                | bg == R.drawable.bg49
                | bg == R.drawable.bg50
                | bg == R.drawable.bg51
                | bg == R.drawable.bg52
                | bg == R.drawable.bg53
                | bg == R.drawable.bg54
                | bg == R.drawable.bg55
                | bg == R.drawable.bg56
                | bg == R.drawable.bg57
                | bg == R.drawable.bg58
                | bg == R.drawable.bg59
                | bg == R.drawable.bg60
                | bg == R.drawable.bg61
                | bg == R.drawable.bg62
                | bg == R.drawable.bg63
                | bg == R.drawable.bg64
                | bg == R.drawable.bg65
                | bg == R.drawable.bg66
                | bg == R.drawable.bg67
                | bg == R.drawable.bg68
                | bg == R.drawable.bg69
                | bg == R.drawable.bg70
                | bg == R.drawable.bg71
                | bg == R.drawable.bg72
                | bg == R.drawable.bg73
                | bg == R.drawable.bg74
                | bg == R.drawable.bg75
                | bg == R.drawable.bg76
                | bg == R.drawable.bg77
                | bg == R.drawable.bg78
                | bg == R.drawable.bg79
                | bg == R.drawable.bg80
                | bg == R.drawable.bg81
                | bg == R.drawable.bg82
                | bg == R.drawable.bg83
                | bg == R.drawable.bg84
                | bg == R.drawable.bg85
                | bg == R.drawable.bg86
                | bg == R.drawable.bg87
                | bg == R.drawable.bg88
                | bg == R.drawable.bg90
                | bg == R.drawable.bg91
                | bg == R.drawable.bg92
                | bg == R.drawable.bg93
                | bg == R.drawable.bg94
                | bg == R.drawable.bg95
                | bg == R.drawable.bg96
                | bg == R.drawable.bg97
                | bg == R.drawable.bg98
                | bg == R.drawable.bg99
                | bg == R.drawable.bg100
                | bg == R.drawable.bg101
                | bg == R.drawable.bg102
                | bg == R.drawable.bg103
                | bg == R.drawable.bg104
                | bg == R.drawable.bg105
                | bg == R.drawable.bg106
                | bg == R.drawable.bg107
                | bg == R.drawable.bg108
                | bg == R.drawable.bg109
                | bg == R.drawable.bg110
                | bg == R.drawable.bg111
                | bg == R.drawable.bg112
                | bg == R.drawable.bg113
                | bg == R.drawable.bg114
                | bg == R.drawable.bg115
                | bg == R.drawable.bg116
                | bg == R.drawable.bg117
                | bg == R.drawable.bg118
                | bg == R.drawable.bg119
                | bg == R.drawable.bg120
                | bg == R.drawable.bg121);
    }

    /**
     * Exit confirmation. The noButtonSureToExit button closes the dialog, shows the interstitial
     * if one is loaded and finishes the activity; yesButtonSureToExit only closes the dialog.
     * onBackPressed calls this with null from the plain editor.
     */
    public void back(android.view.View v) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.rewarded_sure_to_exit_dialog);
        ImageView btn = dialog.findViewById(R.id.noButtonSureToExit);
        btn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
                if (interstitialAd != null) {
                    interstitialAd.show(CreateTextActivity.this);
                }
                finish();
            }
        });
        btn = dialog.findViewById(R.id.yesButtonSureToExit);
        btn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Highlights the parent of the chosen font view and marks it selected; Done in both text
     * dialogs finds the chosen font by isSelected. Each parent must be a LinearLayout for the
     * cast.
     */
    private void updateFontSelection(com.renlazo.hindinameart.views.MyCustomTextView[] tvs, int selected) {
        for (int i = 0; i < tvs.length; i++) {
            if (i == selected) {
                ((LinearLayout) tvs[i].getParent()).setBackgroundResource(R.drawable.na_text_bg_focus);
                tvs[i].setSelected(true);
            } else {
                ((LinearLayout) tvs[i].getParent()).setBackgroundResource(R.drawable.na_text_bg);
                tvs[i].setSelected(false);
            }
        }
    }

    /**
     * Modes: 1 colors the selected text, 2 the brush, 3 a given TextView, 4 the background. This
     * shorthand passes no TextView, so mode 3 needs the full method.
     */
    private void showColorPicker(int mode) {
        showColorPickerDialog(mode, null);
    }



    /**
     * Picker that applies the chosen color on OK. Mode 3 uses a theme without fullscreen; other
     * modes use fullscreen, and modes other than 1 to 4 just close on OK.
     */
    private void showColorPickerDialog(final int mode, final TextView tv) {
        int themeId = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
        if (mode == 3)
            themeId = android.R.style.Theme_Translucent_NoTitleBar;

        final Dialog moreTextColorDialog = new Dialog(this, themeId);
        LayoutInflater inflater = LayoutInflater.from(this);
        android.view.View v = inflater.inflate(R.layout.color_picker_dialog, null);
        moreTextColorDialog.setContentView(v);
        // 0 (clear, which the picker never gives) means no color has been picked yet; white is -1
        pickedColor = 0;
        ((ColorTabview2) moreTextColorDialog.findViewById(R.id.colorView)).
                setOnColorSelectListener(new ColorSelectListener() {
                    @Override
                    public void onColorSelected(int color) {
                        // Each selection overwrites pickedColor, so only the last color chosen
                        // before OK is applied.
                        pickedColor = color;
                    }
                });
        ((ImageView) moreTextColorDialog.findViewById(R.id.colorDialogOK)).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View arg0) {
                // OK with no selection, pickedColor still 0, changes nothing and only closes.
                if (pickedColor != 0) {
                    if (mode == 4) {                          //Background
                        backgroundView.setBgColorCode(pickedColor);
                        backgroundView.setBackgroundEnabled(true);
                        if (collageType.equals("mannualCollage")) {
                            collageView.setBackgroundColor(Color.TRANSPARENT);
                        } else if (collageType.equals("predefinedCollage")) {

                        }

                    } else if (mode == 2) {
                        brushView.setPaintColor(pickedColor);
                    } else if (mode == 1) {
                        stickerView.setSelectedTextColor(pickedColor);
                    } else if (mode == 3) {
                        // Setting a plain String drops any gradient spans, which would otherwise
                        // override the single color set next.
                        tv.setText(tv.getText().toString());
                        tv.setTextColor(pickedColor);
                    }
                }
                moreTextColorDialog.dismiss();
            }


        });
        ((ImageView) moreTextColorDialog.findViewById(R.id.colorDialogCancel)).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View arg0) {
                moreTextColorDialog.dismiss();
            }
        });
        moreTextColorDialog.show();
    }

    /**
     * Same modes as showColorPickerDialog, but each selection applies at once and OK only closes.
     * A non-null listener replaces the mode handling entirely, so mode then only chooses the theme.
     */
    private void showColorPickerDialogWithListener(final int mode, final TextView tv, ColorSelectListener listener) {
        int themeId = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
        if (mode == 3)
            themeId = android.R.style.Theme_Translucent_NoTitleBar;

        final Dialog moreTextColorDialog = new Dialog(this, themeId);
        LayoutInflater inflater = LayoutInflater.from(this);
        android.view.View v = inflater.inflate(R.layout.color_picker_dialog, null);
        moreTextColorDialog.setContentView(v);
        ((ColorTabview2) moreTextColorDialog.findViewById(R.id.colorView)).
                setOnColorSelectListener(listener != null ? listener : new ColorSelectListener() {
                    @Override
                    public void onColorSelected(int color) {
                        if (mode == 4) {                          //Background
                            backgroundView.setBgColorCode(color);
                            backgroundView.setBackgroundEnabled(true);
                            if (collageType.equals("mannualCollage")) {
                                collageView.setBackgroundColor(Color.TRANSPARENT);
                            } else if (collageType.equals("predefinedCollage")) {

                            }

                        } else if (mode == 2) {
                            brushView.setPaintColor(color);

                        } else if (mode == 1) {
                            stickerView.setSelectedTextColor(color);
                        } else if (mode == 3) {
                            // Same span reset as the OK path; mode 3 needs a non-null tv.
                            tv.setText(tv.getText().toString());
                            tv.setTextColor(color);
                        }
                    }
                });
        moreTextColorDialog.findViewById(R.id.colorDialogOK).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View arg0) {
                moreTextColorDialog.dismiss();
            }


        });

        moreTextColorDialog.show();
    }

    /**
     * Slides the layer panel right by its own width to hide it; before the first layout the width
     * is 0, so there is no offset yet.
     */
    public void hideLayers(android.view.View v) {
        layersShown = false;
        ObjectAnimator animation = ObjectAnimator.ofFloat(layerItemsLayout, "translationX", layerItemsLayout.getWidth());
        animation.setDuration(200);
        animation.start();
    }

    /**
     * Back steps out one level at a time: filter sub-tool to the filter main row, filter screen to
     * the editor, brush style grid to the magic brush options, any extra tool mode to the main
     * tools, and only from the plain editor to the exit dialog.
     */
    @Override
    public void onBackPressed() {

        if (filterFilterToolLayout.getVisibility() == View.VISIBLE ||
                filterVignetteToolLayout.getVisibility() == View.VISIBLE) {
            filterVignetteToolLayout.setVisibility(View.GONE);
            filterFilterToolLayout.setVisibility(View.GONE);
            filterMainBottomTool.setVisibility(View.VISIBLE);
            return;

        } else if (filterLayout.getVisibility() == android.view.View.VISIBLE) {
            // Leaving the filter screen turns the print logo off again; showFilterScreen turned it
            // on for the snapshot.
            threeLayoutViewGroup.setVisibility(android.view.View.VISIBLE);
            filterLayout.setVisibility(android.view.View.GONE);
            stickerView.setPrintLogo(false);
        } else if (extraToolsLayout.getVisibility() == android.view.View.VISIBLE) {

            if (magicBrushPaintBrushStyleOptions.getVisibility() == View.VISIBLE) {
                magicBrushOption.setVisibility(View.VISIBLE);
                magicBrushPaintBrushStyleOptions.setVisibility(View.GONE);
                magicBrushEraserSizeOption.setVisibility(View.GONE);
                return;

            }
            // Restores sticker touches and turns off all three brush modes, so touches go back to
            // the sticker canvas.
            stickerView.setTouchEnable(true);
            undoRedoLayout.setVisibility(View.INVISIBLE);
            extraToolsLayout.setVisibility(android.view.View.GONE);
            textStyleOptions.setVisibility(android.view.View.GONE);
            paintOption.setVisibility(android.view.View.GONE);
            magicBrushOption.setVisibility(android.view.View.GONE);
            toolsLayout.setVisibility(android.view.View.VISIBLE);
            brushView.setMagicBrush(false);
            brushView.setPainting(false);
            brushView.setErase(false);
        } else back(null);
    }

    /**
     * Redo and undo apply to brush strokes only, not to stickers.
     */
    public void btnRedoClick(android.view.View v) {
        brushView.redo();
    }

    public void btnUndoClick(android.view.View v) {
        brushView.undo();
    }

    /**
     * The tapped view's tag holds the style number, which DataUtil maps to the drawable the brush
     * uses. Highlights are cleared first so only the tapped view stays highlighted.
     */
    public void magicBrushStyleClicked(android.view.View v) {
        int style = ImageUtils.getTagAsInt(v);
        resetMagicBrushStyles();
        v.setBackgroundResource(R.drawable.mgbg);
        brushView.setMagicBrushStyle(DataUtil.getMagicResIDForFixId(style));
    }

    public void save(android.view.View v) {
        saveOrShareCollage(false);
    }

    public void share(android.view.View v) {
        saveOrShareCollage(true);
    }

    /**
     * Opens the layer panel. With no stickers a centered toast is shown and the panel stays
     * hidden. Each call builds a new adapter and ItemTouchHelper over the canvas's sticker list; a
     * row drag starts through StartDragListener and every update redraws the canvas.
     */
    public void showLayers(android.view.View v) {
        layersShown = true;
        final Vector stickers = stickerView.getStickers();
        if (stickers.size() < 1) {
            Toast t = Toast.makeText(this, R.string.add_more_items_to_rearrange, Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
            return;
        }
        final LayerAdapter myAdapter = new LayerAdapter(stickers, new StartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                itemTouchHelper.startDrag(viewHolder);
            }
        }) {
            @Override
            protected void onItemUpdated() {
                super.onItemUpdated();
                stickerView.postInvalidate();
                Log.d(" testing123 item updat", "--------------- itme updated------------");
            }
        };
        Log.d("show layers", "showLayers: setting adaptor to the Recycler view...");
        LayerTouchCallback callback = new LayerTouchCallback(myAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(layerRecyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        layerRecyclerView.setLayoutManager(mLayoutManager);
        layerRecyclerView.setAdapter(myAdapter);


        // Translation 0 brings the panel back to its laid-out place, undoing the offset set by
        // hideLayers.
        ObjectAnimator animation = ObjectAnimator.ofFloat(layerItemsLayout, "translationX", 0);
        animation.setDuration(200);
        animation.start();
    }

    /**
     * On-screen Hindi keys: the button label replaces the current selection of addEditText, or
     * goes in at the cursor, and "SPACE" inserts a single space. With "ab", the cursor at 1 and
     * key "x", the text becomes "axb".
     */
    public void hindiTextClick(android.view.View v) {

        Button btn = (Button) v;
        if (addEditText != null) {
            String textToAppend = btn.getText().toString();
            if (btn.getText().equals("SPACE")) {
                textToAppend = " ";
            }
            int startSelection = addEditText.getSelectionStart();
            int endSelection = addEditText.getSelectionEnd();
            // Positions are -1 when the field has no selection, so they are clamped to 0 and the
            // key goes in at the start.
            startSelection = Math.max(startSelection, 0);
            endSelection = Math.max(endSelection, 0);
            Editable edit = addEditText.getText();
            // min and max order the range, since a backward selection has its start after its end.
            edit.replace(Math.min(startSelection, endSelection), Math.max(startSelection, endSelection), textToAppend, 0, textToAppend.length());
        }

    }

    /**
     * Backspace sends KEYCODE_DEL down and up, so the EditText deletes the character before the
     * cursor, or the selection, as for a hardware key.
     */
    public void hindiTextClickBackSpace(android.view.View v) {
        Button btn = (Button) v;
        if (addEditText != null) {
            KeyEvent ke = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            addEditText.dispatchKeyEvent(ke);
            ke = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
            addEditText.dispatchKeyEvent(ke);
        }
    }


    /**
     * English editor; the Hindi buttons and onTextEdit call the two-argument form.
     */
    private void showTextEditor(TextSticker currentTextSticker) {

        showTextEditor(currentTextSticker, false);
    }

    /**
     * Text editor dialog for a new text, when currentTextSticker is null, or an existing one.
     * Edits show live in hintTextView and Done writes them into the sticker; isHindi picks the
     * layout, the on-screen keyboard and the visible font rows.
     */
    private void showTextEditor(final TextSticker currentTextSticker, final boolean isHindi) {
        final Dialog editorDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar) {


            @Override
            public void onBackPressed() {
                // Back first closes the on-screen Hindi keyboard when it is showing; the next back
                // closes the dialog.
                android.view.View mainHindiLayout = findViewById(R.id.mainHindiKeyboardLayout);
                if (isHindi && mainHindiLayout != null && mainHindiLayout.getVisibility() == android.view.View.VISIBLE) {
                    mainHindiLayout.setVisibility(android.view.View.GONE);
                } else
                    super.onBackPressed();
            }
        };

        android.view.View v = null;

        if (isHindi) {

            editorDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            editorDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            LayoutInflater inflater = LayoutInflater.from(this);
            v = inflater.inflate(R.layout.name_art_add_text_hindi_dialog_layout, null);
            Button backSpace1 = v.findViewById(R.id.backspacebtn);
            Button backSpace2 = v.findViewById(R.id.backspacebtn1);
            Button backSpace3 = v.findViewById(R.id.backspacebtn2);

            // The three backspace keys use the Hindi font asset named in fontfilenamehindi4 so
            // their label draws in that font.
            Typeface tf = Typeface.createFromAsset(getAssets(),
                    getString(R.string.fontfilenamehindi4));
            backSpace1.setTypeface(tf);
            backSpace2.setTypeface(tf);
            backSpace3.setTypeface(tf);


        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            v = inflater.inflate(R.layout.name_art_add_text_dialog_layout, null);
        }
        editorDialog.setContentView(v);
        final LinearLayout llBottomTitle = editorDialog.findViewById(R.id.textEditorBottom);

        ImageView fontview = editorDialog.findViewById(R.id.font_text_pager_btn);
        ImageView colorview = editorDialog.findViewById(R.id.color_text_pager_btn);
        ImageView filterview = editorDialog.findViewById(R.id.filter_text_pager_btn);

        LinearLayout selectfont = editorDialog.findViewById(R.id.font_text_pager_ll_select);
        LinearLayout selectcolor = editorDialog.findViewById(R.id.color_text_pager_ll_select);
        LinearLayout selectfilter = editorDialog.findViewById(R.id.filter_text_pager_ll_select);


        // The three pages already live in the dialog layout, the adapter only hands them out
        final PagerAdapter tadapter = new PagerAdapter() {


            // Hands out the existing page view for positions 0 to 2 without adding it; getCount
            // keeps other positions out.
            @Override
            public Object instantiateItem(android.view.View container, int position) {
                int resId = 0;


                switch (position) {
                    case 0:
                        resId = R.id.page_one;
                        break;

                    case 1:
                        resId = R.id.page_two;
                        break;

                    case 2:
                        resId = R.id.page_three;
                        break;

                }

                return editorDialog.findViewById(resId);
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(android.view.View view, Object object) {
                return view == ((android.view.View) object);
            }

            // Left empty because the pages belong to the dialog layout and have to stay in it.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }
        };


        ViewPager txtpager = editorDialog.findViewById(R.id.naTextMainPager);

        txtpager.setAdapter(tadapter);
        // The pages are already children, so the pager measures only those it has populated
        txtpager.setOffscreenPageLimit(2);

        // Moves the tab indicator to the shown page's tab; 0xFFFFFF has a zero alpha byte, so the
        // other two become transparent.
        txtpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    selectfont.setBackgroundResource(R.drawable.na_tab_slider);
                    selectcolor.setBackgroundColor(0xFFFFFF);
                    selectfilter.setBackgroundColor(0xFFFFFF);
                } else if (position == 1) {
                    selectfont.setBackgroundColor(0xFFFFFF);
                    selectfilter.setBackgroundColor(0xFFFFFF);
                    selectcolor.setBackgroundResource(R.drawable.na_tab_slider);
                } else if (position == 2) {

                    selectfilter.setBackgroundResource(R.drawable.na_tab_slider);
                    selectfont.setBackgroundColor(0xFFFFFF);
                    selectcolor.setBackgroundColor(0xFFFFFF);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        // The three tab buttons scroll the pager to page 0, 1 and 2, matching the indicator order
        // above.
        fontview.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                txtpager.setCurrentItem(0, true);
            }
        });

        colorview.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                txtpager.setCurrentItem(1, true);
            }
        });


        filterview.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                txtpager.setCurrentItem(2, true);
            }
        });


        // 44 font views, where index i is fontTypetextView<i>; each view's tag holds the font path
        // that the preview and Done use, so indexes stored in stickers refer to this order.
        final MyCustomTextView fontTextViews[] = new MyCustomTextView[44];
        fontTextViews[0] = v.findViewById(R.id.fontTypetextView0);
        fontTextViews[1] = v.findViewById(R.id.fontTypetextView1);
        fontTextViews[2] = v.findViewById(R.id.fontTypetextView2);
        fontTextViews[3] = v.findViewById(R.id.fontTypetextView3);
        fontTextViews[4] = v.findViewById(R.id.fontTypetextView4);
        fontTextViews[5] = v.findViewById(R.id.fontTypetextView5);
        fontTextViews[6] = v.findViewById(R.id.fontTypetextView6);
        fontTextViews[7] = v.findViewById(R.id.fontTypetextView7);
        fontTextViews[8] = v.findViewById(R.id.fontTypetextView8);
        fontTextViews[9] = v.findViewById(R.id.fontTypetextView9);
        fontTextViews[10] = v.findViewById(R.id.fontTypetextView10);
        fontTextViews[11] = v.findViewById(R.id.fontTypetextView11);
        fontTextViews[12] = v.findViewById(R.id.fontTypetextView12);
        fontTextViews[13] = v.findViewById(R.id.fontTypetextView13);
        fontTextViews[14] = v.findViewById(R.id.fontTypetextView14);
        fontTextViews[15] = v.findViewById(R.id.fontTypetextView15);
        fontTextViews[16] = v.findViewById(R.id.fontTypetextView16);
        fontTextViews[17] = v.findViewById(R.id.fontTypetextView17);
        fontTextViews[18] = v.findViewById(R.id.fontTypetextView18);
        fontTextViews[19] = v.findViewById(R.id.fontTypetextView19);
        fontTextViews[20] = v.findViewById(R.id.fontTypetextView20);
        fontTextViews[21] = v.findViewById(R.id.fontTypetextView21);
        fontTextViews[22] = v.findViewById(R.id.fontTypetextView22);
        fontTextViews[23] = v.findViewById(R.id.fontTypetextView23);
        fontTextViews[24] = v.findViewById(R.id.fontTypetextView24);
        fontTextViews[25] = v.findViewById(R.id.fontTypetextView25);
        fontTextViews[26] = v.findViewById(R.id.fontTypetextView26);
        fontTextViews[27] = v.findViewById(R.id.fontTypetextView27);
        fontTextViews[28] = v.findViewById(R.id.fontTypetextView28);
        fontTextViews[29] = v.findViewById(R.id.fontTypetextView29);
        fontTextViews[30] = v.findViewById(R.id.fontTypetextView30);
        fontTextViews[31] = v.findViewById(R.id.fontTypetextView31);
        fontTextViews[32] = v.findViewById(R.id.fontTypetextView32);
        fontTextViews[33] = v.findViewById(R.id.fontTypetextView33);
        fontTextViews[34] = v.findViewById(R.id.fontTypetextView34);
        fontTextViews[35] = v.findViewById(R.id.fontTypetextView35);
        fontTextViews[36] = v.findViewById(R.id.fontTypetextView36);
        fontTextViews[37] = v.findViewById(R.id.fontTypetextView37);
        fontTextViews[38] = v.findViewById(R.id.fontTypetextView38);
        fontTextViews[39] = v.findViewById(R.id.fontTypetextView39);
        fontTextViews[40] = v.findViewById(R.id.fontTypetextView40);
        fontTextViews[41] = v.findViewById(R.id.fontTypetextView41);
        fontTextViews[42] = v.findViewById(R.id.fontTypetextView42);
        fontTextViews[43] = v.findViewById(R.id.fontTypetextView43);
        // In Hindi mode the rows of fonts 30 to 43 and of font 0 are hidden, each row being the
        // grandparent of a font view, and font 33's row is shown again; that line must come after
        // the loop, which hides it too.
        if (isHindi) {
            for (int i = 30; i < fontTextViews.length; i++) {
                android.view.View fontContainer = (android.view.View) fontTextViews[i].getParent().getParent();
                fontContainer.setVisibility(android.view.View.GONE);
            }

            android.view.View fontContainer = (android.view.View) fontTextViews[0].getParent().getParent();
            fontContainer.setVisibility(android.view.View.GONE);
            fontContainer = (android.view.View) fontTextViews[33].getParent().getParent();
            fontContainer.setVisibility(android.view.View.VISIBLE);
        }
        // 20 swatches. Tapping swatch 1 opens the custom color picker, and while swatch 0 is
        // selected the preview is drawn as a gradient.
        final NameArtDialogSelectColorView colorViews[] = new NameArtDialogSelectColorView[20];
        colorViews[0] = v.findViewById(R.id.dialogSelectColorView1);
        colorViews[1] = v.findViewById(R.id.dialogSelectColorView2);
        colorViews[1].setColor(-2);
        colorViews[2] = v.findViewById(R.id.dialogSelectColorView3);
        colorViews[3] = v.findViewById(R.id.dialogSelectColorView4);
        colorViews[4] = v.findViewById(R.id.dialogSelectColorView5);
        colorViews[5] = v.findViewById(R.id.dialogSelectColorView6);
        colorViews[6] = v.findViewById(R.id.dialogSelectColorView7);
        colorViews[7] = v.findViewById(R.id.dialogSelectColorView8);
        colorViews[8] = v.findViewById(R.id.dialogSelectColorView9);
        colorViews[9] = v.findViewById(R.id.dialogSelectColorView10);
        colorViews[10] = v.findViewById(R.id.dialogSelectColorView11);
        colorViews[11] = v.findViewById(R.id.dialogSelectColorView12);
        colorViews[12] = v.findViewById(R.id.dialogSelectColorView13);
        colorViews[13] = v.findViewById(R.id.dialogSelectColorView14);
        colorViews[14] = v.findViewById(R.id.dialogSelectColorView15);
        colorViews[15] = v.findViewById(R.id.dialogSelectColorView16);
        colorViews[16] = v.findViewById(R.id.dialogSelectColorView17);
        colorViews[17] = v.findViewById(R.id.dialogSelectColorView18);
        colorViews[18] = v.findViewById(R.id.dialogSelectColorView19);
        colorViews[19] = v.findViewById(R.id.dialogSelectColorView20);
        // Stored in a field; the mode 3 picker and the sliders update this preview view.
        hintTextView = v.findViewById(R.id.hinttextView);
        hintTextView.setTextColor(Color.BLACK);
        // New text defaults: Hindi font 21 or English font 4, swatch 2, full opacity, no shadow
        // and a black shadow color.
        if (currentTextSticker == null) {
            if (isHindi) {
                hintTextView.setFontType(getString(R.string.fontfilenamehindi22));
                updateFontSelection(fontTextViews, 21);

            } else {
                hintTextView.setFontType(getString(R.string.fontfilename5));

                updateFontSelection(fontTextViews, 4);
            }

            updateSelectedViews(colorViews, 2);
            textAlpha = 1.0f;
            textShadowRadius = 0;
            textShadowColor = Color.BLACK;

        } else {

            // Sticker alpha is 0 to 255, the preview uses 0 to 1: 204 becomes 0.8.
            textAlpha = currentTextSticker.getAlpha() / 255.0f;
            textShadowColor = currentTextSticker.getShadowColor();
            textShadowRadius = currentTextSticker.getShadowRadius();

            hintTextView.setAlpha(textAlpha);
            hintTextView.setShadowLayer(textShadowRadius, 0, 0, textShadowColor);
        }
        // addEditText is a field so the on-screen key handlers type into the editor that is open
        // now.
        addEditText = v.findViewById(R.id.addeditText);
        if (isHindi) {
            // The on-screen Hindi keyboard replaces the system keyboard
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                addEditText.setShowSoftInputOnFocus(false);
            } else {
                // Before Lollipop the method is looked up and called by reflection; any failure is
                // ignored and the field keeps its default keyboard behavior.
                try {
                    final Method method = EditText.class.getMethod(
                            "setShowSoftInputOnFocus",
                            new Class[]{boolean.class});
                    method.setAccessible(true);
                    method.invoke(addEditText, false);
                } catch (Exception e) {
                }
            }

            // Tapping the field shows the on-screen keyboard again after back hid it.
            addEditText.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View arg0) {
                    android.view.View mainHindiKeyboardLayout = editorDialog.findViewById(R.id.mainHindiKeyboardLayout);
                    if (mainHindiKeyboardLayout.getVisibility() == android.view.View.GONE) {
                        mainHindiKeyboardLayout.setVisibility(android.view.View.VISIBLE);
                    }
                }
            });

        }
        ((ImageView) v.findViewById(R.id.btn_text_shadow_color_pick)).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // The picker's listener replaces its mode handling, so each chosen color goes only
                // to textShadowColor and the preview; the sticker gets it on Done.
                showColorPickerDialogWithListener(0, null, new ColorSelectListener() {
                    @Override
                    public void onColorSelected(int color) {
                        textShadowColor = color;
                        hintTextView.setShadowLayer(textShadowRadius, 0, 0, textShadowColor);
                        hintTextView.postInvalidate();
                    }
                });
            }
        });
        NameArtPopUpSliderView slTextOpacity = editorDialog.findViewById(R.id.naSliderTextOpacity);
        // The thumb is placed from the current opacity; full opacity, alpha 1, puts it at 0.
        slTextOpacity.setThumb((1.0f - textAlpha) * 100);
        slTextOpacity.setOnPositionChangeListener(new PositionChangeListener() {
            @Override
            public void onPositionChanged(float pos) {
                // The position is clamped to 0..255 and inverted into an alpha: position 51 gives
                // 0.8, and 255 or more gives 0.
                textAlpha = 1 - (ImageUtils.clamp(0, 255, pos) / 255.0f);
                hintTextView.setAlpha(textAlpha);
                hintTextView.postInvalidate();
            }
        });
        NameArtPopUpSliderView sliderTextShadow = editorDialog.findViewById(R.id.naSliderTextShadow);
        // The thumb is placed at the current radius times 5.
        sliderTextShadow.setThumb(textShadowRadius * 5);
        sliderTextShadow.setOnPositionChangeListener(new PositionChangeListener() {
            @Override
            public void onPositionChanged(float pos) {
                // The radius is the position clamped to 0..20: position 12 gives 12, position 35
                // gives 20.
                textShadowRadius = ImageUtils.clamp(0, 20, pos);
                hintTextView.setShadowLayer(textShadowRadius, 0, 0, textShadowColor);
                hintTextView.postInvalidate();
            }
        });


        if (currentTextSticker != null) {
            hintTextView.setText(currentTextSticker.getText());
            // A text color of -1 marks the multi-colored gradient text
            if (currentTextSticker.getTextColor() == -1) {
                String txt = hintTextView.getText().toString();
                Spannable spannableString = new SpannableString(txt);
                int colors[] = ArtAssets.gradientColors;
                // One span per character, cycling through gradientColors, matching the live
                // preview below.
                for (int sn = 0; sn < txt.length(); sn++) {
                    ForegroundColorSpan fcs = new ForegroundColorSpan(colors[sn % colors.length]);
                    spannableString.setSpan(fcs, sn, sn + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                hintTextView.setText(spannableString);
            } else
                hintTextView.setTextColor(currentTextSticker.getTextColor());
            // The sticker holds the swatch index that Done wrote, so it reselects that swatch. A
            // value outside 0..19 leaves no swatch selected.
            updateSelectedViews(colorViews, currentTextSticker.getColorIndex());
            // Done writes selectedFontIndex into the sticker, and it is read back here to pick the
            // font view, so it must stay within 0..43.
            hintTextView.setFontType((String) fontTextViews[currentTextSticker.getFontIndex()].getTag());
            updateFontSelection(fontTextViews, currentTextSticker.getFontIndex());
            addEditText.setText(currentTextSticker.getText());
            addEditText.setSelection(currentTextSticker.getText().length());
        }
        // The preview follows each edit. With swatch 0 selected each character gets colors[index
        // mod count]: with three colors, "hello" uses colors 0, 1, 2, 0, 1.
        addEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (colorViews[0].isSelected()) {
                    String txt = charSequence.toString();
                    Spannable spannableString = new SpannableString(txt);
                    int colors[] = ArtAssets.gradientColors;
                    for (int sn = 0; sn < txt.length(); sn++) {
                        ForegroundColorSpan fcs = new ForegroundColorSpan(colors[sn % colors.length]);
                        spannableString.setSpan(fcs, sn, sn + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    hintTextView.setText(spannableString);
                } else
                    hintTextView.setText(charSequence.toString());

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        // A font tap changes the preview and moves the highlight; Done later reads the highlighted
        // view.
        for (int i = 0; i < fontTextViews.length; i++) {
            final int fontIndex = i;
            fontTextViews[i].setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View arg0) {
                    hintTextView.setFontType((String) fontTextViews[fontIndex].getTag());
                    updateFontSelection(fontTextViews, fontIndex);
                }
            });
        }
        for (int i = 0; i < colorViews.length; i++) {
            final int colorIndex = i;
            colorViews[i].setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View arg0) {
                    // Swatch 1 opens the picker in mode 3 on the preview, whose OK colors the
                    // preview directly; other swatches set their own color after dropping the
                    // gradient spans.
                    if (colorIndex == 1) {
                        showColorPickerDialog(3, hintTextView);
                    } else {
                        hintTextView.setText(hintTextView.getText().toString());
                        hintTextView.setTextColor(colorViews[colorIndex].getColor());
                    }
                    // The selection moves even for swatch 1, so Done sees swatch 1 and takes the
                    // preview's current color.
                    updateSelectedViews(colorViews, colorIndex);
                }
            });
        }
        // Done. It takes the first selected swatch and font; with none, the color stays black, the
        // font path null and the index fields keep earlier values. Empty preview text adds or
        // changes nothing, but the dialog still closes.
        android.view.View.OnClickListener doneListener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View arg0) {
                Log.d("DEBUG", "Adding Text");

                int color = Color.BLACK;
                for (int i = 0; i < colorViews.length; i++) {
                    if (colorViews[i].isSelected()) {
                        selectedColorIndex = i;
                        color = colorViews[i].getColor();
                        break;
                    }
                }
                String customFont = null;
                for (int i = 0; i < fontTextViews.length; i++) {
                    if (fontTextViews[i].isSelected()) {
                        selectedFontIndex = i;
                        customFont = (String) fontTextViews[i].getTag();
                        break;
                    }
                }
                if (!TextUtils.isEmpty(hintTextView.getText().toString())) {
                    if (currentTextSticker == null) {
                        Log.d("DEBUG", "Adding new Text object");
                        // A new sticker is created for the canvas's current width and height and
                        // added on top of the others.
                        TextSticker newTextSticker = new TextSticker(hintTextView.getText().toString(), stickerView.getWidth(), stickerView.getHeight(), CreateTextActivity.this);
                        // showFontDialog picks the Hindi font layout from the Hindi flag, and onTextEdit
                        // reopens the editor in Hindi mode from it.
                        newTextSticker.setHindi(isHindi);
                        newTextSticker.setShadowColor(textShadowColor);
                        newTextSticker.setShadowRadius(textShadowRadius);
                        // Preview alpha back to 0..255: 0.8 becomes 204.
                        newTextSticker.setAlpha((int) (textAlpha * 255.0f));
                        if (customFont != null)
                            newTextSticker.setFontPath(customFont);
                        else
                            newTextSticker.setFontPath(null);
                        newTextSticker.setFontIndex(selectedFontIndex);
                        newTextSticker.setColorIndex(selectedColorIndex);
                        // A swatch color of -1 stores the gradient marker; otherwise the preview's
                        // current color is stored, which also carries a custom color picked
                        // through swatch 1.
                        if (color == -1) {
                            newTextSticker.setTextColor(color);
                        } else {
                            newTextSticker.setTextColor(hintTextView.getCurrentTextColor());
                        }
                        stickerView.addSticker(newTextSticker);
                    } else {
                        Log.d("DEBUG", "Setting text to previous ");
                        // An existing sticker is changed in place; its font path is set even when
                        // customFont is null.
                        currentTextSticker.setText(hintTextView.getText().toString());
                        currentTextSticker.setShadowColor(textShadowColor);
                        currentTextSticker.setShadowRadius(textShadowRadius);
                        currentTextSticker.setAlpha((int) (textAlpha * 255.0f));
                        currentTextSticker.setFontPath(customFont);
                        currentTextSticker.setFontIndex(selectedFontIndex);
                        currentTextSticker.setColorIndex(selectedColorIndex);
                        if (color == -1) {
                            currentTextSticker.setTextColor(color);
                        } else {
                            currentTextSticker.setTextColor(hintTextView.getCurrentTextColor());
                        }
                        // invalidate is enough here because the click runs on the UI thread.
                        stickerView.invalidate();
                    }
                } else {
                    Log.d("DEBUG", "Empty Text");
                }
                // The dialog closes whether or not anything was written.
                editorDialog.dismiss();

            }
        };
        ((LinearLayout) v.findViewById(R.id.doneButtonLayout)).setOnClickListener(doneListener);
        // All three keyboard OK keys act as Done.
        if (isHindi) {
            editorDialog.findViewById(R.id.hindiKeyboardOK1).setOnClickListener(doneListener);
            editorDialog.findViewById(R.id.hindiKeyboardOK2).setOnClickListener(doneListener);
            editorDialog.findViewById(R.id.hindiKeyboardOK3).setOnClickListener(doneListener);
            // keyboardChange1 shows tab 2, keyboardChange2 and keyboardChange3 show tab 1,
            // keyboardChangeNum and keyboardChangeNum1 show tab 3; each handler hides the other
            // two, so one tab is visible at a time.
            editorDialog.findViewById(R.id.keyboardChange1).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    editorDialog.findViewById(R.id.hindiKeyboardTab3).setVisibility(android.view.View.GONE);
                    editorDialog.findViewById(R.id.hindiKeyboardTab1).setVisibility(android.view.View.GONE);
                    editorDialog.findViewById(R.id.hindiKeyboardTab2).setVisibility(android.view.View.VISIBLE);
                }
            });

            editorDialog.findViewById(R.id.keyboardChange2).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    editorDialog.findViewById(R.id.hindiKeyboardTab3).setVisibility(android.view.View.GONE);
                    editorDialog.findViewById(R.id.hindiKeyboardTab2).setVisibility(android.view.View.GONE);
                    editorDialog.findViewById(R.id.hindiKeyboardTab1).setVisibility(android.view.View.VISIBLE);
                }
            });

            editorDialog.findViewById(R.id.keyboardChange3).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    editorDialog.findViewById(R.id.hindiKeyboardTab3).setVisibility(android.view.View.GONE);
                    editorDialog.findViewById(R.id.hindiKeyboardTab2).setVisibility(android.view.View.GONE);
                    editorDialog.findViewById(R.id.hindiKeyboardTab1).setVisibility(android.view.View.VISIBLE);
                }
            });
            editorDialog.findViewById(R.id.keyboardChangeNum).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    editorDialog.findViewById(R.id.hindiKeyboardTab2).setVisibility(android.view.View.GONE);
                    editorDialog.findViewById(R.id.hindiKeyboardTab1).setVisibility(android.view.View.GONE);
                    editorDialog.findViewById(R.id.hindiKeyboardTab3).setVisibility(android.view.View.VISIBLE);
                }
            });
            editorDialog.findViewById(R.id.keyboardChangeNum1).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    editorDialog.findViewById(R.id.hindiKeyboardTab2).setVisibility(android.view.View.GONE);
                    editorDialog.findViewById(R.id.hindiKeyboardTab1).setVisibility(android.view.View.GONE);
                    editorDialog.findViewById(R.id.hindiKeyboardTab3).setVisibility(android.view.View.VISIBLE);
                }
            });
        }


        editorDialog.show();
    }

    /**
     * Font-only dialog for a text sticker: a tap moves the highlight, and Done writes the path and
     * index into the sticker and redraws. No font starts highlighted, and with a null sticker Done
     * just closes.
     */
    private void showFontDialog(final TextSticker currentTextSticker) {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        LayoutInflater inflater;
        android.view.View v;
        // Hindi text stickers get the Hindi font layout and the same row hiding as the editor.
        if (currentTextSticker != null && currentTextSticker.isHindi()) {
            inflater = LayoutInflater.from(this);
            v = inflater.inflate(R.layout.name_art_font_hindi_dialog_layout, null);
        } else {
            inflater = LayoutInflater.from(this);
            v = inflater.inflate(R.layout.name_art_font_dialog_layout, null);
        }

        dialog.setContentView(v);
        final MyCustomTextView fontTextViews[] = new MyCustomTextView[44];
        fontTextViews[0] = v.findViewById(R.id.fontTypetextView0);
        fontTextViews[1] = v.findViewById(R.id.fontTypetextView1);
        fontTextViews[2] = v.findViewById(R.id.fontTypetextView2);
        fontTextViews[3] = v.findViewById(R.id.fontTypetextView3);
        fontTextViews[4] = v.findViewById(R.id.fontTypetextView4);
        fontTextViews[5] = v.findViewById(R.id.fontTypetextView5);
        fontTextViews[6] = v.findViewById(R.id.fontTypetextView6);
        fontTextViews[7] = v.findViewById(R.id.fontTypetextView7);
        fontTextViews[8] = v.findViewById(R.id.fontTypetextView8);
        fontTextViews[9] = v.findViewById(R.id.fontTypetextView9);
        fontTextViews[10] = v.findViewById(R.id.fontTypetextView10);
        fontTextViews[11] = v.findViewById(R.id.fontTypetextView11);
        fontTextViews[12] = v.findViewById(R.id.fontTypetextView12);
        fontTextViews[13] = v.findViewById(R.id.fontTypetextView13);
        fontTextViews[14] = v.findViewById(R.id.fontTypetextView14);
        fontTextViews[15] = v.findViewById(R.id.fontTypetextView15);
        fontTextViews[16] = v.findViewById(R.id.fontTypetextView16);
        fontTextViews[17] = v.findViewById(R.id.fontTypetextView17);
        fontTextViews[18] = v.findViewById(R.id.fontTypetextView18);
        fontTextViews[19] = v.findViewById(R.id.fontTypetextView19);
        fontTextViews[20] = v.findViewById(R.id.fontTypetextView20);
        fontTextViews[21] = v.findViewById(R.id.fontTypetextView21);
        fontTextViews[22] = v.findViewById(R.id.fontTypetextView22);
        fontTextViews[23] = v.findViewById(R.id.fontTypetextView23);
        fontTextViews[24] = v.findViewById(R.id.fontTypetextView24);
        fontTextViews[25] = v.findViewById(R.id.fontTypetextView25);
        fontTextViews[26] = v.findViewById(R.id.fontTypetextView26);
        fontTextViews[27] = v.findViewById(R.id.fontTypetextView27);
        fontTextViews[28] = v.findViewById(R.id.fontTypetextView28);
        fontTextViews[29] = v.findViewById(R.id.fontTypetextView29);
        fontTextViews[30] = v.findViewById(R.id.fontTypetextView30);
        fontTextViews[31] = v.findViewById(R.id.fontTypetextView31);
        fontTextViews[32] = v.findViewById(R.id.fontTypetextView32);
        fontTextViews[33] = v.findViewById(R.id.fontTypetextView33);
        fontTextViews[34] = v.findViewById(R.id.fontTypetextView34);
        fontTextViews[35] = v.findViewById(R.id.fontTypetextView35);
        fontTextViews[36] = v.findViewById(R.id.fontTypetextView36);
        fontTextViews[37] = v.findViewById(R.id.fontTypetextView37);
        fontTextViews[38] = v.findViewById(R.id.fontTypetextView38);
        fontTextViews[39] = v.findViewById(R.id.fontTypetextView39);
        fontTextViews[40] = v.findViewById(R.id.fontTypetextView40);
        fontTextViews[41] = v.findViewById(R.id.fontTypetextView41);
        fontTextViews[42] = v.findViewById(R.id.fontTypetextView42);
        fontTextViews[43] = v.findViewById(R.id.fontTypetextView43);
        // Same row hiding as the Hindi text editor, so both dialogs offer the same fonts for Hindi
        // text.
        if (currentTextSticker != null && currentTextSticker.isHindi()) {
            for (int i = 30; i < fontTextViews.length; i++) {
                android.view.View fontContainer = (android.view.View) fontTextViews[i].getParent().getParent();
                fontContainer.setVisibility(android.view.View.GONE);
            }

            android.view.View fontContainer = (android.view.View) fontTextViews[0].getParent().getParent();
            fontContainer.setVisibility(android.view.View.GONE);
            fontContainer = (android.view.View) fontTextViews[33].getParent().getParent();
            fontContainer.setVisibility(android.view.View.VISIBLE);
        }
        // There is no preview here; a tap only moves the highlight that Done reads.
        for (int i = 0; i < fontTextViews.length; i++) {
            final int fontIndex = i;
            fontTextViews[i].setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View arg0) {
                    updateFontSelection(fontTextViews, fontIndex);
                }
            });

        }
        ((LinearLayout) v.findViewById(R.id.doneButtonLayout)).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View arg0) {
                Log.d("DEBUG", "Adding Text");

                String customFont = null;
                // There is no break, so the last selected view wins; updateFontSelection keeps at
                // most one selected.
                for (int i = 0; i < fontTextViews.length; i++) {
                    if (fontTextViews[i].isSelected()) {
                        selectedFontIndex = i;
                        customFont = (String) fontTextViews[i].getTag();
                    }
                }
                // With no font tapped, customFont is null and the sticker keeps its font path.
                if (currentTextSticker != null) {
                    Log.d("DEBUG", "Setting text to previous ");
                    if (customFont != null)
                        currentTextSticker.setFontPath(customFont);
                    currentTextSticker.setFontIndex(selectedFontIndex);
                    stickerView.invalidate();
                }
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Reward offer dialog. parentDialog, the sticker picker when opened from a locked tile, is
     * closed only when an ad is about to show.
     */
    private void showRewardDialog(final Dialog parentDialog) {
        final Dialog rewardDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        rewardDialog.setContentView(R.layout.reward_dialog);
        ImageView watchButton, closeButton;
        watchButton = rewardDialog.findViewById(R.id.reward_watch_ad_btn);
        closeButton = rewardDialog.findViewById(R.id.reward_dilog_close_btn);
        LinearLayout viewPagerContainer = rewardDialog.findViewById(R.id.reward_dialog_view_pager);
        ViewPager viewPager = new ViewPager(this) {
            // Wraps its height to the tallest page
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Measures each page and forces the largest height: pages of 300 and 420 px give
                // an exact 420, so the pager is as tall as its tallest page.
                int maxHeight = 0;
                android.view.View child;
                for (int i = 0; i < getChildCount(); i++) {
                    child = getChildAt(i);
                    child.measure(widthMeasureSpec, heightMeasureSpec);
                    int h = child.getMeasuredHeight();
                    if (h > maxHeight) maxHeight = h;
                }

                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);

                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };

        // The dots start at page 0 and follow each page change.
        final AddDotsView dotsView = new AddDotsView(this, true);
        dotsView.setCurrentPage(0);

        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                dotsView.setCurrentPage(i);
            }
        });
        // The screen size in pixels is passed to the adapter that builds the pages.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        RewardPagerAdapter rewardPagerAdapter = new RewardPagerAdapter(this, metrics.widthPixels, metrics.heightPixels);
        viewPager.setAdapter(rewardPagerAdapter);
        viewPagerContainer.addView(viewPager);
        viewPagerContainer.addView(dotsView);

        watchButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Without a loaded ad a toast is shown and the parent dialog stays open.
                if (rewardedAd != null) {
                    if (parentDialog != null && parentDialog.isShowing()) {
                        parentDialog.dismiss();
                    }
                    showRewardedAd();
                } else {
                    Toast.makeText(CreateTextActivity.this, "Unable to Show Ad. Please Try Again Later.", Toast.LENGTH_SHORT)
                            .show();
                }
                // The reward dialog closes in both cases.
                rewardDialog.dismiss();
            }
        });

        closeButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                rewardDialog.dismiss();
            }
        });
        rewardDialog.show();
    }

    /**
     * Shows the loaded ad, or logs and returns when none is ready. The reward button is hidden
     * first so it cannot be tapped again for this ad.
     */
    private void showRewardedAd() {
        if (rewardedAd == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
            return;
        }
        rewardedVideoAdButton.clearAnimation();
        rewardedVideoAdButton.setVisibility(View.GONE);
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The ad is single-use: the field is cleared and another ad is loaded only while
                // the featured clip art still reports as locked.
                rewardedAd = null;

                Log.d("App Name Art", "onAdDismissedFullScreenContent");
                if (ImageUtils.isResourceLocked(CreateTextActivity.this, ArtAssets.clipArtFeaturedDrawables[0])) {
                    loadRewardedAd();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d("App Name Art", "onAdFailedToShowFullScreenContent");
                rewardedAd = null;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d("App Name Art", "onAdShowedFullScreenContent");
            }
        });
        rewardedAd.show(CreateTextActivity.this,
                new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        // Remember when the reward was earned to unlock the locked content
                        ArtPreferences.putLong(CreateTextActivity.this, ArtPreferences.UNLOCK_TIME_KEY, System.currentTimeMillis());
                        // The toast text promises a one-day unlock; only the stored time is
                        // written here.
                        Toast.makeText(CreateTextActivity.this, "Congratulations, Stickers and Backgrounds are Unlocked For One Day. Enjoy!!", Toast.LENGTH_LONG).show();
                        // Also leaves any brush mode, as onBackPressed does; the return inside
                        // only ends this callback.
                        if (extraToolsLayout.getVisibility() == android.view.View.VISIBLE) {
                            if (magicBrushPaintBrushStyleOptions.getVisibility() == View.VISIBLE) {
                                magicBrushOption.setVisibility(View.VISIBLE);
                                magicBrushPaintBrushStyleOptions.setVisibility(View.GONE);
                                magicBrushEraserSizeOption.setVisibility(View.GONE);
                                return;
                            }
                            stickerView.setTouchEnable(true);
                            undoRedoLayout.setVisibility(View.INVISIBLE);
                            extraToolsLayout.setVisibility(android.view.View.GONE);
                            textStyleOptions.setVisibility(android.view.View.GONE);
                            paintOption.setVisibility(android.view.View.GONE);
                            magicBrushOption.setVisibility(android.view.View.GONE);
                            toolsLayout.setVisibility(android.view.View.VISIBLE);
                            brushView.setMagicBrush(false);
                            brushView.setPainting(false);
                            brushView.setErase(false);
                        }
                    }
                });
    }


    /**
     * Compares array identity: only the category list array opens the category list, and any other
     * array opens its grid directly.
     */
    private void openStickerPicker(int[] pictRes) {
        showStickerCategories(pictRes, pictRes != ArtAssets.symbolCategoryDrawables);
    }


    /**
     * With showGridDirectly true, the picker opens straight at the tile grid for backgrounds and the
     * direct sticker sets.
     */
    private void showStickerCategories(final int[] pictRes, final boolean showGridDirectly) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                // In category mode, back first closes the sticker grid and returns to the category
                // list. In background mode, or a direct sticker set, there is no list to return
                // to, so back closes the dialog.
                if (!showGridDirectly && findViewById(R.id.llStickers).getVisibility() == android.view.View.VISIBLE) {
                    findViewById(R.id.llStickers).setVisibility(android.view.View.GONE);
                } else
                    super.onBackPressed();
            }
        };
        LayoutInflater inflater = LayoutInflater.from(this);
        android.view.View v = inflater.inflate(R.layout.sticker_select_dialog, null);
        dialog.setContentView(v);
        // The back button closes the whole picker, list and grid together.
        dialog.findViewById(R.id.dialogBackBtn).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
            }
        });
        // Starts the logo pick and closes the picker; the result arrives in onActivityResult.
        dialog.findViewById(R.id.pickLogoFromGallery).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                startGalleryForLogo(v);
                dialog.dismiss();
            }
        });
        final ListView stickerCategoriesListView = dialog.findViewById(R.id.stickersDialogMainListView);
        // A category tap shows the grid area and fills it with the matching set; an unmatched
        // category falls back to clipArtDrawables.
        CategoryListAdapter adapter = new CategoryListAdapter(this, 0, pictRes) {
            @Override
            public void onCategoryClick(int pos) {
                dialog.findViewById(R.id.llStickers).setVisibility(android.view.View.VISIBLE);
                final int categoryRes = pictRes[pos];
                if (categoryRes == R.drawable.symbol_category_strokes) {
                    showStickerDialog(dialog, ArtAssets.strokeArtDrawables);
                } else if (categoryRes == R.drawable.symbol_category_stickers) {
                    showStickerDialog(dialog, ArtAssets.clipArtDrawables);
                } else if (categoryRes == R.drawable.symbol_category_smileys) {
                    showStickerDialog(dialog, ArtAssets.clipArtExtraDrawables);
                } else if (categoryRes == R.drawable.symbol_category_heart) {
                    showStickerDialog(dialog, ArtAssets.heartArtDrawables);
                } else if (categoryRes == R.drawable.symbol_category_feather) {
                    showStickerDialog(dialog, ArtAssets.featherArtDrawables);
                } else if (categoryRes == R.drawable.symbol_category_new_year) {
                    showStickerDialog(dialog, ArtAssets.xmasArtDrawables);
                } else if (categoryRes == R.drawable.symbol_category_couple) {
                    showStickerDialog(dialog, ArtAssets.coupleArtDrawables);
                } else if (categoryRes == R.drawable.symbol_category_decorative) {
                    showStickerDialog(dialog, ArtAssets.diwaliArtDrawables);
                } else if (categoryRes == R.drawable.symbol_category_ilu) {
                    showStickerDialog(dialog, ArtAssets.iluArtDrawables);
                } else if (categoryRes == R.drawable.symbol_category_symbol) {
                    showStickerDialog(dialog, ArtAssets.symbolArtDrawables);
                } else if (categoryRes == R.drawable.symbol_category_flag) {
                    showStickerDialog(dialog, ArtAssets.flagArtDrawables);
                } else if (categoryRes == R.drawable.symbol_category_janmasthami) {
                    showStickerDialog(dialog, ArtAssets.janmashtamiArtDrawables);
                } else if (categoryRes == R.drawable.symbol_category_holi) {
                    showStickerDialog(dialog, ArtAssets.holiArtDrawables);
                } else {
                    showStickerDialog(dialog, ArtAssets.clipArtDrawables);
                }
            }
        };
        stickerCategoriesListView.setAdapter(adapter);
        dialog.show();
        // In direct mode the grid is shown right after the dialog opens, over the category list.
        if (showGridDirectly) {
            dialog.findViewById(R.id.llStickers).setVisibility(android.view.View.VISIBLE);
            showStickerDialog(dialog, pictRes);
        }
    }


    /**
     * Fills the grid with pictRes. The header is chosen by array identity, so only the ArtAssets
     * arrays themselves match.
     */
    private void showStickerDialog(final Dialog dialog, final int[] pictRes) {
        if (pictRes == ArtAssets.backgroundArtDrawables) {
            ((TextView) dialog.findViewById(R.id.stickerDialogHeaderText)).setText("Choose Background");
        } else if (pictRes == ArtAssets.heartArtDrawables) {
            ((TextView) dialog.findViewById(R.id.stickerDialogHeaderText)).setText("Choose Heart");
        } else if (pictRes == ArtAssets.featherArtDrawables) {
            ((TextView) dialog.findViewById(R.id.stickerDialogHeaderText)).setText("Choose Feather");
        } else if (pictRes == ArtAssets.strokeArtDrawables) {
            ((TextView) dialog.findViewById(R.id.stickerDialogHeaderText)).setText("Choose Strokes");
        } else if (pictRes == ArtAssets.clipArtExtraDrawables) {
            ((TextView) dialog.findViewById(R.id.stickerDialogHeaderText)).setText("Choose Smiley");
        } else {
            ((TextView) dialog.findViewById(R.id.stickerDialogHeaderText)).setText("Choose Sticker");

        }

        final ListView lv = dialog.findViewById(R.id.stickersDialogListView);
        lv.setAdapter(new StickerListAdapter(this, 0, pictRes) {
            @Override
            public void onStickerClick(int pos) {
                // A locked tile opens the reward offer with this picker as parent, so watching an
                // ad closes the picker too; no background or sticker is applied.
                if (ImageUtils.isResourceLocked(CreateTextActivity.this, pictRes[pos])) {
                    showRewardDialog(dialog);
                    return;
                }
                // Background tiles: b0 sets color code 0xFFFFFF, the camera and gallery tiles
                // start a background pick, the picker tile opens mode 4, and any other tile
                // becomes the background image.
                if (pictRes == ArtAssets.backgroundArtDrawables) {
                    if (pictRes[pos] == R.drawable.b0) {
                        backgroundView.setBgColorCode(0xFFFFFF);
                        backgroundView.setBackgroundEnabled(true);
                    } else if (pictRes[pos] == R.drawable.b_camera) {
                        isBackgroundPick = true;
                        launchCamera(1);
                    } else if (pictRes[pos] == R.drawable.b_gallery) {
                        isBackgroundPick = true;
                        launchGallery(1);
                    } else if (pictRes[pos] == R.drawable.text_color_picker) {
                        showColorPicker(4);
                    } else {

                        // An image background turns the white collage layer transparent and
                        // updates the print logo size.
                        backgroundView.setBackgroundEnabled(true);
                        backgroundView.setBackgroundImage(null, pictRes[pos], true);
                        if (collageType.equals("mannualCollage")) {
                            collageView.setBackgroundColor(Color.TRANSPARENT);
                        } else if (collageType.equals("predefinedCollage")) {

                        }
                        setPrintLogoForBackground(pictRes[pos]);
                    }


                } else {
                    // Any other set adds the tapped drawable as a sticker.
                    stickerView.addStickerFromResource(pictRes[pos]);
                }
                // The picker closes after every unlocked tap, including the camera and gallery
                // tiles, whose activities then open.
                dialog.dismiss();
            }
        });
    }

    /**
     * Starts the camera writing into a new timestamped jpg under the public Pictures folder in
     * HindiNameArtApp/CameraPics; isCameraCapture marks the result as coming from the camera.
     */
    private void launchCamera(int requestCode) {
        isCameraCapture = true;
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String timeStamp = ImageUtils.getTimeStamp();
        cameraFile = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + File.separator + "HindiNameArtApp"
                + File.separator + "CameraPics" + File.separator + timeStamp + ".jpg");

        // mkdirs creates the folders if they do not exist yet.
        cameraFile.getParentFile().mkdirs();
        // The authority is the package name plus ".com.renlazo.hindinameart.provider" and must
        // match the FileProvider declared for the app.
        Uri mphotouri = FileProvider.getUriForFile(this, getPackageName() + ".com.renlazo.hindinameart.provider",
                cameraFile
        );
        i.putExtra(MediaStore.EXTRA_OUTPUT, mphotouri);
        startActivityForResult(i, requestCode);
    }

    /**
     * requestCode is only logged; the picker starts with 64, so the result goes through the 64
     * branch.
     */
    private void launchGallery(int requestCode) {
        Log.d("DEBUG", "startGallery " + requestCode);
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 64);
    }

    /**
     * A new chain is built on each call: vignette first, then the color filter, installed in the
     * GL view.
     */
    private void applyFilter() {
        FilterGroup effectChain = new FilterGroup();

        effectChain.addFilter(vignetteEffect);

        effectChain.addFilter(filterEffect);

        filterGlView.setFilter(effectChain);
        filterGlView.postInvalidate();
    }

    /**
     * Asks for review info asynchronously; launchReview runs when the request completes.
     */
    final void requestReview() {
        final ReviewManager manager = ReviewManagerFactory.create(this);
        manager.requestReviewFlow().addOnCompleteListener(task -> launchReview(manager, task));
    }

    /**
     * Opens the filter screen: turns the print logo on, deselects, and 300 ms later snapshots the
     * canvas and swaps screens.
     */
    public void showFilterScreen(android.view.View v) {


        stickerView.setPrintLogo(true);

        MotionEvent me;

        if (collageType.equals("mannualCollage")) {
            me = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_DOWN, -1100, -100, 5363534);
            collageView.dispatchTouchEvent(me);
            stickerView.dispatchTouchEvent(me);
            me.recycle();
            editingLayout.postInvalidate();
        } else if (collageType.equals("predefinedCollage")) {
            me = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_DOWN, -1100, -100, 5363534);
            stickerView.dispatchTouchEvent(me);
            me.recycle();
            editingLayout.postInvalidate();
        }
        editingLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                stickerView.setTouchEnable(true);
                undoRedoLayout.setVisibility(View.INVISIBLE);
                // The snapshot is copied from the drawing cache before the cache is turned off,
                // since turning it off releases the cached bitmap.
                editingLayout.setDrawingCacheEnabled(true);
                editingLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                shareBitmap = Bitmap.createBitmap(editingLayout.getDrawingCache());

                editingLayout.setDrawingCacheEnabled(false);

                // The GL view gets the snapshot, so the filter screen shows the canvas as it was
                // at this moment.
                filterGlView.setImage(shareBitmap);
                filterGlView.forceLayout();
                filterGlView.postInvalidate();
                threeLayoutViewGroup.setVisibility(android.view.View.GONE);
                filterLayout.setVisibility(android.view.View.VISIBLE);

                // Also resets the tool row, as onBackPressed does; with the style grid showing,
                // the return only puts back the magic brush options and skips the rest.
                if (extraToolsLayout.getVisibility() == android.view.View.VISIBLE) {

                    if (magicBrushPaintBrushStyleOptions.getVisibility() == View.VISIBLE) {
                        magicBrushOption.setVisibility(View.VISIBLE);
                        magicBrushPaintBrushStyleOptions.setVisibility(View.GONE);
                        magicBrushEraserSizeOption.setVisibility(View.GONE);
                        return;
                    }
                    extraToolsLayout.setVisibility(android.view.View.GONE);
                    textStyleOptions.setVisibility(android.view.View.GONE);
                    paintOption.setVisibility(android.view.View.GONE);
                    magicBrushOption.setVisibility(android.view.View.GONE);
                    toolsLayout.setVisibility(android.view.View.VISIBLE);
                    brushView.setMagicBrush(false);
                    brushView.setPainting(false);
                    brushView.setErase(false);
                }
            }
        }, 300);
    }

    /**
     * Wires the filter screen once: the two tool buttons, a thumbnail per filter and the vignette
     * slider.
     */
    private void initFilterViews() {
        filterLayout = findViewById(R.id.filterScreenMainlayout);
        filterGlView = findViewById(R.id.filterViewCenterImageView);
        filterMainBottomTool = findViewById(R.id.filterMainBottomTool);
        filterFilterToolLayout = findViewById(R.id.filterFilterToolBottomLayout);
        filterVignetteToolLayout = findViewById(R.id.filterVignetteToolBottomLayout);

        filterFilterButton = findViewById(R.id.naFilterFilter);
        filterVignetteButton = findViewById(R.id.naFilterVignette);

        // Children from the layout are removed so the row holds only the thumbnails added below.
        filterFilterToolLayout.removeAllViews();
        filterFilterButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                filterMainBottomTool.setVisibility(android.view.View.INVISIBLE);
                filterVignetteToolLayout.setVisibility(android.view.View.GONE);
                filterFilterToolLayout.setVisibility(android.view.View.VISIBLE);
            }
        });

        filterVignetteButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                filterMainBottomTool.setVisibility(android.view.View.INVISIBLE);
                filterFilterToolLayout.setVisibility(android.view.View.GONE);
                filterVignetteToolLayout.setVisibility(android.view.View.VISIBLE);
            }
        });

        // A thumbnail tap moves the focus to it, records the filter id in filterClass and
        // reapplies the chain.
        android.view.View.OnClickListener filterClickListner = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (view instanceof FilterThumbView) {
                    int childCount = filterFilterToolLayout.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        android.view.View child = filterFilterToolLayout.getChildAt(i);
                        if (child instanceof FilterThumbView) {
                            ((FilterThumbView) child).setFilterFocus(false);
                        }
                    }
                    ((FilterThumbView) view).setFilterFocus(true);
                }
                // Filter id 1 sets both vignette bounds to 1.0 in the effect and in filterClass;
                // other ids keep the current vignette and copy it into filterClass.
                if (view.getId() == 1) {
                    vignetteEffect.setVignetteStart(1.0f);
                    vignetteEffect.setVignetteEnd(1.0f);
                    filterClass.vignetteEnd = 1.0f;
                    filterClass.vignetteStart = 1.0f;
                } else {
                    filterClass.vignetteEnd = vignetteEffect.getVignetteEnd();
                    filterClass.vignetteStart = vignetteEffect.getVignetteStart();
                }

                filterEffect = FilterFactory.createFilter(view.getId(), CreateTextActivity.this, null);
                filterClass.id = view.getId();
                applyFilter();
            }
        };

        Bitmap tinyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.na_filter_image);

        // One thumbnail per entry in FilterFactory.filterIds, rendered from a small bundled image.
        // The view id is set to the filter id so the click listener can read it back, and the
        // first thumbnail starts focused.
        for (int i = 0; i < FilterFactory.filterIds.length; i++) {
            FilterThumbView child = new FilterThumbView(this);
            if (i == 0)
                child.setFilterFocus(true);
            child.setImageBitmap(FilterFactory.createThumbnail(FilterFactory.filterIds[i], tinyBitmap, this));
            child.setId(FilterFactory.filterIds[i]);
            child.setOnClickListener(filterClickListner);
            filterFilterToolLayout.addView(child);

        }
        PositionChangeListener vignetteListener = new PositionChangeListener() {
            @Override
            public void onPositionChanged(float pos) {
                // mapRange is given the position cast to int, so fractional positions are
                // truncated; start and end are stored in filterClass and then applied.
                filterClass.vignetteStart = 1.0f - FilterFactory.mapRange((int) pos, 0.35f, 1.0f);
                filterClass.vignetteEnd = 1.0f - FilterFactory.mapRange((int) pos, 0.0f, 0.25f);
                vignetteEffect.setVignetteStart(filterClass.vignetteStart);
                vignetteEffect.setVignetteEnd(filterClass.vignetteEnd);
                applyFilter();
            }
        };
        NameArtPopUpSliderView vignetteSlider = findViewById(R.id.vignetteSlider);
        // The thumb starts at 30, but vignetteEffect changes only once the slider moves.
        vignetteSlider.setThumb(30.0f);
        vignetteSlider.setOnPositionChangeListener(vignetteListener);

    }

    /**
     * Looks up the views; must run after setContentView and before setupTouchListeners.
     */
    private void initViews() {
        layerRecyclerView = findViewById(R.id.layer_items_recyler_view);

        layerItemsLayout = findViewById(R.id.layer_items_layout);
        undoRedoLayout = findViewById(R.id.undoRedoLayout);
        fontBtn = findViewById(R.id.naBtnFont);
        textBtn = findViewById(R.id.naBtnText);
        hindiTextBtn = findViewById(R.id.naBtnHindiText);
        stickerBtn = findViewById(R.id.naBtnSticker);
        xmasBtn = findViewById(R.id.naBtnXmas);
        diwaliBtn = findViewById(R.id.naBtnDiwali);
        featherBtn = findViewById(R.id.naBtnFeather);
        heartBtn = findViewById(R.id.naBtnHeart);
        coupleBtn = findViewById(R.id.naBtnCouple);
        iluBtn = findViewById(R.id.naBtnIlu);
        strokeBtn = findViewById(R.id.naBtnStroke);
        smileyBtn = findViewById(R.id.naBtnSmiley);
        flipBtn = findViewById(R.id.naBtnFlip);
        symbolBtn = findViewById(R.id.naBtnSymbol);
        textStyleBtn = findViewById(R.id.naBtnTextStyle);
        textColorBtn = findViewById(R.id.naBtnTextColor);
        paintBtn = findViewById(R.id.naBtnPaint);
        magicBrushBtn = findViewById(R.id.naBtnMagicBrush);
        textureBgBtn = findViewById(R.id.naBtnTextureBg);

        eraserSizeBtn = findViewById(R.id.btn_magic_paint_eraser_size);
        brushStyleBtn = findViewById(R.id.btn_magic_paint_brush_style_image);
        paintEraseBtn = findViewById(R.id.btnPaintErase);
        paintBrushBtn = findViewById(R.id.naBtnPaintPaintBarush);
        paintColorBtn = findViewById(R.id.naBtnPaintColorPicker);
        magicPaintBrushBtn = findViewById(R.id.btn_magic_paint_brush);
        paintEraseBgLayout = findViewById(R.id.naBtnPaintEraseBGLL);
        paintBrushBgLayout = findViewById(R.id.naBtnPaintPaintBarushBGLL);
        magicEraseBgLayout = findViewById(R.id.naBtnMagicEraseBGLL);
        magicBrushBgLayout = findViewById(R.id.naBtnMagicBarushBGLL);
        textStyleOptions = findViewById(R.id.textStyleOptions);
        paintOption = findViewById(R.id.paintOption);
        magicBrushOption = findViewById(R.id.magicBrushOption);
        magicBrushEraserSizeOption = findViewById(R.id.magicBrushEraserSizeOption);
        magicBrushPaintBrushStyleOptions = findViewById(R.id.magicBrushPaintBrushStyleOptions);
        toolsLayout = findViewById(R.id.toolsParentLayout);
        editingLayout = findViewById(R.id.editingLayout);
        extraToolsLayout = findViewById(R.id.extraToolsParentlayout);
        collageToolsLayout = findViewById(R.id.collageToolsLayout);
        paintSizeSlider = findViewById(R.id.paintSizeSliderView);
        paintSmoothSlider = findViewById(R.id.paintSmoothSliderView);
        magicBrushSizeSlider = findViewById(R.id.magicBrushSizeSliderView);
        viewPager = findViewById(R.id.view_pager);

        threeLayoutViewGroup = findViewById(R.id.threeLayoutViewGroup1);
    }

    public void showHelp(android.view.View v) {
        startActivity(new Intent(this, HelpActivity.class));
    }

    /**
     * Opens the same HelpActivity as showHelp.
     */
    public void showHindiHelp(android.view.View v) {
        startActivity(new Intent(this, HelpActivity.class));
    }

    private boolean isSaveAllowed() {
        return true;
    }

    private static void handleReviewTask(Task task) {
        // Errors of the review flow are not handled
    }


    /**
     * Launches the review flow only when the request succeeded; any exception is swallowed so the
     * editor keeps running.
     */
    private void launchReview(ReviewManager manager, Task requestTask) {
        try {

            if (requestTask.isSuccessful()) {
                ReviewInfo reviewInfo = (ReviewInfo) requestTask.getResult();
                Task flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(flowTask -> handleReviewTask(flowTask));
                flow.addOnFailureListener(new SaveFailureListener(this));
                flow.addOnSuccessListener(new SaveSuccessListener(this));
            }
        } catch (Exception x) {
        }
    }

    /**
     * Banner width in dp from the screen width: 1080 px at density 3.0 gives 360 dp.
     */
    private AdSize adSize() {
        // Adaptive banner width in dp from the screen width
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Adds a banner that stays hidden until an ad loads. The size is set before loadAd, which
     * AdView requires.
     */
    private void loadBannerAd() {
        ViewGroup adContainer = findViewById(R.id.adViewLayout);

        final AdView banner = new AdView(this);
        banner.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        banner.setVisibility(View.GONE);
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                banner.setVisibility(View.VISIBLE);
                banner.requestLayout();
            }
        });
        adContainer.addView(banner);

        AdRequest adRequest = new AdRequest.Builder().build();
        banner.setAdSize(adSize());
        banner.loadAd(adRequest);
    }


    /**
     * Loads one interstitial. It is cleared after it is dismissed or fails to show, and nothing in
     * this class loads another.
     */
    private void loadInterstitialAd() {
        InterstitialAd.load(this,
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("App Name Art", loadAdError.getMessage());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i("App Name Art", "onAdLoaded");
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }
                });
    }

    /**
     * Starts the logo pick with ACTION_PICK and code 64; if starting it throws, a GET_CONTENT
     * chooser with code 65 is used instead.
     */
    public void startGalleryForLogo(android.view.View v) {
        isLogoPick = true;

        try {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            startActivityForResult(intent, 64);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Choose Image"), 65);
        }
    }

    /**
     * cropRequestCode is the code the crop screen is started with. pickRequestCode receives the
     * picker's request code (64 or 65), not a result code, and selects how the path is read.
     */
    private void handleGalleryResult(int cropRequestCode, int pickRequestCode, Intent data) {
        if (pickRequestCode == 65) {
            final String[] imgProjection = {MediaStore.Images.Media.DATA};
            Cursor imgCursor = getContentResolver().query(data.getData(),
                    imgProjection, null, null, null);
            // Reads the file path from the DATA column of the returned Uri, then sends it to the
            // crop screen with cropRequestCode.
            imgCursor.moveToFirst();
            String filePath = imgCursor.getString(imgCursor.getColumnIndex(imgProjection[0]));
            imgCursor.close();
            Intent i = new Intent(getApplicationContext(), CropActivity.class);
            i.putExtra("image", filePath);
            startActivityForResult(i, cropRequestCode);
        } else if (pickRequestCode == 64) {
            Uri selectedImage = data.getData();
            final String[] imgProjection = {MediaStore.Images.Media.DATA};
            Cursor imgCursor = getContentResolver().query(selectedImage,
                    imgProjection, null, null, null);
            imgCursor.moveToFirst();
            String filePath = imgCursor.getString(imgCursor.getColumnIndex(imgProjection[0]));
            imgCursor.close();
            Intent i = new Intent(getApplicationContext(), CropActivity.class);
            i.putExtra("image", filePath);
            startActivityForResult(i, cropRequestCode);
        }
    }

    /**
     * Routes results. Only RESULT_OK results are handled, in this order: codes 5467 and 1000, then
     * the pick flags, then code 2000, then crop results. Crop results arrive after the flags were
     * cleared, so they fall through to the 321, 200 or 100 branches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Invitation results are only logged, one line per sent invitation id.
            if (requestCode == 5467) {
                if (resultCode == RESULT_OK) {
                    String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);
                    for (String id : ids) {
                        Log.d("APP_NAMEART", "onActivityResult: sent invitation " + id);
                    }
                } else {
                    Log.d("APP_NAMEART", "onActivityResult: senting failed");
                }
            }

            // Code 1000 sends the camera file or the picked image to the crop screen with code
            // 200; that crop result is set on the collage layer.
            if (requestCode == 1000) {
                if (isCameraCapture) {

                    Intent i = new Intent(getApplicationContext(), CropActivity.class);

                    i.putExtra("image", cameraFile.getAbsolutePath());
                    startActivityForResult(i, 200);
                    isCameraCapture = false;
                } else {
                    Intent i = new Intent(getApplicationContext(), CropActivity.class);
                    i.putExtra("image", ImageUtils.getPathFromUri(data.getData(), getApplicationContext()));
                    startActivityForResult(i, 200);
                }
            } else if (isLogoPick) {
                // Logo picks with 64 or 65 go through handleGalleryResult to the crop screen with
                // code 321.
                handleGalleryResult(321, requestCode, data);
                isLogoPick = false;
            } else if (isBackgroundPick) {
                // Background picks go to the crop screen with code 100, from the camera file or
                // from the gallery Uri's path.
                if (isCameraCapture) {

                    Intent i = new Intent(getApplicationContext(), CropActivity.class);
                    i.putExtra("image", cameraFile.getAbsolutePath());
                    startActivityForResult(i, 100);
                    isCameraCapture = false;
                } else {

                    if (requestCode == 65) {
                        final String[] imgProjection = {MediaStore.Images.Media.DATA};
                        Cursor imgCursor = getContentResolver().query(data.getData(),
                                imgProjection, null, null, null);
                        imgCursor.moveToFirst();
                        String filePath = imgCursor.getString(imgCursor.getColumnIndex(imgProjection[0]));
                        imgCursor.close();
                        Intent i = new Intent(getApplicationContext(), CropActivity.class);
                        i.putExtra("image", filePath);
                        startActivityForResult(i, 100);
                    } else if (requestCode == 64) {
                        Uri selectedImage = data.getData();
                        final String[] imgProjection = {MediaStore.Images.Media.DATA};
                        Cursor imgCursor = getContentResolver().query(selectedImage,
                                imgProjection, null, null, null);
                        imgCursor.moveToFirst();
                        String filePath = imgCursor.getString(imgCursor.getColumnIndex(imgProjection[0]));
                        imgCursor.close();
                        Intent i = new Intent(getApplicationContext(), CropActivity.class);
                        i.putExtra("image", filePath);
                        startActivityForResult(i, 100);
                    }
                }
                isBackgroundPick = false;
            } else if (isStickerImagePick) {
                // A sticker-image pick sets the sticker canvas background from the picked path.
                stickerView.setBackgroundImage(ImageUtils.getPathFromUri(data.getData(), getApplicationContext()), 0, false);
                isStickerImagePick = false;
            } else if (requestCode == 2000) {
                // Code 2000 adds the photo to whichever collage view type collageView is, and
                // records its path.
                if (isCameraCapture) {
                    if (collageView instanceof PhotoCollageView) {
                        ((PhotoCollageView) collageView).addImage(cameraFile.getAbsolutePath(), false);
                    } else if (collageView instanceof CollageView) {
                        ((CollageView) collageView).addImage(cameraFile.getAbsolutePath(), false);
                    } else if (collageView instanceof FramePhotoView) {
                        ((FramePhotoView) collageView).addImage(cameraFile.getAbsolutePath(), false);
                    } else if (collageView instanceof FrameCollageView) {
                        ((FrameCollageView) collageView).addImage(cameraFile.getAbsolutePath(), false);
                    } else if (collageView instanceof FrameStickerView) {
                        ((FrameStickerView) collageView).addImage(cameraFile.getAbsolutePath(), false);
                    }
                    isCameraCapture = false;
                    savedImagePaths.add(cameraFile.getAbsolutePath());
                } else {
                    if (collageView instanceof PhotoCollageView) {
                        ((PhotoCollageView) collageView).addImage(ImageUtils.getPathFromUri(data.getData(), getApplicationContext()), false);
                    } else if (collageView instanceof CollageView) {
                        ((CollageView) collageView).addImage(ImageUtils.getPathFromUri(data.getData(), getApplicationContext()), false);
                    } else if (collageView instanceof FramePhotoView) {
                        ((FramePhotoView) collageView).addImage(ImageUtils.getPathFromUri(data.getData(), getApplicationContext()), false);
                    } else if (collageView instanceof FrameCollageView) {
                        ((FrameCollageView) collageView).addImage(ImageUtils.getPathFromUri(data.getData(), getApplicationContext()), false);
                    } else if (collageView instanceof FrameStickerView) {
                        ((FrameStickerView) collageView).addImage(ImageUtils.getPathFromUri(data.getData(), getApplicationContext()), false);
                    }
                    savedImagePaths.add(ImageUtils.getPathFromUri(data.getData(), CreateTextActivity.this));
                }

            } else if (requestCode != 100) {
                // Crop results other than 100: 321 adds a logo sticker, 200 sets the collage
                // layer's cropped image.
                if (requestCode == 321) {
                    Bitmap bitmap = CropActivity.croppedBitmap;
                    int logoX;
                    int logoY;
                    // Place the logo at a random position inside the canvas
                    if (bitmap != null) {
                        // Random position inside the canvas: a 1000 px canvas and a 300 px logo
                        // give nextInt(701), so x is 0 to 700 and the logo fits. abs keeps the
                        // bound positive when the logo is larger.
                        logoX = new Random().nextInt(Math.abs(stickerView.getWidth() - bitmap.getWidth()) + 1);
                        logoY = new Random().nextInt(Math.abs(stickerView.getHeight() - bitmap.getHeight()) + 1);
                    } else {
                        logoX = 0;
                        logoY = 0;
                    }
                    // The logo becomes a visible, locked image sticker holding the cropped bitmap
                    // and its saved path.
                    ImageSticker sticker = new ImageSticker(this, logoX, logoY,
                            bitmap, true);
                    sticker.setHidden(false);
                    sticker.setImagePath(CropActivity.savedImagePath);
                    sticker.setLocked(true);
                    stickerView.addImageSticker(sticker);
                } else if (requestCode == 200) {
                    ((CollageBackgroundView) collageView).setCroppedImage(CropActivity.croppedBitmap, CropActivity.savedImagePath);
                }
            } else {
                // Crop code 100 sets the background image from the cropped file and turns the
                // collage layer transparent.
                backgroundView.setBackgroundImage(CropActivity.savedImagePath, 0, false);
                if (collageType.equals("mannualCollage")) {
                    collageView.setBackgroundColor(Color.TRANSPARENT);
                } else if (collageType.equals("predefinedCollage")) {

                }
            }
        } else if (isBackgroundPick && !backgroundView.hasBackgroundClass()) {

            // A cancelled background pick with no background set makes the collage layer white
            // again.
            if (collageType.equals("mannualCollage")) {

                collageView.setBackgroundColor(Color.WHITE);

            } else if (collageType.equals("predefinedCollage")) {

            }
        }
        // Cleared after every result, including cancels, so a camera or pick flag never carries
        // over into the next pick.
        isCameraCapture = false;
        isLogoPick = false;
        isBackgroundPick = false;
    }
}
