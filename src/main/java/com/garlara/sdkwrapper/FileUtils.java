/*
 * Reads an asset fully into memory in 4096-byte chunks and decodes it as UTF-8.
 */
package com.garlara.sdkwrapper;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class FileUtils {

    /**
     * Returns the whole asset as UTF-8 text, or "" when it cannot be read.
     */
    public static String getFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Any failure, a missing asset included, is logged and turns into "", so callers
            // cannot tell an empty asset from a missing one.
            LogUtils.e(e);
            return "";
        }
    }
}
