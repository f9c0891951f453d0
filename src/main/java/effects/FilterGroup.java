/*
 * Runs each added filter's filterPixels in turn on the same pixel array, so each filter sees the
 * previous one's output; an empty group leaves the pixels unchanged.
 */
package effects;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of filters, applied in the order they were added.
 */
public class FilterGroup extends ImageFilter {
    private final List<ImageFilter> filters = new ArrayList<>();

    public void addFilter(ImageFilter filter) {
        filters.add(filter);
    }

    @Override
    protected void filterPixels(int[] pixels, int width, int height) {
        for (ImageFilter filter : filters) {
            filter.filterPixels(pixels, width, height);
        }
    }
}
