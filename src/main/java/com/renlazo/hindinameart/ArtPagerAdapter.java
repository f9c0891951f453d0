/*
 * Supplies a ViewPager with one page per caller-built LinearLayout, filling each layout lazily
 * with a clickable icon. The icon's drawable and the package it opens come from the same index in
 * ArtAssets.adIconDrawables and adPackageNames. The caller owns the layouts and they are reused:
 * destroyItem empties and detaches one, and instantiateItem rebuilds its image once it is empty
 * again. The layout list must not be longer than those arrays.
 */
package com.renlazo.hindinameart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import app.artdata.ArtAssets;
import app.artdata.ImageUtils;

import java.util.Vector;

public class ArtPagerAdapter extends PagerAdapter {
	private int sdkVersion = 0;
	private Context context;
	private Vector<LinearLayout> layouts;
	private int screenWidth, screenHeight;
			 
	public ArtPagerAdapter(final Context context, 
			final Vector<LinearLayout> layouts, final int screenWidth, final int screenHeight) {
		this.context = context;
		this.layouts = layouts;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.sdkVersion = Build.VERSION.SDK_INT;
	}
 
	@Override
	@SuppressLint("NewApi")
	public void destroyItem(final ViewGroup container, final int position,
			final Object object) {
		((LinearLayout) object).removeAllViews();
		// Emptying the layout before detaching it makes the next instantiateItem for this position
		// see zero children and add a fresh image.
		container.removeView((View) object);
	}
 
	@Override
	public int getCount() {
		return layouts.size();
	}
	
	@Override
	public float getPageWidth(int position) {
		// A value of 1 makes each page take the full pager width, so only one icon shows at a
		// time.
		return 1;
	}
 
	@Override
	@SuppressLint("NewApi")
	public Object instantiateItem(ViewGroup container, final int position) {
		LinearLayout linearLayout = layouts.get(position);
		// Only empty layouts get an image; this guard stops a layout that is still filled from
		// receiving a second icon.
		if(linearLayout.getChildCount() == 0)
		{
			ImageView imageView = new ImageView(this.context);
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT);
			imageView.setLayoutParams(imageParams);
			imageView.setImageResource(ArtAssets.adIconDrawables[position]);
			imageView.setAdjustViewBounds(true);
			linearLayout.setGravity(Gravity.CENTER);
			linearLayout.addView(imageView);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the package at the same position as the drawable, so each icon opens
					// the app it shows, as long as both arrays were reordered together.
					String pkgName = ArtAssets.adPackageNames[position];
					ImageUtils.openAppPage(ArtPagerAdapter.this.context, pkgName);
				}
			});
		}
		container.addView(linearLayout);
		return linearLayout;
	}
 
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key returned by instantiateItem is the layout itself, so identity comparison is
		// enough.
		return view == ((View) object);
	}
 
}
