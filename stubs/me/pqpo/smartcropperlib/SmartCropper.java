/* Stand-in for the document-cropper library: the edge-detection model is not present, so there
 * is nothing to load. */
package me.pqpo.smartcropperlib;

import android.content.Context;

public class SmartCropper {
    public static void buildImageDetector(Context context) {
    }
}
