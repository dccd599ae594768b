/*
 * Reserves a gap under each row in getItemOffsets and paints a filled rectangle into that gap in
 * onDraw. Both ask hasLine, so with hasFooter the last adapter item gets neither the gap nor the
 * line. Each line runs from the list's left padding plus the inset to its right padding.
 */
package com.brivebex.vzt.library.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines between the rows of a vertical list: dividerHeight pixels in the given colour,
 * starting leftInset pixels from the left. With hasFooter the last row (the list's footer) gets
 * no line.
 */
public class VztDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mLeftInset;
    private final int mDividerHeight;
    private final boolean mHasFooter;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VztDividerItemDecoration(int leftInset, int dividerHeight, int color) {
        this(leftInset, dividerHeight, color, false);
    }

    public VztDividerItemDecoration(int leftInset, int dividerHeight, int color, boolean hasFooter) {
        mLeftInset = leftInset;
        mDividerHeight = dividerHeight;
        mHasFooter = hasFooter;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Example: with hasFooter and 5 items, the child at adapter position 4 gets no line. Without
     * an adapter, or without hasFooter, every row gets one.
     */
    private boolean hasLine(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return !(mHasFooter && adapter != null && position == adapter.getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the next row starts dividerHeight pixels lower and the
        // line fits exactly into that space.
        outRect.set(0, 0, 0, hasLine(view, parent) ? mDividerHeight : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The horizontal bounds are the same for every row, so they are computed once before the
        // loop.
        int left = parent.getPaddingLeft() + mLeftInset;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the child's bottom margin, at the top of the gap reserved by
            // getItemOffsets.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + mDividerHeight, mPaint);
        }
    }
}
