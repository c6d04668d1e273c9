/*
 * Handles the server reply to a like toggle for one post. On success it flips the liked flag,
 * adjusts the like count and refreshes the adapter. Otherwise it reports the server message, or a
 * network-failure message when there is no response, through the adapter.
 */
package com.wellatia.community.adapter;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.community.PostItemData;
import com.wellatia.image.ResultCallback;

class LikeCallback implements ResultCallback {
	
	final PostListBaseAdapter adapter;
	
	final PostItemData data;
	
	LikeCallback(PostListBaseAdapter adapter, PostItemData postData) {
		this.adapter = adapter;
		this.data = postData;
	}
	
	@Override
	public void onResult(ApiResponse response) {
		if (response != null) {
			if (response.isSucceeded()) {
				adapter.showResult(true, null);
				data.setLiked(!data.isLiked());
				// The flag is flipped first, so this branch sees the new state.
				if (data.isLiked()) {
					data.setLikeNum(data.getLikeNum() + 1);
				} else {
					final int count = data.getLikeNum() - 1;
					// Example: unliking when the count is 0 gives -1, which is clamped to 0.
					data.setLikeNum(count >= 0 ? count : 0);
				}
				adapter.notifyDataSetChanged();
			} else {
				adapter.showResult(false, response.getMessage());
			}
		} else {
			adapter.showResult(false, "没有获取到数据，网络好像出问题了？");
		}
	}
}
