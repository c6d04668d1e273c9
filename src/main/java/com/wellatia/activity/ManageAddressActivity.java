/*
 * Shows the signed-in user's shipping addresses. onCreate starts two independent loads, region
 * data through RegionLoader and the profile through ProfileManager, and the address list fragment
 * appears only once both have reported, whichever finishes last. Picking an address opens the edit
 * screen with that address, and the add action opens the add screen. A child that returns
 * RESULT_RESET_CONTENT makes it drop the list and reload the profile. Region data is reset when
 * the activity is destroyed.
 */
package com.wellatia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.wellatia.R;
import com.wellatia.data.LoadListener;
import com.wellatia.data.ProfileCallback;
import com.wellatia.data.ProfileManager;
import com.wellatia.data.RegionLoader;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.Profile;
import com.wellatia.fragment.AccountInfoCallback;
import com.wellatia.fragment.ShowAddressFragment;
import com.wellatia.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

public class ManageAddressActivity extends XJYReturnHomeFragmentActivity implements ProfileCallback,LoadListener,AccountInfoCallback{
    /**
     * Result code a child screen returns to ask for a reload; onActivityResult checks only this
     * code, not the request code.
     */
    public static final int RESULT_RESET_CONTENT = 1;
    private final String titleText = "收货地址";    
    private Profile profile;
    
    private final int REQUEST_EDIT_ADDRESS = 10;
    private final int REQUEST_ADD_ADDRESS = 11;
    
    /**
     * Set by the two load callbacks; the list appears in whichever callback finds the other flag
     * already set.
     */
    private boolean hasProfile = false;
    private boolean hasAreaLoaded = false;
    
    public static void start(Context context){
        Intent intent = new Intent(context,ManageAddressActivity.class);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_address_manage);
        // Without a session the screen closes before any load starts.
        if(UserSession.getSessionId()  == null) {
            finish();
            return;
        }
        loadAddresses();
        loadAreas();
        bindBackButton();
        setTitle(titleText);
        bindHomeButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RegionLoader.resetData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code leaves the current list as it is.
        if(resultCode == RESULT_RESET_CONTENT) {
            logStep("Reset content fragment.");
            resetContent();
        }
    }
    
    /**
     * Only the profile is reloaded; hasAreaLoaded stays true from the first load, so onProfile
     * rebuilds the list directly.
     */
    private void resetContent() {
        removeContentFragment();
        loadAreas();
    }
    
    private void removeContentFragment() {
        // Get the fragment container and remove child fragment.
        final FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);
        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    private void loadAreas() {
        final ProfileManager mng = new ProfileManager();
        mng.setListener(this);
        mng.requestProfile();
        logStep("Get profile.");
        showLoading();
    }

    private void loadAddresses() {
        RegionLoader loader = new RegionLoader(this);
        loader.setListener(this);
        loader.loadAsync();
    }
    
    @Override
    public void onProfile(Profile profile) {
        // Loading is hidden even when the activity is destroyed. A null profile shows a toast and
        // leaves hasProfile unchanged, so the list is not shown.
        hideLoading();
        if(destroyed){
            return;
        }
        logStep("Get profile finish.");
        if(profile  != null){
            hasProfile = true;
            this.profile = profile;
            if(hasAreaLoaded) {
                showAddressList();
            }
        } else{
            AppUtils.showNoDataToast(this);
        }
    }

    @Override
    public void onLoaded() {
        if(destroyed){
            return;
        }
        hasAreaLoaded = true;
        logStep("Get area finish.");
        if(hasProfile) {
            logStep("set Show adress fragment.");
            showAddressList();
        }
    }

    @Override
    public void onReset() {
        startActivityForResult(new Intent(this,AddAddressActivity.class), REQUEST_ADD_ADDRESS);
    }

    /**
     * The position indexes profile.addresses, the same profile that was passed to the list
     * fragment.
     */
    @Override
    public void onItemSelected(int position) {
        Intent intent = new Intent(this,EditAddressActivity.class);
        intent.putExtra("shipping_address", (Serializable) profile.addresses.get(position));
        startActivityForResult(intent, REQUEST_EDIT_ADDRESS);
    }

    @Override
    public void onItemRemoved(int position) {
    }
    
    /**
     * Builds a new fragment each time with item clicks turned off; the profile goes in its
     * arguments only when present.
     */
    private void showAddressList() {
        final ShowAddressFragment fragment = new ShowAddressFragment();
        fragment.setItemClickable(false);
        if(profile  != null){
            Bundle args = new Bundle();
            args.putSerializable("profile", profile);
            fragment.setArguments(args);
        }
        fragment.setListener(this);
        replaceContentFragment(fragment);
    }
    
    private void replaceContentFragment(Fragment f) {
        getSupportFragmentManager().beginTransaction()
        .replace(R.id.fragment_container,f)
        .commitAllowingStateLoss();
    }
    
    private void logStep(String msg) {
    }

}
