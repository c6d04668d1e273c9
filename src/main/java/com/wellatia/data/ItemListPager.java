/*
 * Adds offset and page-size setters to a DataLoader; PagedDataManager calls both on each fresh
 * pager before handing it out.
 */
package com.wellatia.data;

import com.wellatia.image.DataLoader;

/**
 * A list request that a PagedDataManager pages by offset and page size.
 */
public interface ItemListPager extends DataLoader {
	public void setOffset(int offset);

	public void setPageSize(int pageSize);
}
