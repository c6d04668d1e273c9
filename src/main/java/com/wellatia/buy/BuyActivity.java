/*
 * First purchase screen: it shows the item name and price from the intent, loads the user's
 * profile to pick a shipping address, and hands the item and the chosen address to
 * BuyItemConfirmActivity. When the profile arrives, onProfile chooses between the saved-address
 * list and an empty address form in the content container. getSelectedAddress reads whichever of
 * the two is showing. Address add and edit screens report back through onActivityResult, which
 * drops the current fragment and reloads the profile. A result code of 3 from the confirm screen
 * is passed up to this activity's caller before it finishes.
 */
package com.wellatia.buy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.AddAddressActivity;
import com.wellatia.activity.EditAddressActivity;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.ProfileCallback;
import com.wellatia.data.ProfileManager;
import com.wellatia.data.RegionLoader;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.Profile;
import com.wellatia.data.mode.ShippingAddress;
import com.wellatia.fragment.AccountInfoCallback;
import com.wellatia.fragment.InputAddressFragment;
import com.wellatia.fragment.ShowAddressFragment;
import com.wellatia.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

public class BuyActivity extends XJYReturnHomeFragmentActivity implements View.OnClickListener, ProfileCallback, AccountInfoCallback{

    /**
     * Request codes local to this activity; onActivityResult matches them against the result codes
     * returned by the address and confirm screens.
     */
    private final int REQUEST_EDIT_ADDRESS = 10;
    private final int REQUEST_ADD_ADDRESS = 11;
    private final int REQUEST_CONFIRM = 13;
    private final static String TITLE_BUY = "购 买";
    public final static String EXTRA_ADDRESS_INDEX = "address_index";
    /**
     * Result code the address screens are expected to return after a change; only with this code
     * does an add or edit trigger a profile reload.
     */
    public final static int ADDRESS_RESULT_CODE = 1;
    private String itemId; 
    private String itemName;
    private int price;
    /**
     * Set in onDestroy so that a profile callback arriving after the activity is gone returns
     * before touching views or fragments.
     */
    boolean destroyed2 = false;
    /**
     * Position in profile.addresses of the address to ship to; it starts from the profile's
     * default address and is passed on to the confirm screen.
     */
    private int addressIndex = 0;
    Profile profile;
    boolean profileLoaded = false;
    boolean profileRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a session there is nothing to buy for, so the screen closes before any layout or
        // network work.
        if(UserSession.getSessionId() == null){
            finish();
            return;
        }

        Intent intent = getIntent();
        itemName = intent.getStringExtra("name");
        itemId = intent.getStringExtra("item_id");
        // A missing price extra reads as 0, shown as ￥0; a price of 25 is shown as ￥25.
        price = intent.getIntExtra("price", 0);

        setContentView(R.layout.buy_need_shipping);
        View payView = findViewById(R.id.iv_pay);
        payView.setOnClickListener(this);

        TextView tvName = (TextView) findViewById(R.id.tv_name);
        tvName.setText(itemName);
        TextView tvPrice = (TextView) findViewById(R.id.tv_price);
        tvPrice.setText("￥" + price);
        destroyed2 = false;
        // Region data and the profile are both requested here, and their results come back through
        // listeners.
        fetchProfile();
        loadProfile();
        bindBackButton();
        setTitle(TITLE_BUY);
        bindHomeButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed2 = true;
        // Region data loaded for this screen is cleared when it goes away.
        RegionLoader.resetData();
    }

    @Override
    public void onProfile(Profile profile) {
        // The spinner started in loadProfile is hidden first, even when the activity was destroyed
        // meanwhile.
        hideLoading();
        if (destroyed2) return;
        logMessage("Get profile finish.");
        if (profile != null) {
            profileLoaded = true;
            if (profile.addresses != null && profile.addresses.size() > 0) {
                logMessage("Has shipping address. ");
                this.profile = profile;
                // The profile's default address becomes the selection, replacing any earlier
                // choice each time the profile is reloaded.
                addressIndex = this.profile.defaultAddress;
                if(profileRequested){
                    showAddressList();
                }
            } else {
                logMessage("Has NO shipping address.");
                if(profileRequested){
                    showInputAddress();
                }
            }
        } else {
            // A null profile means the request failed: a toast is shown and delayedCheck is
            // scheduled.
            showLoadError();
        }
    }

    private void showLoadError() {
        // The toast is skipped while the activity is paused.
        if (!isPaused()) {
            AppUtils.showShortToast(this, "没有获取到数据，网络好像出问题了？");
        }
        delayedCheck();
    }

    private void fetchProfile(){
        RegionLoader regionLoader = new RegionLoader(this);
        regionLoader.setListener(new BuyActivityAreaListener(this));
        regionLoader.loadAsync();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.iv_pay:
            goToConfirm();
            break;
        default:
            break;
        }
    }

    private void goToConfirm(){
        AnalyticsUtil.onEvent(this, "buy_with_address");
        ShippingAddress address = getSelectedAddress();
        // With no form and no saved address the user stays here with a hint instead of reaching
        // the confirm screen.
        if(address == null){
            AppUtils.showShortToast(this, "还没有填写您的收货地址呢~");
        }
        else{
            Intent intent = new Intent(BuyActivity.this, BuyItemConfirmActivity.class);
            intent.putExtra(BuyItemConfirmActivity.EXTRA_ITEM_ID, itemId);
            intent.putExtra(BuyItemConfirmActivity.EXTRA_ITEM_NAME, itemName);
            intent.putExtra(BuyItemConfirmActivity.EXTRA_ITEM_PRICE, price);
            intent.putExtra(BuyItemConfirmActivity.EXTRA_ADDRESS_INDEX, addressIndex);
            // The address object travels whole, so the confirm screen can send it with the order
            // even when it was typed into the form and never saved.
            intent.putExtra("shipping_address", address);
            startActivityForResult(intent, REQUEST_CONFIRM);
        }
    }

    /**
     * A visible address form wins over the saved list, so a typed address is used even when the
     * profile has saved ones; otherwise addressIndex picks from the profile, e.g. index 1 of three
     * saved addresses gives the second.
     */
    private ShippingAddress getSelectedAddress(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.content_container);
        if(fragment instanceof InputAddressFragment){
            return ((InputAddressFragment)fragment).buildAddress();
        }
        else if(profile != null && profile.addresses != null && profile.addresses.size() > 0){
            return (ShippingAddress) profile.addresses.get(addressIndex);
        }
        return null;
    }

    final void showInputAddress() {
        showFragment(new InputAddressFragment());
    }

    final void showAddressList() {
        ShowAddressFragment fragment = new ShowAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("profile", profile);
        fragment.setArguments(bundle);
        fragment.setListener(this);
        showFragment(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a change reported with ADDRESS_RESULT_CODE reloads; a cancelled add or edit leaves
        // the current fragment alone.
        if(resultCode == ADDRESS_RESULT_CODE 
                && (requestCode == REQUEST_EDIT_ADDRESS || requestCode == REQUEST_ADD_ADDRESS)){
            refreshAfterAddressChange();
        }
        else if(requestCode == REQUEST_CONFIRM 
                && resultCode == 3){
            // Result code 3 means the purchase went through, so it is passed up the stack and this
            // screen closes.
            finishWithSuccess();
        }
    }

    private void finishWithSuccess(){
        setResult(3);
        finish();
    }

    //delete and refresh current fragment
    private void refreshAfterAddressChange(){
        removeContentFragment();
        loadProfile();
    }

    private void removeContentFragment(){
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.content_container);
        // commitAllowingStateLoss lets the removal run even after the activity state has been
        // saved.
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    @Override
    public void onReset() {
        // The add-address screen's result comes back under REQUEST_ADD_ADDRESS.
        Intent intent = new Intent(this, AddAddressActivity.class);
        startActivityForResult(intent, REQUEST_ADD_ADDRESS);
    }

    @Override
    public void onItemSelected(int position) {
        Intent intent = new Intent(this, EditAddressActivity.class);
        // The tapped address is handed to the edit screen; a saved change returns through
        // onActivityResult and triggers a reload.
        intent.putExtra("shipping_address", (Serializable)profile.addresses.get(position));
        startActivityForResult(intent, REQUEST_EDIT_ADDRESS);
    }

    @Override
    public void onItemRemoved(int position) {
        // Only the index is recorded; the profile list itself is not changed here, and
        // getSelectedAddress reads the index later.
        addressIndex = position;
    }

    private void showFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        // replace swaps out whatever fragment the container holds, so only one of the form or the
        // list is shown at a time.
        manager.beginTransaction().replace(R.id.content_container, fragment).commitAllowingStateLoss();
    }

    /**
     * Each call creates a new ProfileManager with this activity as listener and shows the loading
     * spinner that onProfile hides.
     */
    private void loadProfile() {
        ProfileManager manager = new ProfileManager();
        manager.setListener(this);
        manager.requestProfile();
        logMessage("Get profile.");
        showLoading();
    }

    void logMessage(String msg) {
    }

}
