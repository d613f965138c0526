/*
 * The completion token runs from the last '@' before the cursor to the end of the text, and
 * choosing a suggestion appends nothing.
 */
package com.evmero.hband.util;

import android.widget.MultiAutoCompleteTextView;

/**
 * 邮箱联想：从 '@' 起为一个词，联想出 "@gmail.com" 这类后缀
 */
public class MailBoxAssociateTokenizer implements MultiAutoCompleteTextView.Tokenizer {

    @Override
    public int findTokenStart(CharSequence text, int cursor) {
        // For "abc@gm" with the cursor at 6 the token starts at 3, giving "@gm"; with the cursor
        // at 0 the search starts at -1 and finds no '@'.
        int index = text.toString().lastIndexOf('@', cursor - 1);
        //没有 '@' 时返回光标位置，不联想
        return index < 0 ? cursor : index;
    }

    @Override
    public int findTokenEnd(CharSequence text, int cursor) {
        return text.length();
    }

    @Override
    public CharSequence terminateToken(CharSequence text) {
        return text;
    }
}
