/*
 * Lists the users who liked a post, whose id comes from the "xjy_post_id" argument. Tapping a row
 * opens that user's profile, choosing the account screen when the user is the signed-in one. An
 * owning screen may register a RefreshCallback, which is called after each load error.
 */
package com.wellatia.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellatia.R;
import com.wellatia.activity.AccountInfoActivity;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.community.adapter.LikersAdapter;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.community.UserTimeInfo;
import com.wellatia.fragment.XJYListFragment;
import com.wellatia.userinfo.NewUserInfoActivity;

/**
 * 赞过帖子的人列表
 */
public class LikersListFragment extends XJYListFragment {
    /**
     * Created once in createAdapter and reused. onItemClick reads the tapped user from it.
     */
    private LikersAdapter adapter;
    private String postId;
    private RefreshCallback changeListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postId = getArguments().getString("xjy_post_id");
    }

    @Override
    public BaseListAdapter createAdapter() {
        if (adapter == null) {
            adapter = new LikersAdapter(getActivity(), postId);
        }
        return adapter;
    }

    /**
     * The base error handling runs before the listener is told, so the listener sees the updated
     * state.
     */
    @Override
    public void onError(int itemCount, String extra) {
        super.onError(itemCount, extra);
        if (changeListener != null) {
            changeListener.onRefresh();
        }
    }

    /**
     * The row is found through its tag_key_position tag rather than the click position. A row
     * without that tag, or a position with no item, is ignored.
     */
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        Object tag = v.getTag(R.id.tag_key_position);
        if(tag!=null){
            int pos = (Integer)tag;
            UserTimeInfo info = (UserTimeInfo) adapter.getItem(pos);
            if(info != null){
                String userId = info.getUser().getUserId();
                // The signed-in user's own id opens the account page, and any other id opens that
                // user's info page.
                if(userId.equals(UserSession.getUserId()) ){
                    AccountInfoActivity.start(getActivity());
                }else {
                    NewUserInfoActivity.start(getActivity(), userId);
                }
            }
        }
    }

    @Override
    protected void addBottomPrompt(LayoutInflater inflater, ListView list) {
    }

    @Override
    protected void addEmptyHeader(LayoutInflater inflater, ListView list) {
    }

    /**
     * May be given null to stop notifications, since onError checks before calling it.
     */
    public void setChangeListener(RefreshCallback listener) {
        this.changeListener = listener;
    }
}
