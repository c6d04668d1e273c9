/*
 * Small floating window that plays a frame animation from the iv_tape image and shows a
 * recording-length text. View references are looked up when the window attaches and cleared when
 * it detaches. Outside that span, startTapeAnimation and stopTapeAnimation do nothing, and
 * setRecordLength looks its view up again. The window has no dim and is not touch-modal, so
 * touches outside it reach the windows behind. measureContentSize inflates a separate copy of the
 * layout to report its natural size without showing the dialog.
 */
package com.wellatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;

public class TapeAnimDialog extends Dialog {
    private TextView recordLengthView;
    private AnimationDrawable tapeAnimation;

    public void setRecordLength(String s){
        // The lazy lookup lets calls work after the content is set but before attachment. If the
        // lookup still finds nothing, the second check drops the text.
        if (recordLengthView==null){
            recordLengthView = (TextView) findViewById(R.id.tv_record_length);
        }
        if (recordLengthView!=null){
            recordLengthView.setText(s);
        }
    }

    public void stopTapeAnimation(){
        if (tapeAnimation!=null){
            tapeAnimation.stop();
        }
    }

    public TapeAnimDialog(Context context) {
        super(context, R.style.no_title_fullScreen_dialog);
    }

    public Point measureContentSize(){
        // With a null parent, layout params from the XML root are not applied, and this copy is
        // never attached.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tape_anim,null);
        // UNSPECIFIED on both axes lets the layout report its preferred size with no limit from a
        // parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return new Point(view.getMeasuredWidth(),view.getMeasuredHeight());
    }

    public void startTapeAnimation(){
        if (tapeAnimation!=null){
            tapeAnimation.start();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tape_anim);
        configureWindow();
    }


    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        recordLengthView = (TextView) findViewById(R.id.tv_record_length);
        ImageView imageView = (ImageView) findViewById(R.id.iv_tape);
        // The cast assumes the drawable set on iv_tape is an AnimationDrawable. Any other drawable
        // throws ClassCastException here.
        tapeAnimation = (AnimationDrawable)imageView.getDrawable();
    }

    private void configureWindow() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.transparent);
        WindowManager.LayoutParams basicParams = window.getAttributes();
        basicParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        basicParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(basicParams);

        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//去掉遮罩
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);//窗口外的触摸事件交给后面的窗口
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the references after detach turns later start and stop calls into no-ops
        // instead of touching views of a closed window.
        recordLengthView = null;
        tapeAnimation = null;
    }
}
