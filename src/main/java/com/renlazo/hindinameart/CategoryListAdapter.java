/*
 * Feeds a list one full-width image row per category drawable id. getView builds or reuses an
 * ImageView, sets the row's icon and attaches a listener that reports the row position to the
 * subclass's onCategoryClick.
 */
package com.renlazo.hindinameart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.artdata.ImageUtils;

/** The sticker picker's category list: one category icon a row; a tap calls onCategoryClick. */
public abstract class CategoryListAdapter extends BaseAdapter {
    private final Context context;
    private final int[] categories;

    public CategoryListAdapter(Context context, int resource, int[] categories) {
        this.context = context;
        this.categories = categories;
    }

    /** pos indexes the array given to the constructor. */
    public abstract void onCategoryClick(int pos);

    @Override
    public int getCount() {
        return categories.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable resource id, boxed.
        return categories[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // Layout params and padding are set only on a new view; a recycled one keeps them.
        if (imageView == null) {
            imageView = new ImageView(context);
            // Each row is 72 dp tall and as wide as the list.
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ImageUtils.dpToPxInt(context, 72)));
            int padding = ImageUtils.dpToPxInt(context, 6);
            imageView.setPadding(padding, padding, padding, padding);
        }
        imageView.setImageResource(categories[position]);
        // A new listener is set on every bind, so a recycled view reports its current position,
        // not the one it was built for.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCategoryClick(position);
            }
        });
        return imageView;
    }
}
