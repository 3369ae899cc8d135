/*
 * Describes one entry in a file list: display name, path, size already formatted as text, and a
 * `FileType` that picks the icon. It also carries app fields (name, package, version, icon,
 * installed flag) that callers set as needed. Every field starts null or false until a setter
 * runs.
 */
package com.zenmeza.liaicamera.ShareFile.PcShare;

import android.graphics.drawable.Drawable;

import com.zenmeza.liaicamera.R;

public class FileBean {
    private String fileName;
    private String path;
    /**
     * Text ready to show, not a byte count.
     */
    private String size;
    private FileType fileType;
    private String appName;
    private String packageName;
    private String version;
    private Drawable icon;
    private boolean installed;

    // endName lists the extensions of a type; an empty one never matches an extension.
    public enum FileType {
        /**
         * `Fold` and `Uknow` carry no extensions, so they can only be chosen by some check other
         * than the extension list.
         */
        Fold("", R.drawable.ic_file_fold),
        Apk("apk", R.drawable.ic_file_apk),
        /**
         * `endName` is a comma-separated list without spaces or dots; `Png` covers png, jpg, jpeg
         * and bmp, and splitting on commas yields the single extensions.
         */
        Png("png,jpg,jpeg,bmp", R.drawable.ic_file_png),
        Txt("txt", R.drawable.ic_file_txt),
        Pdf("pdf", R.drawable.ic_file_pdf),
        Word("doc,docx", R.drawable.ic_file_word),
        Excel("xls,xlsx", R.drawable.ic_file_excel),
        Zip("zip,rar", R.drawable.ic_file_zip),
        Music("mp3,wav,wma", R.drawable.ic_file_music),
        Video("mp4,avi,rmvb", R.drawable.ic_file_video),
        Uknow("", R.drawable.ic_file_uknow);

        private final String endName;
        private final int img;

        FileType(String endName, int img) {
            this.endName = endName;
            this.img = img;
        }

        public String getEndName() {
            return endName;
        }

        public int getImg() {
            return img;
        }
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
