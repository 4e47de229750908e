package com.ml.yunmonitord.util;

import com.ml.yunmonitord.other.MyApplication;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

    /**
     * Copies the asset assetName to the file destPath. Returns false when the asset is missing or
     * the copy fails.
     */
    public static boolean copyAssets(String assetName, String destPath) {
        try (InputStream in = MyApplication.getInstance().getAssets().open(assetName);
             OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
