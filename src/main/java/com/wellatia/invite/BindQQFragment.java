/*
 * Uses the QQ bind layout on top of the QQ base fragment. When its bind button is tapped, it calls
 * checkQqAuth on the host activity if that host is an InviteFriendsActivity.
 */
package com.wellatia.invite;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.wellatia.R;

public class BindQQFragment extends BaseInviteQQFriendsFragment {
    
    @Override
    protected int getLayoutResId() {
        return R.layout.invite_friends_bind_qq_fragment;
    }
    
    @Override
    protected void setupViews(View view) {
        // The button shares the base click handler; its id matches none of the base rows, so
        // onClick routes it to onUnhandledClick.
        view.findViewById(R.id.bind_qq_button).setOnClickListener(this);
    }
    
    @Override
    protected void onUnhandledClick(View view) {
        switch(view.getId()) {
            case R.id.bind_qq_button:
                bindQq();
                break;
        }        
    }
    
    private void bindQq() {
        FragmentActivity activity = this.getActivity();
        if(activity instanceof InviteFriendsActivity) {
            ((InviteFriendsActivity)activity).checkQqAuth();
        }
    }
}
