/*
 * Single-method callback through which a slider reports its position as a float.
 */
package listeners;

/**
 * Told the position, 0 to 100, that a slider reports while it is dragged.
 */
public interface PositionChangeListener {
    void onPositionChanged(float pos);
}
