/* Stand-in for the cloud OCR SDK's request: the image file to read. */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class GeneralBasicParams {
    private File mImageFile;

    // Orientation detection is not asked of tesseract.
    public void setDetectDirection(boolean detectDirection) {
    }

    public void setImageFile(File imageFile) {
        mImageFile = imageFile;
    }

    public File getImageFile() {
        return mImageFile;
    }
}
