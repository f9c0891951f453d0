/*
 * Shows the user's saved art in a portrait list and, when an item is tapped, opens a full-screen
 * dialog with a preview, a banner ad and buttons to edit, share, invite, rate or browse more apps.
 * onCreate finds the empty-state view first, starts loading an interstitial, adds a banner to the
 * activity layout, then attaches an ArtListAdapter whose onArtClicked override builds the dialog.
 * The interstitial reference is shared state: load callbacks fill or clear it, and the finish
 * override reads it so the ad can appear once when the screen closes.
 */
package com.renlazo.hindinameart;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.appinvite.AppInviteInvitation;

import app.artdata.ArtListAdapter;
import app.artdata.ImageUtils;
import com.renlazo.hindinameart.store_data.Art;

public class MyCollectionActivity extends Activity {
    private TextView headerTextView;
    /**
     * Empty-state layout handed to the adapter's constructor, so it must be assigned before
     * setupListView runs.
     */
    private LinearLayout emptyCollectionView;
    private boolean showCollageTitle;
    /**
     * Holds a loaded interstitial or null; the load callbacks set it, the dismiss and show-failure
     * callbacks reset it to null, and showInterstitialAd reads it.
     */
    private InterstitialAd interstitialAd;

    /**
     * Finds the header, optionally retitles it, and attaches the adapter; each tap on an item
     * builds a new dialog from scratch.
     */
    private void setupListView() {
        headerTextView = findViewById(R.id.headerTextView1);

        if (showCollageTitle)
            headerTextView.setText("Collage Collection");

        ((ListView) findViewById(R.id.listView1)).setAdapter(new ArtListAdapter(getApplicationContext(), 0, emptyCollectionView) {
            // Shows the save dialog for the selected art.
            @Override
            public void onArtClicked(final String filePath, final Uri fileUri, final Drawable bitmapDrawable) {
                // A fresh translucent, title-less, full-screen dialog is created per tap, so
                // listeners below capture only that item's path, Uri and drawable.
                final Dialog dialog = new Dialog(MyCollectionActivity.this,
                        android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.setContentView(R.layout.save_dialog);

                // The dialog's banner container; the AdView created next is added to it only after
                // loading starts.
                LinearLayout adViewLayout = dialog.findViewById(R.id.saveDialogAdView);
                final AdView adView = new AdView(MyCollectionActivity.this);
                adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                adView.setAdSize(AdSize.SMART_BANNER);
                // The banner stays hidden until the listener's onAdLoaded() callback shows it, so no blank
                // strip appears while it loads.
                adView.setVisibility(View.GONE);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adView.setVisibility(View.VISIBLE);
                        adView.requestLayout();
                    }
                });
                // The request comes from AdRequestHelper with this activity as context, the same
                // helper the activity banner uses.
                adView.loadAd(AdRequestHelper.createAdRequest(
                        MyCollectionActivity.this));
                adViewLayout.addView(adView);

                ((ImageView) dialog.findViewById(R.id.afterSaveMainImage)).setImageDrawable(bitmapDrawable);
                // File name without directory and extension
                final String fileName = filePath.substring(filePath.lastIndexOf('/') + 1, filePath.indexOf('.'));

                // For a path such as "/x/y/art1.jpg", lastIndexOf('/') + 1 points at 'a' and
                // indexOf('.') at the dot, giving "art1"; that base name is checked with Art and
                // later passed on for editing.
                if (Art.isNameArtExist(this.getContext(), fileName)) {

                    // The edit row appears only when Art reports stored name art for this base
                    // name; otherwise the whole row is set to GONE.
                    dialog.findViewById(R.id.buttonEditArtLinearLayout).setVisibility(View.VISIBLE);
                    ImageView artEditButton = dialog.findViewById(R.id.buttonEditArt);
                    artEditButton.setVisibility(View.VISIBLE);
                    artEditButton.setOnClickListener((new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the editor with a flag, the base name under "path_string" and
                            // the manual collage type; the dialog stays open behind it.
                            Intent createTextWithIntent = new Intent(MyCollectionActivity.this, CreateTextActivity.class);
                            createTextWithIntent.putExtra("is path there", true);
                            createTextWithIntent.putExtra("path_string", fileName);
                            createTextWithIntent.putExtra("collageType", "mannualCollage");
                            MyCollectionActivity.this.startActivity(createTextWithIntent);

                        }
                    }));
                } else
                    dialog.findViewById(R.id.buttonEditArtLinearLayout).setVisibility(View.GONE);

                // Share sends the item's Uri as EXTRA_STREAM with a fixed promo text and JPEG type
                // through a system chooser.
                ImageView shareButton = dialog.findViewById(R.id.imageButtonShareCollage);

                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Created by this awesome app https://nameart.example/app");
                        sharingIntent.setType("image/jpeg");
                        // The dialog is dismissed before the chooser starts, so returning from
                        // sharing lands back on the list.
                        dialog.dismiss();
                        MyCollectionActivity.this.startActivity(Intent.createChooser(sharingIntent,
                                MyCollectionActivity.this.getResources().getString(R.string.share_collage)));
                    }
                });
                dialog.findViewById(R.id.buttonInviteFromSave).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Resources resources = MyCollectionActivity.this.getResources();

                        Uri logoUri = Uri.parse(
                                ContentResolver.SCHEME_ANDROID_RESOURCE +
                                        "://" + resources.getResourcePackageName(R.mipmap.mainicon)
                                        + '/' + resources.getResourceTypeName(R.mipmap.mainicon) + '/' +
                                        resources.getResourceEntryName(R.mipmap.mainicon));

                        // The invitation title, message and call-to-action text all come from
                        // string resources.
                        final Intent inviteIntent = new AppInviteInvitation.IntentBuilder(MyCollectionActivity.this.getString(R.string.invitation_title))
                                .setMessage(MyCollectionActivity.this.getString(R.string.invitation_message))
                                .setCustomImage(logoUri)
                                .setCallToActionText(MyCollectionActivity.this.getString(R.string.invitation_cta))
                                .build();
                        // The invitation result comes back to this activity with request code
                        // 5467.
                        MyCollectionActivity.this.startActivityForResult(inviteIntent, 5467);
                    }
                });

                ImageButton ratingButton = dialog.findViewById(R.id.imageButtonRateApp);
                ratingButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rating and more-apps both use ImageUtils.openStoreLink; only the boolean
                        // differs, true here and false for more apps.
                        ImageUtils.openStoreLink(MyCollectionActivity.this, true);
                    }
                });

                ImageButton moreAppsButton = dialog.findViewById(R.id.imageButtonMoreApps);
                moreAppsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageUtils.openStoreLink(MyCollectionActivity.this, false);
                    }
                });
                // Listeners are all wired before show so no tap can reach an unconfigured button.
                dialog.show();
            }
        });
    }

    /**
     * Same hide-until-onAdLoaded() pattern as the dialog banner, placed in the activity's own layout.
     */
    private void setupAdBanner() {
        // The banner lives in the activity's own adViewLayout, separate from the per-dialog
        // banner.
        LinearLayout adViewLayout = findViewById(R.id.adViewLayout);
        final AdView adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
                adView.requestLayout();
            }
        });
        adView.loadAd(AdRequestHelper.createAdRequest(this));
        adViewLayout.addView(adView);

    }

    /**
     * Called once from onCreate so the ad has time to load before the user leaves.
     */
    private void loadInterstitialAd() {
        // On failure onAdFailedToLoad() clears the reference, so showInterstitialAd() skips
        // showing. On success onAdLoaded() stores the ad for a later finish().
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Failure is only logged; the null reference is what keeps finish from
                        // trying to show anything.
                        Log.i("NameArt", loadAdError.getMessage());
                        MyCollectionActivity.this.interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The ad is stored before its callback is attached; both happen in this
                        // one callback, so the ad carries its callback before any show can run.
                        MyCollectionActivity.this.interstitialAd = interstitialAd;
                        Log.i("NameArt", "onAdLoaded");

                        // Both the dismissed and failed-to-show paths null the reference, so a
                        // given ad is shown at most once.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Set the ad reference to null so you don't show the ad a second time.
                                MyCollectionActivity.this.interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Set the ad reference to null so you don't show the ad a second time.
                                MyCollectionActivity.this.interstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }
                });
    }

    /**
     * Does nothing when no ad has loaded, the load failed, or the ad was already shown or failed
     * to show.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
    }

    /**
     * Starts the editor in manual collage mode without a path extra, then closes this screen;
     * finish may show the interstitial on the way out.
     */
    public void btnCreateClick(View view) {
        Intent intent = new Intent(MyCollectionActivity.this, CreateTextActivity.class);
        intent.putExtra("collageType", "mannualCollage");
        startActivity(intent);
        finish();
    }

    /**
     * Every close of this activity goes through here, including btnCreateClick and the default
     * back-button handling, so the interstitial gets a chance to appear on each exit.
     */
    @Override
    public void finish() {
        // The ad is shown before super.finish so it is requested while this activity is still the
        // showing context.
        showInterstitialAd();
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_collection);
        // Portrait lock is applied after the layout is set.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Must be looked up before setupListView, which passes it to the adapter.
        emptyCollectionView = findViewById(R.id.emptyCollectionView);

        loadInterstitialAd();

        // Banner and list setup both need views from activity_my_collection, so they come after
        // setContentView.
        setupAdBanner();
        setupListView();
    }
}
