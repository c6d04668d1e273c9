/*
 * Lets a host set its lock text and hand out its HomeLockTouchFrameLayout.
 */
package com.wellatia.adapter;

import com.wellatia.widget.HomeLockTouchFrameLayout;

public interface HomeLockHost {

	public void setLockText(String text);

	public HomeLockTouchFrameLayout getLockLayout();
}
