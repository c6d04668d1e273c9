/*
 * Package-only holder with a single public TextView field.
 */
package com.wellatia.chat;

import android.widget.TextView;

class TextViewHolder {
	public TextView textView;
}
