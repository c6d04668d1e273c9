/*
 * Feeds AdapterDataManager the same FriendsInfoRequest for refresh, load-more and earlier-page
 * requests, since this list is not paged; each call builds a new request with the current session
 * id.
 */
package com.wellatia.data;

import com.wellatia.data.mode.FriendsInfoRequest;
import com.wellatia.image.DataLoader;

/**
 * My friends, which the server sends as one whole list.
 */
public class SingleListDataManager extends AdapterDataManager {

	private DataLoader buildRequest() {
		FriendsInfoRequest req = new FriendsInfoRequest();
		req.setSessionId(UserSession.getSessionId());
		return req;
	}

	@Override
	protected DataLoader createRefreshRequest() {
		return buildRequest();
	}

	@Override
	protected DataLoader createLoadMoreRequest() {
		return buildRequest();
	}

	@Override
	protected DataLoader createFormerRequest(int index) {
		// index is ignored.
		return buildRequest();
	}
}
