/*
 * A contract for collage views that take an image file path into the selected frame or into every
 * frame.
 */
package collage;

/** A collage view of photo frames: addImage puts a picture into the selected frame (or all). */
public interface PhotoCollageView {
    void addImage(String path, boolean allFrames);
}
