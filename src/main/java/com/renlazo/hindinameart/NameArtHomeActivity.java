/*
 * Home screen activity. On create it lays out the screen, prepares a medium-rectangle ad, asks for
 * storage permission, sizes brush defaults from the screen width, and builds a pager of shuffled
 * promo icons with page dots. The button handlers check write-storage permission only below
 * Android 13 (TIRAMISU), then open the text, collection or art screens through intents. The
 * custom-art path first asks for a Hindi or English keyboard, then shows a name-entry dialog whose
 * OK handler accepts up to three words. nameEditText is shared between that dialog and the
 * hindiTextClick handlers, and back opens an exit dialog that borrows the prepared ad view.
 */
package com.renlazo.hindinameart;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.renlazo.hindinameart.custom_art.ShowDifferentArt;
import com.renlazo.hindinameart.views.AddDotsView;

import app.collage.BrushView;
import app.artdata.ArtAssets;
import app.artdata.ImageUtils;
import utils.PermissionUtils;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Random;
import java.util.Vector;

public class NameArtHomeActivity extends Activity {
	private EditText nameEditText;
	private AdView adView;
	private ViewPager viewPager;
	private AddDotsView dotsView;

	private int screenWidth;
	private int screenHeight;

	/**
	 * Creates and loads the ad view without attaching it to any layout; back() adds it to the exit
	 * dialog when that dialog is shown.
	 */
	private void loadAd() {
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		AdRequest adRequest = AdRequestHelper.createAdRequest(this);
		adView.loadAd(adRequest);
	}

	private void setupPager() {
		// Keeps one page on each side of the current page alive, so neighbouring icons are already
		// built when the user swipes.
		viewPager.setOffscreenPageLimit(1);
		Vector<LinearLayout> layouts = new Vector<LinearLayout>();
		// The shuffle must run before the adapter exists, because adapter positions index these
		// static arrays directly. It reorders them in place, so the new order stays for the rest
		// of the process.
		shuffleArrays(ArtAssets.adIconDrawables, ArtAssets.adPackageNames);

		// One empty layout per icon, so the page count equals adIconDrawables.length;
		// adPackageNames needs at least that many entries.
		for (int index = 0; index < ArtAssets.adIconDrawables.length; index++) {
			LinearLayout ll = new LinearLayout(this);
			// Setting LayoutParams(LayoutParams)
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			ll.setLayoutParams(lp);
			ll.setOrientation(LinearLayout.VERTICAL);
   		   
			layouts.add(ll);
		}
		ArtPagerAdapter adapter = new ArtPagerAdapter(this, layouts, screenWidth, screenHeight);
		viewPager.setAdapter(adapter);

		// The pager starts on page 0, so the dots are set to match before any page-change event
		// arrives.
		updateDots(0);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateDots(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}

	
	/**
	 * Uses the market: scheme, which only resolves if a store app is installed; otherwise
	 * startActivity throws ActivityNotFoundException.
	 */
	public void adHindiLogoArtClick(View view) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.hindilogoart"));
		startActivity(intent);
	}

	// Hook run after another screen has been started; currently does nothing.
	public void afterNavigation() {
	}

	/**
	 * Builds the exit dialog. The view with id noButtonSureToExit finishes the activity, and
	 * yesButtonSureToExit only dismisses the dialog.
	 */
	public void back(View v) {

		final Dialog exitDialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		exitDialog.setContentView(R.layout.rewarded_sure_to_exit_dialog);
		ImageView exitButton = exitDialog
				.findViewById(R.id.noButtonSureToExit);

		exitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
				NameArtHomeActivity.this.finish();
			}
		});

		ImageView stayButton = exitDialog
				.findViewById(R.id.yesButtonSureToExit);
		stayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
			}
		});
		TextView tv = exitDialog.findViewById(R.id.sureToExitTextView);
		tv.setText("Are you sure to exit?");
		// A view can have only one parent, so the ad is detached from wherever it was last shown
		// before being added here. Otherwise addView would throw IllegalStateException.
		if (adView != null && adView.getParent() != null)
			((ViewGroup) adView.getParent()).removeView(adView);
		if (adView != null) {
			RelativeLayout mainlayout = exitDialog
					.findViewById(R.id.exit_dialog_rewarded_main_layout);
			mainlayout.addView(adView);
		}

		// Dismiss and cancel both empty the dialog layout, which detaches the ad view again so the
		// next back() call can add it.
		exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				RelativeLayout mainlayout = exitDialog
						.findViewById(R.id.exit_dialog_rewarded_main_layout);
				mainlayout.removeAllViews();
			}
		});

		exitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				RelativeLayout mainlayout = exitDialog
						.findViewById(R.id.exit_dialog_rewarded_main_layout);
				mainlayout.removeAllViews();
			}
		});

		exitDialog.show();

	}

	/**
	 * Below Android 13 without the permission, this only requests it, and the user must tap again
	 * after granting. From Android 13 on, the storage check is skipped.
	 */
	public void btnCreateClick(View view) {

		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED 
		&& Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			PermissionUtils.requestPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					getString(R.string.permission_msg_two));
		} else {

			Intent intent = new Intent(this, CreateTextActivity.class);
			intent.putExtra("collageType", "mannualCollage");
			startActivity(intent);
			afterNavigation();
		}
	}

	public void btnDrawingActivity(View view) {
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
		 && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			PermissionUtils.requestPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					getString(R.string.permission_msg_two));
		} else {
			Intent intent = new Intent(this, MyCollectionActivity.class);
			startActivity(intent);
			afterNavigation();
		}
	}

	/**
	 * Called for page 0 during setup and on each page change, so dotsView must be assigned before
	 * setupPager runs.
	 */
	public void updateDots(int position) {
		dotsView.setCurrentPage(position);
	}

	/**
	 * Builds a fresh name-entry dialog and points nameEditText at its field on each call. With
	 * hindiKeyboard set, an in-layout key grid replaces the system keyboard; otherwise the grid is
	 * hidden and the system keyboard is requested.
	 */
	public void showKeyboardDialog(final boolean hindiKeyboard) {
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar) {
			@Override
			public void onBackPressed() 
			{
				View keyGrid = findViewById(R.id.mainHindiKeyboardLayout);
				// With the Hindi keyboard, back first hides an open key grid and only closes the
				// dialog on a second press.
				if (hindiKeyboard==true && keyGrid != null && keyGrid.getVisibility() == View.VISIBLE) {
					keyGrid.setVisibility(View.GONE);
				} 
				else {
					super.onBackPressed();
				}
			}
		};
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View promptView = layoutInflater.inflate(R.layout.enter_text_layout, null);
		dialog.setContentView(promptView);
		nameEditText = dialog.findViewById(R.id.popup_edit_text_name);
		// Keeps the system keyboard hidden so that only the in-layout Hindi keys type into the
		// field.
		if (hindiKeyboard) {
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			// setShowSoftInputOnFocus is public from API 21. Older releases call it by reflection,
			// and any failure is ignored, so the system keyboard may still appear there.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				nameEditText.setShowSoftInputOnFocus(false);
			} else {
				try {
					final Method method = EditText.class.getMethod(
							"setShowSoftInputOnFocus", new Class[] { boolean.class });
					method.setAccessible(true);
					method.invoke(nameEditText, false);
				} catch (Exception e) {
				}
			}
			// Tapping the field shows the key grid again after a back press has hidden it.
			nameEditText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						final View view = dialog.findViewById(R.id.mainHindiKeyboardLayout);
						if (view.getVisibility() == View.GONE) {
							view.setVisibility(View.VISIBLE);
						}
				}
			});
		TextView backspaceKey; 
		backspaceKey = (Button) promptView.findViewById(R.id.backspacebtn);
        TextView backspaceKey1 = (Button) promptView.findViewById(R.id.backspacebtn1);
        TextView backspaceKey2 = (Button) promptView.findViewById(R.id.backspacebtn2);
        // The three backspace keys take their font from the asset file named by the
        // fontfilenamehindi4 string resource.
        Typeface font = Typeface.createFromAsset(getAssets(), getString(R.string.fontfilenamehindi4));
        backspaceKey.setTypeface(font);
        backspaceKey1.setTypeface(font);
        backspaceKey2.setTypeface(font);
		} else {
			dialog.findViewById(R.id.mainHindiKeyboardLayout).setVisibility(View.GONE);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
		dialog.findViewById(R.id.popup_btn_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Shared by the main OK button and the three Hindi-keyboard OK keys. It splits on single
		// spaces and drops empty tokens; for example, "  Ram  Kumar " gives two words and passes.
		// The untrimmed original string is passed on, not the tokens.
		View.OnClickListener onClickListenerOK = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				final String name = nameEditText.getText().toString();
				// An empty field skips navigation and falls through to dismiss, so the dialog
				// simply closes.
				if (name != null && name.length() > 0) {
					String[] splitTokens = name.split(" ");
					Vector<String> validSplitTokens = new Vector<String>();
					int len = splitTokens.length;
					for (int i = 0; i < len; i++) {
						String token = splitTokens[i].trim();
						if (token.length() > 0)
							validSplitTokens.add(token);
					}
					
					// More than three words shows a hint and returns before dismiss, leaving the
					// dialog open for editing.
					if(validSplitTokens.size() > 3) {
						Toast.makeText(NameArtHomeActivity.this, R.string.enter_name_hint, Toast.LENGTH_SHORT)
						.show();
						return;
					}
					// Click handlers already run on the UI thread, so this runnable runs at once.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Intent artIntent = new Intent(NameArtHomeActivity.this, 
								ShowDifferentArt.class);
							artIntent.putExtra("user_text", name);
							artIntent.putExtra("KeyboardType", hindiKeyboard);
							startActivity(artIntent);
							afterNavigation();
						}
					});
				}
				dialog.dismiss();
			}
		};

		View btnOK = dialog.findViewById(R.id.popup_btn_ok);
		btnOK.setOnClickListener(onClickListenerOK);

		if (hindiKeyboard) {
			dialog.findViewById(R.id.hindiKeyboardOK1).setOnClickListener(onClickListenerOK);
			dialog.findViewById(R.id.hindiKeyboardOK2).setOnClickListener(onClickListenerOK);
			dialog.findViewById(R.id.hindiKeyboardOK3).setOnClickListener(onClickListenerOK);

			// Switches among three key tabs: keyboardChange1 shows tab 2, keyboardChange2 and
			// keyboardChange3 show tab 1, and both Num buttons show tab 3. Exactly one tab stays
			// visible after each tap.
			dialog.findViewById(R.id.keyboardChange1).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.findViewById(R.id.hindiKeyboardTab3).setVisibility(
									View.GONE);
							dialog.findViewById(R.id.hindiKeyboardTab1).setVisibility(
									View.GONE);
							dialog.findViewById(R.id.hindiKeyboardTab2).setVisibility(
									View.VISIBLE);
						}
					});

			dialog.findViewById(R.id.keyboardChange2).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.findViewById(R.id.hindiKeyboardTab3).setVisibility(
									View.GONE);
							dialog.findViewById(R.id.hindiKeyboardTab2).setVisibility(
									View.GONE);
							dialog.findViewById(R.id.hindiKeyboardTab1).setVisibility(
									View.VISIBLE);
						}
					});

			dialog.findViewById(R.id.keyboardChange3).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.findViewById(R.id.hindiKeyboardTab3).setVisibility(
									View.GONE);
							dialog.findViewById(R.id.hindiKeyboardTab2).setVisibility(
									View.GONE);
							dialog.findViewById(R.id.hindiKeyboardTab1).setVisibility(
									View.VISIBLE);
						}
					});

			dialog.findViewById(R.id.keyboardChangeNum).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.findViewById(R.id.hindiKeyboardTab2).setVisibility(
									View.GONE);
							dialog.findViewById(R.id.hindiKeyboardTab1).setVisibility(
									View.GONE);
							dialog.findViewById(R.id.hindiKeyboardTab3).setVisibility(
									View.VISIBLE);
						}
					});

			dialog.findViewById(R.id.keyboardChangeNum1).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.findViewById(R.id.hindiKeyboardTab2).setVisibility(
									View.GONE);
							dialog.findViewById(R.id.hindiKeyboardTab1).setVisibility(
									View.GONE);
							dialog.findViewById(R.id.hindiKeyboardTab3).setVisibility(
									View.VISIBLE);
						}
					});
		}
		dialog.show();
	}
	
	// Shuffles both arrays with the same random permutation so entries stay paired.
	public void shuffleArrays(int[] ar, String[] strAr)
	{
	    Random rnd = new Random();
	    // Fisher–Yates shuffle from the end. Step i swaps slot i with a random slot in 0..i; for
	    // length 3 that picks from 0..2, then 0..1. The string array is swapped at the same
	    // indices, so it needs at least ar.length entries.
	    for (int i = ar.length - 1; i > 0; i--)
	    {
	      int index = rnd.nextInt(i + 1);
	      // Simple swap
	      int intAtIndex = ar[index];
	      ar[index] = ar[i];
	      ar[i] = intAtIndex;
	      
	      String strAtIndex = strAr[index];
	      strAr[index] = strAr[i];
	      strAr[i] = strAtIndex;
	    }
	}
	
	/**
	 * Inserts the key's label at the cursor, replacing any selection, and a "SPACE" key inserts a
	 * single space. Negative selection values (no cursor) are clamped to 0, and min/max handles a
	 * selection made backwards.
	 */
	public void hindiTextClick(View view) {
		TextView key = (Button) view;
			if (null != nameEditText) {
				String currentString = key.getText().equals("SPACE")? " ": key.getText().toString();
				int start = Math.max(nameEditText.getSelectionStart(), 0);
				int end = Math.max(nameEditText.getSelectionEnd(), 0);
				nameEditText.getText().replace(Math.min(start, end), Math.max(start, end),
						currentString, 0, currentString.length());
			}
}
	/**
	 * Sends a DEL down/up pair so the field deletes as for a hardware backspace, removing the
	 * selection or the character before the cursor.
	 */
	public void hindiTextClickBackSpace(View view) {
		Button key = (Button) view;
		if (null != nameEditText) {
			nameEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_DEL));
			nameEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
					KeyEvent.KEYCODE_DEL));
		}
	}
	

	public void moreApps(View view) {
		ImageUtils.openStoreLink(this, false);
	}

	/**
	 * Routes the back key to the exit dialog instead of finishing the activity directly.
	 */
	@Override
	public void onBackPressed() {
		back(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_name_art_home);
		loadAd();
		// The rate check at the end of onCreate runs only when the permission is already held or
		// on Android 13 and later, so a launch without the grant is not counted.
		PermissionUtils.requestPermissionOnStart(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				getString(R.string.permission_msg_one));
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Brush sizes scale with screen width; at 1080 px, baseScale is about 63.0 and minSize is
        // about 13.0.
        BrushView.baseScale = screenWidth * 0.058333f;
        BrushView.minSize = screenWidth * 0.012037f;
		// Overrides measuring so the pager's height is that of its tallest child measured with the
		// incoming specs, rather than the parent's default sizing.
		viewPager = new ViewPager(this) {

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

                int maxHeight = 0;

                for(int i = 0; i < getChildCount(); i++) {

                    View child = getChildAt(i);

                    // Necessary to measure the pager
                    child.measure(widthMeasureSpec, heightMeasureSpec);

                    // Find the biggest height
                    int height = child.getMeasuredHeight();
                    if(height > maxHeight) {
                        maxHeight = height;
                    }
                }

                // EXACTLY fixes that height for the superclass pass; with no children yet,
                // maxHeight stays 0 and the pager is 0 px tall.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);

                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
    	// dotsView is looked up before setupPager because setupPager immediately calls
    	// updateDots(0).
    	LinearLayout llForPager = findViewById(R.id.llForPager);
		llForPager.addView(viewPager);
		dotsView = findViewById(R.id.addDotsView1);
		setupPager();
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED 
				|| Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			AppRater.showRateDialogIfNeeded(this);
		}
	}

	// Shows the festival buttons during their seasons.
	@Override
	protected void onResume() {
		// Re-checks the date on every resume, so a button appears when the app returns in a new
		// season; this method never hides one.
		super.onResume();
		showFestivalButtons(Calendar.getInstance());
	}

	/** The festival buttons for the date in now (onResume passes today). */
	void showFestivalButtons(Calendar now) {
		now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		int day = now.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, hence the comparisons with the named constants.
		// Independence Day runs August 3–16, Janmashtami August 12–20, and Diwali September 25
		// through October 31; on August 14 both August buttons show.
		if (day > 2 && day < 17 && month == Calendar.AUGUST) {
			findViewById(R.id.btnIndependenceDay).setVisibility(View.VISIBLE);
		}
		if (day > 11 && day < 21 && month == Calendar.AUGUST) {
			findViewById(R.id.btnJanmashtami).setVisibility(View.VISIBLE);
		}
		if ((day > 24 && month == Calendar.SEPTEMBER) || month == Calendar.OCTOBER){
			findViewById(R.id.btnDiwali).setVisibility(View.VISIBLE);
		}
	}

	public void rateApp(View view) {
		ImageUtils.openStoreLink(this, true);
	}
	
	public void shareApp(View view) {
		// Shares plain text with a store link built from this class's package name, through a
		// chooser whose title is the share_collage string.
		Intent share = new Intent();
		share.setAction(Intent.ACTION_SEND);
		share.putExtra(Intent.EXTRA_TEXT,
				"Created by this awesome app https://play.google.com/store/apps/details?id=" +
				NameArtHomeActivity.class.getPackage().getName());
		share.setType("text/plain");
		this.startActivity(Intent.createChooser(share,
				this.getResources().getString(R.string.share_collage)));
	}
	
	/**
	 * Opens the art screen with keep_original_text set and no user_text, after the same permission
	 * gate as the other buttons.
	 */
	public void showArtCollection(View view) {
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED 
				 && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			PermissionUtils.requestPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					getString(R.string.permission_msg_two));
		} else {
			Intent intent = new Intent(this, ShowDifferentArt.class);
			intent.putExtra("keep_original_text", true);
			startActivity(intent);
			afterNavigation();
		}
	}
	
	public void showCustomArt(View view) {
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED 
				 && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			PermissionUtils.requestPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					getString(R.string.permission_msg_two));
		} else {
		 // Shows a chooser whose two buttons open the name dialog with the Hindi or English
		 // keyboard, then close the chooser.
		 runOnUiThread(new Runnable() {
					@Override
					public void run() {
						final Dialog keyboardChoiceDialog = new Dialog(NameArtHomeActivity.this);

						keyboardChoiceDialog.setContentView(R.layout.choose_keyboard_layout);
						// A transparent window background lets only the chooser layout's own shape
						// show.
						keyboardChoiceDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

						
					keyboardChoiceDialog.findViewById(R.id.hindi_keyboard).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showKeyboardDialog(true);
							keyboardChoiceDialog.dismiss();
						}
					});
					keyboardChoiceDialog.findViewById(R.id.english_keyboard).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showKeyboardDialog(false);
							keyboardChoiceDialog.dismiss();
						}
					});

		    	keyboardChoiceDialog.show();
				}
			});
		}
	}

	/**
	 * Shared by all three festival buttons; view must be the tapped button, because its id selects
	 * the art set.
	 */
	public void showDiwaliArt(View view) {
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED 
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) 
		{
			PermissionUtils.requestPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					getString(R.string.permission_msg_two));
		} else {
			Intent intent = new Intent(this, ShowDifferentArt.class);
			intent.putExtra("keep_original_text", true);
			// Any id other than the Independence Day and Diwali buttons falls back to the
			// Janmashtami art set.
			String special_art_name = view.getId() == R.id.btnIndependenceDay ? "independence_art_files" : 
									  (view.getId() == R.id.btnDiwali ? "diwali_art_files" : "janmashtami_art_files");
			intent.putExtra("special_art_name", special_art_name);
			intent.putExtra("special_art", true);
			startActivity(intent);
			afterNavigation();
		}
	}
}
