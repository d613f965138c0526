/*
 * Draws the theme's list divider between RecyclerView children, either below each row or to the
 * right of each column. The constructor loads the listDivider drawable from the context's theme
 * and checks the orientation; getItemOffsets reserves the drawable's intrinsic height or width
 * after every item, and onDraw paints the divider into that gap. The optional flag stops drawing
 * after the last attached child, though its space is still reserved.
 */
package com.evmero.hband.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = DividerItemDecoration.class.getSimpleName();

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    //方向常量值
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    //分割线Drawable
    private Drawable mDivider;

    //方向
    private int mOrientation;
    private boolean isDrawLastLine = true;


    public DividerItemDecoration(Context context, int orientation) {
        // The attribute is resolved against the context's theme, and the TypedArray is recycled
        // straight after reading because it is drawn from a shared pool.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        //设置方向
        setOrientation(orientation);
    }

    public DividerItemDecoration(Context context, int orientation, boolean isDrawLastLine) {
        this(context, orientation);
        this.isDrawLastLine = isDrawLastLine;
    }

    /**
     * 设置方向
     */
    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager constants are accepted, so the constructor also throws
        // for any other value.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    /**
     * This is the two-argument overload that RecyclerView's default three-argument onDraw forwards
     * to.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent, isDrawLastLine);
        } else {
            drawHorizontal(c, parent, isDrawLastLine);
        }

    }

    /**
     * 绘制竖直列表的分割线
     */
    public void drawVertical(Canvas c, RecyclerView parent, boolean isDrawLastLine) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // getChildCount counts only attached child views, so the skipped last line belongs to the
        // last visible child, not necessarily the adapter's last item.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            //如果不需要绘制最后一条分隔线
            if (!isDrawLastLine && i == childCount - 1) {
                break;
            }

            final View child = parent.getChildAt(i);
            RecyclerView v = new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();

            // The divider starts just past the child's bottom margin and spans the parent's width
            // minus padding; with bottom 120, margin 4 and a 2px drawable it fills y 124 to 126.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * 绘制水平列表的分割线
     */
    public void drawHorizontal(Canvas c, RecyclerView parent, boolean isDrawLastLine) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {

            if (!isDrawLastLine && i == childCount - 1)
                break;

            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // Mirrors drawVertical on the x axis: it starts after the right margin and spans the
            // parent's height minus vertical padding.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Every item, the last included, gets a gap of the divider's intrinsic size on its
        // trailing edge whatever isDrawLastLine says.
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
