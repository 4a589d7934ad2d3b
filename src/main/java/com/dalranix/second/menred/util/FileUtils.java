package com.dalranix.second.menred.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Files in the app's private files directory, and a text check.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Writes the text to fileName in the app's files directory, replacing any earlier content.
     */
    public static void saveJsonToAppFile(Context context, String fileName, String json) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName))) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "saving " + fileName + " failed: " + e.getMessage());
        }
    }

    /**
     * Decodes an image from the app's files directory; null when the file is missing or not an image.
     */
    public static Bitmap readAppFileBitmap(Context context, String fileName) {
        return BitmapFactory.decodeFile(new File(context.getFilesDir(), fileName).getAbsolutePath());
    }

    /**
     * True when the text holds at least one Chinese (Han script) character.
     */
    public static boolean isChinese(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }
}
