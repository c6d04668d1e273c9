/*
 * Positions the top block of a sale detail page by scaling every coordinate from a 300-unit-wide
 * design to the measured width. The block holds an avatar, a background, a verification mark, a
 * name, a guarantee icon, a click catcher and two inflated groups. onMeasure stores the width and
 * sets the height to 117/300 of it, and onLayout reads those fields, so layout depends on a
 * measure pass having run first. Children that size themselves are measured unconstrained during
 * layout, then placed by their left edge or their centre.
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
 * 不含安全指数的售卖详情页顶部视图的布局
 */
public class SaleNoSafetySummaryTopLayout extends ViewGroup {

    private static final String   TAG  = "SaleNoSafetySummary";

    private static final int      SOUND_X = 72;
    private static final int      SWAP_X  = 225;
    private static final int      PLACEHOLDER_WIDTH = 199;
    private static final int      ASSURE_TIP_X = 228;


    /**
     * 头像
     */
    private ImageView             avatarView;
    /**
     * 售卖详情页的最上面的背景
     */
    private ImageView backgroundView;
    /**
     * 加v加货的标志
     */
    private ImageView             vipMarkView;
    /**
     * 卖家的姓名
     */
    private TextView              nameView;

    /**
     * 保证验货的小图标
     */
    private ImageView             assureTipView;

    /**
     * An invisible view with an id, laid out in onLayout over the avatar and name area.
     */
    private View                  clickMaskView;

    /**
     * 声音的图标控件
     */
    private View                  soundView;

    private View                  swapView;

    /**
     * Set in onMeasure and read by onLayout; both stay 0 until the first measure.
     */
    private int                   width  = 0;
    private int                   height = 0;


    public SaleNoSafetySummaryTopLayout(Context context) {
        super(context);

        init(context);
    }

    public SaleNoSafetySummaryTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {
        createChildren(context);
    }

    private void createChildren(Context context) {
        avatarView = new RecyclingImageViewCDB(context);
        avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
        avatarView.setId(R.id.item_detail_iv_avatar);
        addView(avatarView);

        backgroundView = new ImageView(context);
        addView(backgroundView);

        // 右下角的加v加货的icon
        vipMarkView = new ImageView(context);
        vipMarkView.setImageResource(R.drawable.ic_vip_small);
        vipMarkView.setId(R.id.item_detail_iv_verified_mark);
        addView(vipMarkView);

        nameView = new TextView(context);
        nameView.setTextColor(0xFFA0A0A0);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setSingleLine(true);
        nameView.setId(R.id.item_detail_tv_name);
        addView(nameView);

        assureTipView = new ImageView(context);
        assureTipView.setImageResource(R.drawable.item_detail_assure_tip);
        assureTipView.setId(R.id.item_detail_assure_tip);
        addView(assureTipView);

        // 点击事件占位
        clickMaskView = new View(context);
        clickMaskView.setId(R.id.item_detail_v_catch_click_user_info);
        // It is added after the avatar, mark, name and tip. Touch dispatch walks children from
        // last to first, so this view is offered taps on that area before them.
        addView(clickMaskView);

        LayoutInflater inflater = LayoutInflater.from(context);
        // 声音
        soundView = inflater.inflate(R.layout.item_detail_group_sound, null);
        addView(soundView);

        // 保值调货
        swapView = inflater.inflate(R.layout.item_detail_group_swap, null);
        addView(swapView);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // The avatar is a square 42/300 of the width, centred at design point (38, 24). Example at
        // width 1080: size 151, left 136 - 75 = 61, top 86 - 75 = 11, bottom 162.
        int avatarSize = width * 42 / 300;
        int avatarLeft = width * 38 / 300 - avatarSize / 2;
        int avatarTop = width * 24 / 300 - avatarSize / 2;
        int avatarBottom = avatarSize + avatarTop;
        avatarView.layout(avatarLeft, avatarTop, avatarLeft + avatarSize, avatarBottom);
        
        // ＝＝＝＝＝背景＝＝＝＝＝
        backgroundView.layout(0, 0, width, height);

        // ＝＝＝＝＝加v的小图标＝＝＝＝＝
        int vipSize = width * 22 / 300;
        int vipLeft = width * 57 / 300 - vipSize / 2;
        int vipTop = width * 42 / 300 - vipSize / 2;
        vipMarkView.layout(vipLeft, vipTop, vipLeft + vipSize, vipTop + vipSize);

        // ＝＝＝＝＝＝＝＝姓名＝＝＝＝
        int nameMaxWidth = width * 131 / 300;
        nameView.setMaxWidth(nameMaxWidth);
        // A zero spec is UNSPECIFIED mode, so the name measures to its text width, bounded by the
        // max width set just before.
        nameView.measure(0, 0);
        int nameWidth = nameView.getMeasuredWidth();
        int nameHeight = nameView.getMeasuredHeight();
        int nameLeft = width * 70 / 300;
        int nameTop = width * 15 / 300;
        nameView.layout(nameLeft, nameTop, nameLeft + nameWidth, nameTop + nameHeight);

        // 保证验货的小图标
        assureTipView.measure(0, 0);
        int tipWidth = assureTipView.getMeasuredWidth();
        int tipHeight = assureTipView.getMeasuredHeight();
        int assureTipLeft = width * ASSURE_TIP_X / 300;
        // Only the icon's vertical centre is fixed, at 20/300 of the width; its left edge is
        // pinned at 228/300.
        int assureTipTop = width * 20 / 300 - tipHeight / 2;
        assureTipView.layout(assureTipLeft, assureTipTop, assureTipLeft + tipWidth, assureTipTop + tipHeight);

        int clickMaskWidth = width * PLACEHOLDER_WIDTH / 300;
        // Spans from the left edge to 199/300 of the width and down to the avatar's bottom.
        clickMaskView.layout(0, 0, clickMaskWidth, avatarBottom);

        // The shared vertical centre of the sound and swap groups, at 80/300 of the width.
        int rowTop =  width * 80 / 300;
        // ＝＝＝＝＝声音＝＝＝＝＝
        int soundCenterX = width * SOUND_X / 300;
        layoutCentered(soundView, soundCenterX, rowTop);

        // ＝＝＝＝＝换货＝＝＝＝＝
        int swapCenterX = width * SWAP_X / 300;
        layoutCentered(swapView, swapCenterX, rowTop);
    }

    /**
     * Measures v unconstrained and places it at its natural size with its centre on (centerX,
     * centerY). Integer halving puts an odd extra pixel on the right or bottom side.
     */
    private void layoutCentered(View v, int centerX, int centerY) {
        v.measure(0, 0);

        int w = v.getMeasuredWidth();
        int h = v.getMeasuredHeight();

        int l = centerX - w / 2;
        int t = centerY - h / 2;

        v.layout(l, t, l + w, t + h);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the size of the width spec is used. The height spec is ignored and the view always
        // keeps a 300:117 aspect; for example, 1080 wide gives 421 tall.
        width = MeasureSpec.getSize(widthMeasureSpec);
        
        height = width * 117 / 300;

        setMeasuredDimension(width, height);
    }
}
