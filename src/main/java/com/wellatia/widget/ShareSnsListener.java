/*
 * Adds the close-item callback that ShareSnsDialog uses to PostMenuCallback.
 */
package com.wellatia.widget;

public interface ShareSnsListener extends PostMenuCallback {

	void onCloseItem();
}
