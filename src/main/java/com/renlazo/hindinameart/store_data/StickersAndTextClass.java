/*
 * One sticker or text item of an art, with its placement and style, saved by Art as one Gson
 * string per item.
 */
package com.renlazo.hindinameart.store_data;

import android.graphics.Color;

public class StickersAndTextClass {
    public boolean isSticker = false;
    public boolean isText = false;
    public int stickerId = 0;
    public String text = null;
    public int fontIndex = 0;
    public String fontName = null;
    public int color = Color.BLACK;
    public boolean isFromGallery = false;
    public String imagePath = null;
    public float xPos = 0;
    public float yPos = 0;
    public float width = 0;
    public float height = 0;
    public int isFlipped = 1;
    public float angle = 0;
    public float size = 0;
    public int opacity = 0;
    public float shadowRadius = 0;
    public int shadowColor = 0;
    public boolean isHindi = false;

    public boolean isItemLocked = false;

    public boolean isItemVisible = true;


    /**
     * Gson calls this no-argument constructor when loading, so any field missing from a saved item
     * keeps its default above, such as isItemVisible being true.
     */
    public StickersAndTextClass() {
    }

    /**
     * Scales position, size, width and height by ratio while angle, opacity and shadow stay as
     * they are; a ratio of 0.5 turns xPos 200 into 100 and width 80 into 40.
     */
    public void updateDimension(float ratio) {
        xPos = xPos*ratio;
        yPos = yPos*ratio;
        size = size*ratio;
        width = width*ratio;
        height = height*ratio;
    }


}
