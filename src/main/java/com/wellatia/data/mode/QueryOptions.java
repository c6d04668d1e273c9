/*
 * Plain holder of QueryCondition items, a keyword, an enabled flag and an index starting at -1.
 */
package com.wellatia.data.mode;

public class QueryOptions {

	public QueryCondition[] items;
	public String keyword = null;
	public boolean enabled = true;
	public int index = -1;
}
