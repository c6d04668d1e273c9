/*
 * Offset and limit arithmetic shared by paged data managers. All of it is driven by the subclass's
 * getPageSize.
 */
package com.wellatia.community.adapter;

import com.wellatia.data.AdapterDataManager;

/**
 * 用于分页显示的DataManager
 */
public abstract class PagedDataManager extends AdapterDataManager {
	
	/**
	 * 加载更多的起始位置
	 */
	protected int getPageOffset() {
		return getSelectedCount();
	}
	
	/**
	 * 加载更多的数量
	 */
	protected int getPageCount() {
		final int count = getPageSize();
		final int remaining = getRemainingCount();
		// Takes the smaller of page size and remaining. For example, size 20 with 7 remaining
		// gives 7.
		final int limit = remaining > count ? count : remaining;
		return limit;
	}

	/**
	 * 历史页偏移量
	 */
	protected int getOffsetForPage(int pages) {
		final int count = getPageSize();
		// Steps back one page from the given position, not below 0. For example, pages 25 with
		// size 10 gives 15.
		final int from = pages > count ? pages - count : 0;
		return from;
	}
	
	/**
	 * 历史页的数量
	 */
	protected int fillPlaceholders(int pages) {
		final int count = getPageSize();
		// For example, pages 25 with size 10 gives 10, while pages 4 gives 4, so the request ends
		// at the given position.
		final int limit = pages > count ? count : pages;
		return limit;
	}
	
	/**
	 * 每一页的大小
	 */
	abstract protected int getPageSize();
}
