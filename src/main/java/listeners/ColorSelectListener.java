/*
 * Single-method callback that carries a colour as a packed ARGB int.
 */
package listeners;

/**
 * Told the colour that a colour picker or swatch reports.
 */
public interface ColorSelectListener {
    void onColorSelected(int color);
}
