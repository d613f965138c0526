/*
 * Extends ProgressBar with an indicator drawable drawn above the bar at the end of the progress,
 * labelled with a percentage or with text from a Formatter. The constructor reads text style,
 * indicator and offset from styled attributes, and onMeasure adds the indicator's height. onDraw
 * adjusts the progress layers, calls updateProgressBar to size the R.id.progress and R.id.pattern
 * layers to the current fraction, lets ProgressBar draw, then draws indicator and label at the
 * progress edge. The indicator's size is read from its bounds, so bounds must be set on it.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.evmero.hband.R;

public class SaundProgressBar extends ProgressBar {

    private Drawable m_indicator;


    private TextPaint m_textPaint;


    /**
     * Shift of the indicator to the left of the progress edge, in px; whenever the styled
     * attributes are read, the sbOffset default of 0 replaces this 5.
     */
    private int m_offset = 5;

    private Formatter m_formatter; // 文字内容格式化

    /**
     * Receives the raw progress, not a fraction, and its result replaces the default percentage
     * label.
     */
    public interface Formatter {

        /**
         * 文字内容格式化
         */
        String getText(int progress);
    }

    public SaundProgressBar(Context context) {
        this(context, null);
    }

    public SaundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        m_textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        m_textPaint.density = getResources().getDisplayMetrics().density;

        m_textPaint.setColor(Color.WHITE);
        m_textPaint.setTextAlign(Paint.Align.CENTER);
        m_textPaint.setTextSize(10);
        m_textPaint.setFakeBoldText(true);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SaundProgressBar, defStyle, 0);
        if (array != null) {

            m_textPaint.setTextSize(array.getDimension(R.styleable.SaundProgressBar_sbTextSize, 10));
            m_textPaint.setColor(array.getColor(R.styleable.SaundProgressBar_sbTextColor, Color.WHITE));

            // 0 = left, 1 = center, 2 = right; any other value keeps the center alignment set
            // above.
            int align = array.getInt(R.styleable.SaundProgressBar_sbTextAlign, 1);
            if (align == 0) {
                m_textPaint.setTextAlign(Paint.Align.LEFT);
            } else if (align == 1) {
                m_textPaint.setTextAlign(Paint.Align.CENTER);
            } else if (align == 2) {
                m_textPaint.setTextAlign(Paint.Align.RIGHT);
            }

            // 0 = plain, 1 = fake bold, 2 = slanted by a -0.25 skew and not bold; other values
            // keep the bold set above.
            int style = array.getInt(R.styleable.SaundProgressBar_sbTextStyle, 1);
            if (style == 0) {
                m_textPaint.setTextSkewX(0.0f);
                m_textPaint.setFakeBoldText(false);
            } else if (style == 1) {
                m_textPaint.setTextSkewX(0.0f);
                m_textPaint.setFakeBoldText(true);
            } else if (style == 2) {
                m_textPaint.setTextSkewX(-0.25f);
                m_textPaint.setFakeBoldText(false);
            }
            m_indicator = array.getDrawable(R.styleable.SaundProgressBar_sbProgressIndicator);
            m_offset = (int) array.getDimension(R.styleable.SaundProgressBar_sbOffset, 0);

            array.recycle();
        }
    }

    public void setProgressIndicator(Drawable drawable) {
        m_indicator = drawable;
    }

    public void setTextFormatter(Formatter formatter) {
        m_formatter = formatter;
    }

    public void setOffset(int offset) {
        m_offset = offset;
    }

    public void setTextColor(int color) {

        m_textPaint.setColor(color);
    }

    public void setTextSize(float size) {
        m_textPaint.setTextSize(size);
    }

    public void setTextBold(boolean isBold) {
        m_textPaint.setFakeBoldText(isBold);
    }

    public void setTextAlign(Paint.Align align) {
        m_textPaint.setTextAlign(align);
    }

    /**
     * Replaces the paint outright, so color, size, alignment and style from attributes or earlier
     * setters are lost.
     */
    public void setPaint(TextPaint paint) {
        m_textPaint = paint;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (m_indicator != null) {
            // Adds room above the bar for the indicator; without one the size is ProgressBar's
            // own.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + getIndicatorHeight());
        }
    }

    private int getIndicatorWidth() {
        if (m_indicator == null) {
            return 0;
        }
        // copyBounds returns the drawable's current bounds, so a drawable whose bounds were never
        // set measures 0 by 0.
        return m_indicator.copyBounds().width();
    }

    private int getIndicatorHeight() {
        if (m_indicator == null) {
            return 0;
        }

        return m_indicator.copyBounds().height();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        Drawable d = getProgressDrawable();

        // Only when an indicator is set are the progress layers' bounds edited, directly in their
        // Rect objects.
        if (m_indicator != null) {
            if (d != null && d instanceof LayerDrawable) {

                LayerDrawable layerDrawable = (LayerDrawable) d;
                for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
                    layerDrawable.getDrawable(i).getBounds().top = getIndicatorHeight();
                    layerDrawable.getDrawable(i).getBounds().bottom = layerDrawable.getDrawable(i).getBounds().height()
                            + getIndicatorHeight();
                }

            } else if (d != null) {
                d.getBounds().top = getIndicatorHeight();
                d.getBounds().bottom = d.getBounds().height() + getIndicatorHeight();
            }
        }

        // Runs before super.onDraw so ProgressBar draws layers already sized to the current
        // progress.
        updateProgressBar();

        super.onDraw(canvas);

        if (m_indicator != null) {

            canvas.save();

            int left = 0;
            if (d != null && d instanceof LayerDrawable) {

                LayerDrawable layerDrawable = (LayerDrawable) d;
                Drawable clippingDrawable = layerDrawable.findDrawableByLayerId(R.id.progress);
                left = clippingDrawable.getBounds().right;
            } else if (d != null) {
                left = d.getBounds().right;
            }

            // Centers the indicator on the progress edge. Example: edge at 120, indicator 40 wide,
            // offset 0, left padding 8: translate by 120 - 20 + 8 = 108, so it spans 108 to 148
            // around x 128.
            left = left - getIndicatorWidth() / 2;
            left = left - m_offset;

            canvas.translate(left + getPaddingLeft(), 0);

            m_indicator.draw(canvas);
            // Coordinates are in the translated frame: x is the indicator's middle, matching the
            // default center alignment, and y a baseline just below its middle. Default label:
            // progress 37 of max 80 gives 0.4625, shown as 46%.
            canvas.drawText(
                    (m_formatter != null) ? m_formatter.getText(getProgress())
                            : Math.round(getScale(getProgress()) * 100) + "%", getIndicatorWidth() / 2,
                    getIndicatorHeight() / 2 + 1, m_textPaint);

            canvas.restore();
        }

    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        invalidate();
    }

    private float getScale(int progress) {
        float scale = 0;
        int max = getMax();
        // A max of 0 or less yields scale 0 instead of dividing by it.
        if (max > 0) {
            scale = (float) progress / (float) max;
        }
        return scale;
    }

    private void updateProgressBar() {
        Drawable d = getProgressDrawable();

        if (d != null && d instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) d;
            float scale = getScale(getProgress());

            Drawable clippingDrawable = layerDrawable.findDrawableByLayerId(R.id.progress);

            // Full width of the layer stack, the length that complete progress fills.
            final int level = (layerDrawable.getBounds().right - layerDrawable.getBounds().left);
            if (clippingDrawable != null) {
                final Rect bounds = clippingDrawable.getBounds();
                // Rounds to nearest: width 200 at scale 0.4625 gives 92.5 + 0.5 = 93 px.
                bounds.right = bounds.left + (int) (level * scale + 0.5f);
                clippingDrawable.setBounds(bounds);
            }

            Drawable running = layerDrawable.findDrawableByLayerId(R.id.pattern);
            if (running != null) {
                if (clippingDrawable != null) {
                    final Rect bounds = clippingDrawable.copyBounds();
                    final int left = bounds.left;
                    final int right = bounds.right;

                    // The pattern layer sits 1 px inside each side of the progress layer; the left
                    // inset is dropped if it would pass the right edge, the right one if right is
                    // 0 or less.
                    bounds.left = (left + 1 <= right) ? left + 1 : left;
                    bounds.right = (right > 0) ? right - 1 : right;

                    running.setBounds(bounds);
                } else {
                    // Without a progress layer, the pattern layer itself is sized to the fraction
                    // the same way.
                    final Rect bounds = running.getBounds();
                    bounds.right = bounds.left + (int) (level * scale + 0.5f);
                    running.setBounds(bounds);
                }
            }
        }
    }
}
