/*
 * Only the XML-inflation constructor is declared, and each new instance loads the face from assets
 * again.
 */
package com.evmero.hband.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in the DIN Condensed Medium face from assets.
 */
public class Dincondmediumfont extends AppCompatTextView {

    public Dincondmediumfont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "font/dincond-medium.otf"));
    }
}
