/*
 * An ImageView with a fixed padding of about 3 dp, so its background colour shows as a frame
 * around the image; setFilterFocus switches that frame between opaque orange and transparent.
 */
package collage;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

/**
 * Thumbnail of one filter on the filter screen; the focused one gets a coloured frame.
 */
public class FilterThumbView extends ImageView {

    public FilterThumbView(Context context) {
        super(context);
        // The cast truncates: 3 dp at density 2.625 is 7.875, giving 7 px.
        int frame = (int) (3 * getResources().getDisplayMetrics().density);
        setPadding(frame, frame, frame, frame);
    }

    public void setFilterFocus(boolean focus) {
        setBackgroundColor(focus ? 0xFFFF9800 : Color.TRANSPARENT);
    }
}
