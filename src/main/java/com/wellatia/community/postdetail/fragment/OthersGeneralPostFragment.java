/*
 * Header for a general post written by another user. After the shared title, text and images are
 * bound, it adds the owner's avatar, nick, VIP mark and last edit time. Tapping the avatar opens
 * the owner's profile screen, or the login screen when there is no session id. Other clicks go to
 * the parent class, which handles the thumbnails.
 */
package com.wellatia.community.postdetail.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.mode.community.PostDetail;
import com.wellatia.data.mode.community.VeryBriefUserInfo;
import com.wellatia.data.UserSession;
import com.wellatia.login.LoginActivity;
import com.wellatia.userinfo.NewUserInfoActivity;

public class OthersGeneralPostFragment extends GeneralPostFragment {

    @Override
    protected int showFooterSpinner() {
        return R.layout.post_detail_others_post_top;
    }

    @Override
    protected void onBindHeader(View header, PostDetail detail) {
        super.onBindHeader(header, detail);
        bindOwnerInfo(header, detail);
    }

    private void bindOwnerInfo(View header, PostDetail detail) {
        VeryBriefUserInfo owner = detail.getOwner();
        //Owner avatar
        ImageView iv_avatar = (ImageView)header.findViewById(R.id.iv_avatar);
        // Registering here is what routes avatar taps into this class's onClick.
        iv_avatar.setOnClickListener(this);
        loadAvatar(iv_avatar, owner.getAvatarUrl());

        //Owner nick
        ((TextView)header.findViewById(R.id.tv_owner_nick)).setText(owner.getNick());

        //VIP mark
        View vipMark = header.findViewById(R.id.vip_mark);
        // INVISIBLE rather than GONE keeps the mark's space, so the layout around it stays the
        // same for owners who are not VIP.
        if(owner.isVip())
            vipMark.setVisibility(View.VISIBLE);
        else
            vipMark.setVisibility(View.INVISIBLE);

        setLastEditTime((TextView)header.findViewById(R.id.tv_below_name), detail.getLastEditTime());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                //Show the post owner's profile
                hideLoading();
                break;

            default:
                super.onClick(view);
                break;
        }
    }

    private void hideLoading() {
        // Without a session id the user is only sent to log in. Nothing here reopens the profile
        // after login.
        if(!UserSession.hasSessionId()) {
            //Login first
            LoginActivity.start(getActivity());
        } else {
            showPendingReply();
        }
    }

    private void showPendingReply() {
        // The owner is read from finishRefresh() when the tap happens, not from the header bound
        // earlier.
        VeryBriefUserInfo owner = finishRefresh().getOwner();
        NewUserInfoActivity.start(getActivity(), owner.getUserId());
    }
}
