/*
 * Lays out the top block of a sale detail page by scaling positions from a 300 by 117 design to
 * the measured width. It works like the variant without a safety index, but its lower row has
 * three centred groups: sound, swap and safety index. onMeasure stores the width and a
 * proportional height in fields that onLayout reads. onLayout measures each self-sized child
 * before placing it. The design constants are public, and so is the static createNameView, so the
 * name text view's styling can be reused outside this class.
 */
package com.wellatia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;

/**
 * 售卖详情页顶部视图的布局
 *
 */
public class SaleSummaryTopLayout extends ViewGroup 
{
	/**
	 * The design canvas; every coordinate below is in these units and is scaled by width /
	 * DESIGN_WIDTH.
	 */
	public static final int		DESIGN_WIDTH	= 300;	
	public static final int		DESIGN_HEIGHT	= 117;	

	private static final String	TAG				= "SaleSummaryTopLayout";

	/**
	 * AVATAR_TOP is used as the avatar's vertical centre, because onLayout subtracts half the size
	 * from it.
	 */
	public static final int 	AVATAR_CENTER_X = 38;
	public static final int		AVATAR_TOP		= 24;
	public static final int		AVATAR_SIZE		= 42;

	public static final int 	VIP_CENTER_X	= 57;
	public static final int 	VIP_CENTER_Y	= 42;
	public static final int 	VIP_SIZE		= 22;
	
	public static final int		NAME_LEFT		= 70;
	public static final int		NAME_TOP		= 15;
	public static final int		NAME_MAX_WIDTH	= 131;
	
	public static final int		ROW_TOP			= 80;
	
	public static final int 	TIP_OFFSET 	    = 5;
	public static final int 	TIP_CENTER_Y    = 20;
	
    /**
     * Horizontal centres of the three lower-row groups, each centred vertically on ROW_TOP.
     */
    private static final int 	SOUND_X 	    = 49;
    private static final int 	SWAP_X 		    = 147;
    private static final int 	SAFETY_X  	    = 248;

    /**
     * Width of the click catcher, measured from the left edge.
     */
    private static final int 	CLICK_MASK_WIDTH= 199;
    private static final int 	TIP_X           = 228;
    
    // 背景图
	private ImageView 			backgroundView;
	// 头像
	private ImageView 			avatarView;
	// 加v加货的标志  
	private ImageView 			vipMarkView;
	// 卖家的姓名
	private TextView 			nameView;
	// 保证验货的小图标
	private ImageView 			assureTipView;
	// 点击事件占位
	private View 				clickMaskView;
	private View 				soundView;
	private View 				swapView;
	private View 				safetyIndexView;
	
	/**
	 * Written by onMeasure and read by onLayout; both are zero until the first measure.
	 */
	private int 				width  = 0;
	private int 				height = 0;

	public SaleSummaryTopLayout(Context context)
	{
		super(context);

		init(context);
	}

	public SaleSummaryTopLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		init(context);
	}

	private void init(Context context)
	{
		createChildren(context);
	}

	private void createChildren(Context context) 
	{
		// 头像
		avatarView = new RecyclingImageViewCDB(context);
		avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
		avatarView.setId(R.id.item_detail_iv_avatar);
		addView(avatarView);

		// 背景图
		backgroundView = new ImageView(context);
		addView(backgroundView);

		// 右下角的加v加货的icon
		vipMarkView = new ImageView(context);
		vipMarkView.setImageResource(R.drawable.ic_vip_small);
		vipMarkView.setId(R.id.item_detail_iv_verified_mark);
		addView(vipMarkView);

		// 卖家名字
		nameView = createNameView(context);
		addView(nameView);

		// 保证验货的小图标
		assureTipView = new ImageView(context);
		assureTipView.setImageResource(R.drawable.item_detail_assure_tip);
		assureTipView.setId(R.id.item_detail_assure_tip);
		addView(assureTipView);

		// 点击事件占位
		clickMaskView = new View(context);
		clickMaskView.setId(R.id.item_detail_v_catch_click_user_info);
		// Added after the avatar, mark, name and tip, so it is offered touches on its area before
		// them.
		addView(clickMaskView);

		LayoutInflater inflater = LayoutInflater.from(context);
		
		// 声音
		soundView = inflater.inflate(R.layout.item_detail_group_sound, null);
		// Inflated without a parent, so its size comes only from the unconstrained measure in
		// layoutCentered, as with the other two groups.
		addView(soundView);
		// 保值调货
		swapView = inflater.inflate(R.layout.item_detail_group_swap, null);
		addView(swapView);
		// 安全指数
		safetyIndexView = inflater.inflate(R.layout.item_detail_group_safety_index, null);
		addView(safetyIndexView);
	}

	/**
	 * 静态方法，专门供应姓名的构造
	 * @param context
	 * @return
	 */
	public static TextView createNameView(Context context)
	{
		// Gives the name 16sp single-line text that ends in an ellipsis, the text_black colour and
		// the item_detail_tv_name id; the view is returned unattached.
		TextView nameView = new TextView(context);
		nameView.setTextColor(context.getResources().getColor(R.color.text_black));
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		nameView.setSingleLine(true);
		nameView.setTextSize(16);
		nameView.setId(R.id.item_detail_tv_name);
		return nameView;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) 
	{
		// ＝＝＝＝＝头像＝＝＝＝＝
		int avatarSize = width * AVATAR_SIZE / DESIGN_WIDTH;
		// Example at width 720: avatar size 100, left 91 - 50 = 41, top 57 - 50 = 7, bottom 107.
		int avatarLeft = width * AVATAR_CENTER_X / DESIGN_WIDTH -  avatarSize / 2;
		int avatarTop = width * AVATAR_TOP / DESIGN_WIDTH -  avatarSize / 2;
		int avatarBottom = avatarTop + avatarSize;
		// Measured at exactly the square size, so the FIT_XY image stretches to the same box it is
		// laid out in.
		avatarView.measure(MeasureSpec.makeMeasureSpec(avatarSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(avatarSize, MeasureSpec.EXACTLY));
		avatarView.layout(avatarLeft, avatarTop, avatarLeft + avatarSize, avatarBottom);

		// ＝＝＝＝＝背景＝＝＝＝＝
		backgroundView.layout(0, 0, width, height);

		// ＝＝＝＝＝加v的小图标＝＝＝＝＝
		int vipSize = width * VIP_SIZE / DESIGN_WIDTH;
		int vipLeft = width * VIP_CENTER_X / DESIGN_WIDTH -  vipSize / 2;
		int vipTop = width * VIP_CENTER_Y / DESIGN_WIDTH -  vipSize / 2;
		vipMarkView.layout(vipLeft, vipTop, vipLeft + vipSize, vipTop + vipSize);

		// ＝＝＝＝＝＝＝＝姓名＝＝＝＝
		int nameMaxWidth = width * NAME_MAX_WIDTH / DESIGN_WIDTH;
		nameView.setMaxWidth(nameMaxWidth);
		// A zero spec is UNSPECIFIED mode, so the name takes its text width, capped by the max
		// width just set.
		nameView.measure(0, 0);
		int nameWidth = nameView.getMeasuredWidth();
		int nameHeight = nameView.getMeasuredHeight();
		int nameLeft =  width * NAME_LEFT / DESIGN_WIDTH;
		int nameTop =  width * NAME_TOP / DESIGN_WIDTH;
		nameView.layout(nameLeft, nameTop, nameLeft + nameWidth, nameTop + nameHeight);

		// 保证验货的小图标
		assureTipView.measure(0, 0);
		int tipWidth = assureTipView.getMeasuredWidth();
		int tipHeight = assureTipView.getMeasuredHeight();
		int assureTipLeft =  width * TIP_X / DESIGN_WIDTH;
		// The tip is centred vertically on TIP_CENTER_Y, with its left edge at TIP_X.
		int assureTipTop =  width * TIP_CENTER_Y / DESIGN_WIDTH - tipHeight / 2;
		assureTipView.layout(assureTipLeft, assureTipTop, assureTipLeft + tipWidth, assureTipTop + tipHeight);

		// Example at width 720: 199 * 720 / 300 gives a 477px-wide catcher reaching down to the
		// avatar's bottom.
		int clickMaskWidth = CLICK_MASK_WIDTH * width / DESIGN_WIDTH;
		clickMaskView.layout(0, 0, clickMaskWidth, avatarBottom);

		// Example at width 720: the row centre is at y 192, with x centres at 117, 352 and 595 for
		// sound, swap and safety index.
		int rowTop =  width * ROW_TOP / DESIGN_WIDTH;
		// ＝＝＝＝＝声音＝＝＝＝＝
		int soundCenterX = width * SOUND_X / DESIGN_WIDTH;
		layoutCentered(soundView, soundCenterX, rowTop);

		// ＝＝＝＝＝换货＝＝＝＝＝
		int swapCenterX = width * SWAP_X / DESIGN_WIDTH;
		layoutCentered(swapView, swapCenterX, rowTop);

		// ＝＝＝＝＝＝＝＝＝＝安全指数＝＝＝＝＝＝＝＝
		int winX = width * SAFETY_X / DESIGN_WIDTH;
		layoutCentered(safetyIndexView, winX, rowTop);
	}

	/**
	 * 以给定的中心点摆放子视图
	 * @param v
	 * @param centerX
	 * @param centerY
	 */
	private void layoutCentered(View v, int centerX, int centerY)
	{
		v.measure(0, 0);

		int w = v.getMeasuredWidth();
		int h = v.getMeasuredHeight();

		// Integer halving puts an odd extra pixel on the right or bottom side.
		int l = centerX - w / 2;
		int t = centerY - h / 2;

		v.layout(l, t, l + w, t + h);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The height spec is ignored and the aspect stays fixed; for example, 720 wide gives 280
		// tall.
		width = MeasureSpec.getSize(widthMeasureSpec);

		height = width * DESIGN_HEIGHT / DESIGN_WIDTH;

		setMeasuredDimension(width, height);
	}
}
