/*
 * Routes taps on HomeFragment's login row by view id. The phone entry opens LoginActivity, and the
 * weibo, QQ and weixin entries call the matching share method on the fragment's main adapter. Ids
 * not listed are ignored.
 */
package com.wellatia.fragment;

import android.view.View;

import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.login.LoginActivity;

class HomeLoginClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeLoginClickListener(HomeFragment fragment1) {
        super();
        fragment = fragment1;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_phone_login:
                // Login opens only when no session id is stored, so a tap by a signed-in user does
                // nothing.
                if (!UserSession.hasSessionId())
                    LoginActivity.start(fragment.getActivity());
                break;
            case R.id.tv_weibo_login:
                // If the adapter does not exist yet, the tap is ignored.
                if (fragment.mainAdapter != null)
                    fragment.mainAdapter.shareWeibo();
                break;
            case R.id.tv_qq_login:
                if (fragment.mainAdapter != null)
                    fragment.mainAdapter.shareQq();
                break;
            case R.id.tv_weixin_login:
                if (fragment.mainAdapter != null)
                    fragment.mainAdapter.shareWeixin();
                break;
            default:
                break;
        }
    }
}
