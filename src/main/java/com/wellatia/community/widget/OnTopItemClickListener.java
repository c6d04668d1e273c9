/*
 * Receives the list position of a tapped row in TopPostsLinearLayout.
 */
package com.wellatia.community.widget;

public interface OnTopItemClickListener {
    void onItemClick(int position);
}
