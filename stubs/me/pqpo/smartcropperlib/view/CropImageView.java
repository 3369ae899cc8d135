/* Stand-in for the document-cropper library's view: shows the image with four crop points (the
 * whole image) and crops the quadrilateral they enclose to an upright bitmap. */
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private Bitmap mBitmap;
    private Point[] mPoints; // top-left, top-right, bottom-right, bottom-left, in image pixels

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub always sets the crop points to the whole image, unlike the library, which detects
     * the document's edges and places the points there when auto-scan is on.
     */
    public void setImageToCrop(Bitmap bitmap) {
        mBitmap = bitmap;
        setImageBitmap(bitmap);
        setFullImgCrop();
    }

    public void setFullImgCrop() {
        if (mBitmap == null) return;
        int w = mBitmap.getWidth(), h = mBitmap.getHeight();
        mPoints = new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
        invalidate();
    }

    public Bitmap crop() {
        if (mBitmap == null) return null;
        Point[] p = mPoints;
        int w = (int) Math.max(dist(p[0], p[1]), dist(p[3], p[2]));
        int h = (int) Math.max(dist(p[0], p[3]), dist(p[1], p[2]));
        float[] src = {p[0].x, p[0].y, p[1].x, p[1].y, p[2].x, p[2].y, p[3].x, p[3].y};
        float[] dst = {0, 0, w, 0, w, h, 0, h};
        Matrix m = new Matrix();
        m.setPolyToPoly(src, 0, dst, 0, 4);
        Bitmap out = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(mBitmap, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static double dist(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }
}
