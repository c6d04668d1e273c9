/*
 * Row holder that adds buyer name, name-phone and address-code text views.
 */
package com.wellatia.adapter;

import android.widget.TextView;

class MultiTextHolder extends BaseViewHolder
{
	public TextView buyerNameView;
	public TextView namePhoneView;
	public TextView addressCodeView;

	MultiTextHolder(){
	}
}
