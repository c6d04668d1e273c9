/*
 * Shows three promotion images in a fixed grid: one full-height picture on the left and two
 * stacked on the right, separated by 5dp gaps. The three RecyclingImageViews are created in every
 * constructor. setData loads one image into each view from a list of exactly three PromotionItems.
 * A click logs an analytics event with the tapped index and then passes the matching item to the
 * listener. onMeasure sizes the view to 370/600 of its exact width and gives each child an exact
 * size, which onLayout then uses to place the children.
 */
package com.wellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatia.data.mode.PromotionItem;
import com.wellatia.image.ImageLoader;
import com.wellatia.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.List;

public class ThreeTopicPicturesLayout extends ViewGroup implements OnClickListener{

	private List data;//须要有三个数据

	private ImageLoader imageLoader;
	private DealInfoListener itemClickListener;
	
	private final int leftWeight = 230;//左边的宽度权重
	private final int heightBase = 360;//右边高度的总权重
	private final int topRightWeight = 140;//右上的高度权重
	private final int bottomRightWeight = 220;//右下的高度权重
	private final int widthBase = 600;//宽高比的宽度基数
	/**
	 * 根据视觉设计图测量出来的比值
	 */
	
	private final int heightRatio = 370;//宽高比的高度值
	
	private final int gapDp = 5;//子视图之间的间隙宽度
	private final int childCount = 3;
	// 计算出来的子视图之间间隙的像素宽度
	private int gapPx = 0;

	public ThreeTopicPicturesLayout(Context context) {
		super(context);
		init(context);
	}

	public ThreeTopicPicturesLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ThreeTopicPicturesLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setData(List data) {
		// Null, or a list of any other size, is ignored, so the previous data and images stay.
		if (data != null && data.size() == 3) {
			this.data = data;
			bindData();
		}
	}

	//将数据转化成图像显示
	private void bindData() {
		PromotionItem item;
		ImageView imageView;
		//遍历3
		for (int i = 0; i < 3; i++) {
			// Child i shows item i, so list order decides the slot: 0 is left, 1 is top right and
			// 2 is bottom right.
			item = (PromotionItem) data.get(i);
			imageView = (ImageView) getChildAt(i);
			loadImage(imageView, item.image);
		}
	}

	//加载图片
	private void loadImage(ImageView imageView, String url) {
		if (imageLoader == null) {
			imageLoader = ImageLoader.getDefaultInstance();
		}
		imageLoader.display(imageView, url);
	}

	//添加三个图片进布局
	private void init(Context context) {
		gapPx = AppUtils.dpToPxFromContext(context, gapDp);
		for (int i = 0; i < childCount; i++) {
			addChildView(i, context);
		}
	}
	
	private void addChildView(int index, Context context){
		RecyclingImageView imageView = new RecyclingImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The tag holds the child index, which onClick reads back to pick the item from data.
		imageView.setTag(index);
		imageView.setOnClickListener(this);
		this.addView(imageView);
	}

	@Override
	public void onClick(View v) {
		final int index = (Integer)v.getTag();//得到点击的位置
		HashMap<String, String> map = new HashMap<String, String>(1);
		map.put("index", String.valueOf(index));
		// The event is logged even before data is set; only the listener call needs data.
		MobclickAgent.onEvent(getContext().getApplicationContext(), "more_topic_click", map);
		if (data == null) {
			return;
		}
		PromotionItem item = (PromotionItem) data.get(index);
		if(itemClickListener != null){
			itemClickListener.onPromotionItem(item);
		}
	}

	/**
	 * 当前控件必须处于一个父控件当中（Layout_Width值是MATCH_PARENT）<br>
	 * 
	 */
	//测量
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int modeW = MeasureSpec.getMode(widthMeasureSpec);//得到模式
		if (modeW != MeasureSpec.EXACTLY) {
			// The width must be exact, because the height is derived from it.
			throw new InvalidParameterException("layout_width必须是MATCH_PARENT.");
		}
		final int parentWidth = MeasureSpec.getSize(widthMeasureSpec);//得到宽
		// For example, a width of 600px gives 600 * 370 / 600 = 370px of height.
		final int parentHeight = parentWidth * heightRatio/widthBase;//高

		if (this.getChildCount() != 3) {
			throw new InvalidParameterException("Child View的个数必须为3");
		}
		
		final int childAvailableWidth = parentWidth - gapPx;//视图中可用的宽度
		final int childAvailableHeight = parentHeight - gapPx;//视图中可用的高度
		//左边子视图的宽度
		int w = childAvailableWidth * leftWeight / 590;//计算
		
		// The left child spans the full height, while the right children share the height minus
		// one gap.
		int h = parentHeight;
		measureChildExactly(getChildAt(0), w, h);
		
		// The right column takes the remaining width. With width 600 and a 10px gap, the available
		// 590 splits into 230 on the left and 360 on the right.
		w = childAvailableWidth - w;
		// With height 370 and a 10px gap, the available 360 splits into 140 at the top and 220 at
		// the bottom.
		int heightTopRight = childAvailableHeight * topRightWeight / heightBase;
		measureChildExactly(getChildAt(1), w, heightTopRight);
		
		h = childAvailableHeight - heightTopRight;
		measureChildExactly(getChildAt(2), w, h);
		
		this.setMeasuredDimension(parentWidth, parentHeight);//设置总的宽度高度
	}

	private void measureChildExactly(View child, int width, int height) {
		int childW = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childH = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		child.measure(childW, childH);//重新测量子视图
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		int left = 0;//从0开始布局
		int top = 0;//从0开始布局
		final View leftChild = getChildAt(0);
		final int childWidth = leftChild.getMeasuredWidth();//重新得到子视图的宽度
		final int childHeight = leftChild.getMeasuredHeight();//得到子视图的高度
		int width = left + childWidth;
		int height = top + childHeight;
		leftChild.layout(left, top, width, height);//布局左边的子视图
		
		View topRightChild = getChildAt(1);
		// The right column starts one gap after the left child, and both right children share this
		// left edge.
		left = width + gapPx;//加上间隙
		width = left + topRightChild.getMeasuredWidth();
		height = top + topRightChild.getMeasuredHeight();
		//布局右上角的图
		topRightChild.layout(left, top, width, height);
		
		View bottomRightChild = getChildAt(2);
		// The bottom-right child starts one gap below the top-right child's bottom edge.
		top = height + gapPx;
		width = left + bottomRightChild.getMeasuredWidth();
		height = top + bottomRightChild.getMeasuredHeight();
		bottomRightChild.layout(left, top, width, height);
	}

	public void setOnItemClickListener(DealInfoListener l) {
		itemClickListener = l;
	}
}
