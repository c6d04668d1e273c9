/*
 * Inflates the Renren bind layout and wires its bind button and the base rows to one click
 * handler. On a bind-button tap, it calls logoutQq on the host if that host is an
 * InviteFriendsActivity.
 */
package com.wellatia.invite;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.R;

public class BindRenrenFragment extends BaseInviteRenrenFriendsFragment {
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.invite_friends_bind_renren_fragment, null);
        view.findViewById(R.id.bind_renren_button).setOnClickListener(this);
        // Needed because the Renren base class inflates nothing and cannot wire its own rows; the
        // layout must hold all four base row ids.
        bindClickListeners(view);
        return view;
    }
    
    @Override
    protected void onUnhandledClick(View view) {
        switch(view.getId()) {
            case R.id.bind_renren_button:
                bindRenren();
                break;
        }        
    }
    
    private void bindRenren() {
        FragmentActivity activity = this.getActivity();
        if(activity instanceof InviteFriendsActivity) {
            ((InviteFriendsActivity)activity).logoutQq();
        }
    }
}
