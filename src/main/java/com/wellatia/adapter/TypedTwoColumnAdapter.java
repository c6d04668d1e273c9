/*
 * Lays items out two per row like TwoColumnAdapter, but with two view types: full rows and, when
 * the item count is odd, a last row whose second cell is a space holder. getItemViewType decides
 * the type, createView inflates the matching layout with a PairItemHolder or SingleItemHolder tag,
 * and bindRow dispatches on the same type. Each second cell also carries its view type under
 * R.id.tag_key_view_type, so onClick starts HelpActivity for the space holder and opens the item
 * through ActivityLauncher for real cells.
 */
package com.wellatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.HelpActivity;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.image.ImageLoader;
import com.wellatia.player.ActivityLauncher;

public abstract class TypedTwoColumnAdapter extends BaseListAdapter implements
		View.OnClickListener {

	/** 列表一行能显示几个Item */
	private final int COLUMN_COUNT = 2;
	public static final int INVALID_POSITION = -1;

	/**
	 * View type ids: the list needs values from 0 to getViewTypeCount()-1, and the literal tags 1
	 * and 0 set on second cells in createSpaceView and bindPairHolder must match these.
	 */
	private final int VIEW_TYPE_PAIR = 0;
	private final int VIEW_TYPE_SPACE = 1;

	private ImageLoader imageLoader;
	private Context context;
	protected LayoutInflater inflater;

	/**
	 * 实例化
	 * 
	 * @param context
	 */
	public TypedTwoColumnAdapter(Context context) {
		super();

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getDefaultInstance();
	}

	protected Context getContext() {
		return context;
	}

	@Override
	public int getCount() {

		// Row count, rounded up: 7 items give 4 rows, the last holding one item.
		return (super.getCount() + 1) / 2;
	}

	@Override
	public int getItemViewType(int position) {

		// Only the final row of an odd item count is a space row: with 7 items, rows 0 to 2 are
		// pairs and row 3 is space; with 8 items there is no space row.
		if (super.getCount() % COLUMN_COUNT == 1 && position == getCount() - 1) {
			return VIEW_TYPE_SPACE;
		}
		return VIEW_TYPE_PAIR;
	}

	@Override
	public int getViewTypeCount() {

		// Must match the two ids above so the list recycles rows only into views of the same type,
		// which keeps the holder casts in bindRow valid.
		return 2;
	}

	@Override
	public void onClick(View v) {

		// Both cell containers route here; the first cell is treated as an item, while the second
		// checks its type tag.
		switch (v.getId()) {
		case R.id.item_1:
			onItemClick(v);
			break;
		case R.id.item_2: {
			// Set once when the row is built, as 1 in createSpaceView or 0 in bindPairHolder.
			int viewType = (Integer) v.getTag(R.id.tag_key_view_type);

			if (viewType == VIEW_TYPE_SPACE) {
				/* 空白背景 */
				openHelp();
			} else if (viewType == VIEW_TYPE_PAIR) {
				onItemClick(v);
			}
			break;
		}
		}
	}

	private void openHelp() {

		HelpActivity.start(getContext());
	}

	private void onItemClick(View v) {

		int position = (Integer) v.getTag();

		if (position == INVALID_POSITION) {
			showMessage("数据错误，请尝试下拉刷新解决问题");
		} else {
			openItem(position);
		}
	}

	private void openItem(int position) {

		ItemBrief item = (ItemBrief) getItem(position);
		if (item != null) {
			ActivityLauncher.openItemDetail(item.itemId, context);
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		checkPosition(position * COLUMN_COUNT);

		if (view == null) {
			// The type is chosen only when inflating; bindRow reads the type again for the same
			// position, so the two agree.
			view = createView(position);
		}
		bindRow(view, position);

		return view;
	}

	private View createView(int position) {

		View view = null;

		switch (getItemViewType(position)) {
		case VIEW_TYPE_PAIR:
			view = createPairView();
			break;
		case VIEW_TYPE_SPACE:
			view = createSpaceView();
			break;
		}
		return view;
	}

	private View createPairView() {

		View view = inflater.inflate(R.layout.list_item_two_item, null);
		PairItemHolder item = new PairItemHolder();
		bindPairHolder(view, item);
		return view;
	}

	private View createSpaceView() {

		View view = inflater.inflate(
				R.layout.list_item_two_item_with_space_holder, null);
		SingleItemHolder item = new SingleItemHolder();

		item.firstItem = view.findViewById(R.id.item_1);
		item.firstItem.setOnClickListener(this);
		item.firstImage = (ImageView) view.findViewById(R.id.iv_picture_1);
		item.firstLength = (TextView) view
				.findViewById(R.id.tv_record_length_1);
		item.firstName = (TextView) view.findViewById(R.id.tv_item_name_1);
		item.firstPrice = (TextView) view.findViewById(R.id.tv_item_price_1);
		item.firstLocation = (TextView) view
				.findViewById(R.id.tv_item_location_1);

		item.secondItem = view.findViewById(R.id.item_2);
		item.secondItem.setOnClickListener(this);
		// This second cell has no item views; only its type tag and click listener are set, and a
		// click on it starts HelpActivity.
		item.secondItem.setTag(R.id.tag_key_view_type, Integer.valueOf(1));

		view.setTag(item);

		return view;
	}

	/**
	 * 初始化两项的界面缓存引用
	 * 
	 * @param item
	 */
	private void bindPairHolder(View convertView, PairItemHolder item) {

		item.firstItem = convertView.findViewById(R.id.item_1);
		item.firstItem.setOnClickListener(this);
		item.firstImage = (ImageView) convertView
				.findViewById(R.id.iv_picture_1);
		item.firstLength = (TextView) convertView
				.findViewById(R.id.tv_record_length_1);
		item.firstName = (TextView) convertView
				.findViewById(R.id.tv_item_name_1);
		item.firstPrice = (TextView) convertView
				.findViewById(R.id.tv_item_price_1);
		item.firstLocation = (TextView) convertView
				.findViewById(R.id.tv_item_location_1);

		item.secondItem = convertView.findViewById(R.id.item_2);
		item.secondItem.setOnClickListener(this);
		// Marks a real second cell so onClick treats it as an item.
		item.secondItem.setTag(R.id.tag_key_view_type, Integer.valueOf(0));
		item.secondImage = (ImageView) convertView
				.findViewById(R.id.iv_picture_2);
		item.secondLength = (TextView) convertView
				.findViewById(R.id.tv_record_length_2);
		item.secondName = (TextView) convertView
				.findViewById(R.id.tv_item_name_2);
		item.secondPrice = (TextView) convertView
				.findViewById(R.id.tv_item_price_2);
		item.secondLocation = (TextView) convertView
				.findViewById(R.id.tv_item_location_2);

		convertView.setTag(item);
	}

	private void bindRow(View convertView, int position) {

		// Uses the same type test as createView, so each holder is cast to the class its row was
		// built with.
		switch (getItemViewType(position)) {
		case VIEW_TYPE_PAIR:
			bindPairRow(convertView, position);
			break;
		case VIEW_TYPE_SPACE:
			bindSpaceRow(convertView, position);
			break;
		}
	}

	/**
	 * 显示城市
	 * 
	 * @param city
	 * @param item
	 */
	private void bindCity(TextView city, ItemBrief item) {

		city.setText(item.city);
	}

	/**
	 * 显示两个item
	 * 
	 * @param convertView
	 * @param position
	 */
	private void bindPairRow(View convertView, int position) {

		PairItemHolder item = (PairItemHolder) convertView.getTag();
		int firstPosition = 0;
		ItemBrief first = null;
		int secondPosition = 0;
		ItemBrief second = null;

		// 第一个位置
		firstPosition = position * COLUMN_COUNT;
		first = (ItemBrief) getItem(firstPosition);
		if (first != null) {
			bindFirstItem((SingleItemHolder) item, first);
			item.firstItem.setTag(Integer.valueOf(firstPosition));
		} else {
			item.firstItem.setTag(Integer.valueOf(INVALID_POSITION));
		}

		// 第二个位置
		secondPosition = position * COLUMN_COUNT + 1;
		if (secondPosition < super.getCount()) {
			item.secondItem.setVisibility(View.VISIBLE);
			second = (ItemBrief) getItem(secondPosition);
			if (second != null) {
				bindSecondItem(item, second);
				item.secondItem.setTag(Integer.valueOf(secondPosition));
			} else {
				// A null item leaves INVALID_POSITION, replacing any index from the row's earlier
				// use.
				item.secondItem.setTag(Integer.valueOf(INVALID_POSITION));
			}
		} else {
			item.secondItem.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Binds only the first cell, since the space holder in the second cell shows no item data.
	 */
	private void bindSpaceRow(View convertView, int position) {

		SingleItemHolder item = (SingleItemHolder) convertView.getTag();
		int firstPosition = 0;
		ItemBrief first = null;

		firstPosition = position * COLUMN_COUNT;
		first = (ItemBrief) getItem(firstPosition);
		if (first != null) {
			bindFirstItem(item, first);
			item.firstItem.setTag(Integer.valueOf(firstPosition));
		} else {
			item.firstItem.setTag(Integer.valueOf(INVALID_POSITION));
		}
	}

	private void bindFirstItem(SingleItemHolder item, ItemBrief first) {

		bindItemFields(item.firstName, item.firstPrice, item.firstLocation,
				item.firstLength, item.firstImage, first);
	}

	private void bindSecondItem(PairItemHolder item, ItemBrief second) {

		bindItemFields(item.secondName, item.secondPrice, item.secondLocation,
				item.secondLength, item.secondImage, second);
	}

	private void bindItemFields(TextView name, TextView price, TextView city,
			TextView length, ImageView image, ItemBrief item) {

		// 城市标签显示
		bindCity(city, item);

		name.setText(item.itemName);
		// A zero price shows the fixed text label; otherwise, e.g., 120 shows as ￥ 120.
		price.setText(item.itemPrice == 0 ? "面议" : "￥ " + item.itemPrice);

		if (item.itemVoiceLength > 0) {
			length.setVisibility(View.VISIBLE);
			// E.g. a length of 15 shows as 15"; zero or less hides the label but keeps its space.
			length.setText(item.itemVoiceLength + "\"");
		} else {
			length.setVisibility(View.INVISIBLE);
		}

		if (imageLoader != null) {
			String imageUrl = item.mediumImageUrl;

			if (imageUrl != null) {
				imageLoader.display(image, imageUrl);
			} else if (!item.forSale) {
				imageLoader.display(image,
						"request_default_normal.jpg");
			} else {
				// Cleared so a recycled cell does not keep the previous item's picture.
				image.setImageDrawable(null);
			}
		}
	}
}
