/*
 * Base for post-list sources. It builds PostListReq requests from the subclass's filter type, the
 * zone id stored by notifySuccess and an optional query user id, and pages them by getPageSize.
 * Load-more offsets count only entries that are not of the NEARBY type, so that row does not shift
 * the server offset. appendItems skips posts already held, matched by id.
 */
package com.wellatia.community.adapter;

import com.wellatia.data.AdapterDataManager;
import com.wellatia.data.mode.community.PostItemData;
import com.wellatia.data.mode.community.PostListReq;
import com.wellatia.image.DataLoader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public abstract class PostListDataManager extends AdapterDataManager {
	
	private String userId;
	
	protected void notifySuccess(String url) {
		// The stored value is sent as the zone id on every later request built here. It is null
		// until this is called.
		userId = url;
	}
	
	protected abstract String getType();
	
	protected abstract int getPageSize();
	
	/**
	 * Null means no query user id is added. UserPostDataManager overrides this to return its user
	 * id.
	 */
	protected String getFilter() { return null; };
	
	protected PostListReq buildRequest() {
		final PostListReq request = new PostListReq();
		request.setFilter(getType());
		request.setZoneId(userId);
		if (getFilter() != null) {
			request.setQueryUserId(getFilter());
		}
		return request;
	}
	
	@Override
	protected DataLoader createRefreshRequest() {
		final PostListReq request = buildRequest();
		request.setFrom(0);
		request.setLimit(getPageSize());
		return request;
	}
	
	@Override
	protected DataLoader createLoadMoreRequest() {
		final int count = getPageSize();
		final int remaining = getRemainingCount();
		// For example, page size 10 with 4 remaining gives a limit of 4. Once getRemainingCount
		// returns 0, the limit is 0.
		final int limit = remaining > count ? count : remaining;
		final PostListReq request = buildRequest();
		// The offset counts loaded posts only, so a NEARBY entry in the list does not make the
		// server skip a post.
		request.setFrom(getLoadedCount());
		request.setLimit(limit);
		return request;
	}
	
	/**
	 * The entries held, less the nearby-zones row that PostListAdapter puts among the posts.
	 */
	protected int getLoadedCount() {
		int count = 0;
		for (Object item : getItems()) {
			// Entries that are not PostItemData are counted. Only PostItemData of the NEARBY type
			// is left out.
			if (!(item instanceof PostItemData) || ((PostItemData) item).getType() != PostItemData.PostItemDataType.NEARBY) {
				count++;
			}
		}
		return count;
	}

	/**
	 * AdapterDataManager's stop rule counts the zones row in, which getLoadedCount leaves out, so
	 * paging stops on its flag.
	 */
	@Override
	protected int getRemainingCount() {
		int remaining = getCount() - getLoadedCount();
		// For example, a count of 23 with 20 loaded gives 3. A negative difference, or stopped
		// paging, gives 0.
		return remaining < 0 || isPagingStopped() ? 0 : remaining;
	}

	@Override
	protected DataLoader createFormerRequest(int pages) {
		final int count = getPageSize();
		// Same arithmetic as PagedDataManager. For example, pages 25 with size 10 gives offset 15
		// and limit 10.
		final int limit = pages > count ? count : pages;
		final int from = pages > count ? pages - count : 0;
		final PostListReq request = buildRequest();
		request.setFrom(from);
		request.setLimit(limit);
		return request;
	}
	
	public void notifyNoData(String postId) {
		final List data = getItems();
		if (data != null) {
			// The iterator's remove keeps the loop valid while deleting, and every match is
			// removed, not just the first.
			for (final Iterator it = data.iterator(); it.hasNext();) {
				Object o = it.next();
				if (o instanceof PostItemData) {
					PostItemData post = (PostItemData)o;
					if (post.getPostId().equals(postId)) {
						it.remove();
					}
				}
			}
		}
	}
	
	@Override
	protected void appendItems(List current, List items) {
		// With nothing held yet, the base method does the append without any filtering.
		if (current == null || current.size() <= 0) {
			super.appendItems(current, items);
		} else if (items != null && items.size() > 0) {
			// Collects the ids of the posts already held, so repeats from overlapping pages can be
			// skipped.
			HashSet<String> set = new HashSet<String>(current.size());
			for (Object item : current) {
				if (item instanceof PostItemData) {
					set.add(((PostItemData)item).getPostId());
				}
			}
			for (Object item : items) {
				// Only PostItemData with a non-null id that is not yet held is added. Other new
				// entries are dropped.
				if (item instanceof PostItemData) {
					String url = ((PostItemData)item).getPostId();
					if (url != null && !set.contains(url)) {
						current.add(item);
					}
				}
			}
		}
	}
}
