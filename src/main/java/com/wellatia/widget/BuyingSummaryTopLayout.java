/*
 * Draws the top of a buying summary: an avatar, a background picture, a verified badge, a name and
 * credit text, an invisible click catcher over the user area, and two inflated groups. onMeasure
 * fixes the height at 117/300 of the width and stores both sizes. onLayout then places every child
 * at positions written in units of a 300-wide design, scaled by layoutWidth, so the block grows
 * with the screen. The two stored sizes link the passes, and onLayout relies on onMeasure having
 * run first.
 */
package com.wellatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;

public class BuyingSummaryTopLayout extends ViewGroup {

    private static final String LOG_TAG = "BuyingSummaryTopLayout";

    private ImageView avatarView;
    private ImageView backgroundView;
    private ImageView verifiedMark;
    private TextView summaryView;
    private View userInfoClickArea;
    private View soundGroup;
    private View safetyGroup;

    /**
     * Set in onMeasure and read in onLayout; both stay 0 until the first measure.
     */
    private int layoutWidth = 0;
    private int layoutHeight = 0;

    /**
     * Horizontal centers of the two groups, in 300-wide design units.
     */
    private static final int SOUND_CENTER_X = 72;
    private static final int SAFETY_CENTER_X = 225;

    public BuyingSummaryTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BuyingSummaryTopLayout(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        addChildViews(context);
    }

    /**
     * Add order is draw order, so the background picture added after the avatar is drawn over it.
     */
    private void addChildViews(Context context) {
        // 头像
        avatarView = new RecyclingImageViewCDB(context);
        avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
        avatarView.setId(R.id.item_detail_iv_avatar);
        addView(avatarView);

        // 求购头部摘要空间
        backgroundView = new ImageView(context);
        backgroundView.setImageResource(R.drawable.item_detail_buying_summary_top);
        addView(backgroundView);

        // "v"标识
        verifiedMark = new ImageView(context);
        verifiedMark.setImageResource(R.drawable.ic_vip_small);
        verifiedMark.setId(R.id.item_detail_iv_verified_mark);
        addView(verifiedMark);

        // 用户名和信用额度
        summaryView = SaleSummaryTopLayout.createNameView(context);
        addView(summaryView);

        // 用于捕获用户信息区域的点击事件
        userInfoClickArea = new View(context);
        userInfoClickArea.setId(R.id.item_detail_v_catch_click_user_info);
        addView(userInfoClickArea);

        LayoutInflater inflater = LayoutInflater.from(context);
        soundGroup = inflater.inflate(R.layout.item_detail_group_sound, null);
        addView(soundGroup);

        safetyGroup = inflater.inflate(R.layout.item_detail_group_safety_index, null);
        addView(safetyGroup);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example at layoutWidth 600: the avatar is 84px square, centered at (76, 48), so it spans
        // 34..118 across and 6..90 down.
        int avatarSize = 42 * layoutWidth / 300;
        int halfSize = avatarSize / 2;
        int avatarCenterX = 38 * layoutWidth / 300;
        int avatarCenterY = 24 * layoutWidth / 300;
        int left = avatarCenterX - halfSize;
        int top = avatarCenterY - halfSize;
        int bottom = top + avatarSize;
        avatarView.layout(left, top, left + avatarSize, bottom);

        // 适配屏幕大小
        backgroundView.layout(0, 0, layoutWidth, layoutHeight);

        // At width 600 the badge is 44px square, centered at (114, 84).
        int markSize = 22 * layoutWidth / 300;
        int halfMarkSize = markSize / 2;
        int markCenterX = 57 * layoutWidth / 300;
        int markCenterY = 42 * layoutWidth / 300;
        int markLeft = markCenterX - halfMarkSize;
        int markTop = markCenterY - halfMarkSize;

        verifiedMark.layout(markLeft, markTop, markLeft + markSize, markTop
                + markSize);
        
        //考虑到名字比较长时可能将销量、用量挤进来的情况，所以应该约束名字的宽度
        final int MAX_NAME_WIDTH = 131 * layoutWidth / 300;
        summaryView.setMaxWidth(MAX_NAME_WIDTH);
        // A spec of 0 is UNSPECIFIED with size 0, so the text takes its natural size, capped by
        // the max width set just before.
        summaryView.measure(0, 0);
        int summaryWidth = summaryView.getMeasuredWidth();
        int summaryHeight = summaryView.getMeasuredHeight();
        int summaryLeft = 70 * layoutWidth / 300;
        int summaryTop = 15 * layoutWidth / 300;

        summaryView.layout(summaryLeft, summaryTop,
                summaryLeft + summaryWidth, summaryTop + summaryHeight);

        // The click catcher spans the full width, from the top down to the avatar's bottom edge.
        userInfoClickArea.layout(0, 0, layoutWidth, bottom);

        // 语音、安全指数

        int groupCenterY = 80 * layoutWidth / 300;
        int groupCenterX = SOUND_CENTER_X * layoutWidth / 300;
        centerViewAt(soundGroup, groupCenterX, groupCenterY);

        groupCenterX = SAFETY_CENTER_X * layoutWidth / 300;
        centerViewAt(safetyGroup, groupCenterX, groupCenterY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width's size is used; its mode is ignored. For example, 300 gives height 117
        // and 600 gives 234. super.onMeasure's result is replaced at once, and children are
        // measured later in onLayout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        layoutWidth = MeasureSpec.getSize(widthMeasureSpec);
        layoutHeight = layoutWidth * 117 / 300;
        setMeasuredDimension(layoutWidth, layoutHeight);
    }

    /**
     * Measures the view at natural size and places its center on (x, y). Halves truncate, so a
     * view 5 wide at x 100 spans 98..103.
     */
    private void centerViewAt(View view, int x, int y) {
        view.measure(0, 0);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        int left = x - width / 2;
        int top = y - height / 2;
        view.layout(left, top, left + width, top + height);
    }

}
