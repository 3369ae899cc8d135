/*
 * A custom view that holds one crop rectangle in view coordinates, shades everything outside it
 * and outlines it. setRect and getRect copy values in and out, so callers never share mRect. Touch
 * only moves the rectangle; it never changes its size.
 */
package com.zenmeza.liaicamera.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// Draws the crop rectangle over the picture; dragging inside the view moves it, kept within the view.
public class CutMarkView extends View {
    private final Rect mRect = new Rect();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half-transparent black, with alpha 0x80, for the area outside the rectangle.
     */
    private final Paint mShade = new Paint();
    private float mLastX, mLastY;

    public CutMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        // The 4dp outline is drawn centred on the rectangle's edges.
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mShade.setColor(0x80000000);
    }

    public void setRect(Rect rect) {
        mRect.set(rect);
        invalidate();
    }

    public Rect getRect() {
        return new Rect(mRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // Four bands cover the outside with no overlap: full-width strips above and below, then
        // left and right pieces between them.
        canvas.drawRect(0, 0, w, mRect.top, mShade);
        canvas.drawRect(0, mRect.bottom, w, h, mShade);
        canvas.drawRect(0, mRect.top, mRect.left, mRect.bottom, mShade);
        canvas.drawRect(mRect.right, mRect.top, w, mRect.bottom, mShade);
        canvas.drawRect(mRect, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                // Returning true on DOWN is needed to receive the MOVE events that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = Math.round(event.getX() - mLastX);
                int dy = Math.round(event.getY() - mLastY);
                // Clamping keeps the rectangle inside the view; on a 1000px-wide view with left
                // 100 and right 900, dx can range only from -100 to 100.
                dx = Math.max(-mRect.left, Math.min(dx, getWidth() - mRect.right));
                dy = Math.max(-mRect.top, Math.min(dy, getHeight() - mRect.bottom));
                mRect.offset(dx, dy);
                // The anchor moves only by the offset actually applied, so if the finger goes past
                // an edge and comes back, the rectangle stays put until the finger returns to its
                // old relative spot.
                mLastX += dx;
                mLastY += dy;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
