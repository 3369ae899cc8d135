/*
 * Converts a dp gap to pixels once in the constructor and sets it as the bottom offset of every
 * item.
 */
package com.zenmeza.liaicamera.ShareFile.PcShare;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// Leaves a gap of the given dp below each item.
public class ItemButtomDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public ItemButtomDecoration(Context context, int spaceDp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 2.625 is 7.875,
        // plus 0.5 is 8.375, giving 8.
        mSpace = (int) (spaceDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = mSpace;
    }
}
