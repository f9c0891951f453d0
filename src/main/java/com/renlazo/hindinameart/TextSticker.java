/*
 * Draws a text sticker: a string painted with a size, colour, alpha, optional shadow and asset
 * font, rotated by the sticker angle about its center x, y. The constructor measures the text at
 * twice 25 dp and places the center at a random spot inside the given view size. draw copies the
 * stored style into textPaint and recomputes the four outline corners from the measured box and
 * the angle. When the sticker is selected, draw also strokes the outline and places the delete,
 * rotate and scale icons on three corners. containsPoint, getWidth and getHeight measure with
 * textPaint as last set by draw or setFontPath, so they follow textSize only after a draw.
 */
package com.renlazo.hindinameart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Random;

import app.artdata.BitmapLoader;
import app.artdata.ImageUtils;

public class TextSticker extends BaseSticker {
    private int alpha = 255;
    /**
     * Both indexes stay -1 until set; here they are only stored, returned and copied.
     */
    private int colorIndex = -1;
    private int fontIndex = -1;
    private int shadowColor;
    private float shadowRadius = 0;
    private int textColor;
    private float textSize;
    private Paint textPaint = new Paint();
    private String fontPath;
    private String text;
    private Context appContext;
    private int scaleIconRes = R.drawable.scale_text;
    private int deleteIconRes = R.drawable.delete_text;
    private int rotateIconRes = R.drawable.rotate_text;
    /**
     * Added to the measured text width and size for the outline box and the hit box.
     */
    private float padding;
    private boolean hindi;

    /**
     * Add text to canvas
     */
    public TextSticker(String text, int viewWidth, int viewHeight, Context context) {
        super(context);

        this.appContext = context;
        Random random = new Random();
        this.text = text;
        // The starting size is twice 25 dp, and setTextSize refuses anything under 25 dp, so the
        // text can shrink to half its starting size.
        textSize = ImageUtils.dpToPx(25, context) * 2;
        textPaint.setTextSize(textSize);
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);

        int textWidth = (int) textPaint.measureText(text);
        // Text wider than the view is placed 0 to 40 dp in from its half width. Otherwise its
        // center lands at a random spot that keeps it inside the view: viewWidth 1080 and text 400
        // give a center between 200 and 880. The +1 keeps the nextInt bound positive when the text
        // exactly fills the width, and below when the text size equals the height.
        if (viewWidth < textWidth) {
            x += random.nextInt(ImageUtils.dpToPxInt(context, 40))
                    + textPaint.measureText(text) / 2;
        } else {
            int freeWidth = Math.abs(viewWidth - (int) textPaint.measureText(text));
            if (freeWidth < 0) {
                freeWidth = 50;
            }
            x += random.nextInt(freeWidth + 1) + (int) (textPaint.measureText(text) / 2);
        }

        // A view shorter than the text size gets a random y offset below its height. Zero or
        // negative heights are raised to 1 so nextInt gets a positive bound.
        if (viewHeight < (int) textPaint.getTextSize()) {
            if (viewHeight <= 0) {
                viewHeight = 1;
            }
            y += random.nextInt(viewHeight);
        } else {
            int freeHeight = Math.abs(viewHeight - (int) textPaint.getTextSize());
            if (freeHeight < 0) {
                freeHeight = 50;
            }
            y += (int) (textPaint.getTextSize() / 2) + random.nextInt(freeHeight + 1);
        }

        // Black by default. The shadow colour and radius stay 0, and a zero radius makes
        // setShadowLayer in draw add no shadow.
        textColor = 0xFF000000;
        padding = ImageUtils.dpToPx(5, context);
    }

    @Override
    void scale(float scale) {
        // baseScaleX is used here as a text size rather than a bitmap scale. The result passes
        // through setTextSize's 25 dp floor.
        setTextSize(baseScaleX * scale);
    }

    @Override
    float pinchBase() {
        return getTextSize();
    }

    /**
     * Computes the corner points for outline
     */
    public void computeCorners() {
        // All four corners start at the center x, y and move along the half diagonal. The
        // top-right and bottom-left follow the diagonal's own angle; the other two follow its
        // complement plus 90 or 270 degrees. The -0.017453293 factor converts degrees to radians
        // with the sign flipped to suit screen y pointing down.
        int boxWidth = (int) (textPaint.measureText(text) + padding);
        int boxHeight = (int) (textPaint.getTextSize() + padding);
        topRightX = topLeftX = x;
        topRightY = topLeftY = y;
        bottomLeftX = bottomRightX = x;
        bottomLeftY = bottomRightY = y;

        // Integer halves of the box, so an odd width or height drops half a pixel.
        float halfWidth = boxWidth / 2;
        float halfHeight = boxHeight / 2;

        double cornerAngle = Math.atan(halfWidth / halfHeight);
        cornerAngle = ((cornerAngle * 180) / Math.PI);
        // Half the diagonal, truncated to an int. For a 200x100 box, cornerAngle = atan(100/50) =
        // 63.43 degrees and diagonal = 111. At angle 0 that puts the top right at (x + 99, y - 50).
        double diagonal = (int) Math.sqrt((boxWidth * boxWidth) + (boxHeight * boxHeight)) >> 1;

        topRightX = topRightX - (float) (diagonal * Math.sin((angle + cornerAngle) * -0.017453293));
        topRightY = topRightY - (float) (diagonal * Math.cos((angle + cornerAngle) * -0.017453293));
        bottomLeftX = bottomLeftX - (float) (diagonal * Math.sin((angle + cornerAngle + 180) * -0.017453293));
        bottomLeftY = bottomLeftY - (float) (diagonal * Math.cos((angle + cornerAngle + 180) * -0.017453293));
        // For the 200x100 box the complement is 26.57 degrees; at angle 0 this puts the
        // bottom-right at (x + 99, y + 50) and the top-left at (x - 99, y - 50).
        double complementAngle = Math.atan(halfHeight / halfWidth);
        complementAngle = ((complementAngle * 180) / Math.PI);
        bottomRightX = bottomRightX - (float) (diagonal * Math.sin((angle + complementAngle + 90) * -0.017453293));
        bottomRightY = bottomRightY - (float) (diagonal * Math.cos((angle + complementAngle + 90) * -0.017453293));
        complementAngle = Math.atan(halfHeight / halfWidth);
        complementAngle = ((complementAngle * 180) / Math.PI);
        topLeftX = topLeftX - (float) (diagonal * Math.sin((angle + complementAngle + 270) * -0.017453293));
        topLeftY = topLeftY - (float) (diagonal * Math.cos((angle + complementAngle + 270) * -0.017453293));
    }

    public void draw(Canvas canvas, Context context) {
        // textSize is copied into textPaint first, so the box measured for the corners and for
        // later hit tests follows the latest setTextSize.
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        computeCorners();
        Path path = new Path();
        Log.d("shadow radious", shadowRadius + "");
        // The cap is written back to the field, so getShadowRadius and copy see 20 after a draw.
        if (shadowRadius > 20) {
            shadowRadius = 20;
        }

        textPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        // Pure white is painted black; other colours are used as set.
        if (textColor == Color.WHITE) {
            textPaint.setColor(Color.BLACK);
        } else {
            textPaint.setColor(textColor);
        }

        // Alpha is applied after setColor because setColor also replaces the alpha.
        textPaint.setAlpha(alpha);

        int boxWidth = (int) (textPaint.measureText(text) + padding);
        canvas.save();
        canvas.rotate(angle, x, y);
        // Text is drawn rotated about the center. It starts at x minus half the padded box width.
        // Subtracting half of descent plus ascent, where ascent is negative, centers the glyphs
        // vertically on y.
        canvas.drawText(text, x - (boxWidth / 2), y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        canvas.restore();
        if (selected) {
            //draw outline
            textPaint.setStyle(Paint.Style.STROKE); //STROKE
            path.reset();
            path.moveTo(
                    topLeftX,
                    topLeftY);
            path.lineTo(
                    topRightX,
                    topRightY);
            path.lineTo(
                    bottomRightX,
                    bottomRightY);
            path.lineTo(
                    bottomLeftX,
                    bottomLeftY);
            path.lineTo(
                    topLeftX,
                    topLeftY);

            textPaint.setColor(0xFFAF21EF);
            canvas.drawPath(path, textPaint);
            path.reset();

            // Delete goes on the top-left, rotate on the top-right and scale on the bottom-right.
            // Each icon is offset by half an icon's width and height and turned by the angle about
            // its corner.
            Bitmap deleteIcon = BitmapLoader.load(context, deleteIconRes);
            Bitmap scaleIcon = BitmapLoader.load(context, scaleIconRes);
            Bitmap rotateIcon = BitmapLoader.load(context, rotateIconRes);
            Matrix matrix = new Matrix();
            matrix.preTranslate(topLeftX - (deleteIcon.getWidth() >> 1), topLeftY - (deleteIcon.getHeight() >> 1));
            matrix.postRotate(angle, topLeftX, topLeftY);
            canvas.drawBitmap(deleteIcon, matrix, null);
            matrix.reset();
            matrix.preTranslate(topRightX - (scaleIcon.getWidth() >> 1), topRightY - (scaleIcon.getHeight() >> 1));
            matrix.postRotate(angle, topRightX, topRightY);
            canvas.drawBitmap(rotateIcon, matrix, null);
            matrix.reset();
            matrix.preTranslate(bottomRightX - (rotateIcon.getWidth() >> 1), bottomRightY - (rotateIcon.getHeight() >> 1));
            matrix.postRotate(angle, bottomRightX, bottomRightY);
            canvas.drawBitmap(scaleIcon, matrix, null);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
    }

    public int getTextColor() {
        return textColor;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public TextSticker copy() {
        // width and height are passed as the view size, so the constructor places the copy
        // randomly before x and y are overwritten 10 dp down and to the right. setFontPath is
        // called to load the typeface into the copy's own textPaint, which assigning the field
        // alone does not do.
        TextSticker copy = new TextSticker(text, (int) width, (int) height, appContext);
        copy.x = x + ImageUtils.dpToPx(10, appContext);
        copy.y = y + ImageUtils.dpToPx(10, appContext);
        copy.angle = angle;
        copy.padding = padding;
        copy.textColor = textColor;
        copy.shadowColor = shadowColor;
        copy.alpha = alpha;
        copy.shadowRadius = shadowRadius;
        copy.textSize = textSize;
        copy.fontIndex = fontIndex;
        copy.colorIndex = colorIndex;
        copy.fontPath = fontPath;
        copy.setFontPath(fontPath);

        return copy;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public String getFontPath() {
        return fontPath;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public float getTextSize() {
        return textSize;
    }

    public String getText() {
        return text;
    }

    public boolean isHindi() {
        return hindi;
    }

    public boolean containsPoint(float x, float y) {
        // Accepts the point when the value from distance is at most the padded box area, grown by
        // 2 plus half the scale icon width in each dimension. A 200x100 box with a 60 px icon
        // allows up to 232*132 = 30624.
        int boxWidth = (int) (textPaint.measureText(text) + padding);
        int boxHeight = (int) (textPaint.getTextSize() + padding);
        Bitmap scaleIcon = BitmapLoader.load(appContext, scaleIconRes);

        int iconHWSize = 2 + (scaleIcon.getWidth() / 2);

        return (distance(x, y) <= (boxWidth + iconHWSize) * (boxHeight + iconHWSize));
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setColorIndex(int index) {
        colorIndex = index;
    }

    public void setFontIndex(int index) {
        fontIndex = index;
    }

    public void setHindi(boolean hindi) {
        this.hindi = hindi;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setShadowColor(int color) {
        shadowColor = color;
    }

    public void setShadowRadius(float radius) {
        shadowRadius = radius;
    }

    public void setTextSize(float size) {
        // Sizes under 25 dp are ignored and the previous size is kept, which floors both direct
        // calls and pinch scaling.
        if (size >= ImageUtils.dpToPx(25, appContext)) {
            textSize = size;
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
        // The typeface is loaded from the app assets straight away; null goes back to the default
        // typeface.
        if (fontPath != null) {
            Typeface typeface = Typeface.createFromAsset(appContext.getAssets(), fontPath);
            textPaint.setTypeface(typeface);
        } else {
            textPaint.setTypeface(null);
        }
    }

    @Override
    public float getHeight() {
        // Truncated to whole pixels, without padding, and taken from textPaint, so it reflects
        // textSize as of the last draw.
        return (int) textPaint.getTextSize();
    }

    @Override
    public float getWidth() {
        // The unpadded width measured with the current typeface and the size last set by draw.
        return (int) textPaint.measureText(text);
    }
}
