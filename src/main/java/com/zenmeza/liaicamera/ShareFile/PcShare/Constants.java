package com.zenmeza.liaicamera.ShareFile.PcShare;

import android.os.Environment;

import com.zenmeza.liaicamera.AD.ADSDK;

import java.io.File;

public class Constants {
    // The PC-share folder on external storage, served by WebService and listed by PcShareActivity.
    public static File DIR = new File(Environment.getExternalStorageDirectory(), ADSDK.appShareFile);
}
