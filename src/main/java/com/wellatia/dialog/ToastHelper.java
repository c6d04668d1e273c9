/*
 * Shows a long, centered toast whose custom view, inflated from toast_title_msg, holds a title and
 * a message.
 */
package com.wellatia.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.wellatia.R;

public class ToastHelper {
    public static void showToast(Context context, String title, String msg) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.toast_title_msg, null);
        TextView titletv = (TextView) view.findViewById(R.id.tv_title);
        TextView msgtv = (TextView) view.findViewById(R.id.tv_msg);
        titletv.setText(title);
        msgtv.setText(msg);

        // The toast uses the application context, while its view is inflated with the given
        // context.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }
}
