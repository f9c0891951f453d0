/*
 * A plain data record for one stroke: the flags give the kind of stroke, the size fields hold
 * brush sizes as percentages and touchPoints holds its path.
 */
package com.renlazo.hindinameart.store_data;

/**
 * One brush stroke as saved in a name-art file: the brush settings at its start and its points.
 */
public class TouchClass {
    public boolean isErasing = false;
    public boolean isMagic = false;
    public boolean isPainting = false;
    public float brushSmoothnessSize = 0;
    public float paintSizePercentage = 0;
    public float eraserSizePercentage = 0;
    public int paintColor = 0;
    public int magicBrushId = 0;
    /**
     * Flattened as x0, y0, x1, y1, ... pairs.
     */
    public float[] touchPoints = new float[0];

    public TouchClass() {
    }

    /**
     * Scales only the points, as StickersAndTextClass.updateDimension scales a sticker's position.
     * The sizes are percentages and stay as they are.
     */
    public void updateDimension(float ratio) {
        for (int i = 0; i < touchPoints.length; i++) {
            // Example: ratio 0.5 turns the point (200, 400) into (100, 200); x and y are scaled
            // alike.
            touchPoints[i] = touchPoints[i] * ratio;
        }
    }
}
