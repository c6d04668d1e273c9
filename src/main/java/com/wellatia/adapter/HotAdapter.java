/*
 * Two-column adapter for the hot items overview, fed by its own HotOverviewDataManager. Clicks set
 * a return mode before the base class handles them and log an analytics event afterwards.
 */
package com.wellatia.adapter;

import android.content.Context;
import android.view.View;

import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.HotOverviewDataManager;
import com.wellatia.player.ReturnDataState;

public class HotAdapter extends TwoColumnAdapter {
    /**
     * Created with the adapter and passed to setDataSource in the constructor, so setEnabled
     * always has a manager to forward to.
     */
    private HotOverviewDataManager dataManager = new HotOverviewDataManager();
    
    public HotAdapter(Context context) {
        super(context);
        setDataSource(dataManager);
    }
    
    public void setEnabled(boolean enabled) {
        dataManager.setEnabled(enabled);
    }
    
    @Override
    public void onClick(View view) {
        ReturnDataState.setModeOne();
        super.onClick(view);
        AnalyticsUtil.onEvent(getContext(), "open_hot_item");
    }
}
