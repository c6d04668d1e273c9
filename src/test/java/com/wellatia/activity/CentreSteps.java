package com.wellatia.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;

import com.wellatia.AppHarness;

/** A step the message-centre tests share: tap a shown text. */
final class CentreSteps {

	private CentreSteps() {
	}

	/** Taps the innermost view that holds the shown text and listens for taps. */
	static void tapText(Activity activity, String text) {
		View view = AppHarness.viewWithText(activity, text);
		if (view == null) {
			throw new AssertionError("not shown: " + text + " in " + AppHarness.texts(activity));
		}
		while (!view.hasOnClickListeners()) {
			ViewParent parent = view.getParent();
			if (!(parent instanceof View)) {
				throw new AssertionError("nothing listens on " + text);
			}
			view = (View) parent;
		}
		view.performClick();
	}
}
