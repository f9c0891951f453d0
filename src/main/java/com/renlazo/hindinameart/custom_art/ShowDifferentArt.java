/*
 * Lists previews of the user's text in a grid and offers actions for each item: edit, save to
 * gallery, share, rate, more apps and friend invitations. onCreate starts loading an interstitial
 * ad, reads the intent extras and, 400 ms later, hands them to loadPreviews, whose adapter opens
 * showOptionsDialog for a tapped item. Saving and sharing both copy the item's asset file into app
 * storage with copyAssetToFile and write a snapshot of the item's view to the gallery. finish
 * shows the interstitial when one has loaded, and the ad callbacks clear it once it is dismissed
 * or fails to show.
 */
package com.renlazo.hindinameart.custom_art;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.renlazo.hindinameart.CreateTextActivity;
import com.renlazo.hindinameart.R;
import com.renlazo.hindinameart.store_data.Art;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.artdata.ImageUtils;
import app.artdata.UriCallback;

import preview.PreviewAdapter;

import com.google.android.gms.appinvite.AppInviteInvitation;

public class ShowDifferentArt extends Activity {
    //Defining Variables

    GridView gridView;
    /**
     * Set when an ad finishes loading, and reset to null after it is dismissed, fails to show or
     * fails to load; finish shows it only when it is non-null.
     */
    private InterstitialAd interstitialAd;
    /**
     * Trimmed text from the user_text extra. It stays null when keep_original_text is true, and is
     * passed as it is to the previews and to the editor.
     */
    private String userText = null;
    /**
     * Read from the KeyboardType extra; false when the extra is absent or keep_original_text is
     * set.
     */
    private boolean keyboardType;
    /**
     * Arguments go by position: onCreate passes keyboardType as hindiKeyboard.
     */
    private void loadPreviews(String text, boolean hindiKeyboard, boolean isSpecial, String specialFolder) {
        // onOptionsClick hands the dialog to runOnUiThread, which runs it at once on the main
        // thread or posts it there from any other thread.
        gridView.setAdapter(new PreviewAdapter(this, 0, text, hindiKeyboard, isSpecial, specialFolder) {
            @Override
            public void onOptionsClick(final String path, final View view) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showOptionsDialog(path, view);
                    }
                });
            }
        });

        // A plain item click only logs; the actions come only through onOptionsClick.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Log.d("NAME_ART", "onImageClick: ");
            }
        });
    }
    /**
     * Loading is asynchronous and its result arrives in the callback, so interstitialAd stays null
     * until then and finish can run before any ad is ready.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(ShowDifferentArt.this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The parameter shadows the field, so the field is set through
                        // ShowDifferentArt.this.
                        ShowDifferentArt.this.interstitialAd = interstitialAd;
                        Log.i("Studio Name Art", "onAdLoaded");
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                ShowDifferentArt.this.interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                ShowDifferentArt.this.interstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("Studio Name Art", loadAdError.getMessage());
                        // No parameter has this name here, so the plain name refers to the
                        // activity's field.
                        interstitialAd = null;

                    }
                });


    }

    @Override
    public void finish() {
        // A loaded ad is shown over the closing activity and the activity finishes either way;
        // with no ad loaded it just finishes.
        if(interstitialAd != null) interstitialAd.show(ShowDifferentArt.this);
        super.finish();
    }

    public void moreApps(View view) {
        ImageUtils.openStoreLink(this, false);
    }

    public void rateApp(View view) {
        ImageUtils.openStoreLink(this, true);
    }

    /**
     * Copies an asset into the app's files directory. The file name is outName cut at its first
     * dot with .txt added, so a.b.jpg becomes a.txt, and the path joins the files directory,
     * Art.DATA_FOLDER_NAME and that name as plain strings. Every failure is logged and swallowed,
     * including a name with no dot, whose substring call throws into the outer catch.
     */
    private void copyAssetToFile(String path, String outName) {
        try {
            outName = outName.substring(0, outName.indexOf('.')) + ".txt";
            Log.d("JSON", "About to open output stream: ");
            File file = new File(this.getFilesDir().getAbsolutePath() + Art.DATA_FOLDER_NAME + outName);
            // Parent folders are created only when the target file is missing; an existing file is
            // overwritten by the stream below.
            if(!file.exists()) {
                file.getParentFile().mkdirs();
            }
            InputStream inputStream = null;
            try {
                inputStream = getAssets().open(path);
                FileOutputStream outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int read;
                try {
                    // read returns -1 at the end of the asset, which ends the loop, and each chunk
                    // of up to 1024 bytes is written as it is read.
                    while ((read = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, read);
                    }

                } catch (IOException e) {
                    Log.e("JSON", "saveJson: ", e);
                } finally {
                    // The output is flushed and closed even after a failed read or write, which
                    // the inner catch has already logged.
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (IOException e) {
                Log.e("JSON", "saveJson: ", e);
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (Exception e) {
            Log.e("JSON", "saveJson: ", e);
            e.printStackTrace();
        }
    }
    /**
     * Builds the options dialog for one preview: path names the preview's asset, and the drawing
     * cache of view supplies the image that is saved or shared.
     */
    private void showOptionsDialog(final String path, final View view) {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_art_options_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.findViewById(R.id.options_btn_edit_art).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShowDifferentArt.this, CreateTextActivity.class);
                // The extras pass the asset path and the user's text, flagged as coming from
                // assets.
                intent.putExtra("is path there",true);
                intent.putExtra("path_string", path);
                intent.putExtra("user_text", userText);
                intent.putExtra("from_assets", true);
                intent.putExtra("collageType", "mannualCollage");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        // Any old cache is dropped and rebuilt at high quality, so the snapshot shows the view as
        // it is when the dialog opens.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.buildDrawingCache();
        // Save uses this bitmap, captured now; share reads view.getDrawingCache() again at the
        // moment it is tapped.
        final Bitmap drawingCache = view.getDrawingCache();
        Log.d("NAME_AET", "showOptionsDialog: " + drawingCache);
        dialog.findViewById(R.id.options_btn_save_art).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The timestamp gives each save its own name, which is used both for the copied
                // asset, as .txt, and for the gallery image.
                String outName = "MyNameArt" + ImageUtils.getTimeStamp() + ".jpg";
                copyAssetToFile(path, outName);

                // The toast goes through runOnUiThread, so it shows on the main thread whatever
                // thread calls onSaved.
                ImageUtils.saveImageToGallery("HindiNameArtStudio", outName, drawingCache, getApplicationContext(), new UriCallback() {
                    @Override
                    public void onSaved(Uri resultUri) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ShowDifferentArt.this, "Image Saved to gallery", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.options_btn_share_art).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String outName = "MyNameArt_share" + ImageUtils.getTimeStamp() + ".jpg";
                copyAssetToFile(path, outName);

                // Sharing waits until the gallery save returns a Uri. The send intent then carries
                // that Uri as the stream, with a JPEG type and a text line, and is opened through
                // a chooser.
                ImageUtils.saveImageToGallery("HindiNameArtStudio", outName, view.getDrawingCache(), getApplicationContext(), new UriCallback() {
                    @Override
                    public void onSaved(final Uri resultUri) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);

                                intent.putExtra(Intent.EXTRA_STREAM, resultUri);
                                intent.putExtra(Intent.EXTRA_TEXT, "Created by this awesome app https://nameart.example/app");

                                intent.setType("image/jpeg");
                                startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_collage)));

                            }

                        });
                    }
                });
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.options_btn_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageUtils.openStoreLink(ShowDifferentArt.this, true);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.options_btn_more_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageUtils.openStoreLink(ShowDifferentArt.this, false);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.options_btn_invite_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Resources resources = getResources();
                Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                        resources.getResourcePackageName(R.mipmap.mainicon) + '/' +
                        resources.getResourceTypeName(R.mipmap.mainicon) + '/' +
                        resources.getResourceEntryName(R.mipmap.mainicon));

                Intent intent = new AppInviteInvitation.IntentBuilder(getString(R.string.invitation_title))
                        .setMessage(getString(R.string.invitation_message))
                        .setCustomImage(uri)
                        .setCallToActionText(getString(R.string.invitation_cta))
                        .build();
                // onActivityResult uses this request code to pick out the invitation result.
                startActivityForResult(intent,5467);
            }
        });
        dialog.show();



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful invitation result is read, and its sent invitation ids are logged;
        // other request codes do nothing beyond the superclass call.
        if(requestCode == 5467) { // invitation request
            if (resultCode == Activity.RESULT_OK) {
                String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);
                for (String id : ids) {
                    Log.d("NAME_ART", "onActivityResult: sent invitation " + id);
                }
            }}

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_different_art);

        loadInterstitialAd();

        gridView = findViewById(R.id.gridviewPreview);
        // special_art and special_art_name select a special preview set; a missing or blank name
        // falls back to the default folder name.
        final boolean isSpecial = getIntent().getBooleanExtra("special_art", false);
        String name = getIntent().getStringExtra("special_art_name");
        if (name == null || name.trim().length() == 0) {
            name = "republic_day_art_file";
        }
        final String specialName = name;



        // When keep_original_text is true, userText and keyboardType keep their defaults of null
        // and false. Otherwise the user_text extra is trimmed, and a missing extra makes that call
        // throw.
        boolean keepOriginal = getIntent().getBooleanExtra("keep_original_text", false);
        if (!keepOriginal) {
            userText = getIntent().getStringExtra("user_text").trim();
            keyboardType = getIntent().getBooleanExtra("KeyboardType",false);
        }



        // The post goes through the grid view, so loadPreviews runs on the main thread and reads
        // userText and keyboardType only after the extras above have been stored.
        gridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPreviews(userText, keyboardType, isSpecial, specialName);
            }
        }, 400);

    }
}
