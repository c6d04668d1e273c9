/*
 * Base fragment that forwards clicks on four fixed rows to an optional FriendsSearchCallback and
 * passes any other clicked view to onUnhandledClick. It inflates no layout itself. A subclass
 * builds the view and must call bindClickListeners on it, or these clicks never reach onClick.
 */
package com.wellatia.invite;

import android.support.v4.app.Fragment;
import android.view.View;

import com.wellatia.R;

public abstract class BaseInviteRenrenFriendsFragment extends Fragment implements View.OnClickListener {
    private FriendsSearchCallback listener;
    
    protected void bindClickListeners(View view) {
        view.findViewById(R.id.rl_weixin).setOnClickListener(this);
        view.findViewById(R.id.rl_qq).setOnClickListener(this);
        view.findViewById(R.id.rl_phone).setOnClickListener(this);
        view.findViewById(R.id.rl_weibo).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // rl_weixin, rl_qq, rl_weibo and rl_phone map to onSearchStarted, onSearchChanged,
        // onSearchFinished and onSearchCleared.
        switch(view.getId()) {
            case R.id.rl_weixin:
                if(listener != null) {
                    listener.onSearchStarted();
                }
                break;
            case R.id.rl_qq:
                if(listener != null) {
                    listener.onSearchChanged();
                }
                break;
            case R.id.rl_weibo:
                if(listener != null) {
                    listener.onSearchFinished();
                }
                break;
            case R.id.rl_phone:
                if(listener != null) {
                    listener.onSearchCleared();
                }
                break;
            default:
                onUnhandledClick(view);
                break;
        }
    }
    
    protected void onUnhandledClick(View view) {        
    }
    
    /**
     * Can be set at any time; clicks before then are ignored.
     */
    public void setListener(FriendsSearchCallback listener) {
        this.listener = listener;
    }
}
