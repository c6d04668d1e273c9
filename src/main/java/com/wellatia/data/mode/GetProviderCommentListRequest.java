/*
 * Requests a page of comments for one provider as the "providerCommentList" command, and names
 * ProviderCommentListResponse as its response type. The ItemListPager methods setOffset and
 * setPageSize feed the "from" and "limit" fields, which fillBody writes together with the provider
 * id.
 */
package com.wellatia.data.mode;

import com.wellatia.data.ItemListPager;
import com.wellatia.data.mode.community.CommandRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProviderCommentListRequest extends CommandRequest implements ItemListPager {

	private final String commandName = "providerCommentList";
	private final String providerIdKey = "providerId";

	private String providerId;
	
	private int from;
	private int limit;
	
	public GetProviderCommentListRequest() {
	}
	
	@Override
    protected String getCommand() {
		return commandName;
	}
	
	@Override
	protected void fillBody(JSONObject json) throws JSONException {
		// A null providerId leaves the key out; from and limit stay 0 when the pager setters were
		// never called.
		json.put(providerIdKey, providerId);
		json.put("from", from);
		json.put("limit", limit);
	}

	@Override
	protected ApiResponse createResponse() {
		return new ProviderCommentListResponse();
	}

	  
	  public void setProviderId(String providerId) {
	    
	        this.providerId = providerId;

	}

	@Override
	public void setOffset(int offset) {
		this.from = offset;
		
	}

	@Override
	public void setPageSize(int pageSize) {
		this.limit = pageSize;
		
	}

}
