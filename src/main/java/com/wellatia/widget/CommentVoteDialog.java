/*
 * Asks the user to rate the app and stores the choice in the "settings" preferences. Tapping vote
 * now opens the app market and stores comment_immediately as true. Tapping later stores the
 * current time under delay_show_comment_entry_time. Either tap then cancels the dialog. Neither
 * the back key nor an outside touch closes it, so for the user one of the two buttons is the way
 * out.
 */
package com.wellatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.util.AppUtils;

public class CommentVoteDialog extends Dialog implements View.OnClickListener {
    private Context context;

    public CommentVoteDialog(Context context) {
        super(context, R.style.XJYDialogFadeInOut);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vote);
        ((TextView) findViewById(R.id.tv_vote_immediately)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_vote_later)).setOnClickListener(this);
        setTransparentBackground();
        setCanceledOnTouchOutside(false);

        // Same three-quarter width rule as BaseDialog.adjustWidth: a 720-pixel-wide display gives
        // 540. It is applied only when the root's parent is a FrameLayout.
        int width = getContext().getResources().getDisplayMetrics().widthPixels*3/4;
        View rootView = findViewById(R.id.dialog_root);
        if(rootView.getParent() instanceof FrameLayout) {
            rootView.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void setTransparentBackground() {
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.transparent);
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_vote_immediately:
                markCommentImmediately();
                break;
            case R.id.tv_vote_later:
                saveDelayEntryTime();
                break;
        }
        // This runs after either branch, so the preference is already written when the dialog is
        // cancelled.
        cancel();
    }

    private void markCommentImmediately() {
        AppUtils.openMarket(context);
        SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("comment_immediately", true);
        // commit writes synchronously and returns whether it succeeded. The result is ignored
        // here.
        edit.commit();
    }

    private void saveDelayEntryTime() {
        SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Stored as wall-clock milliseconds since the epoch.
        edit.putLong("delay_show_comment_entry_time", System.currentTimeMillis());
        edit.commit();
    }
}
