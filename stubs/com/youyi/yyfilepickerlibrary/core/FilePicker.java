/* Stand-in for the maker's file-picker SDK: a builder that starts the picker for a result. */
package com.youyi.yyfilepickerlibrary.core;

import android.app.Activity;
import android.content.Intent;

import com.youyi.yyfilepickerlibrary.ui.SelectFileActivity;

public class FilePicker {
    private final Activity mActivity;
    private int mMaxCount = Integer.MAX_VALUE;
    private String[] mTypes = new String[0];
    private int mRequestCode;

    private FilePicker(Activity activity) {
        mActivity = activity;
    }

    public static FilePicker from(Activity activity) {
        return new FilePicker(activity);
    }

    public FilePicker chooseForBrowser() {
        return this;
    }

    public FilePicker setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    public FilePicker setFileTypes(String... types) {
        mTypes = types;
        return this;
    }

    public FilePicker requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public void start() {
        Intent intent = new Intent(mActivity, SelectFileActivity.class)
                .putExtra(SelectFileActivity.EXTRA_TYPES, mTypes)
                .putExtra(SelectFileActivity.EXTRA_MAX, mMaxCount);
        mActivity.startActivityForResult(intent, mRequestCode);
    }
}
