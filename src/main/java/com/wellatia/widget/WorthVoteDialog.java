/*
 * Small popup for voting a deal worth or not worth, placed under an anchor view, that reports to a
 * WorthVoteListener. computePosition must run before the first show, because onCreate copies the
 * offsets into the window only once. The current DealEvaluation marks the matching icon selected
 * and swaps the two text colors. Each count appears under its label. A vote tap notifies the
 * listener if one is set and then cancels the dialog.
 */
package com.wellatia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.mode.DealEvaluation;
import com.wellatia.util.AppUtils;

public class WorthVoteDialog extends Dialog implements View.OnClickListener {
    private final int gravityTop = Gravity.TOP;
    private DealEvaluation evaluation;
    /**
     * Window offsets in pixels, used with top gravity. Both stay zero until computePosition runs,
     * which leaves the popup at the top centre.
     */
    private int offsetY = 0;
    private int offsetX = 0;
    private int worthCount;
    private int notWorthCount;

    /**
     * cmtCount is stored as the count shown in tv_not_worth_count.
     */
    public WorthVoteDialog(Context context, int worthCount, int cmtCount, DealEvaluation evaluation) {
        super(context, R.style.XJYTheme_Dialog);
        this.worthCount = worthCount;
        this.notWorthCount = cmtCount;
        this.evaluation = evaluation;
    }

    public void computePosition(Activity activity, View anchorView, TextView arrowImgView) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Anchor's bottom edge on screen, minus the status bar height and 2 pixels. Example:
        // anchor top 400, height 120 and status bar 60 give 458.
        offsetY = location[1] + anchorView.getHeight() - AppUtils.getStatusBarHeight(activity) - 2;
        // getLeft and getRight are relative to the arrow view's parent. The result therefore
        // equals a screen x only when that parent starts at the screen's left edge.
        int centerX = (arrowImgView.getLeft() + arrowImgView.getRight()) / 2;
        // This is an offset from the screen centre. Example: an arrow spanning 100 to 160 has
        // centre 130, and on a 1080-wide screen offsetX is 130 - 540 = -410, which shifts the
        // popup left.
        offsetX = centerX - AppUtils.getScreenWidth(activity) / 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.worth_or_not_btn_dialog);
        findViewById(R.id.ll_worth).setOnClickListener(this);
        findViewById(R.id.ll_not_worth).setOnClickListener(this);
        TextView worthTv = (TextView) findViewById(R.id.tv_worth_count);
        TextView notWorthTv = (TextView) findViewById(R.id.tv_not_worth_count);
        // A null evaluation makes this switch throw NullPointerException. A constant without a
        // case leaves both icons unselected with the layout's colors.
        switch (evaluation) {
            case WORTH:
                ((ImageView) findViewById(R.id.iv_worth)).setSelected(true);
                worthTv.setTextColor(getContext().getResources().getColor(R.color.text_dark));
                notWorthTv.setTextColor(getContext().getResources().getColor(R.color.text_white));
                break;
            case NOT_WORTH:
                ((ImageView) findViewById(R.id.iv_not_worth)).setSelected(true);
                worthTv.setTextColor(getContext().getResources().getColor(R.color.text_white));
                notWorthTv.setTextColor(getContext().getResources().getColor(R.color.text_dark));
                break;
        }
        // The newline puts each count on the line under its label text.
        worthTv.setText("值\n" + worthCount);
        notWorthTv.setText("不值\n" + notWorthCount);
        applyWindowLayout();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void applyWindowLayout() {
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.transparent);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.x = offsetX;
        params.y = offsetY;
        params.gravity = gravityTop;
        dialogWindow.setAttributes(params);
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//去掉背景变暗
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);//接收窗口外的触摸事件
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_not_worth://不值
                if (listener != null) {
                    listener.onNotWorth();
                }
                break;
            case R.id.ll_worth://值
                if (listener != null) {
                    listener.onWorth();
                }
                break;
        }
        // This runs for both buttons after the listener, so the vote is reported before the dialog
        // is cancelled.
        cancel();
    }

    /**
     * Read only when a button is tapped, so it may be set after show.
     */
    private WorthVoteListener listener;

    public void setListener(WorthVoteListener listener) {
        this.listener = listener;
    }
}
