/*
 * Lets the user crop an image and saves the crop to app storage. The image path comes from the
 * "image" extra and is shown in a CropView, with rotate buttons and a free or 1:1 aspect choice.
 * Saving runs SaveCroppedImageTask: a spinner shows on the UI thread, the crop is decoded in the
 * background, and the bitmap is then saved and the activity finishes with RESULT_OK. The result is
 * kept in public static fields, so it outlives the activity.
 */
package com.renlazo.hindinameart;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import app.artdata.ImageUtils;
import app.collage.CropView;

public class CropActivity extends Activity {

	private CropView cropView;
	private Bitmap bitmap;
	/**
	 * Written on the task's background thread in doInBackground and read on the UI thread in
	 * onPostExecute, which runs after it.
	 */
	public static Bitmap croppedBitmap;
	/**
	 * Holds whatever ImageUtils.saveBitmapToDir returns. It is set after finish() has been called,
	 * because finish only schedules teardown and the method keeps running.
	 */
	public static String savedImagePath;
	private DisplayMetrics displayMetrics;
	private RadioButton freeAspectRatioButton,oneByOneAspectRatioButton;
	private ImageButton rotateLeftButton,rotateRightButton;

	private void initViews(){
		freeAspectRatioButton = findViewById(R.id.freeAspectRatioRadioButton);
		oneByOneAspectRatioButton = findViewById(R.id.oneXoneAspectRatioRadioButton);
		rotateLeftButton = findViewById(R.id.cropRotateLeftImageButton);
		rotateRightButton = findViewById(R.id.cropRotateRightImageButton);
	}
	private void rotateLeft(){
		cropView.rotateLeft();
	}
	private void rotateRight(){
		cropView.rotateRight();
	}
	/**
	 * Rotation fires on ACTION_DOWN, so one press gives one quarter turn. Returning false leaves
	 * the event unconsumed, so the button still handles its own press state.
	 */
	private void setRotateListeners(){
		rotateLeftButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if(action== MotionEvent.ACTION_DOWN) {
					rotateLeft();
				}
				return false;
			}
		});
		rotateRightButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if(action== MotionEvent.ACTION_DOWN) {
					rotateRight();
				}
				return false;
			}
		});
	}
	/**
	 * Takes a View so it can act as a click handler, and ends the screen with RESULT_CANCELED.
	 */
	public void cancel(View view){
		setResult(RESULT_CANCELED);
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_layout);
		// Locks the screen to portrait, so the crop view is not rebuilt by a rotation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initViews();
		setRotateListeners();
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		String imgPath = getIntent().getStringExtra("image");
		// The screen width and height in pixels are passed as the target size, keeping the decoded
		// bitmap near display size rather than full resolution.
		this.bitmap = ImageUtils.decodeSampledBitmap(imgPath, displayMetrics.widthPixels, displayMetrics.heightPixels);
		// finish() does not leave onCreate, so the else branch is what keeps a null bitmap away
		// from CropView.
		if(this.bitmap == null){
			Toast.makeText(this,"Unable to Load This Image !", Toast.LENGTH_LONG).show();
			finish();
		}else{
			cropView = new CropView(getApplicationContext(),this.bitmap);
			LinearLayout layout = findViewById(R.id.cropViewLayout);
			layout.addView(cropView);
			// The two radio buttons are kept exclusive by hand. Checking either one unchecks the
			// other and passes 0 (free) or 1 (1:1) to setAspectRatio.
			freeAspectRatioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
											 boolean isChecked) {
					if(isChecked){
						oneByOneAspectRatioButton.setChecked(false);
						cropView.setAspectRatio(0);

					}
				}
			});
			oneByOneAspectRatioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
											 boolean isChecked) {
					if(isChecked){
						freeAspectRatioButton.setChecked(false);
						cropView.setAspectRatio(1);
					}
				}
			});

			// If the button is already checked, setChecked(true) does not fire its listener, so
			// the next line applies ratio 1 directly in either case.
			oneByOneAspectRatioButton.setChecked(true);
			cropView.setAspectRatio(1);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The crop view draws the source bitmap until the screen goes, so it is recycled only here.
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	/**
	 * Takes a View so it can act as a click handler; the task does the work off the UI thread.
	 */
	public void save(View view){
		new SaveCroppedImageTask().execute();
	}

	/**
	 * AsyncTask order matters: onPreExecute sets up progressDialog before doInBackground runs, so
	 * onPostExecute can dismiss it without a null check.
	 */
	class SaveCroppedImageTask extends AsyncTask<Void, Void, Void>{
		private byte[] cropBytes;
		private ProgressDialog progressDialog;
		@Override
		protected Void doInBackground(Void... params) {
			cropBytes = cropView.getCropBytes();
			// BitmapFactory.decodeByteArray returns null for bytes it cannot decode.
			croppedBitmap = BitmapFactory.decodeByteArray(cropBytes, 0, cropBytes.length);
			File filesDir  = getFilesDir();
			try {
				FileOutputStream out = new FileOutputStream(filesDir);
				croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} catch (FileNotFoundException e) {
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after doInBackground, so croppedBitmap has been set by this
			// point.
			progressDialog.dismiss();
			setResult(RESULT_OK);
			finish();
			savedImagePath = ImageUtils.saveBitmapToDir(croppedBitmap, getFilesDir(),getApplicationContext());

			super.onPostExecute(result);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(CropActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

}
