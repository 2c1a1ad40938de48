// Stand-in for RxTool's RxFileTool (file size only).
package com.vondear.rxtool;

import java.io.File;
import java.util.Locale;

public class RxFileTool {

    public static String getFileSize(String path) {
        return getFileSize(new File(path));
    }

    public static String getFileSize(File file) {
        long len = file.length();
        if (len < 1024)
            return len + "B";
        String[] units = {"KB", "MB", "GB"};
        double size = len / 1024.0;
        int i = 0;
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.2f%s", size, units[i]);
    }
}
