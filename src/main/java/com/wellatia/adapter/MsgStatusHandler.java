/*
 * Adapter that shows an ItemListFilter's items as a two-column grid: each row r shows items 2r and
 * 2r+1 from the selected items. When the filter's extra list is non-empty, one more row after the
 * item rows shows its first one or two entries together with a link to a topic or category.
 * Binding a row calls checkPosition with the row's first item index, so paging runs while the grid
 * scrolls. Clicks open an item's detail screen or pass the topic or category to a
 * CategoryListener, and the price and sort setters are forwarded to the filter.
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
import com.wellatia.data.ItemListFilter;
import com.wellatia.data.OnToggleListener;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.image.ImageLoader;
import com.wellatia.player.ActivityLauncher;

import java.util.List;

public class MsgStatusHandler extends BaseListAdapter implements View.OnClickListener, SliderListener,
		DataRefreshCallback {
	// view class type
	private final int viewTypeItems = 0;
	/**
	 * Stored under tag_key_view_type on each row, so a recycled view of the other row type is
	 * inflated again instead of reused.
	 */
	private final int viewTypeTopic = 1;
	/**
	 * Tag put on an empty cell so that onClick ignores taps on it.
	 */
	public static final int INVALID_POSITION = -1;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private ItemListFilter filter;
	private final OnToggleListener toggleListener = new ToggleCallback(this);
	private CategoryListener listener;

	public MsgStatusHandler(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getDefaultInstance();
		filter = new ItemListFilter();
		filter.setRefreshCallback(this);
		filter.setOnToggleListener(toggleListener);
		// The filter is both the data source and the refresh callback, so onRefreshRequired
		// redraws the grid whenever it asks.
		setDataSource(filter);
	}

	void notifyItemSelected(int position) {
		if (listener != null) {
			listener.onCountChanged(position);
		}
	}

	void applyEditable(boolean editable) {
		filter.setEditable(editable);
	}

	public void notifySuccess(String message) {
		filter.notifySuccess(message);
	}

	public void notifyNoData(String message) {
		filter.notifyNoData(message);
	}

	public void setShowAll(boolean showAll) {
		filter.setShowAll(showAll);
	}

	@Override
	public void setSortOrder(int order) {
		filter.setSortOrder(order);
	}

	@Override
	public void setMinPrice(double minPrice) {
		filter.setMinPrice(minPrice);
	}

	@Override
	public void setMaxPrice(double maxPrice) {
		filter.setMaxPrice(maxPrice);
	}

	@Override
	public void refreshIfEmpty() {
		// hasItems calls this class's getCount, so a non-empty extra list counts as having items
		// even when the grid has no item rows.
		if (!hasItems()) {
			applyEditable(false);
			super.refreshIfEmpty();
		}
	}

	@Override
	public void onRefreshRequired() {
		notifyDataSetChanged();
	}

	private int getRowCount() {
		// Rounds up: 5 items give 3 rows, 4 give 2, and 0 give 0.
		return (super.getCount() + 1) / 2;
	}

	// last row
	private int getTopicRowIndex() {
		// The topic row's index equals the item row count, placing it after the last item row; -1
		// matches no row.
		List<ItemBrief> items = filter.getList();
		if (items != null && items.size() > 0) {
			return getRowCount();
		}

		return INVALID_POSITION;
	}

	@Override
	public int getCount() {
		List<ItemBrief> items = filter.getList();
		if (items != null && items.size() > 0) {
			// For example, 5 items and a non-empty extra list give 3 item rows plus the topic row,
			// so 4.
			return getRowCount() + 1;
		} else {
			return getRowCount();
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.item_1:
		case R.id.item_2:
			// The tag holds the item index set in bindItemViews, not the row index.
			int position = (Integer) view.getTag();
			if (position != INVALID_POSITION) {
				openItem(position);
			}
			break;
		case R.id.ll_other_topic:
			onOtherTopicClicked();
			break;
		}
	}

	private void onOtherTopicClicked() {
		// A topic takes precedence: when one is set the category is never used, even if there is
		// no listener.
		String topic = filter.getTopic();
		if (topic != null) {
			if (listener != null) {
				listener.onCategory(topic);
			}
			return;
		}

		String category = filter.getCategory();
		if (category != null && listener != null) {
			listener.onSearchWord(category);
		}
	}

	private void openItem(int position) {
		ItemBrief item = (ItemBrief) getItem(position);
		if (item != null) {
			ActivityLauncher.openItemDetail(item.itemId, context);
		}
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// Passes the row's first item index, so row 3 checks item 6; the topic row also runs this
		// check, with the index just past its last item row doubled.
		checkPosition(position * 2);
		if (getTopicRowIndex() != position) {
			return bindItemRow(position, convertView, parent);
		}

		return bindTopicRow(position, convertView, parent);
	}

	private View bindItemRow(final int position, View convertView, final ViewGroup parent) {
		// A recycled view is reused only when its stored type matches; otherwise a fresh row is
		// inflated.
		if (convertView == null || (Integer) convertView.getTag(R.id.tag_key_view_type) != viewTypeItems) {
			convertView = createItemRow();
		}

		bindItemViews(convertView, position);
		return convertView;
	}

	private View bindTopicRow(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null || (Integer) convertView.getTag(R.id.tag_key_view_type) != viewTypeTopic) {
			convertView = createTopicRow();
		}

		bindTopicViews(convertView, position);
		return convertView;
	}

	private View createItemRow() {
		View convertView = inflater.inflate(R.layout.list_item_two_item, null);
		convertView.setTag(R.id.tag_key_view_type, viewTypeItems);
		initHolder(convertView);
		return convertView;
	}

	private View createTopicRow() {
		View convertView = inflater.inflate(R.layout.list_item_topic_and_category_other, null);
		convertView.setOnClickListener(this);
		convertView.setTag(R.id.tag_key_view_type, viewTypeTopic);
		initHolder(convertView);
		return convertView;
	}

	private void initHolder(View convertView) {
		// Both layouts are looked up with the same ids, so one holder type serves item rows and
		// the topic row.
		LegacyItemHolder holder = new LegacyItemHolder();

		holder.firstItem = convertView.findViewById(R.id.item_1);
		holder.firstImage = (ImageView) convertView.findViewById(R.id.iv_picture_1);
		holder.firstLength = (TextView) convertView.findViewById(R.id.tv_record_length_1);
		holder.firstName = (TextView) convertView.findViewById(R.id.tv_item_name_1);
		holder.firstPrice = (TextView) convertView.findViewById(R.id.tv_item_price_1);
		holder.firstLocation = (TextView) convertView.findViewById(R.id.tv_item_location_1);

		holder.secondItem = convertView.findViewById(R.id.item_2);
		holder.secondImage = (ImageView) convertView.findViewById(R.id.iv_picture_2);
		holder.secondLength = (TextView) convertView.findViewById(R.id.tv_record_length_2);
		holder.secondName = (TextView) convertView.findViewById(R.id.tv_item_name_2);
		holder.secondPrice = (TextView) convertView.findViewById(R.id.tv_item_price_2);
		holder.secondLocation = (TextView) convertView.findViewById(R.id.tv_item_location_2);

		convertView.setTag(holder);
	}

	private void bindItemViews(View convertView, final int position) {
		LegacyItemHolder holder = (LegacyItemHolder) convertView.getTag();

		// Row 2, for example, shows items 4 and 5.
		int firstPosition = position * 2;
		ItemBrief item = (ItemBrief) getItem(firstPosition);
		if (item != null) {
			bindFirstItem(holder, item);
			holder.firstItem.setTag(firstPosition);
			holder.firstItem.setOnClickListener(this);
		} else {
			holder.firstItem.setTag(INVALID_POSITION);
		}

		int secondPosition = position * 2 + 1;
		// With 5 items, row 2 has a second index of 5, which is not below 5, so that cell is
		// hidden; INVISIBLE keeps the row's layout unchanged.
		if (secondPosition < super.getCount()) {
			holder.secondItem.setVisibility(View.VISIBLE);
			item = (ItemBrief) getItem(secondPosition);
			if (item != null) {
				bindSecondItem(holder, item);
				holder.secondItem.setTag(secondPosition);
				holder.secondItem.setOnClickListener(this);
			} else {
				holder.secondItem.setTag(INVALID_POSITION);
			}
		} else {
			holder.secondItem.setVisibility(View.INVISIBLE);
		}
	}

	private void bindTopicViews(View convertView, final int position) {
		convertView.setOnClickListener(this);
		LegacyItemHolder holder = (LegacyItemHolder) convertView.getTag();

		List<ItemBrief> items = filter.getList();
		if (items == null) {
			return;
		}

		// The topic row binds the extra list, not the grid's items, and sets no index tags on its
		// cells.
		int index = 0;
		ItemBrief item = (ItemBrief) items.get(index);
		if (item != null) {
			bindFirstItem(holder, item);
		}

		// display the second item only when there is more than one item
		index++;
		if (index < items.size()) {
			holder.secondItem.setVisibility(View.VISIBLE);
			item = (ItemBrief) items.get(index);
			if (item != null) {
				bindSecondItem(holder, item);
			}
		} else {
			holder.secondItem.setVisibility(View.INVISIBLE);
		}

		String topic = filter.getTopic();
		// The label text is set only when both topic and label exist; it is a fixed prefix, the
		// topic, then " >".
		if (topic != null && filter.getLabel() != null) {
			TextView textView = (TextView) convertView.findViewById(R.id.tv_other_topic);
			textView.setText("\u67E5\u770B" + topic + " >");
		}
	}

	private void bindFirstItem(LegacyItemHolder holder, ItemBrief item) {
		holder.firstLocation.setText(item.city);
		holder.firstName.setText(item.itemName);

		String price;
		// A price of exactly zero shows a fixed text instead of a number; any other price shows a
		// fixed prefix followed by the number.
		if (item.itemPrice == 0) {
			price = "\u9762\u8BAE";
		} else {
			price = "\uFFE5 " + item.itemPrice + "";
		}

		holder.firstPrice.setText(price);

		long itemVoiceLength = item.itemVoiceLength;
		// The voice length is shown with a trailing double quote; for zero or less the view is
		// hidden but keeps its space.
		if (itemVoiceLength > 0) {
			holder.firstLength.setVisibility(View.VISIBLE);
			holder.firstLength.setText(itemVoiceLength + "\"");
		} else {
			holder.firstLength.setVisibility(View.INVISIBLE);
		}

		if (imageLoader != null) {
			String url = item.mediumImageUrl;
			// The default image is used only for items that are not for sale. A for-sale item with
			// no URL gets an empty image.
			if (url != null) {
				imageLoader.display(holder.firstImage, url);
			} else if (!item.forSale) {
				imageLoader.display(holder.firstImage, "request_default_normal.jpg");
			} else {
				holder.firstImage.setImageDrawable(null);
			}
		}
	}

	/**
	 * Applies the same price, voice length and image rules as bindFirstItem to the second cell's
	 * views.
	 */
	private void bindSecondItem(LegacyItemHolder holder, ItemBrief item) {
		holder.secondLocation.setText(item.city);
		holder.secondName.setText(item.itemName);

		String price;
		if (item.itemPrice == 0) {
			price = "\u9762\u8BAE";
		} else {
			price = "\uFFE5 " + item.itemPrice + "";
		}

		holder.secondPrice.setText(price);

		long itemVoiceLength = item.itemVoiceLength;
		if (itemVoiceLength > 0) {
			holder.secondLength.setVisibility(View.VISIBLE);
			holder.secondLength.setText(itemVoiceLength + "\"");
		} else {
			holder.secondLength.setVisibility(View.INVISIBLE);
		}

		if (imageLoader != null) {
			String url = item.mediumImageUrl;
			if (url != null) {
				imageLoader.display(holder.secondImage, url);
			} else if (!item.forSale) {
				imageLoader.display(holder.secondImage, "request_default_normal.jpg");
			} else {
				holder.secondImage.setImageDrawable(null);
			}
		}
	}

	public void setCategoryListener(CategoryListener listener) {
		this.listener = listener;
	}
}
