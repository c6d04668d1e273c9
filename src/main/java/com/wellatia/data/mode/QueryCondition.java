/*
 * Plain holder of a text, start and end values defaulting to -1, and a negated flag.
 */
package com.wellatia.data.mode;

public class QueryCondition {

	public String text = null;
	public int startValue = -1;
	public int endValue = -1;
	public boolean negated = false;

}
