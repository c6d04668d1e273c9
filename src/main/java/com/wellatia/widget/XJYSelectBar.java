/*
 * Provides a four-tab selector. It inflates the select_bar layout, keeps its four TextViews as
 * tabs and marks one of them as selected. position starts at 3, so the fourth tab is selected
 * after construction. setPosition clears every tab before selecting the matching one. A tab click
 * updates the selection and then reports the tab index to the listener, while setPosition and
 * setPositionOf change the selection without notifying anyone.
 */
package com.wellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatia.R;

public class XJYSelectBar extends FrameLayout implements OnClickListener{

	private TextView tab1 ,tab2,tab3,tab4;
	private ItemClickListener selectedListener;
	private int position = 3;
	
	public XJYSelectBar(Context context) {
		super(context);
		initViews(context);
	}

	public XJYSelectBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public XJYSelectBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	public void setText(String[] text){
		// Null, or fewer than four labels, blanks every tab rather than filling only some of them.
		if (text == null || text.length < 4) {
			tab1.setText(null);
			tab2.setText(null);
			tab3.setText(null);
			tab4.setText(null);
		}else{
			tab1.setText(text[0]);
			tab2.setText(text[1]);
			tab3.setText(text[2]);
			tab4.setText(text[3]);
		}
	}
	
	public int getPosition() {
		return position;
	}
	
	private void initViews(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		// The view is inflated without a parent and then added, so the findViewById calls below
		// reach the tabs through this frame.
		View view = inflater.inflate(R.layout.select_bar, null);
		this.addView(view);
		
		tab1 = (TextView) this.findViewById(R.id.tv_1);
		tab2 = (TextView) this.findViewById(R.id.tv_2);
		tab3 = (TextView) this.findViewById(R.id.tv_3);
		tab4 = (TextView) this.findViewById(R.id.tv_4);
		
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		tab4.setOnClickListener(this);
		
		this.setPosition(position);
	}

	/**
	 * Selects the position whose entry in values equals value; with no match the position stays.
	 */
	public void setPositionOf(int[] values, int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value) {
				setPosition(i);
				return;
			}
		}
	}

	public void setPosition(int pos){
		position = pos;
		clearSelection();
		// Any value outside 0 to 3 is still stored, but no tab is selected for it.
		switch (pos) {
		case 0:
			tab1.setSelected(true);
			break;
		case 1:
			tab2.setSelected(true);
			break;
		case 2:
			tab3.setSelected(true);
			break;
		case 3:
			tab4.setSelected(true);
			break;
		}
	}

	private void clearSelection() {
		tab1.setSelected(false);
		tab2.setSelected(false);
		tab3.setSelected(false);
		tab4.setSelected(false);
	}

	@Override
	public void onClick(View v) {
		int p = 0;
		switch (v.getId()) {
		case R.id.tv_1:
			p = 0;
			setPosition(p);
			break;
		case R.id.tv_2:
			p = 1;
			setPosition(p);
			break;
		case R.id.tv_3:
			p = 2;
			setPosition(p);
			break;
		case R.id.tv_4:
			p = 3;
			setPosition(p);
			break;
		default:
			// A view that is not one of the four tabs gives -1, so the listener is not called.
			p = -1;
		}
		
		if(selectedListener != null && p != -1){
			selectedListener.onItemClick(this, p);
		}
	}

	public void setOnSelectedListener( ItemClickListener l) {
		this.selectedListener = l;
	}
}
