/*
 * Base fragment that inflates a layout chosen by the subclass and wires three fixed rows to its
 * own click handler. Clicks on those rows go to an optional FriendsListCallback. Subclasses supply
 * the layout through getLayoutResId and may add views in setupViews. Any other clicked view goes
 * to onUnhandledClick.
 */
package com.wellatia.invite;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.R;

public abstract class BaseInviteQQFriendsFragment extends Fragment implements View.OnClickListener {
    private FriendsListCallback listener;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain rl_weixin, rl_weibo and rl_phone, or setOnClickListener runs on
        // a null view; wiring comes before setupViews so subclasses can rely on it.
        View view = inflater.inflate(getLayoutResId(), null);
        bindClickListeners(view);
        setupViews(view);
        return view;
    }
    
    protected void setupViews(View view) {
        
    }
    
    private void bindClickListeners(View view) {
        view.findViewById(R.id.rl_weixin).setOnClickListener(this);
        view.findViewById(R.id.rl_weibo).setOnClickListener(this);
        view.findViewById(R.id.rl_phone).setOnClickListener(this);
    }
    
    protected abstract int getLayoutResId();

    @Override
    public void onClick(View view) {
        // rl_weixin, rl_weibo and rl_phone map to onLoadStarted, onLoadFinished and onLoadFailed;
        // with no listener set, these clicks do nothing.
        switch(view.getId()) {
            case R.id.rl_weixin:
                if(listener != null) {
                    listener.onLoadStarted();
                }
                break;
            case R.id.rl_weibo:
                if(listener != null) {
                    listener.onLoadFinished();
                }
                break;
            case R.id.rl_phone:
                if(listener != null) {
                    listener.onLoadFailed();
                }
                break;
            default:
                onUnhandledClick(view);
                break;
        }
    }
    
    protected void onUnhandledClick(View view) {        
    }
    
    public void setListener(FriendsListCallback listener) {
        this.listener = listener;
    }
}
