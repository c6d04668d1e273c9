/*
 * Grid of the users in the item's itemReferences, read from the ItemDetail argument. onCreate
 * derives the cell width and column count from the screen width and fills adapterItems with two
 * EMPTY entries followed by one entry per user. setupGrid then binds a ReferenceAdapter and an
 * item-click listener to the grid. A separate first-row layout shows the first two users with
 * avatars and opens their profiles on tap.
 */
package com.wellatia.activity.itemdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.UserBrief;
import com.wellatia.image.ImageLoader;
import com.wellatia.userinfo.NewUserInfoActivity;
import com.wellatia.util.AppUtils;
import com.wellatia.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ReferencesFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Pixels per dp, shared by all instances and recomputed in each onCreate.
	 */
	private static int dpUnit = -1;
	private List references; 
	private int cellWidth;
	private int columnCount;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must hold an ItemDetail under the ItemDetail key, with a non-null
		// itemReferences list.
		ItemDetail detail = (ItemDetail) getArguments().get("ItemDetail");
		dpUnit = AppUtils.dpToPxFromContext(getActivity(), 1);
		
		references = detail.itemReferences;
		cellWidth = 35*dpUnit;
		// The width left after 40 dp is divided by a 35 dp cell using integer division. At 2 px
		// per dp on a 720 px screen, (720 - 80) / 70 gives 9 columns.
		columnCount = (AppUtils.getScreenWidth(getActivity()) - 40 * dpUnit)/cellWidth;
		
		buildItems();
	}
	
	private void buildItems() {
		adapterItems = new ArrayList();
		int size = references.size();
		
		for(int i = 0; i < size; ++i) {
			adapterItems.add(new ReferenceItem(this, (UserBrief)references.get(i)));
		}
		
		// The same EMPTY instance is inserted twice at index 0, so the list starts with two blank
		// cells and the users follow; 5 users give 7 items.
		ReferenceItem emptyItem = new ReferenceItem(this, ReferenceItemType.EMPTY);
		adapterItems.add(0, emptyItem);
		adapterItems.add(0, emptyItem);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.item_detail_references, null);
		
		setupGrid(v);
		
		return v;
	}

	private void setupGrid(View v) {
		MyGridView gv = (MyGridView)v.findViewById(R.id.references);
		// The header title is set to two cells wide, the same width as the two leading EMPTY
		// cells.
		TextView headTitle = (TextView)v.findViewById(R.id.head_title);
		((FrameLayout.LayoutParams)(headTitle.getLayoutParams())).width = 2 * cellWidth;
		
		ReferenceAdapter adapter = new ReferenceAdapter(this);
		
		gv.setNumColumns(columnCount);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new ReferenceItemClickListener(this));
		
		adapter.notifyDataSetChanged();
	}	
	
	/**
	 * Adds the first-row layout when there is at least one user, then one view per user from index
	 * 2 on, capped at 10. With 15 users, 13 remain and 10 views are added.
	 */
	private void fillExtraRows(View v) {
		FrameLayout container = (FrameLayout) v.findViewById(R.id.container);
		
		int size = references.size();
		
		if(size > 0) { // 处理第一行
			addFirstRow(container);
		}
		
		if(size > 2) { // 处理前两个以外的用户
			List extraData = new ArrayList();
			
			for(int i = 2; i < size; ++i) {
				extraData.add(references.get(i));
			}
			
			ReferenceRemainAdapter adapter = new ReferenceRemainAdapter(extraData, this.getActivity());
			
			int extraCount = adapter.getCount();
			int maxContaintItem = 10;
			
			if(extraCount > maxContaintItem) 
				extraCount = maxContaintItem;
			
			for(int i = 0; i < extraCount; ++i) {
				container.addView(adapter.getView(i, null, null));
			}
		}
	}
	
	/**
	 * references.get(0) fills the views labelled 2 and references.get(1) those labelled 3.
	 */
	private void addFirstRow(ViewGroup container) {
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_detail_references_first_row, null);
		
		// 第二个
		UserBrief item = (UserBrief) references.get(0);
		
		ImageLoader loader = ImageLoader.getDefaultInstance();
		
		ImageView iv = (ImageView) v.findViewById(R.id.iv_avatar_2);
		TextView tv = (TextView) v.findViewById(R.id.tv_nick_2);
		
		if (loader != null) {
			loader.display(iv, item.getSmallAvatar());
		}
		
		tv.setText(item.getNick());
		
		v.findViewById(R.id.second_item).setOnClickListener(this);
		
		// 第三个
		iv = (ImageView) v.findViewById(R.id.iv_avatar_3);
		tv = (TextView) v.findViewById(R.id.tv_nick_3);
		View third = v.findViewById(R.id.third_item);
		
		// With a single user the third slot is INVISIBLE and gets no listener, so it keeps its
		// space and openUserProfile(1) is never reached.
		if(references.size() > 1) {
			item = (UserBrief) references.get(1);
			if (loader != null) {
				loader.display(iv, item.getSmallAvatar());
			}
			
			tv.setText(item.getNick());
			
			third.setOnClickListener(this);
		}else {
			third.setVisibility(View.INVISIBLE);
		}
		
		container.addView(v);
	}
	
	// 点击第一行的两个用户打开用户资料
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.second_item:
				openUserProfile(0);
				break;
			case R.id.third_item:
				openUserProfile(1);
				break;
		}
	}

	/**
	 * The index must be within references; only the two first-row slots call this, with 0 or 1.
	 */
	private void openUserProfile(int index) {
		UserBrief user = (UserBrief) references.get(index);
		NewUserInfoActivity.start(getActivity(), user.getUid());
	}
	
	
	/**
	 * Package-private list built by buildItems during onCreate, made up of ReferenceItem elements.
	 */
	List adapterItems = null;
}
