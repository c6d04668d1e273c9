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
		adapter.notifyNoData(args.getString(KEY_CATEGORY));
		adapter.notifySuccess(args.getString(KEY_SEARCH_WORD));
		// When the forSale argument is absent, it defaults to true.
		adapter.setShowAll(args.getBoolean(KEY_FOR_SALE, true));
		adapter.setCategoryListener(new CategoryItemsCallback(this));
		return adapter;
	}
	
	void notifySearchWord(String word)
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
	
	/**
	 * The "count" reported by the adapter is the sort order it switched to (4 or 5); the fragment
	 * keeps it, so a new location refreshes only with order 4.
	 */
	final void refreshCount(int count)
	{
		distance = count;
	}
	
	public void setListener(ShareCallback listener)
	{
		this.listener=listener;
	}
}
