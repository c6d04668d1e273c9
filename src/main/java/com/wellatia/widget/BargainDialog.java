/*
 * Shows a full-screen, bottom-gravity price entry panel with the soft keyboard requested open, and
 * reports to a BargainListener. The keyboard's done or unspecified action and the send button both
 * call onPriceSubmit, and the public parsePrice reads the entered value. The panel closes on a tap
 * on the outside view, on the input's back event, or when a layout pass finds the root view taller
 * than before. Each of these paths goes through dismissDialog, so onDismissed fires. The tip text
 * must be set before the first show, while the listener is read only when an event happens.
 */
package com.wellatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.util.AppUtils;

public class BargainDialog extends Dialog implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, TextView.OnEditorActionListener, EditTextBackListener {
    private EditTextBackEvent priceInput;
    private BargainListener listener;
    private View rootView;
    private final String TAG = "BargainDialog";
    /**
     * Root view heights from the last two layout passes. Both start at -1, so the first pass can
     * never count as growth.
     */
    private int previousHeight = -1;
    private int currentHeight = -1;
    /**
     * Applied only in onCreate, so setting it after the dialog is first shown changes nothing.
     */
    private String tipText = null;

    public BargainDialog(Context context) {
        super(context, R.style.DialogSlideLeftAnimation);
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bargain_full_screen);
        priceInput = (EditTextBackEvent) findViewById(R.id.et_price);
        priceInput.setOnEditorActionListener(this);
        priceInput.setOnEditTextImeBackListener(this);

        rootView = findViewById(R.id.dialog_root_view);
        // Every layout pass of the root runs onGlobalLayout, which is how the height change is
        // detected.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        if (tipText!=null){
            TextView textView = (TextView)findViewById(R.id.tv_text);
            textView.setText(tipText);
        }
        findViewById(R.id.tv_send_price).setOnClickListener(this);
        findViewById(R.id.v_outside).setOnClickListener(this);
        configureWindow();
        // With cancelable false, the back key does not cancel the dialog. Only the paths that call
        // dismissDialog close it and notify the listener.
        setCancelable(false);
    }

    @Override
    public void onBackPressed() {
        // Because onCreate set cancelable to false, the inherited handling does not cancel here.
        super.onBackPressed();
    }

    private void configureWindow() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//去掉遮罩
        window.setBackgroundDrawableResource(R.drawable.transparent);
        // The keyboard is requested whenever the window takes input focus, so the price field is
        // ready to type into on show.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        WindowManager.LayoutParams basicParams = window.getAttributes();
        // Filling the screen lets the v_outside view receive taps around the panel.
        basicParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        basicParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        basicParams.gravity = Gravity.BOTTOM;
        window.setAttributes(basicParams);
    }

    @Override
    public void onGlobalLayout() {
        AppUtils.doNothing(TAG, "onGlobalLayout listener.");
        // Example: passes of 1100 then 1900 dismiss. Passes of 1900 then 1100, two equal heights,
        // or a first pass with previous -1 do not.
        previousHeight = currentHeight;
        currentHeight = rootView.getHeight();
        // 高度变大说明软键盘已收起
        if (previousHeight > 0 && currentHeight > previousHeight) {
            rootView.setVisibility(View.INVISIBLE);
            dismissDialog();
        }
    }

    /**
     * Every closing path runs through here so onDismissed reaches the listener. Calling dismiss()
     * directly would skip that callback.
     */
    private void dismissDialog() {
        dismiss();
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void onTextBack(EditTextBackEvent editText, String text) {
        // The text argument is ignored. A back event from the input just closes the dialog, since
        // the dialog itself is not cancelable.
        dismissDialog();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done and unspecified both submit. Other actions, such as next, do nothing here.
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
            if (listener != null) {
                listener.onPriceSubmit();
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_price:
                if (listener != null) {
                    listener.onPriceSubmit();
                }
                break;
            case R.id.v_outside:
                dismissDialog();
                break;
        }
    }

    /**
     * Returns a positive int, or -1 after showing a toast. Example: "25" gives 25, while "0",
     * "-3", "", "2.5" or a number beyond int range gives -1.
     */
    public int parsePrice() {
        String priceStr = priceInput.getText().toString();
        int value = -1;
        try {
            value = Integer.parseInt(priceStr);
            if (value <= 0) {
                AppUtils.showShortToast(getContext(), "需要输入大于0的整数价格~");
                value = -1;
            }
        } catch (NumberFormatException e) {
            AppUtils.showShortToast(getContext(), "需要输入大于0的整数价格~");
            e.printStackTrace();
        }
        return value;
    }

    public void setListener(BargainListener listener) {
        this.listener = listener;
    }

}
