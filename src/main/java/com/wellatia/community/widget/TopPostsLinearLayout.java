/*
 * Vertical list of top post titles that rebuilds its rows on each setPosts call, reusing existing
 * child views before inflating new ones. Each row stores its position as its tag and has this view
 * as its click listener. A tap therefore reports that position to the OnTopItemClickListener, if
 * one is set.
 */
package com.wellatia.community.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.mode.community.TopPostItemData;

import java.util.ArrayList;
import java.util.List;

public class TopPostsLinearLayout extends LinearLayout implements View.OnClickListener {

    private OnTopItemClickListener listener;
    @SuppressLint("NewApi")
    public TopPostsLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    public TopPostsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public TopPostsLinearLayout(Context context) {
        super(context);
        initLayout();
    }

    /**
     * 初始化Layout.
     */
    private void initLayout(){
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 添加热门信息列表.
     *
     * @param data 热门信息列表
     */
    public void setPosts(List data){
        // Children must be collected before removeAllViews, because afterwards getChildCount is
        // zero. With three old rows and five items, rows 0 to 2 are reused and rows 3 and 4 are
        // inflated; with two items, the third old row is dropped.
        List pool = getAllChild();
        int poolCount = pool.size(); // 可重复利用的View的个数
        removeAllViews();
        // Null data leaves the layout empty.
        if (data != null) {
            int count = data.size();
            View view;
            for (int i = 0; i < count; i++) {
                // 重复利用不够时，需要新添加一些
                if( i < poolCount){
                    view = (View) pool.get(i);
                }else{

                    // The first-item layout is used only when row 0 is newly inflated; a reused
                    // row 0 keeps whatever layout it already had.
                    if(i == 0){
                        view = getFirstTopPostItemView();
                    }else{
                        view = getTopPostItemView();
                    }
                }
                addView(view);
                bindPostItem(view, i, (TopPostItemData) data.get(i));
            }
        }
    }

    /**
     * 刷新Top Post子项.
     *
     * @param view 包含Top Post子项
     * @param position 位置
     * @param data 数据
     */
    private void bindPostItem(View view, int position, TopPostItemData data) {
        // The tag is read back as an Integer in onClick, and rebinding a reused row overwrites its
        // old position.
        view.setTag(position);
        view.setOnClickListener(this);
        TextView textView = (TextView) view.findViewById(R.id.tv_post_title);
        textView.setText(data.getTitle());
    }

    /**
     * 获取所有子项View.
     *
     * @return 所有子项View，可以为空，不许为null
     */
    private List getAllChild(){
        int count = getChildCount();
        List list;
        if(count > 0){
            list = new ArrayList(count);
            for(int i = 0; i < count; i++){
                list.add(getChildAt(i));
            }
        }else{
            list = new ArrayList(0);
        }
        return list;
    }

    /**
     * 获取第一个TopPostItem View.
     *
     * @return 第一个TopPostItem View.
     */
    private View getFirstTopPostItemView(){
        return inflate(getContext(), R.layout.zone_top_post_first_item, null);
    }

    /**
     * 获取TopPostItem View.
     *
     * @return TopPostItem View.
     */
    private View getTopPostItemView(){
        return inflate(getContext(), R.layout.zone_top_post_item, null);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag holds the Integer position set in bindPostItem.
            listener.onItemClick((Integer) v.getTag());
        }
    }

    /**
     * 设置TopPost子项的点击监听器.
     *
     * @param listener 点击监听器
     */
    public void setOnTopItemClickListener(OnTopItemClickListener listener) {
        this.listener = listener;
    }
}
