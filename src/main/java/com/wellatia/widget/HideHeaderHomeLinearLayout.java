/*
 * Supplies a search bar as the header view HideHeaderLinearLayout asks for. It is inflated with
 * this layout as parent but not attached, so the bar's root layout attributes are kept as params.
 */
package com.wellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.wellatia.R;

public class HideHeaderHomeLinearLayout extends HideHeaderLinearLayout {

	public HideHeaderHomeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View getHeaderView() {
		return LayoutInflater.from(getContext()).inflate(R.layout.home_search_bar, this, false);
	}

}
