/*
 * Reports a dismissal and clicks on a given view to its implementer.
 */
package com.wellatia.widget;

import android.view.View;

public interface ViewCallback {

	void onDismissed();

	void onViewClicked(View clickedView);
}
