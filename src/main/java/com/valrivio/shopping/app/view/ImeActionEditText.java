/*
 * Edit text whose keyboard Enter key performs the configured IME action instead of inserting a
 * line break, done by adjusting the editor options in onCreateInputConnection.
 */
package com.valrivio.shopping.app.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class ImeActionEditText extends AppCompatEditText {
    public ImeActionEditText(Context context) {
        super(context);
    }

    public ImeActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImeActionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        InputConnection connection = super.onCreateInputConnection(editorInfo);
        // Runs after super because super fills imeOptions, and for multi-line input TextView sets
        // the no-enter-action flag, which this clears.
        editorInfo.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return connection;
    }
}
