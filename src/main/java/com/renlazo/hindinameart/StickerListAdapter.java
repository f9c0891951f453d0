/*
 * Lays a flat array of drawable ids out as list rows. getCount gives the number of rows, and
 * getView fills a row's four cells from position times four onward. The list recycles rows, so
 * every bind sets or clears each cell's image and listener.
 */
package com.renlazo.hindinameart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.artdata.ImageUtils;

/**
 * The sticker (or background) grid of the picker, as list rows of four; a tap on an item calls
 * onStickerClick with its index in the array.
 */
public abstract class StickerListAdapter extends BaseAdapter {
    private static final int perRow = 4;
    private final Context context;
    private final int[] stickers;

    public StickerListAdapter(Context context, int resource, int[] stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    /** pos indexes the array given to the constructor. */
    public abstract void onStickerClick(int pos);

    @Override
    public int getCount() {
        // Rounds up: 10 stickers give (10 + 3) / 4 = 3 rows, the last holding two items.
        return (stickers.length + perRow - 1) / perRow;
    }

    @Override
    public Object getItem(int position) {
        // Only the row index; getView works out which items belong to the row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            // Row height is a quarter of the screen width, which makes the cells square when the
            // list spans the screen.
            int size = context.getResources().getDisplayMetrics().widthPixels / perRow;
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            int padding = ImageUtils.dpToPxInt(context, 4);
            for (int i = 0; i < perRow; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setPadding(padding, padding, padding, padding);
                // Width 0 with weight 1 shares the row width equally among the four cells.
                row.addView(imageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }
        for (int i = 0; i < perRow; i++) {
            ImageView imageView = (ImageView) row.getChildAt(i);
            // Example: row 2, cell 1 shows sticker 9.
            final int index = position * perRow + i;
            if (index < stickers.length) {
                imageView.setImageResource(stickers[index]);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onStickerClick(index);
                    }
                });
            } else {
                // Cells past the end of the array, which only occur in the last row, are blanked
                // so a recycled row shows none of its earlier items and ignores taps.
                imageView.setImageDrawable(null);
                imageView.setOnClickListener(null);
            }
        }
        return row;
    }
}
