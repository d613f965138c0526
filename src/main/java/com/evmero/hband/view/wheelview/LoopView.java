/*
 * Implements a vertical wheel picker that is drawn and scrolled without a scroller. mSelected is
 * the centred item, and mOffset is the pixel shift of all rows while dragging. Touch moves feed
 * scrollBy, which turns each half row of shift past the centre into a change of selection. Release
 * or cancel calls settle, which drops the shift and reports the centred text. indexAt maps a row's
 * distance from the centre to an item: it wraps round in loop mode and returns -1 past either end
 * otherwise.
 */
package com.evmero.hband.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker of text items. The centre row is the selection; dragging moves the items and on
 * release the wheel settles on the nearest row and reports it. By default the items wrap around.
 */
public class LoopView extends View {
    /**
     * Sets the measured height to seven rows; the centre row is the fourth.
     */
    private static final int VISIBLE_ROWS = 7;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mItems = new ArrayList<>();
    private int mSelected;
    /**
     * scrollBy keeps this within half a row either side of zero. At an end of a non-looping list
     * it is held at exactly half a row.
     */
    private float mOffset;
    private float mLastY;
    private boolean mLoop = true;
    private boolean mAddRightText;
    private String mRightText = "";
    private String mSpecialItem;
    private int mCenterTextColor = Color.BLACK;
    private int mOuterTextColor = Color.GRAY;
    private float mTextSize;
    private OnItemSelectedListener mListener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> items) {
        // The given list is kept as it is. Null becomes an empty list, which draws nothing and
        // ignores touches.
        mItems = items == null ? new ArrayList<String>() : items;
        // The old index is kept when it still fits; otherwise the selection goes back to the first
        // item.
        if (mSelected >= mItems.size()) mSelected = 0;
        mOffset = 0;
        invalidate();
    }

    /** Selects the item with this text; an unknown text leaves the selection as it is. */
    public void setSelected(String item) {
        // indexOf uses equals and returns the first match, so with duplicate texts the first one
        // is selected.
        int index = mItems.indexOf(item);
        if (index >= 0) {
            mSelected = index;
            mOffset = 0;
            invalidate();
        }
    }

    public int getSelectedItem() {
        return mSelected;
    }

    /**
     * This is one way: there is no setter back to looping, and no redraw is requested.
     */
    public void setNotLoop() {
        mLoop = false;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
        invalidate();
    }

    public void setOuterTextColor(int color) {
        mOuterTextColor = color;
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        // Layout is requested because the measured height depends on the text size.
        requestLayout();
        invalidate();
    }

    public void isAddRightText(boolean add) {
        mAddRightText = add;
        invalidate();
    }

    public void setRightText(String text) {
        mRightText = text;
        invalidate();
    }

    /** This item is drawn in bold so it stands out. */
    public void setSpecialItem(String item) {
        mSpecialItem = item;
        invalidate();
    }

    public void setOnSelectListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private float rowHeight() {
        // Each row is twice the text size high.
        return mTextSize * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 16 sp at a scale of 2 is 32 px text and 64 px rows, giving 448 px plus padding.
        // resolveSize still lets the parent's limits win.
        int height = (int) (rowHeight() * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /** Index of the row shown at the given distance from the centre, or -1 if none. */
    private int indexAt(int distance) {
        int size = mItems.size();
        int index = mSelected + distance;
        // Example: with five items, selection 1 and distance -3 give index -2, which wraps to ((-2
        // % 5) + 5) % 5 = 3.
        if (mLoop) return ((index % size) + size) % size;
        return index >= 0 && index < size ? index : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mItems.isEmpty()) return;
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mOuterTextColor);
        // The two lines mark the edges of the centre row.
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, mPaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, mPaint);
        // With a unit label the items move left by half the label's width, so item and label
        // together stay centred and the label fits a narrow wheel.
        boolean label = mAddRightText && mRightText != null && !mRightText.isEmpty();
        float itemX = label ? centerX - (mTextSize / 2 + mPaint.measureText(mRightText)) / 2 : centerX;
        // Draws nine rows, one beyond each visible edge, so rows moving in during a drag are
        // already drawn.
        int half = VISIBLE_ROWS / 2 + 1;
        for (int d = -half; d <= half; d++) {
            int index = indexAt(d);
            if (index < 0) continue;
            float y = centerY + d * row + mOffset;
            // Whichever row currently lies within half a row of the centre gets the centre colour,
            // so the highlight moves with the drag.
            boolean center = Math.abs(y - centerY) < row / 2;
            String text = mItems.get(index);
            mPaint.setColor(center ? mCenterTextColor : mOuterTextColor);
            // Bold applies to any row whose text equals the special item; with none set, no row is
            // bold.
            mPaint.setTypeface(text.equals(mSpecialItem) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // A third of the text size below the row's centre approximates the baseline that
            // centres the text vertically.
            canvas.drawText(text, itemX, y + mTextSize / 3, mPaint);
            if (center && label) {
                mPaint.setTextAlign(Paint.Align.LEFT);
                // The label's position is computed from the centred item's own width, so it always
                // starts half a text size right of that item's text.
                canvas.drawText(mRightText, itemX + mPaint.measureText(text) / 2 + mTextSize / 2, y + mTextSize / 3, mPaint);
                mPaint.setTextAlign(Paint.Align.CENTER);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on an empty list leaves the gesture to other views.
        if (mItems.isEmpty()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - mLastY);
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Moves the items by dy pixels; whole rows passing the centre change the selection. */
    void scrollBy(float dy) {
        mOffset += dy;
        float row = rowHeight();
        // Example: with 64 px rows, an offset of 40 selects the previous item and leaves the
        // offset at -24. At the first item of a non-looping list, the offset stops at half a row
        // instead.
        while (mOffset > row / 2) {
            if (!mLoop && mSelected == 0) {
                mOffset = Math.min(mOffset, row / 2);
                break;
            }
            mSelected = indexAt(-1);
            mOffset -= row;
        }
        // The same in the other direction: the next item is selected, and the last item of a
        // non-looping list stops the wheel.
        while (mOffset < -row / 2) {
            if (!mLoop && mSelected == mItems.size() - 1) {
                mOffset = Math.max(mOffset, -row / 2);
                break;
            }
            mSelected = indexAt(1);
            mOffset += row;
        }
        invalidate();
    }

    /** Snaps to the centre row and reports it. */
    void settle() {
        // The offset is dropped at once, without animation.
        mOffset = 0;
        invalidate();
        // The listener is called on every release or cancel, even when the selection did not
        // change.
        if (mListener != null && !mItems.isEmpty()) {
            mListener.onSelect(mItems.get(mSelected));
        }
    }
}
