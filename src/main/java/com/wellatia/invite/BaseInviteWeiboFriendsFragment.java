/*
 * Forwards clicks on three fixed rows to an optional FriendsPageCallback and routes any other view
 * to onUnhandledClick, which does nothing here. Although the class is not abstract, it builds no
 * view. A subclass must pass its view to bindClickListeners.
 */
package com.wellatia.invite;

import android.support.v4.app.Fragment;
import android.view.View;

import com.wellatia.R;

public class BaseInviteWeiboFriendsFragment extends Fragment implements View.OnClickListener {
    private FriendsPageCallback listener;
    
    protected void bindClickListeners(View view) {
        view.findViewById(R.id.rl_weixin).setOnClickListener(this);
        view.findViewById(R.id.rl_qq).setOnClickListener(this);
        view.findViewById(R.id.rl_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // rl_weixin, rl_qq and rl_phone map to onPageStarted, onPageLoaded and onPageFailed; with
        // no listener set, these clicks do nothing.
        switch(view.getId()) {
            case R.id.rl_weixin:
                if(listener != null) {
                    listener.onPageStarted();
                }
                break;
            case R.id.rl_qq:
                if(listener != null) {
                    listener.onPageLoaded();
                }
                break;
            case R.id.rl_phone:
                if(listener != null) {
                    listener.onPageFailed();
                }
                break;
            default:
                onUnhandledClick(view);
                break;
        }
    }
    
    protected void onUnhandledClick(View view) {        
    }
    
    public void setListener(FriendsPageCallback listener) {
        this.listener = listener;
    }
}
