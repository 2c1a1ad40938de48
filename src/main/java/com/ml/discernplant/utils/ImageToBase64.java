/*
 * Reads a whole file into memory and returns it as Base64 text, or null if opening or reading
 * fails.
 */
package com.ml.discernplant.utils;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ImageToBase64 {

    public static String fileToBase64(File file) {
        try {
            RandomAccessFile in = new RandomAccessFile(file, "r");
            byte[] bytes = new byte[(int) in.length()];
            in.readFully(bytes);
            in.close();
            // NO_WRAP yields a single line with no line breaks, suited to a form or JSON field.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }
}
