/*
 * Fades pixels to black by their distance from the image centre, replacing ImageFilter's matrix
 * step while the inherited apply still does the copying. The two thresholds are plain fields read
 * on every filterPixels call, so they must be set before apply.
 */
package effects;

/**
 * Darkens the image towards its edges. A pixel's distance from the centre is measured with width
 * and height each scaled to 1, so a corner lies at about 0.707. Up to vignetteStart it is left as
 * it is; from there it fades smoothly to black, reached at vignetteEnd. Both start at 1.0, which
 * leaves the whole image as it is.
 */
public class VignetteFilter extends ImageFilter {
    private float vignetteStart = 1.0f;
    private float vignetteEnd = 1.0f;

    public float getVignetteStart() {
        return vignetteStart;
    }

    public void setVignetteStart(float vignetteStart) {
        this.vignetteStart = vignetteStart;
    }

    public float getVignetteEnd() {
        return vignetteEnd;
    }

    public void setVignetteEnd(float vignetteEnd) {
        this.vignetteEnd = vignetteEnd;
    }

    @Override
    protected void filterPixels(int[] pixels, int width, int height) {
        for (int y = 0; y < height; y++) {
            float dy = (y + 0.5f) / height - 0.5f;
            for (int x = 0; x < width; x++) {
                float dx = (x + 0.5f) / width - 0.5f;
                float d = (float) Math.sqrt(dx * dx + dy * dy);
                if (d <= vignetteStart)
                    continue;
                // If vignetteEnd is not above vignetteStart, any d past start is also at or past
                // end, so t is 1 and the division is never reached.
                float t = d >= vignetteEnd ? 1 : (d - vignetteStart) / (vignetteEnd - vignetteStart);
                // Smoothstep easing. With start 0.3, end 0.7 and d 0.5, t is 0.5 and keep is 0.5,
                // so a red of 200 becomes 100. Alpha is copied unchanged.
                float keep = 1 - t * t * (3 - 2 * t);
                int i = y * width + x, c = pixels[i];
                pixels[i] = (c & 0xFF000000)
                        | channel(((c >> 16) & 0xFF) * keep) << 16
                        | channel(((c >> 8) & 0xFF) * keep) << 8
                        | channel((c & 0xFF) * keep);
            }
        }
    }
}
