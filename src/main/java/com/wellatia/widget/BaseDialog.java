/*
 * Two-button dialog. Its title, button labels and listener are set through chained setters before
 * show and written into the views in onCreate. Subclasses swap the layout through getLayoutId and
 * fill extra views in bindContent, which runs last in onCreate. Any layout they supply must
 * contain tv_title, btn_left, btn_right and dialog_root. Button taps pass the dialog itself to a
 * DialogButtonListener, and the dialog does not close on its own after a tap.
 */
package com.wellatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatia.R;

public class BaseDialog extends Dialog implements View.OnClickListener {
    private String title;
    private String leftText;
    private String rightText;
    private DialogButtonListener listener;

    public BaseDialog setButtonListener(final DialogButtonListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * This overloads Dialog's window title setter rather than overriding it. The text goes to
     * tv_title only in onCreate, so calls after the first show change nothing.
     */
    public BaseDialog setTitle(final String title) {
        this.title = title;
        return this;
    }

    public BaseDialog setLeftText(final String text) {
        this.leftText = text;
        return this;
    }

    public BaseDialog setRightText(final String text) {
        this.rightText = text;
        return this;
    }

    public BaseDialog(Context context) {
        super(context, R.style.XJYDialogFadeInOut);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);
        Button btnLeft = (Button) findViewById(R.id.btn_left);
        btnLeft.setText(leftText);
        btnLeft.setOnClickListener(this);
        Button btnRight = (Button) findViewById(R.id.btn_right);
        btnRight.setText(rightText);
        btnRight.setOnClickListener(this);
        setTransparentBackground();
        adjustWidth();
        setCanceledOnTouchOutside(true);
        bindContent();
    }

    protected void adjustWidth() {
        // Example: a 1080-pixel-wide display gives 810. Integer math truncates, so 1081 also gives
        // 810.
        int width = getContext().getResources().getDisplayMetrics().widthPixels * 3 / 4;
        View rootView = findViewById(R.id.dialog_root);
        // The width is applied only when the root's parent is a FrameLayout, since these params
        // suit only that parent. Otherwise the width from the XML stays.
        if(rootView.getParent() instanceof FrameLayout) {
            rootView.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    protected int getLayoutId() {
        return R.layout.dialog_xjy;
    }

    /**
     * Empty hook. It runs after the texts, button listeners, background, width and outside-touch
     * setting are in place.
     */
    protected void bindContent() {

    }

    protected void setTransparentBackground() {
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.transparent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                if (listener != null) {
                    listener.onLeftClick(this);
                }
                break;
            case R.id.btn_right:
                if (listener != null) {
                    listener.onRightClick(this);
                }
                break;
        }
    }
}
