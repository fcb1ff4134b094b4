/*
 * Vertical flow layout for a RecyclerView: items are placed left to right and start a new row when
 * the next one would pass the right padding, like wrapping tags. Each layout pass measures every
 * adapter item, records its rectangle in mLines, then sets the measured size and places the
 * children from those rectangles. The running width and height fields are reset at the start of
 * every pass.
 */
package com.cn.briretix.models.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WrapLayoutManager extends LinearLayoutManager {
    /**
     * One rectangle per adapter position, rebuilt on each pass and read back by index in the
     * second loop.
     */
    private final List<Line> mLines = new ArrayList<>();
    private int mLineHeight;
    private int mLineWidth;
    /**
     * mHeightUsed is the top of the current row and mWidthUsed the x where the next item would
     * start; both begin at the padding.
     */
    private int mHeightUsed;
    private int mWidthUsed;

    public WrapLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);

        // Auto-measure lets RecyclerView size itself from a layout pass, which is what lets a
        // wrap_content list take its height from the rows.
        setAutoMeasureEnabled(true);
        setOrientation(orientation);
        setReverseLayout(reverseLayout);
    }

    @Override
    public boolean canScrollHorizontally() {
        return getOrientation() == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return getOrientation() == VERTICAL;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new RecyclerView.LayoutParams(lp);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        // With no items, every view is recycled and nothing is laid out.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        // A pre-layout pass with no attached children has nothing to lay out, so it is skipped.
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }

        mHeightUsed = getPaddingTop();
        mWidthUsed = getPaddingLeft();
        mLineHeight = 0;
        mLineWidth = 0;
        mLines.clear();
        // Scrapping all attached views first means the children are re-added in adapter order,
        // which the second loop relies on when it pairs getChildAt(i) with mLines.get(i).
        detachAndScrapAttachedViews(recycler);
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);

            Line line;
            int viewWidth = getDecoratedMeasuredWidth(view);
            int viewHeight = getDecoratedMeasuredHeight(view);

            // Example: width 300, padding 10 on each side, items 120 wide: the first goes at left
            // 10, the second at 130 (250 fits within 290), the third would end at 370, so it wraps
            // to left 10 one row lower. An item wider than a full row still gets a row of its own.
            if ((mWidthUsed + viewWidth) > (getWidth() - getPaddingRight())) {
                mWidthUsed = getPaddingLeft();
                mHeightUsed += mLineHeight;
                mLineHeight = 0;
                mLineWidth = 0;
                line = new Line(getPaddingLeft(), mHeightUsed, viewWidth, viewHeight);
                mLines.add(line);
            } else {
                line = new Line(mWidthUsed, mHeightUsed, viewWidth, viewHeight);
                mLines.add(line);
            }
            mWidthUsed += viewWidth;
            // Because mLineWidth is reset on each wrap, the final width is the running width of
            // the last row only.
            mLineWidth = Math.max(mLineWidth, mWidthUsed);
            mLineHeight = Math.max(mLineHeight, viewHeight);
        }


        // mLineWidth already includes the left padding, because mWidthUsed starts there.
        int parentWidth = mLineWidth + getPaddingRight();
        int parentHeight = mHeightUsed + mLineHeight + getPaddingBottom();
        setMeasuredDimension(parentWidth, parentHeight);
        for (int i = 0; i < getItemCount(); i++) {
            View view = getChildAt(i);
            Line line = mLines.get(i);
            layoutDecorated(view, line.left, line.top, line.left + line.width, line.top + line.height);
        }
    }

    public static class Line {
        public int left;
        public int top;
        public int width;
        public int height;

        public Line(int left, int top, int width, int height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }
    }
}
