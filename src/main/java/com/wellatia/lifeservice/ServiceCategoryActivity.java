/*
 * Hosts a ServiceCategoryFragment under a fixed title, with back and home buttons.
 */
package com.wellatia.lifeservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.wellatia.R;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.lifeservice.fragment.ServiceCategoryFragment;

public class ServiceCategoryActivity extends XJYReturnHomeFragmentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ServiceCategoryActivity.class));
    }

    private static final String TITLE = "服务";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_category_activity);
        bindBackButton();
        setTitle(TITLE);
        bindHomeButton();
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, and adding another would stack a duplicate in the container.
        if (savedInstanceState == null) {
            onReset();
        }
    }

    private void onReset() {
        ServiceCategoryFragment fragment = new ServiceCategoryFragment();
        // commitAllowingStateLoss lets the add go through even after state has been saved, but the
        // transaction is then lost if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

}
