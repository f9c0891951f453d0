/*
 * Renders the colour field into a low-resolution bitmap whenever the size changes and stretches it
 * over the view in onDraw. A touch maps the finger position through the same colorAt formula,
 * sends that colour to the listener and moves a ring marker.
 */
package com.renlazo.hindinameart.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import listeners.ColorSelectListener;

/**
 * Colour picker of the colour dialog: hue runs from left to right, and from top to bottom each hue
 * goes from white through its full colour (at half height) to black. A touch reports the colour
 * under the finger.
 */
public class ColorTabview2 extends View {
    private ColorSelectListener listener;
    private Bitmap spectrum;
    /**
     * touchX of -1 means no touch yet, so no ring is drawn.
     */
    private float touchX = -1, touchY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorTabview2(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnColorSelectListener(ColorSelectListener listener) {
        this.listener = listener;
    }

    private int colorAt(float x, float y) {
        // Capped just below 1 so the right edge stays short of 360 degrees, where the hue would
        // come back to the red of the left edge.
        float hue = 360 * Math.max(0, Math.min(x / getWidth(), 0.999f));
        // t runs from 0 to 2 down the view. A quarter of the way down, t is 0.5, giving saturation
        // 0.5 and value 1, a pale tint. The middle gives full colour, and three quarters down
        // gives saturation 1 and value 0.5.
        float t = 2 * Math.max(0, Math.min(y / getHeight(), 1));
        return Color.HSVToColor(new float[]{hue, Math.min(t, 1), Math.min(2 - t, 1)});
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Computed at a quarter of the size and drawn stretched, which keeps it quick.
        int sw = (w + 3) / 4, sh = (h + 3) / 4;
        if (w == 0 || h == 0)
            return;
        // Example: a 1001 by 400 view gives 251 by 100 samples, each taken at four times its index
        // in view pixels.
        int[] pixels = new int[sw * sh];
        for (int y = 0; y < sh; y++)
            for (int x = 0; x < sw; x++)
                pixels[y * sw + x] = colorAt(x * 4, y * 4);
        spectrum = Bitmap.createBitmap(pixels, sw, sh, Bitmap.Config.ARGB_8888);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            getParent().requestDisallowInterceptTouchEvent(true);
        // Clamped so the ring and the reported colour stay inside the view even when the finger
        // leaves it.
        touchX = Math.max(0, Math.min(event.getX(), getWidth()));
        touchY = Math.max(0, Math.min(event.getY(), getHeight()));
        if (listener != null)
            listener.onColorSelected(colorAt(touchX, touchY));
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (spectrum != null)
            canvas.drawBitmap(spectrum, null, new Rect(0, 0, getWidth(), getHeight()), null);
        if (touchX >= 0) {
            // A black ring on the light upper half and a white one on the dark lower half keep it
            // visible.
            paint.setColor(touchY < getHeight() / 2f ? Color.BLACK : Color.WHITE);
            canvas.drawCircle(touchX, touchY, 8 * getResources().getDisplayMetrics().density, paint);
        }
    }
}
