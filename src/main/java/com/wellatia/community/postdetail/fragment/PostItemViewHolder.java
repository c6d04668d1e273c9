/*
 * Holds a post row's badge, root and image views; only this class can construct it.
 */
package com.wellatia.community.postdetail.fragment;

import android.view.View;
import android.widget.ImageView;

class PostItemViewHolder
{
    public View badgeView;
    public View itemView;
    public ImageView imageView;

    private PostItemViewHolder()
    {
    }

}
