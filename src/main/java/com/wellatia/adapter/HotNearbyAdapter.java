/*
 * Shows items two per row. The row count is half the item count, rounded up, and row p binds item
 * indexes 2p and 2p+1 into two cells whose views are cached in a HotNearbyHolder tag. Each cell's
 * tag holds its item index or INVALID_POSITION, and onClick reads it to open the item through
 * ActivityLauncher or to show an error. Subclasses get onBindRow to style a row before its cells
 * are bound, and a refresh request just redraws the list.
 */
package com.wellatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.DataRefreshCallback;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.image.ImageLoader;
import com.wellatia.player.ActivityLauncher;

/**
 * 热门和附近的Adapter
 * 
 */
public abstract class HotNearbyAdapter extends BaseListAdapter implements
		View.OnClickListener, DataRefreshCallback {

	/** 无效的位置 */
	public static final int INVALID_POSITION = -1;

	/**
	 * Taken from ImageLoader.getDefaultInstance(); bindItemFields skips all image work when it is
	 * null.
	 */
	private ImageLoader imageLoader;
	private Context context;

	public HotNearbyAdapter(Context context) {

		this.context = context;
		imageLoader = ImageLoader.getDefaultInstance();
	}

	@Override
	public void onRefreshRequired() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// Converts items to rows, rounding up: 5 items give (5+1)/2 = 3 rows, the last with one
		// cell, and 0 items give 0 rows.
		return (super.getCount() + 1) / 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		checkPosition(position * 2);

		if (convertView == null) {
			convertView = createRow();
		}
		bindRow(convertView, position);

		return convertView;
	}

	@Override
	public void onClick(View view) {
		// The Integer tag is set by bindRow: an item index, or INVALID_POSITION when getItem
		// returned null.
		int position = (Integer) view.getTag();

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

	private View createRow() {
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.list_item_hot_nearby, null);
		HotNearbyHolder item = new HotNearbyHolder();
		item.firstImage = (ImageView) convertView
				.findViewById(R.id.iv_picture_1);
		item.firstPrice = (TextView) convertView.findViewById(R.id.tv_price_1);
		item.firstLength = (TextView) convertView
				.findViewById(R.id.tv_record_length_1);

		item.secondImage = (ImageView) convertView
				.findViewById(R.id.iv_picture_2);
		item.secondPrice = (TextView) convertView.findViewById(R.id.tv_price_2);
		item.secondLength = (TextView) convertView
				.findViewById(R.id.tv_record_length_2);

		item.firstItem = convertView.findViewById(R.id.item_1);
		item.firstItem.setOnClickListener(this);

		item.secondItem = convertView.findViewById(R.id.item_2);
		item.secondItem.setOnClickListener(this);

		// The holder is stored as the row tag so bindRow can reach the cell views of a recycled
		// row without new lookups.
		convertView.setTag(item);
		return convertView;
	}

	/**
	 * 自定义每行的界面逻辑
	 * 
	 * @param convertView
	 * @param position
	 */
	protected void onBindRow(View convertView, int position) {
	}

	private void bindRow(View convertView, int position) {

		// 自定义每行的显示逻辑
		onBindRow(convertView, position);

		HotNearbyHolder item = (HotNearbyHolder) convertView.getTag();
		int firstPosition = 0;
		ItemBrief first = null;
		int secondPosition = 0;
		ItemBrief second = null;

		// 第一个位置
		firstPosition = position * 2;
		first = (ItemBrief) getItem(firstPosition);
		if (first != null) {
			bindFirstItem(item, first);
			item.firstItem.setTag(Integer.valueOf(firstPosition));
		} else {
			// A null item still gets a tag, so a click shows the error instead of using an index
			// left over from the row's earlier use.
			item.firstItem.setTag(Integer.valueOf(INVALID_POSITION));
		}

		// 第二个位置
		secondPosition = position * 2 + 1;
		// super.getCount() is the item count, not the row count: with 5 items, row 2 has first
		// index 4 and second index 5, which fails this test.
		if (secondPosition < super.getCount()) {
			item.secondItem.setVisibility(View.VISIBLE);
			second = (ItemBrief) getItem(secondPosition);
			if (second != null) {
				bindSecondItem(item, second);
				item.secondItem.setTag(Integer.valueOf(secondPosition));
			} else {
				item.secondItem.setTag(Integer.valueOf(INVALID_POSITION));
			}
		} else {
			item.secondItem.setVisibility(View.INVISIBLE);
		}
	}

	private void bindFirstItem(HotNearbyHolder item, ItemBrief first) {
		bindItemFields(item.firstPrice, item.firstLength, item.firstImage,
				first);
	}

	private void bindSecondItem(HotNearbyHolder item, ItemBrief second) {
		bindItemFields(item.secondPrice, item.secondLength, item.secondImage,
				second);
	}

	private void bindItemFields(TextView price, TextView length,
			ImageView image, ItemBrief item) {

		// A price of 0 shows the fixed text label; any other price is prefixed with the yuan sign
		// and a space, e.g. 120 becomes ￥ 120.
		price.setText(item.itemPrice == 0 ? "面议" : "￥ " + item.itemPrice);

		if (item.itemVoiceLength > 0) {
			length.setVisibility(View.VISIBLE);
			// The voice length gets a trailing double quote, e.g. 15 becomes 15"; zero or less
			// hides the label but keeps its space.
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
				// Clearing the drawable stops a recycled cell from showing the previous item's
				// picture.
				image.setImageDrawable(null);
			}
		}
	}
}
