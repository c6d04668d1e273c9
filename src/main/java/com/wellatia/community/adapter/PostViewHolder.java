/*
 * Shared view-holder fields for post-list rows. The per-list holders extend it with their own
 * views.
 */
package com.wellatia.community.adapter;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表适配器通用的ViewArgs
 */
public class PostViewHolder {
	
	public static final int maxLikers = 4;
	
	/**
	 * Created with an initial capacity of maxLikers, which is 4.
	 */
	public List likers = new ArrayList(maxLikers);
	
	public TextView contentText;
	
	public TextView likeCountText;
	
	public TextView timeText;
	
	public TextView titleText;
	
	public View footerView;
	
	public TextView likeText;
	
	public TextView shareText;
	
	/**
	 * Protected, so it can be created from subclasses or this package, as UserPostListAdapter
	 * does.
	 */
	protected PostViewHolder() {
	}
}
