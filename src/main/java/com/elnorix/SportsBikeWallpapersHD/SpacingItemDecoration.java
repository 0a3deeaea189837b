/*
 * Gives every grid item an equal right and bottom gap, converting the dp value to pixels once, at
 * construction.
 */
package com.elnorix.SportsBikeWallpapersHD;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// Keeps a spacing between the items of the grid
public class SpacingItemDecoration extends RecyclerView.ItemDecoration
{

    private final int spacing;

    public SpacingItemDecoration(Context context, int spacingDp) {
        // The value is rounded to whole pixels, so 3 dp at density 1.5 gives 4.5, which rounds to
        // 5.
        spacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, spacing, spacing);
    }
}
