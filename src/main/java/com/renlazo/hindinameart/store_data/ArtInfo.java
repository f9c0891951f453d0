/*
 * Canvas width and height of a saved art, stored as Gson JSON.
 */
package com.renlazo.hindinameart.store_data;

public class ArtInfo {
    public float width;
    public float height;
}
