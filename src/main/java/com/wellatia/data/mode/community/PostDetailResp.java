/*
 * Decodes the whole data object into one PostDetail; if decoding throws, the error is printed and
 * getPostDetail returns null.
 */
package com.wellatia.data.mode.community;

import org.json.JSONObject;

/**
 * Response to checking a post detail
 *
 */
public class PostDetailResp extends DataResponse  {
	/**
	 * 动态详情
	 */
	private PostDetail postDetail;
	
	
	@Override
	protected void decodeData(JSONObject data) {
		try {
			postDetail = PostDetail.newInstance().decodeJson(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public PostDetail getPostDetail() {
		return postDetail;
	}

}
