/*
 * Plain holder for a row's root, reason text and checker views.
 */
package com.wellatia.widget;

import android.view.View;
import android.widget.TextView;

class ViewHolder {
	public View root;
	public TextView reasonView;
	public View checkerView;
}
