/*
 * Holds the views of one friend row so that getView can rebind a reused row without new lookups;
 * the three picture views are filled in index order from the deal's image URLs.
 */
package com.wellatia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.widget.ElasticWidthLayout;

class FriendViewHolder {
    /**
     * 头像
     */
    public ImageView avatar;
    /**
     * vip标记
     */
    public View vipMark; 
    /**
     * 新事物标记
     */
    public View newFriendMark; 
    /**
     * 昵称
     */
    public TextView nickName;
    /**
     * 关系描述
     */
    public TextView relationLabel;
    /**
     * 联系按钮
     */
    public View contactButton;
    /**
     * 图片面板
     */
    public ElasticWidthLayout imagePanel;
    public ImageView[] pictureViews = new ImageView[3];
}
