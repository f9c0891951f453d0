/*
 * Filter id and vignette bounds of an art, saved as Gson JSON.
 */
package com.renlazo.hindinameart.store_data;

public class FilterClass {
    public int id = 0;
    public float vignetteStart = 1.0f;
    public float vignetteEnd = 1.0f;
}
