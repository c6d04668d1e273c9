/*
 * BaseDialog variant that adds a message line under the title and uses the
 * dialog_xjy_title_msg_btns layout. setTitleDirect and setMessage return TitleMessageDialog for
 * chaining. The overridden setTitle keeps BaseDialog's return type and delegates to
 * setTitleDirect. The message is written in bindContent, so it must be set before the first show.
 */
package com.wellatia.widget;

import android.content.Context;
import android.widget.TextView;

import com.wellatia.R;

public class TitleMessageDialog extends BaseDialog {
    private String message;

    @Override
    public BaseDialog setTitle(String title) {
        return setTitleDirect(title);
    }

    public TitleMessageDialog(Context context) {
        super(context);
    }

    public TitleMessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public TitleMessageDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public TitleMessageDialog setTitleDirect(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_xjy_title_msg_btns;
    }

    @Override
    protected void bindContent() {
        TextView messageView = (TextView) findViewById(R.id.tv_message);
        messageView.setText(message);
    }
}
