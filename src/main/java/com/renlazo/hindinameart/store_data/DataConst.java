/*
 * String keys shared by the classes that implement this interface; Art uses TAG for logging and
 * the five JSON keys below to lay out saved art files.
 */
package com.renlazo.hindinameart.store_data;

public interface DataConst {
    String IS_MAGIC_BOOLEAN = "ismagic";
    String MAGIC_BRUSH_BITMAP = "magicbrushbitmap";
    String INTENT_PATH_STRING = "path_string";
    String INTENT_IS_PATH_AVAILABLE = "is path there";
    String PATH_STRING = "file_path";
    String INTENT_LOADED_FROM_ASSETS = "from_assets";
    String INTENT_USER_TEXT = "user_text";
    String DATA_FILE = "main_file.json";
    String TAG = "JSON_DATA";
    /**
     * getNameArt looks these keys up by their exact values, so changing one makes files saved
     * earlier unreadable.
     */
    String STICKERS_AND_TEXT_JSON_ARRAY = "stickers_array";
    String TOUCH_JSON_ARRAY = "touch_points_array";
    String BG_JSON_STRING = "bg_json";
    String FILTER_JSON = "filte_json";
    String ART_INFO_JSON = "art_info";
    String PATH_VECTOR = "path_vec";
    String REDO_PATH_VECTOR = "redovec";
    String M_PATH = "mpath";
    String M_PAINT = "mpaint";
    String S_COLOR_INT = "selectedcolor";
}
