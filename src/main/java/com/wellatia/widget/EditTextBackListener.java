/*
 * A single callback that takes an EditTextBackEvent and a string of text.
 */
package com.wellatia.widget;

public interface EditTextBackListener {

	void onTextBack(EditTextBackEvent event, String text);
}
