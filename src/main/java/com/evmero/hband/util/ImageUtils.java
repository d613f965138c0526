/*
 * Tints a drawable resource with one colour and sets it as an image, a background or a seek bar
 * thumb through getTintDrawable; the progress tint instead uses a ColorStateList.
 */
package com.evmero.hband.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * 换肤时给图片着色
 */
public class ImageUtils {

    public static void setTintColor(Context context, ImageView imageView, int resId, int color) {
        imageView.setImageDrawable(getTintDrawable(context, resId, color));
    }

    /**
     * 着色后作为背景
     */
    public static void setTintColorRelative(Context context, View view, int resId, int color) {
        view.setBackground(getTintDrawable(context, resId, color));
    }

    /**
     * 拖动块着色
     */
    public static void setSeekBarColor(Context context, SeekBar seekBar, int thumbResId, int color) {
        seekBar.setThumb(getTintDrawable(context, thumbResId, color));
    }

    public static void setSeekBarProgressColor(SeekBar seekBar, int color) {
        seekBar.setProgressTintList(ColorStateList.valueOf(color));
    }

    private static Drawable getTintDrawable(Context context, int resId, int color) {
        // mutate() gives this drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource; wrap lets DrawableCompat apply the tint on
        // older platform versions.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, resId).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
