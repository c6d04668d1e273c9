/*
 * Shows the providers of one category. start passes the category id and name, and onCreate closes
 * the screen if the id is missing. The screen is titled with the category name. On first creation
 * it adds a ServiceListFragment that receives the id as an argument.
 */
package com.wellatia.lifeservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.wellatia.R;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.lifeservice.fragment.ServiceListFragment;

/**
 * 分类的服务商列表
 */
public class ServiceListActivity extends XJYReturnHomeFragmentActivity {

    /**
     * KEY_CAT_ID serves both the launching intent and the fragment arguments, so the fragment must
     * read the id under this same key.
     */
    public static final String KEY_CAT_ID = "xjy_cat_id";
    public static final String KEY_CAT_NAME = "xjy_cat_name";

    public static void start(Context context, String catId, String catName) {
        Intent intent = new Intent(context, ServiceListActivity.class);
        intent.putExtra(KEY_CAT_ID, catId);
        intent.putExtra(KEY_CAT_NAME, catName);
        context.startActivity(intent);
        AnalyticsUtil.onEvent(context, "service_list");
    }


    private String catId;
    private String catName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.catName = intent.getStringExtra(KEY_CAT_NAME);
        this.catId = intent.getStringExtra(KEY_CAT_ID);
        if (catId == null) {
            finish();
            return;
        }

        setContentView(R.layout.service_list_activity);
        bindBackButton();
        setTitle(catName);
        bindHomeButton();
        // Skipped on recreation, because the fragment manager restores the existing fragment and
        // adding again would duplicate it.
        if (savedInstanceState == null) {
            onReset();
        }
    }

    private void onReset() {
        ServiceListFragment fragment = new ServiceListFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_CAT_ID, catId);
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

}
