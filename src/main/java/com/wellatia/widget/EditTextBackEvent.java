/*
 * An EditText that reports the back key to a listener before the input method handles it.
 * onKeyPreIme calls the listener with the current text on each release of back. The listener is
 * set through setOnEditTextImeBackListener; with none set, the key simply goes on as usual.
 */
package com.wellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 对返回键进行了监听的EditText。
 * 
 * <p>
 * 发现EditText里面的返回键事件在父容器中无法被监听到。此EditText可以监听返回键。
 * </p>
 * 
 */
public class EditTextBackEvent extends EditText {

    private EditTextBackListener imeBackListener;

    public EditTextBackEvent(Context context) {
        super(context);
    }

    public EditTextBackEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextBackEvent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release is reported, so one press calls the listener once rather than on both
        // down and up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (imeBackListener != null) {
                imeBackListener.onTextBack(this, getText().toString());
            }
        }
        // Keys are passed on so the input method and the view still receive them.
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnEditTextImeBackListener(EditTextBackListener listener) {
        imeBackListener = listener;
    }

}
