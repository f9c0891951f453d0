/*
 * Background of an art; type holds one of NONE, COLOR, PRE_GIVEN or FROM_DEVICE, and is NONE by
 * default.
 */
package com.renlazo.hindinameart.store_data;

public class BGClass {
    public int type = NONE;
    public final static int NONE = 0;
    public final static int COLOR = 1;
    public final static int PRE_GIVEN = 2;
    public final static int FROM_DEVICE = 3;
    public int id;
    public String path;
    public int color;

}
