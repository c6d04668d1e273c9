/*
 * Feeds a looping strip of promotion pictures. With two or more items, getCount reports a hundred
 * times the real count so the strip can keep scrolling. bindItemView folds every position back
 * with modulo, loads that item's image and stores the folded index as the view tag. onClick reads
 * the tag, logs a topic_click analytics event with the index and hands the PromotionItem to the
 * TopicClickListener, if one is set.
 */
package com.wellatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wellatia.R;
import com.wellatia.data.mode.PromotionItem;
import com.wellatia.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class HotImageAdapter extends BaseAdapter implements View.OnClickListener,
		org.taptwo.android.widget.d {

	/**
	 * Raw list whose elements bindItemView and onClick read as PromotionItem; null counts as
	 * empty.
	 */
	private List items;

	private Context context;

	private LayoutInflater inflater;

	private TopicClickListener listener;

	private ImageLoader imageLoader;

	private static final int LOOP_MULTIPLIER = 100;

	public HotImageAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getDefaultInstance();
	}

	public void setItems(List data) {
		this.items = data;
		notifyDataSetChanged();
	}

	// Number of real items, without the looping multiplier
	@Override
	public int a() {
		return items == null ? 0 : items.size();
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		}
		int count = items.size();
		// With zero or one item there is nothing to loop, so the real count is reported.
		if (count == 0 || count == 1) {
			return count;
		}
		return count * LOOP_MULTIPLIER;
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw position, not the PromotionItem.
		return Integer.valueOf(position);
	}

	@Override
	public long getItemId(int position) {
		return Long.valueOf(position);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ll_item:
			// bindItemView already folded this into 0..size-1, so it indexes items directly.
			Integer position = (Integer) v.getTag();
			if (position != null) {
				int index = position.intValue();
				HashMap<String, String> map = new HashMap<String, String>(1);
				map.put("index", String.valueOf(index));
				MobclickAgent.onEvent(context.getApplicationContext(),
						"topic_click", map);
				PromotionItem topic = (PromotionItem) items.get(index);
				if (listener != null) {
					listener.onTopicClick(topic);
				}
			}
			break;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createItemView();
		}
		bindItemView(convertView, position);
		return convertView;
	}

	private View createItemView() {
		View convertView = inflater.inflate(R.layout.hot_overview_image_item,
				null);
		// Only the row root gets the listener, and onClick acts only when the clicked view's id is
		// R.id.ll_item.
		convertView.setOnClickListener(this);
		return convertView;
	}

	private void bindItemView(View convertView, int position) {
		int count = a();
		if (count > 0) {
			// Example: with 3 items getCount is 300, and position 157 binds item 157 % 3 = 1.
			position %= count;
			convertView.setTag(Integer.valueOf(position));
			ImageView v_picture = (ImageView) convertView
					.findViewById(R.id.iv_picture);

			String picUrl = ((PromotionItem) items.get(position)).image;
			if (imageLoader != null) {
				imageLoader.display(v_picture, picUrl);
			}
		}
	}

	public void setOnTopicClickListener(TopicClickListener listener) {
		this.listener = listener;
	}

}
