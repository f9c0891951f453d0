// Stand-in for the Mobile Ads SDK (com.google.android.gms:play-services-ads is not served here):
// it serves no ads. Only the members that the app calls.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size in dp; -1 width means the full width, -2 height a height that fits it. */
public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored banner of the given width in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, -2);
    }
}
