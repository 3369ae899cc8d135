/*
 * Two file helpers: a streamed byte copy, and a UTF-8 text save into a folder named by
 * ADSDK.appFlag under external storage.
 */
package com.zenmeza.liaicamera.Util;

import android.os.Environment;

import com.zenmeza.liaicamera.AD.ADSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static void copyFile(File src, File dst) throws IOException {
        // Both streams are closed even when a read or write fails; dst is created or truncated,
        // and any IOException goes to the caller.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
    }

    // Writes text to <external>/<appFlag>/save/<name>.txt.
    public static void saveFile(String name, String text) {
        File dir = new File(Environment.getExternalStorageDirectory(), ADSDK.appFlag + "/save");
        // A folder that already exists is fine here; a failure to create the folder or write the
        // file ends as a printed IOException, not a thrown one.
        dir.mkdirs();
        // An existing file with the same name is overwritten.
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".txt"))) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
