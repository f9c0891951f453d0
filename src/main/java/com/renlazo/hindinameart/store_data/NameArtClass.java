/*
 * One whole art as saved and loaded by Art, with one JSON value per field.
 */
package com.renlazo.hindinameart.store_data;

public class NameArtClass {
    public BGClass bg;
    public FilterClass filter;
    public StickersAndTextClass[] stickersAndTexts;
    public TouchClass[] touchClasses;
    public ArtInfo artInfo;
}
