/*
 * Shows which of the three tabs is selected and how many items each holds, through views that are
 * assigned to the public fields after construction. setSelectedTab makes exactly one indicator
 * visible and colors that tab's count dark and the other two light. setCounts writes the three
 * numbers.
 */
package com.wellatia.userinfo;

import android.view.View;
import android.widget.TextView;

import com.wellatia.R;

/**
 * Holds the tab indicator views and their counters (deal/recommend/post).
 */
class TabIndicator {
    /**
     * Used only to read colors from its resources.
     */
    final NewUserInfoActivity activity;
    /**
     * All six views must be set before setCounts or setSelectedTab is called, because the
     * constructor leaves them null.
     */
    public View dealIndicator;
    public View recommendIndicator;
    public View postIndicator;
    public TextView dealCount;
    public TextView recommendCount;
    public TextView postCount;

    TabIndicator(NewUserInfoActivity activity) {
        this.activity = activity;
    }

    public void setCounts(int deal, int recommend, int post) {
        // Concatenating with an empty string turns the int into its decimal text, so 12 becomes
        // "12".
        dealCount.setText("" + deal);
        recommendCount.setText("" + recommend);
        postCount.setText("" + post);
    }

    public void setSelectedTab(TabType tab) {
        switch (tab) {
        case DEAL:
            // INVISIBLE rather than GONE keeps each indicator's space, so the layout does not
            // shift when the selection moves.
            dealIndicator.setVisibility(View.VISIBLE);
            recommendIndicator.setVisibility(View.INVISIBLE);
            postIndicator.setVisibility(View.INVISIBLE);
            dealCount.setTextColor(activity.getResources().getColor(R.color.text_dark));
            recommendCount.setTextColor(activity.getResources().getColor(R.color.text_light));
            postCount.setTextColor(activity.getResources().getColor(R.color.text_light));
            break;
        case RECOMMEND:
            dealIndicator.setVisibility(View.INVISIBLE);
            recommendIndicator.setVisibility(View.VISIBLE);
            postIndicator.setVisibility(View.INVISIBLE);
            dealCount.setTextColor(activity.getResources().getColor(R.color.text_light));
            recommendCount.setTextColor(activity.getResources().getColor(R.color.text_dark));
            postCount.setTextColor(activity.getResources().getColor(R.color.text_light));
            break;
        case POST:
            dealIndicator.setVisibility(View.INVISIBLE);
            recommendIndicator.setVisibility(View.INVISIBLE);
            postIndicator.setVisibility(View.VISIBLE);
            dealCount.setTextColor(activity.getResources().getColor(R.color.text_light));
            recommendCount.setTextColor(activity.getResources().getColor(R.color.text_light));
            postCount.setTextColor(activity.getResources().getColor(R.color.text_dark));
            break;
        }
    }

}
