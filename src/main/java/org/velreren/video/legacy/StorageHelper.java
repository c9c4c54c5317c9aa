/*
 * Reads and writes UTF-8 text files in the qyid folder under the app's files folder. A read
 * returns "" instead of failing. A write creates the folder when needed and drops the data if the
 * folder cannot be made.
 */
package org.velreren.video.legacy;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps small text files in a folder of their own inside the app's files folder.
 */
public class StorageHelper {
    private static final String DIR_NAME = "qyid";

    /**
     * The file's whole text, or "" when it is absent or cannot be read.
     */
    public String getDataFromFile(Context context, String name) {
        File file = new File(new File(context.getFilesDir(), DIR_NAME), name);
        // A missing file and a folder of that name both read as "".
        if (!file.isFile()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, so the loop repeats until the buffer is full
            // or the stream ends; on an early end only the bytes read are decoded.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public void saveDataToFile(Context context, String name, String data) {
        File dir = new File(context.getFilesDir(), DIR_NAME);
        // The save is dropped without notice when the folder is missing and cannot be created.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        // FileOutputStream without append replaces any earlier content of the file.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
