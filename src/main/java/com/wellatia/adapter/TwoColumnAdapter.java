/*
 * Lays items out two per row. getCount halves the item count, rounding up; getView inflates a row
 * once and caches its views in an ItemViewHolder tag, and bindRow fills the cells for item indexes
 * 2p and 2p+1. Each cell's tag keeps its item index, or INVALID_POSITION, for onClick to open the
 * item through ActivityLauncher or to show an error. Subclasses can hook onBindRow for row
 * styling, bindHolder for view lookup and bindCity for the city label, or override bindRow itself.
 */
package com.wellatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.image.ImageLoader;
import com.wellatia.player.ActivityLauncher;

public abstract class TwoColumnAdapter extends BaseListAdapter implements View.OnClickListener {

	/** 无效的位置 */
	public static final int INVALID_POSITION = -1;

	private ImageLoader imageLoader;
	private Context context;
	/**
	 * Built once from the context; protected so subclasses can inflate with it too.
	 */
	protected LayoutInflater inflater;

	/**
	 * 实例化
	 * 
	 * @param context
	 */
	public TwoColumnAdapter(Context context) {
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

		// Rows, not items: 7 items give (7+1)/2 = 4 rows, while getItem still takes item indexes.
		return (super.getCount() + 1) / 2;
	}

	@Override
	public void onClick(View view) {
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

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		
		checkPosition(position * 2);
		
		if (view == null) {
			view = createRow();
		}
		bindRow(view, position);
		
		return view;
	}

	private View createRow() {
		View convertView = inflater.inflate(R.layout.list_item_two_item, null);
		ItemViewHolder item = new ItemViewHolder();
		// bindHolder sets the row tag, which bindRow reads back with a cast to ItemViewHolder.
		bindHolder(convertView, item);
		return convertView;
	}

	/**
	 * 初始化界面缓存引用，子类可重写
	 * 
	 * @param item
	 */
	protected void bindHolder(View convertView, ItemViewHolder item) {

		// An override must still set convertView's tag to the holder and attach this listener to
		// both cells, or bindRow gets no holder and clicks do not reach onClick.
		item.firstItem = convertView.findViewById(R.id.item_1);
		item.firstItem.setOnClickListener(this);
		item.firstImage = (ImageView) convertView
				.findViewById(R.id.iv_picture_1);
		item.firstLength = (TextView) convertView
				.findViewById(R.id.tv_record_length_1);
		item.firstName = (TextView) convertView.findViewById(R.id.tv_item_name_1);
		item.firstPrice = (TextView) convertView
				.findViewById(R.id.tv_item_price_1);
		item.firstLocation = (TextView) convertView
				.findViewById(R.id.tv_item_location_1);

		item.secondItem = convertView.findViewById(R.id.item_2);
		item.secondItem.setOnClickListener(this);
		item.secondImage = (ImageView) convertView
				.findViewById(R.id.iv_picture_2);
		item.secondLength = (TextView) convertView
				.findViewById(R.id.tv_record_length_2);
		item.secondName = (TextView) convertView.findViewById(R.id.tv_item_name_2);
		item.secondPrice = (TextView) convertView
				.findViewById(R.id.tv_item_price_2);
		item.secondLocation = (TextView) convertView
				.findViewById(R.id.tv_item_location_2);

		convertView.setTag(item);
	}

	/**
	 * 自定义每行的界面逻辑
	 * 
	 * @param convertView
	 * @param position
	 */
	protected void onBindRow(View convertView, int position) {
	}

	/**
	 * 重写该方法，实现不同城市的显示方式
	 * 
	 * @param city
	 * @param item
	 */
	protected void bindCity(TextView city, ItemBrief item) {
		city.setText(item.city);
	}

	/**
	 * 显示两个item
	 * @param convertView
	 * @param position
	 */
	protected void bindRow(View convertView, int position) {
		
		// 自定义每行的显示逻辑
		onBindRow(convertView, position);

		// The cast matches the holder that bindHolder stores for every row that createRow makes.
		ItemViewHolder item = (ItemViewHolder) convertView.getTag();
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
			// Tagging a null item with INVALID_POSITION replaces any index left from the row's
			// earlier use, so a click shows the error instead.
			item.firstItem.setTag(Integer.valueOf(INVALID_POSITION));
		}

		// 第二个位置
		secondPosition = position * 2 + 1;
		// Compared with super.getCount(), the item count: with 7 items, row 3 has second index 7,
		// which fails the test, so its second cell is hidden.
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

	private void bindFirstItem(ItemViewHolder item, ItemBrief first) {
		bindItemFields(item.firstName, item.firstPrice, item.firstLocation,
				item.firstLength, item.firstImage, first);
	}

	private void bindSecondItem(ItemViewHolder item, ItemBrief second) {
		bindItemFields(item.secondName, item.secondPrice, item.secondLocation,
				item.secondLength, item.secondImage, second);
	}

	private void bindItemFields(TextView name, TextView price, TextView city,
			TextView length, ImageView image, ItemBrief item) {
		
		// 城市标签显示
		bindCity(city, item);
		
		name.setText(item.itemName);
		// A zero price shows the fixed text label; other prices are prefixed, e.g. 120 becomes ￥
		// 120.
		price.setText(item.itemPrice == 0 ? "面议" : "￥ " + item.itemPrice);

		// A voice length above zero is shown with a trailing quote, e.g. 15 becomes 15".
		if (item.itemVoiceLength > 0) {
			length.setVisibility(View.VISIBLE);
			length.setText(item.itemVoiceLength + "\"");
		} else {
			length.setVisibility(View.INVISIBLE);
		}

		// With no image loader the image view is left as it was.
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
