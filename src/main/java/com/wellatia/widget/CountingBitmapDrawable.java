/*
 * Bitmap drawable that recycles its bitmap once no display and no retain is counted. Callers pair
 * true and false calls to countRetain and countDisplay; each call adjusts its counter under the
 * object lock, then checks whether to recycle.
 */
package com.wellatia.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class CountingBitmapDrawable extends BitmapDrawable {

	final static String TAG = "CountingBitmapDrawable";

	public CountingBitmapDrawable(Resources res, Bitmap bm) {
		super(res, bm);
	}

	public void countRetain(boolean retain) {
		synchronized (this) {
			if (retain) {
				this.retainCount += 1;
				this.wasRetained = true;
			} else {
				this.retainCount -= 1;
			}
		}

		recycleIfUnused();
	}

	public void countDisplay(boolean displaying) {
		synchronized (this) {
			if (displaying) {
				this.displayCount += 1;
			} else {
				this.displayCount -= 1;
			}
		}

		recycleIfUnused();
	}

	private synchronized void recycleIfUnused() {
		// Requires at least one past retain, so a drawable that was only displayed is never
		// recycled, and skips an absent or already recycled bitmap.
		if (displayCount <= 0 && retainCount <= 0 && this.wasRetained
				&& this.isBitmapValid()) {
			Bitmap b = this.getBitmap();

			b.recycle();
		}
	}

	private synchronized boolean isBitmapValid() {
		Bitmap b = this.getBitmap();
		return b != null && b.isRecycled() == false;
	}

	private int displayCount = 0;
	private int retainCount = 0;
	private boolean wasRetained;
}
