/*
 * Runnable whose label is fixed at construction as seconds against a 60-second cap; for 12 seconds
 * recordLengthView shows 12" / 60".
 */
package com.wellatia.activity.additem;

class ElapsedTextUpdater implements Runnable {

	final AddItemFirstActivity activity;
	String text;
	
	public ElapsedTextUpdater(AddItemFirstActivity activity, long seconds) {
		this.activity = activity;
		this.text = seconds + "\" / 60\"";
	}

	@Override
	public void run() {
		activity.recordLengthView.setText(text);
	}

}
