package com.evmero.hband.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

/**
 * Account field that offers the mail domains of its adapter; the tokenizer set by the screen
 * decides which part of the text is completed.
 */
public class MailBoxAssociateView extends MultiAutoCompleteTextView {

    public MailBoxAssociateView(Context context) {
        super(context);
    }

    public MailBoxAssociateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
