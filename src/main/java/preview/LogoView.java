/*
 * Draws one line of text from a string resource in the bottom right of the view, at 10 sp. A
 * translucent dark fill with a light shadow halo keeps it readable on both light and dark art.
 */
package preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.renlazo.hindinameart.R;

/**
 * Logo over a name-art preview cell: the app's mark in the bottom right corner.
 */
public class LogoView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String logo;

    public LogoView(Context context) {
        super(context);
        logo = context.getString(R.string.preview_logo);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(0x99000000);
        paint.setShadowLayer(2, 0, 0, 0x99FFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float margin = paint.getTextSize() / 2;
        // With right alignment, x is the text's right end and y is its baseline, so both sit half
        // a text size inside the corner.
        canvas.drawText(logo, getWidth() - margin, getHeight() - margin, paint);
    }
}
