/*
 * Shows a list of photo ids as rows of four image cells and lets the user pick up to a fixed
 * number of them. getView reuses or inflates a row, and bindRow maps row r to list positions 4r to
 * 4r+3. A tap on an image reads the position stored in its tag and toggles it in the shared
 * selectedPositions slot array. The tap handler then reports the new count to the listener and
 * redraws. getSelectedIds turns the filled slots back into photo ids, in slot order.
 */
package com.wellatia.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wellatia.R;
import com.wellatia.camera.CameraBitmapUtils;
import com.wellatia.util.AppUtils;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Toast text for when every slot is taken; %s receives the slot count.
	 */
	private static final String MAX_SELECT_FORMAT = "最多选择%s张照片";
	/**
	 * One slot per allowed pick, each holding a list position or -1 for empty; compactSelection
	 * keeps the filled slots at the front.
	 */
	private int[] selectedPositions = null;
	private ImageLoader imageLoader;
	private Context context;
	private List photoIds;
	private SelectionListener listener;

	public PhotoGridAdapter(Context context, List photoIds, int maxSelect) {
		this.context = context;
		this.photoIds = photoIds;
		// The array length sets the maximum; with maxSelect 0, every tap ends in the limit toast.
		selectedPositions = new int[maxSelect];
		for (int i = 0; i < maxSelect; i++) {
			selectedPositions[i] = -1;
		}
	}

	/**
	 * Returns null rather than an empty array when the list is empty or no slot holds a position
	 * inside the current list; slots past the end of a shrunken list are skipped.
	 */
	public int[] getSelectedIds() {
		int[] result = null;
		int count = photoIds.size();

		if (count > 0) {
			int realSelected = 0;
			for (int i = 0; i < selectedPositions.length; i++) {
				if (selectedPositions[i] >= 0 && selectedPositions[i] < count) {
					++realSelected;
				}
			}

			if (realSelected > 0) {
				result = new int[realSelected];
				int index = 0;

				for (int i = 0; i < selectedPositions.length; i++) {
					if (selectedPositions[i] >= 0
							&& selectedPositions[i] < count) {
						result[index] = (Integer) photoIds
								.get(selectedPositions[i]);
						++index;
					}
				}
			}
		}

		return result;
	}

	public int getCount() {
		if (photoIds == null) {
			return 0;
		}
		// Rounds up to whole rows of four: 9 photos give (9+3)/4 = 3 rows, the last with one
		// filled cell.
		return (photoIds.size() + 3) / 4;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = createItemView();
		}

		// Rebinds on every call, because a reused view still shows the cells of the row it last
		// held.
		bindRow(view, position);
		return view;
	}

	private View createItemView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.album_list_item_picture, null);
		PhotoViewHolder holder = new PhotoViewHolder();
		holder.images[0] = (ImageView) view.findViewById(R.id.iv_first);
		holder.images[0].setOnClickListener(this);
		holder.images[1] = (ImageView) view.findViewById(R.id.iv_second);
		holder.images[1].setOnClickListener(this);
		holder.images[2] = (ImageView) view.findViewById(R.id.iv_third);
		holder.images[2].setOnClickListener(this);
		holder.images[3] = (ImageView) view.findViewById(R.id.iv_fourth);
		holder.images[3].setOnClickListener(this);

		holder.covers[0] = view.findViewById(R.id.v_cover_first);
		holder.covers[1] = view.findViewById(R.id.v_cover_second);
		holder.covers[2] = view.findViewById(R.id.v_cover_third);
		holder.covers[3] = view.findViewById(R.id.v_cover_fourth);

		holder.indicators[0] = view.findViewById(R.id.iv_select_indicator_first);
		holder.indicators[1] = view.findViewById(R.id.iv_select_indicator_second);
		holder.indicators[2] = view.findViewById(R.id.iv_select_indicator_third);
		holder.indicators[3] = view.findViewById(R.id.iv_select_indicator_fourth);

		view.setTag(holder);
		return view;
	}

	private void bindRow(View view, int row) {
		PhotoViewHolder holder = (PhotoViewHolder) view.getTag();
		if (holder != null) {
			int startPosition = row * 4;
			for (int i = 0; i < 4; i++) {
				int position = startPosition + i;
				bindCell(holder, i, position);
			}
		}
	}

	private void bindCell(PhotoViewHolder row, int index, int position) {
		ImageView image = row.images[index];
		View cover = row.covers[index];
		View indicator = row.indicators[index];

		// Cells past the list end, in a partial last row, are hidden: INVISIBLE keeps the image's
		// space, while the cover and indicator are GONE.
		if (position < photoIds.size()) {
			indicator.setVisibility(View.VISIBLE);
			int imageId = (Integer) photoIds.get(position);
			if (imageLoader == null) {
				imageLoader = ImageLoader.getInstance(context);
			}
			imageLoader.display(image, imageId + "", false);
			image.setVisibility(View.VISIBLE);
			// onClick reads this tag back to learn which list position the tapped image shows.
			image.setTag(position);
			int selectedIndex = findSelectedSlot(position);
			if (selectedIndex >= 0) {
				cover.setVisibility(View.VISIBLE);
				indicator.setSelected(true);
			} else {
				cover.setVisibility(View.GONE);
				indicator.setSelected(false);
			}
		} else {
			image.setVisibility(View.INVISIBLE);
			cover.setVisibility(View.GONE);
			indicator.setVisibility(View.GONE);
		}
	}

	public void onClick(View view) {
		Object tag = view.getTag();
		if (tag instanceof Integer) {
			int position = (Integer) tag;
			int selectedIndex = findSelectedSlot(position);

			// Tapping a selected photo frees its slot and shifts later picks forward, so the order
			// of selection is kept.
			if (selectedIndex >= 0 && selectedIndex < selectedPositions.length) {
				selectedPositions[selectedIndex] = -1;
				compactSelection();
			} else {
				int emptySlot = findEmptySlot();
				if (emptySlot >= 0) {
					// The photo is taken only if isImageSizeAtLeast passes for 300; otherwise a
					// toast is shown and the selection is unchanged.
					int photoId = (Integer) photoIds.get(position);
					if (CameraBitmapUtils.isImageSizeAtLeast(context, photoId,
							300)) {
						selectedPositions[emptySlot] = position;
					} else {
						AppUtils.showShortToast(context, "照片尺寸太小");
					}
				} else {
					String message = String.format(MAX_SELECT_FORMAT,
							selectedPositions.length);
					AppUtils.showShortToast(context, message);
				}
			}
		}

		// Runs even when the tag was not an Integer or the pick was refused.
		int count = countSelected();
		if (listener != null) {
			listener.onSelectionChanged(count);
		}

		notifyDataSetChanged();
	}

	/**
	 * Slots [5, -1, 9] become [5, 9, -1]; a single-slot array is left as it is, since nothing can
	 * shift.
	 */
	private void compactSelection() {
		if (selectedPositions.length > 1) {
			int[] newSelection = new int[selectedPositions.length];
			for (int i = 0; i < newSelection.length; i++) {
				newSelection[i] = -1;
			}

			int j = 0;
			for (int i = 0; i < selectedPositions.length; i++) {
				if (selectedPositions[i] >= 0) {
					// non empty slot
					newSelection[j] = selectedPositions[i];
					++j;
				}
			}
			selectedPositions = newSelection;
		}
	}

	private int findSelectedSlot(int position) {
		for (int i = 0; i < selectedPositions.length; i++) {
			if (selectedPositions[i] == position) {
				return i;
			}
		}

		return -1;
	}

	private int findEmptySlot() {
		for (int i = 0; i < selectedPositions.length; i++) {
			if (selectedPositions[i] < 0) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Counts the same in-range slots that getSelectedIds returns, so the reported count matches
	 * that array's length.
	 */
	private int countSelected() {
		int count = photoIds.size();
		int result = 0;
		if (count > 0) {
			for (int i = 0; i < selectedPositions.length; i++) {
				if (selectedPositions[i] >= 0 && selectedPositions[i] < count) {
					++result;
				}
			}
		}
		return result;
	}

	public void setSelectionListener(SelectionListener listener) {
		this.listener = listener;
	}
}
