/*
 * Callback that receives a start position as a single int.
 */
package com.wellatia.adapter;

public interface PositionCallback
{
	public void onPosition(int startPos);
}
