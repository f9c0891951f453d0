/*
 * Paints a swatch inset from the edges by a 3 dp frame: the picker drawable for -2, a horizontal
 * gradient for -1, or a flat fill otherwise. When selected, it then strokes a frame around the
 * whole view.
 */
package com.renlazo.hindinameart.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.artdata.ArtAssets;

import com.renlazo.hindinameart.R;

/**
 * Colour swatch of the text dialog. Its colour comes from the layout's android:background colour
 * or from setColor. Colour -1 is the multi-coloured gradient text and is drawn with the gradient
 * colours; -2 opens the custom picker and is drawn as the picker tile. A selected swatch gets a
 * frame.
 */
public class NameArtDialogSelectColorView extends View {
    /**
     * Used when the layout background is not a plain colour.
     */
    private int color = 0xFF000000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float frame;

    public NameArtDialogSelectColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() instanceof ColorDrawable) {
            color = ((ColorDrawable) getBackground()).getColor();
            // The background is removed so only the inset swatch is painted, leaving the frame
            // band clear.
            setBackground(null);
        }
        frame = 3 * getResources().getDisplayMetrics().density;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(frame, frame, getWidth() - frame, getHeight() - frame);
        if (color == -2) {
            // Fetched on every draw and fitted to the inset rectangle.
            Drawable picker = getContext().getDrawable(R.drawable.text_color_picker);
            picker.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
            picker.draw(canvas);
        } else {
            paint.setStyle(Paint.Style.FILL);
            // With a shader set, the fill comes from the gradient across the swatch's width, and
            // the paint colour adds only its alpha, which is opaque for -1.
            paint.setShader(color == -1 ? new LinearGradient(rect.left, 0, rect.right, 0,
                    ArtAssets.gradientColors, null, Shader.TileMode.CLAMP) : null);
            paint.setColor(color);
            canvas.drawRect(rect, paint);
            // Cleared so the frame stroke below is not drawn with the gradient.
            paint.setShader(null);
        }
        if (isSelected()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(frame);
            paint.setColor(0xFF212121);
            // Inset by half the stroke width so the stroke fills exactly the band from the edge to
            // the swatch: at density 2, frame is 6 px, and a stroke centred 3 px in covers 0 to 6.
            rect.set(frame / 2, frame / 2, getWidth() - frame / 2, getHeight() - frame / 2);
            canvas.drawRect(rect, paint);
        }
    }
}
