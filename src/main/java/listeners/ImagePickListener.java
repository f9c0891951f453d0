/*
 * Single-method callback that carries the index of the collage frame that is to receive the image.
 */
package listeners;

/** Told when a tap on an empty collage frame asks for an image to put in it. */
public interface ImagePickListener {
    void pickImage(int frameIndex);
}
