package com.zaltabex.lib_pictureselect.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

public class HorizontalItemDecoration1 extends RecyclerView.ItemDecoration {
    private int spacing;
    private int leftMargin, rightMargin;

    /**
     * Both default margins are 14dp. Spacing is in pixels and is added to the right of each item.
     */
    public HorizontalItemDecoration1(int spacing) {
        this.spacing = spacing;
        this.leftMargin = ConvertUtils.dp2px(14);
        this.rightMargin = ConvertUtils.dp2px(14);
    }

    public HorizontalItemDecoration1(int spacing, int leftMargin, int rightMargin) {
        this.spacing = spacing;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // 获取 View 位置
        int itemPosition = parent.getChildAdapterPosition(view);
        // Only the first item gets the left margin, and only the last the right margin. The other
        // items start flush and are separated by the spacing on their right. Vertical offsets are
        // always zero.
        if (itemPosition == 0) {
            outRect.left = leftMargin;
            outRect.right = spacing;
            outRect.top = 0;
            outRect.bottom = 0;
        } else if (itemPosition == parent.getAdapter().getItemCount() - 1) {
            outRect.left = 0;
            outRect.right = rightMargin;
            outRect.top = 0;
            outRect.bottom = 0;
        } else {
            // This branch also handles NO_POSITION (-1), which is returned while a view is being
            // removed.
            outRect.left = 0;
            outRect.right = spacing;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
