/*
 * Shows the user's deals in three tabs (selling, bought, joined) that share one fragment
 * container. currentTab is the single state behind both which fragment showTabFragment places and
 * which tab view updateTabSelection marks as selected; selectTab changes it and then calls both,
 * in that order. Each tab's fragment is created lazily once and reused across switches.
 * refreshData reloads whichever list fragment is on screen.
 */
package com.wellatia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.wellatia.R;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.fragment.XJYListFragment;
import com.wellatia.fragment.MyJoinedListFragment;
import com.wellatia.fragment.MybuyingListFragment;
import com.wellatia.fragment.MysellingListFragment;

public class MyDealActivity extends XJYReturnHomeFragmentActivity implements View.OnClickListener {
    private final String title = "我的交易";

    private View sellTab;
    private View buyTab;
    private View joinTab;

    private MysellingListFragment sellingFragment;
    private MybuyingListFragment buyingFragment;
    private MyJoinedListFragment joinedFragment;
    private MyDealType currentTab = MyDealType.MY_SELLING;// 当前选中的tab，默认选中MY_SELLING

    public static void start(Context context) {
        Intent intent = new Intent(context, MyDealActivity.class);
        context.startActivity(intent);
        AnalyticsUtil.onEvent(context, "my_deals");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mydeal_activity);
        this.bindBackButton();
        this.setTitle(title);
        this.bindHomeButton();
        // onReset must run before updateTabSelection, which dereferences the tab view fields it
        // fills; showTabFragment needs only the container.
        showTabFragment();
        onReset();
        updateTabSelection();
    }

    /**
     * Finds the three tab views and routes their clicks to onClick.
     */
    private void onReset() {
        sellTab = findViewById(R.id.my_sell);
        sellTab.setOnClickListener(this);
        buyTab = findViewById(R.id.my_buy);
        buyTab.setOnClickListener(this);
        joinTab = findViewById(R.id.my_join);
        joinTab.setOnClickListener(this);
    }

    private void updateTabSelection() {
        // Exactly one tab view ends up selected for each enum value; a value with no case leaves
        // the previous selection unchanged.
        switch (currentTab) {
            case MY_SELLING:
                sellTab.setSelected(true);
                buyTab.setSelected(false);
                joinTab.setSelected(false);
                break;
            case MY_BOUGHT:
                sellTab.setSelected(false);
                buyTab.setSelected(true);
                joinTab.setSelected(false);
                break;
            case MY_JOINED:
                sellTab.setSelected(false);
                buyTab.setSelected(false);
                joinTab.setSelected(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_sell:// 我的卖货
                selectTab(MyDealType.MY_SELLING);
                break;
            case R.id.my_buy:
                selectTab(MyDealType.MY_BOUGHT);
                break;
            case R.id.my_join:
                selectTab(MyDealType.MY_JOINED);
                break;
        }
    }

    private void selectTab(MyDealType tabType) {
        // Clicking the tab that is already active does nothing, so its fragment is not replaced
        // and its list is not rebuilt.
        if (tabType != currentTab) {
            currentTab = tabType;
            showTabFragment();
            updateTabSelection();
        }
    }

    private void showTabFragment() {
        Fragment fragment = getCurrentFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the switch go through even after state has been saved, but
        // then the change may not be restored.
        transaction.replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    /**
     * Reloads the list on screen.
     */
    final void refreshData() {
        // Acts on whatever the container holds; fragments that are not an XJYListFragment are
        // ignored.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof XJYListFragment) {
            ((XJYListFragment) fragment).refresh();
        }
    }

    private Fragment getCurrentFragment() {
        switch (currentTab) {
            case MY_SELLING:
                return getSellingFragment();
            case MY_BOUGHT:
                return getBuyingFragment();
            case MY_JOINED:
                return getJoinedFragment();
        }
        // Reached only when currentTab matches no case; it falls back to selling, which is also
        // the field's default.
        return getSellingFragment();
    }

    private Fragment getSellingFragment() {
        if (sellingFragment == null) {
            sellingFragment = new MysellingListFragment();
        }
        return sellingFragment;
    }

    private Fragment getBuyingFragment() {
        if (buyingFragment == null) {
            buyingFragment = new MybuyingListFragment();
            // Only the bought tab gets an action listener, wired to this activity through
            // MyDealListener, and only when the fragment is first created.
            buyingFragment.setActionListener(new MyDealListener(this));
        }
        return buyingFragment;
    }

    private Fragment getJoinedFragment() {
        if (joinedFragment == null) {
            joinedFragment = new MyJoinedListFragment();
        }
        return joinedFragment;
    }
}
