/*
 * One static entry point plus a MIME lookup. The Uri authority is the package name followed by
 * `.fileprovider`, which has to match a `FileProvider` the app declares.
 */
package com.zenmeza.liaicamera.ShareFile.PcShare;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

public class MyIntent {
    // Opens the file in another app (ACTION_VIEW through the FileProvider), MIME by file type.
    public static void openFile(Context context, FileBean.FileType fileType, String path) {
        // `getUriForFile` throws `IllegalArgumentException` for a file outside the provider's
        // configured paths; only a missing handler app is caught below.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMime(fileType));
        // The read grant lets the receiving app open the content Uri; `NEW_TASK` allows starting
        // from a non-Activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the type, a short toast is shown instead of the exception
            // escaping.
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    private static String getMime(FileBean.FileType fileType) {
        switch (fileType) {
            case Apk:
                return "application/vnd.android.package-archive";
            case Png:
                return "image/*";
            case Txt:
                return "text/plain";
            case Pdf:
                return "application/pdf";
            case Word:
                return "application/msword";
            case Excel:
                return "application/vnd.ms-excel";
            case Zip:
                return "application/zip";
            case Music:
                return "audio/*";
            case Video:
                return "video/*";
            default:
                return "*/*";
        }
    }
}
