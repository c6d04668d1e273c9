/*
 * Contract for a page of results: a raw List of items and an int count.
 */
package com.wellatia.data.mode;

import java.util.List;

public interface PagedResult {

	public List getList();
	public int getCount();
}
