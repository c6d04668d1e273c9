package com.wellatia.fragment;

import android.os.Bundle;

import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.adapter.MsgStatusHandler;

public class CategoryItemsListFragment extends TopicOrCategoryFragment
{
	public static final String KEY_SEARCH_WORD="searchWord";
	public static final String KEY_CATEGORY="category";
	public static final String KEY_FOR_SALE="forSale";
	ShareCallback listener;
	
	@Override
	protected BaseListAdapter createAdapter()
	{
		MsgStatusHandler adapter=new MsgStatusHandler(getActivity());
		Bundle args=getArguments();
		// The arguments must be non-null. A missing category or search word is passed on as null.
		adapter.setCategory(args.getString(KEY_CATEGORY));
		adapter.setSearchWord(args.getString(KEY_SEARCH_WORD));
		// When the forSale argument is absent, it defaults to true.
		adapter.setForSale(args.getBoolean(KEY_FOR_SALE, true));
		adapter.setCallback(new CategoryItemsCallback(this));
		return adapter;
	}
	
	private void notifySearchWord(String word)
	{
		if(listener!=null)
		{
			listener.onShareFailed(word);
		}
	}
	/**
	 * This does nothing until setListener has been called.
	 */
	final void notifyCategory(String category)
	{
		if(listener!=null)
		{
			listener.onShareSuccess(category);
		}
	}
	
	public void setListener(ShareCallback listener)
	{
		this.listener=listener;
	}
}
