/*
 * Holds one stroke's data for replay: its Path and Paint, a magic flag fixed at construction and,
 * for magic strokes, the stamp bitmap and its resource id set afterwards through setMagic.
 */
package app.artdata;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;

/** One finished brush stroke: its path with the Paint it was drawn with, or a magic stamp. */
public class BrushStroke {
    private Path path;
    private Paint paint;
    private boolean magic;
    private Bitmap magicBitmap;
    /**
     * Zero until setMagic is called.
     */
    private int magicBrushResId;

    public BrushStroke(Path path, Paint paint, boolean magic) {
        this.path = path;
        this.paint = paint;
        this.magic = magic;
    }

    /**
     * Leaves the magic flag alone: on a stroke built with magic false these values are stored, but
     * isMagic still returns false.
     */
    public void setMagic(Bitmap magicBitmap, int magicBrushResId) {
        this.magicBitmap = magicBitmap;
        this.magicBrushResId = magicBrushResId;
    }

    public boolean isMagic() {
        return magic;
    }

    public Path getPath() {
        return path;
    }

    public Paint getPaint() {
        return paint;
    }

    public Bitmap getMagicBitmap() {
        return magicBitmap;
    }

    public int getMagicBrushResId() {
        return magicBrushResId;
    }
}
