/* Stand-in for the maker's file-picker SDK's screen: no list to tap here; it picks the files of
 * the asked extensions in the device's Downloads folder (newest first, up to the asked count) and
 * returns them under "extra_result_selection"; none means RESULT_CANCELED. */
package com.youyi.yyfilepickerlibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.youyi.yyfilepickerlibrary.core.model.EssFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectFileActivity extends Activity {
    public static final String EXTRA_TYPES = "file_types";
    public static final String EXTRA_MAX = "max_count";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] types = getIntent().getStringArrayExtra(EXTRA_TYPES);
        int max = getIntent().getIntExtra(EXTRA_MAX, Integer.MAX_VALUE);
        List<String> exts = types == null ? new ArrayList<String>() : Arrays.asList(types);
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        List<File> found = new ArrayList<>();
        if (files != null) {
            for (File f : files) {
                String name = f.getName().toLowerCase();
                int dot = name.lastIndexOf('.');
                if (f.isFile() && dot >= 0 && exts.contains(name.substring(dot + 1))) found.add(f);
            }
        }
        Collections.sort(found, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int c = Long.compare(b.lastModified(), a.lastModified());
                return c != 0 ? c : b.getName().compareTo(a.getName());
            }
        });
        ArrayList<EssFile> picked = new ArrayList<>();
        for (File f : found) {
            if (picked.size() >= max) break;
            picked.add(new EssFile(f.getAbsolutePath()));
        }
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", picked));
        }
        finish();
    }
}
