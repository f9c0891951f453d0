/*
 * Supplies ViewPager pages built on demand. Each page is a centred horizontal LinearLayout holding
 * up to four icons of one set from ImageUtils.LOCKED_SETS. The page view itself is the key object,
 * so isViewFromObject compares identity and destroyItem removes that same view.
 */
package com.renlazo.hindinameart;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import app.artdata.ImageUtils;

/**
 * Pages of the reward dialog: what a rewarded ad unlocks, one page per locked set (clip art,
 * symbols, feathers, hearts, I love you, backgrounds) with its first few items.
 */
public class RewardPagerAdapter extends PagerAdapter {
    private static final int[][] pages = ImageUtils.LOCKED_SETS;
    private static final int itemsPerPage = 4;
    private final Context context;
    private final int itemSize;

    /** width and height are the screen's; an item takes a sixth of the shorter side. */
    public RewardPagerAdapter(Context context, int width, int height) {
        this.context = context;
        // Example: a 1080 by 1920 screen gives 1080 / 6 = 180 px per item, so four items take 720
        // px and leave room at the sides.
        itemSize = Math.min(width, height) / (itemsPerPage + 2);
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setGravity(Gravity.CENTER);
        int[] items = pages[position];
        // A set with fewer than four items shows all of them.
        for (int i = 0; i < items.length && i < itemsPerPage; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(items[i]);
            page.addView(imageView, new LinearLayout.LayoutParams(itemSize, itemSize));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
