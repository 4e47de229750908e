package com.ml.yunmonitord.util;

import com.ml.yunmonitord.other.MyApplication;

import java.io.File;

public class FileUtils {

    /**
     * The app's private file directory, ending with "/".
     */
    public static String getFileStoragePath() {
        return MyApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator;
    }
}
