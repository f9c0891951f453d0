/*
 * Saves and loads a name-art design as a text file of JSON under the app's private files
 * directory, and can also load one bundled as an asset. Saving turns each part of a NameArtClass
 * into a Gson JSON string and stores those strings as values of one org.json object. Loading
 * reverses this: getJSONDataForFile reads the whole text, then each string is pulled out by its
 * DataConst key and handed to Gson. The path-taking methods build the same folder path, so a name
 * saved by saveNameArt can be checked with isNameArtExist and read back with getNameArt.
 */
package com.renlazo.hindinameart.store_data;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

public class Art implements DataConst {

    /**
     * Joined between the files-directory path and the file name, so it carries a slash at each
     * end; saving, loading and existence checks all build paths with it.
     */
    public static String DATA_FOLDER_NAME = "/HINDI_NAME_ART_BHM/";

    /**
     * Returns the whole text of fileName with line breaks dropped, reading from the assets when
     * assetManager is non-null and otherwise treating fileName as a filesystem path. Only a
     * missing file on disk gives null; a read error is logged and yields whatever was read so far,
     * possibly an empty string, which getNameArt treats like a missing file.
     */
    public static String getJSONDataForFile(Context context, String fileName, AssetManager assetManager) {
        InputStream inputStream = null;
        BufferedReader br = null;
        StringBuilder completeJSONString = new StringBuilder();
        if (assetManager != null) {
            try {
                inputStream = assetManager.open(fileName);
                br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                String line;
                // Lines are appended without separators; JSON does not need them, and saveNameArt
                // writes everything on one line anyway.
                while ((line = br.readLine()) != null) {
                    completeJSONString.append(line);
                }

            } catch (IOException e) {
                Log.e(TAG, "getNameArt: " + e);
                e.printStackTrace();
            } finally {
                // The two closes are tried separately so a failure in one still lets the other
                // run.
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Log.e(TAG, "getNameArt: " + e);
                    e.printStackTrace();
                }

                try {
                    br.close();
                } catch (Exception e) {
                    Log.e(TAG, "getNameArt: " + e);
                    e.printStackTrace();
                }
            }
        } else {
            File file = new File(fileName);
            if (file.exists()) {
                try {
                    br = new BufferedReader(new FileReader(file.getAbsolutePath()));
                    String line;
                    while ((line = br.readLine()) != null) {
                        completeJSONString.append(line);
                    }
                    br.close();
                } catch (Exception e) {
                    Log.e(TAG, "getNameArt: " + e);
                    e.printStackTrace();
                } finally {
                    try {
                        br.close();
                    } catch (IOException e) {
                        Log.e(TAG, "getNameArt: " + e);
                        e.printStackTrace();
                    }
                }
            } else {
                return null;
            }
        }
        return completeJSONString.toString();
    }

    /**
     * Accepts a name with or without the .txt suffix, so "myArt" becomes
     * <filesDir>/HINDI_NAME_ART_BHM/myArt.txt. Passing null for the asset manager makes the reader
     * use that disk path.
     */
    public static NameArtClass getNameArt(Context context, String pathName) {
        if (!pathName.endsWith(".txt"))
            pathName = pathName + ".txt";
        String filePath = context.getFilesDir().getAbsolutePath() + DATA_FOLDER_NAME + pathName;
        return getNameArt(context, filePath, null);
    }

    /**
     * Builds a NameArtClass from a saved file or an asset. Returns null, after a short Toast, when
     * the text is null or empty. If a key is missing or a value is malformed, the JSONException is
     * logged and the partly filled object is still returned, so callers may see null fields even
     * on a non-null result.
     */
    public static NameArtClass getNameArt(Context context, String filePath, AssetManager assetManager) {
        NameArtClass nameArtClass = null;
        String dataJson = getJSONDataForFile(context, filePath, assetManager);
        if (dataJson != null && dataJson.length() > 0) {
            Gson jsonHelper = new Gson();
            nameArtClass = new NameArtClass();
            try {
                // Each field is stored as a JSON string holding Gson output, so it is fetched with
                // getString and then parsed a second time by Gson.
                JSONObject jsonObject = new JSONObject(dataJson);
                // Both arrays are looked up before any field is set, so if either key is absent
                // every field stays null.
                JSONArray stickerAndTextJsonArray = jsonObject.getJSONArray(STICKERS_AND_TEXT_JSON_ARRAY);
                JSONArray touchJsonArray = jsonObject.getJSONArray(TOUCH_JSON_ARRAY);
                nameArtClass.bg = jsonHelper.fromJson(jsonObject.getString(BG_JSON_STRING), BGClass.class);
                nameArtClass.filter = jsonHelper.fromJson(jsonObject.getString(FILTER_JSON), FilterClass.class);
                nameArtClass.stickersAndTexts = new StickersAndTextClass[stickerAndTextJsonArray.length()];
                for (int i = 0; i < nameArtClass.stickersAndTexts.length; i++) {
                    nameArtClass.stickersAndTexts[i] = jsonHelper.fromJson(stickerAndTextJsonArray.getString(i), StickersAndTextClass.class);
                }

                nameArtClass.touchClasses = new TouchClass[touchJsonArray.length()];
                for (int i = 0; i < nameArtClass.touchClasses.length; i++) {
                    nameArtClass.touchClasses[i] = jsonHelper.fromJson(touchJsonArray.getString(i), TouchClass.class);
                }

                nameArtClass.artInfo = jsonHelper.fromJson(jsonObject.getString(ART_INFO_JSON), ArtInfo.class);

            } catch (JSONException e) {
                Log.d("Name art jason reading", "exepiton *********************");
                Log.e(TAG, "getNameArt: " + e);
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "File Does not Exist", Toast.LENGTH_SHORT).show();
        }
        return nameArtClass;
    }

    /**
     * Uses the same suffix rule and folder as the one-argument getNameArt, so true means that call
     * will read an existing file.
     */
    public static boolean isNameArtExist(Context context, String pathName) {
        if (!pathName.endsWith(".txt"))
            pathName = pathName + ".txt";
        String filePath = context.getFilesDir().getAbsolutePath() + DATA_FOLDER_NAME + pathName;
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Writes nameArtClass to <filesDir>/HINDI_NAME_ART_BHM/<pathName>.txt and returns the written
     * JSON, or null if the write fails. Unlike the readers, this always appends .txt, so pathName
     * should be given without it. stickersAndTexts and touchClasses must be non-null arrays, since
     * their lengths are read first.
     */
    public static String saveNameArt(Context context, NameArtClass nameArtClass, String pathName) {
        String fileName = pathName + ".txt";
        Gson jsonHelper = new Gson();
        String bgClassJSon = jsonHelper.toJson(nameArtClass.bg, BGClass.class);
        String filterClassJSon = jsonHelper.toJson(nameArtClass.filter, FilterClass.class);
        String artInfoJSon = jsonHelper.toJson(nameArtClass.artInfo, ArtInfo.class);
        String[] stickerAndTextJsonString = new String[nameArtClass.stickersAndTexts.length];
        for (int i = 0; i < nameArtClass.stickersAndTexts.length; i++) {
            stickerAndTextJsonString[i] = jsonHelper.toJson(nameArtClass.stickersAndTexts[i], StickersAndTextClass.class);
        }

        String[] touchJasonString = new String[nameArtClass.touchClasses.length];
        for (int i = 0; i < nameArtClass.touchClasses.length; i++) {
            touchJasonString[i] = jsonHelper.toJson(nameArtClass.touchClasses[i], TouchClass.class);
        }

        // Members go in as Gson strings rather than nested objects, which is the layout getNameArt
        // expects.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(ART_INFO_JSON, artInfoJSon);
            jsonObj.put(BG_JSON_STRING, bgClassJSon);
            jsonObj.put(FILTER_JSON, filterClassJSon);
            JSONArray stickerAndTextArray = new JSONArray();
            for (int i = 0; i < nameArtClass.stickersAndTexts.length; i++) {
                stickerAndTextArray.put(stickerAndTextJsonString[i]);
            }
            jsonObj.put(STICKERS_AND_TEXT_JSON_ARRAY, stickerAndTextArray);

            JSONArray touchArray = new JSONArray();
            for (int i = 0; i < nameArtClass.touchClasses.length; i++) {
                touchArray.put(touchJasonString[i]);
            }
            jsonObj.put(TOUCH_JSON_ARRAY, touchArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        FileOutputStream fileOutputStream = null;
        try {
            Log.d("JSON", "About to open output stream: ");
            File file = new File(context.getFilesDir().getAbsolutePath() + DATA_FOLDER_NAME + fileName);
            // Creates the data folder on the first save; an existing file is simply overwritten.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            fileOutputStream = new FileOutputStream(file);
            String json = jsonObj.toString();
            fileOutputStream.write(json.getBytes());
            fileOutputStream.flush();
            fileOutputStream.close();
            return json;

        } catch (IOException e) {

            Log.e("JSON", "saveJson: ", e);
            e.printStackTrace();
        }finally {
            try {

                fileOutputStream.close();
            } catch (Exception e) {
                Log.e(TAG, "saveNameArt: " + e);
            }
        }
        return null;
    }
}
