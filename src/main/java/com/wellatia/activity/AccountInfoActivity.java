/*
 * Shows and saves the signed-in user's profile through an edit fragment. onCreate closes at once
 * when there is no session id. Otherwise it starts region loading and a profile request side by
 * side. The flags profileLoaded and areaLoaded ensure the edit fragment is shown only after both
 * callbacks have arrived, by whichever comes second. Saving takes the fields collected by that
 * fragment into edtProfile and runs a ProfilePresenter load. A succeeded response to
 * onProfileFailed then makes edtProfile the current profile. Coming back from the non-VIP center
 * with result code 3 requests the profile again.
 */
package com.wellatia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.ProfileCallback;
import com.wellatia.data.ProfilePresenterListener;
import com.wellatia.data.LoadListener;
import com.wellatia.data.ProfilePresenter;
import com.wellatia.data.ProfileManager;
import com.wellatia.data.RegionLoader;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.Profile;
import com.wellatia.fragment.EditAccountInfoFragment;
import com.wellatia.util.AppUtils;
import com.wellatia.vip.VipCenterForNotVipActivity;
import com.wellatia.vip.VipCenterForVipActivity;
import com.umeng.analytics.MobclickAgent;

public class AccountInfoActivity extends XJYReturnHomeFragmentActivity implements View.OnClickListener,
        ProfileCallback, ProfilePresenterListener, LoadListener {

    private final String saveSuccessMsg = "保存成功";
    private final String saveText = "保存";
    private final String pageTitle = "个人信息";

    private TextView tvSave;
    private Profile profile, edtProfile;

    /**
     * Set by onProfile and onLoaded respectively; each callback checks the other's flag, so the
     * fragment appears no matter which load finishes first.
     */
    private boolean profileLoaded = false;
    private boolean areaLoaded = false;

    /**
     * Request code passed to the non-VIP center; onActivityResult matches it together with result
     * code 3 before reloading.
     */
    private final int requestCode = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_info);

        // Without a session id nothing is loaded, and the activity finishes before any loader or
        // view is set up.
        if (UserSession.getSessionId() == null) {
            this.finish();
            return;
        }

        // Both loads are asynchronous, and their callbacks onLoaded and onProfile may arrive in
        // either order.
        loadAreaData();
        loadProfile();
        bindBackButton();
        setTitle(pageTitle);
        tvSave = (TextView) findViewById(R.id.tv_to_be_defined);
        tvSave.setOnClickListener(this);
        tvSave.setText(saveText);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(AccountInfoActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(AccountInfoActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RegionLoader.resetData();
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK to the caller, whether or not anything was saved.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_to_be_defined:
            onReset();
            break;
        }
    }

    /**
     * Saving is ignored while profile is still null, that is, before onProfile has delivered one.
     */
    final void onReset() {
        if (null != profile)
            submit();
    }

    private void submit() {
        Fragment f = getCurrentFragment();
        if (f instanceof EditAccountInfoFragment) {
            EditAccountInfoFragment ef = (EditAccountInfoFragment) f;

            // A null result from collectProfile stops the save before the loading indicator is
            // shown.
            edtProfile = ef.collectProfile();
            if (edtProfile == null)
                return;
            // A non-null avatar url from the fragment replaces bigAvatar on the collected profile.
            String url = ef.getAvatarUrl();
            if (url != null)
                edtProfile.bigAvatar = url;
            // A new presenter is created for each save; its results come back to onProfileLoaded
            // and onProfileFailed on this activity.
            ProfilePresenter pp = new ProfilePresenter();
            pp.setListener(this);
            pp.load();
            showLoading();
        }
    }

    @Override
    public void onProfileLoaded(Profile profile) {
        // Only these eight fields are copied from edtProfile, and other fields of the passed
        // profile keep their values; the loading indicator is not hidden here.
        if (!isDestroyed()) {
            profile.nick = edtProfile.nick;
            profile.qq = edtProfile.qq;
            profile.email = edtProfile.email;
            profile.tencentWeibo = edtProfile.tencentWeibo;
            profile.mobile = edtProfile.mobile;
            profile.province = edtProfile.province;
            profile.city = edtProfile.city;
            profile.gender = edtProfile.gender;
        }
    }

    @Override
    public void onProfileFailed(ApiResponse response) {
        // A succeeded response commits the edit. A failed one shows the server message, and a null
        // one shows a no-data toast; in both of those cases profile stays unchanged.
        if (!isDestroyed()) {
            hideLoading();
            if (response != null) {
                if (response.isSucceeded()) {
                    AppUtils.showShortToast(this, saveSuccessMsg);
                    commitEditedProfile();
                } else {
                    AppUtils.showShortToast(this, response.getMessage());
                }
            } else {
                AppUtils.showNoDataToast(this);
            }
        }

    }

    private void commitEditedProfile() {
        // After this, profile and edtProfile refer to the same object, and that object is what
        // later showEditFragment calls pass on.
        this.profile = edtProfile;
    }

    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void showEditFragment() {
        Bundle b = new Bundle();
        // The profile reaches the fragment as a serializable argument under the key profile.
        b.putSerializable("profile", profile);
        EditAccountInfoFragment fragment = new EditAccountInfoFragment();
        fragment.setArguments(b);

        fragment.setListener(new AccountInfoListener(this));
        replaceFragment(fragment);
    }

    private void loadAreaData() {
        RegionLoader loader = new RegionLoader(this);
        loader.setListener(this);
        loader.loadAsync();
    }

    private void loadProfile() {
        ProfileManager presenter = new ProfileManager();
        presenter.setListener(this);
        presenter.requestProfile();
        logStep("Get profile.");
        showLoading();
    }

    private void replaceFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // commitAllowingStateLoss lets the async callbacks replace the fragment without throwing
        // even if the activity state has already been saved.
        ft.replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    // Profile callback.
    @Override
    public void onProfile(Profile profile) {
        // Nothing happens once the activity is destroyed. A null profile shows a toast and leaves
        // profileLoaded false, so onLoaded will not show the fragment.
        if (!isDestroyed()) {
            hideLoading();
            logStep("Get profile finish.");
            if (null != profile) {
                profileLoaded = true;
                this.profile = profile;
                if (areaLoaded)
                    showEditFragment();
            } else
                AppUtils.showNoDataToast(this);
        }
    }

    // Area callback.
    @Override
    public void onLoaded() {
        if (!isDestroyed()) {
            areaLoaded = true;
            logStep("Get area finish.");
            if (profileLoaded) {
                logStep("set Show adress fragment.");
                showEditFragment();
            }
        }
    }

    private void logStep(String step) {
        // Logging is disabled.
    }

    final void openNonVipCenter() {
        startNonVipCenter();
    }

    private void startNonVipCenter() {
        VipCenterForNotVipActivity.startForResult(this, requestCode);
    }

    final void openVipCenter() {
        // Passes the profile currently held, which is still null if onProfile has not delivered
        // one.
        VipCenterForVipActivity.start(profile, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter shadows the field, hence this.requestCode; any other result code leaves
        // the current profile in place.
        if (requestCode == this.requestCode && resultCode == 3) {
            loadProfile();
        }
    }
}
