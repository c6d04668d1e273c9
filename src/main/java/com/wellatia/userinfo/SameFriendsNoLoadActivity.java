/*
 * Common-friends screen that takes the user detail from its launch intent instead of fetching it.
 * loadUserDetail is overridden empty and checkUserBrief always passes, so the parent onCreate only
 * sets up views. After that, this onCreate reads "user_detail" and binds it. On back it returns
 * the current prevented flag under RESULT_CODE_PREVENTED, so the calling UserInfoActivity can
 * update its own copy in onActivityResult.
 */
package com.wellatia.userinfo;

import android.content.Intent;
import android.os.Bundle;

import com.wellatia.data.mode.UserInfoResponse;
import com.wellatia.util.AppUtils;

/**
 * 普通的共同好友，区别于{@link SameFriendsLoadDataActivity}, 这个页面，不需要加载用户数据。
 */
public class SameFriendsNoLoadActivity extends SameFriendsLoadDataActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow super.onCreate, which sets the content view that bindUserInfo looks
        // up.
        if (loadDetailFromIntent()) {
            bindUserInfo();
        }
    }
    
    private boolean loadDetailFromIntent() {
        userDetail = (UserInfoResponse.UserInfoDetail) getIntent().getSerializableExtra("user_detail");
        if (userDetail != null) {
            return true;
        }
        
        // On a missing extra, bindUserInfo is skipped, so the content stays invisible while
        // delayedCheck runs.
        AppUtils.showShortToast(this, "SFN数据错误");
        delayedCheck();
        return false;
    }
    
    @Override
    protected void onBackPressedAction() {
    	setPreventedResult();
    	super.onBackPressedAction();
    }
    
    @Override
    public void onBackPressed() {
    	setPreventedResult();
    	super.onBackPressed();
    }

    /**
     * Dereferences userDetail, so it needs the detail to have been loaded from the intent.
     */
    private void setPreventedResult() {
        Intent ret_i = new Intent();
        ret_i.putExtra(EXTRA_PREVENTED, userDetail.isPrevented());
        setResult(RESULT_CODE_PREVENTED, ret_i);
    }
    
    @Override
    protected void loadUserDetail() {
        // 不需要加载用户详情，因为是从用户详情传入，直接显示就可以了。
    }
    
    /**
     * Returning true lets the parent onCreate proceed without a "user_brief" extra. In the shown
     * code the parent reads userBrief only in loadUserDetail, which is empty here.
     */
    @Override
    protected boolean checkUserBrief() {
        return true;
    }
}
