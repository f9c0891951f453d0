/*
 * Builds Path outlines from a centre and a radius: either a whole clockwise circle, or a closed
 * wedge whose straight edges run from the centre to the ends of the arc.
 */
package app.artdata;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

/** Frame shapes for the collage views. */
public class PathFactory {

    /** A circle of the given radius about center. */
    public static Path createPath(int radius, Point center) {
        Path path = new Path();
        path.addCircle(center.x, center.y, radius, Path.Direction.CW);
        return path;
    }

    /** A pie slice about center from startDeg to endDeg, clockwise from the positive x axis. */
    public static Path createSectorPath(int radius, double startDeg, double endDeg, Point center) {
        Path path = new Path();
        // Starting at the centre makes arcTo draw a line out to the arc's start, and close draws
        // back, which forms the wedge. Because y grows downward, 0 to 90 degrees is the
        // lower-right quarter.
        path.moveTo(center.x, center.y);
        path.arcTo(new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius),
                (float) startDeg, (float) (endDeg - startDeg));
        path.close();
        return path;
    }
}
