/*
 * Screen for adding a shipping address, hosting an InputAddressFragment whose form reports back
 * through the TabActions callbacks. The save button in the title bar asks the fragment to submit.
 * onConfirm then shows the loading indicator, and onReset hides it, sets RESULT_FIRST_USER and
 * closes. Without a session id the activity finishes right away.
 */
package com.wellatia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.fragment.InputAddressFragment;
import com.wellatia.fragment.TabActions;
import com.umeng.analytics.MobclickAgent;

public class AddAddressActivity extends XJYReturnHomeFragmentActivity implements View.OnClickListener, TabActions {

    private final String title = "新增收货地址";
    private final String saveText = "保存";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_address_add);

        if (UserSession.getSessionId() == null) {
            this.finish();
            return;
        }

        // After recreation the fragment manager already holds the form, so it only gets its
        // listener back instead of a second fragment being added on top.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (restored instanceof InputAddressFragment) {
            ((InputAddressFragment) restored).setFormListener(this);
        } else {
            InputAddressFragment fragment = new InputAddressFragment();
            fragment.setFormListener(this);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
        bindBackButton();
        setTitle(title);
        TextView tvGo = (TextView) findViewById(R.id.tv_to_be_defined);
        tvGo.setText(saveText);
        tvGo.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(AddAddressActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(AddAddressActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_to_be_defined:
            saveAddress();
            break;
        }
    }

    private void saveAddress() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment f = manager.findFragmentById(R.id.fragment_container);
        // Whatever fragment sits in the container is cast to InputAddressFragment, the type
        // onCreate places there.
        if (null != f)
            ((InputAddressFragment) f).submit();
    }

    @Override
    public void onConfirm() {
        showLoading();
    }

    @Override
    public void onReset() {
        hideLoading();
        // RESULT_FIRST_USER is the same code EditAddressActivity returns from its own onReset.
        setResult(Activity.RESULT_FIRST_USER);
        finish();
    }

    /**
     * Left empty, so a retry report from the form keeps the screen open and leaves the loading
     * indicator as it was.
     */
    @Override
    public void onRetry() {

    }

}
