/*
 * Lists all replies under one of the user's replies, with that reply shown as a fixed list header.
 * onCreate reads a post id, a reply id and a serialized MyReplyData from the arguments. The two
 * ids go to the ReplyAdapter, while the header and its zone link are bound straight from
 * MyReplyData rather than from loaded data.
 */
package com.wellatia.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.community.ZonePostListActivity;
import com.wellatia.community.adapter.ReplyAdapter;
import com.wellatia.data.mode.community.ReplyViews;
import com.wellatia.fragment.XJYListFragment;

import java.io.Serializable;

public class AllTheReplyListFragment extends XJYListFragment implements View.OnClickListener {

    private String postId;
    private String replyId;
    private MyReplyData myReplyData;

    /**
     * The arguments bundle must be present and must carry MyReplyData, because bindHeader and
     * openZone read its fields without checks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        postId = bundle.getString("xjy_post_id");
        replyId = bundle.getString("xjy_reply_id");
        myReplyData = (MyReplyData) bundle.getSerializable("xjy_my_reply_data");
    }

    @Override
    public BaseListAdapter createAdapter() {
        return new ReplyAdapter(getActivity(), postId, replyId);
    }

    @Override
    protected void onSetupList(LayoutInflater inflater, ListView list) {
        View header = inflater.inflate(R.layout.reply_item_mine, null);
        list.addHeaderView(header);
        // 直接绑定头
        bindHeader(header);
    }

    /**
     * This and addEmptyHeader are empty overrides, so nothing is added here in place of the base
     * class's versions.
     */
    @Override
    protected void addBottomPrompt(LayoutInflater inflater, ListView list) {
    }

    @Override
    protected void addEmptyHeader(LayoutInflater inflater, ListView list) {
    }

    private void bindHeader(View header) {
        TextView tv = (TextView) header.findViewById(R.id.tv_quote);
        tv.setText(myReplyData.quote);
        tv = (TextView) header.findViewById(R.id.tv_content);
        tv.setText(myReplyData.content);
        tv = (TextView) header.findViewById(R.id.tv_location);
        tv.setOnClickListener(this);
        // The zone label's click goes to onClick, which opens the zone stored in MyReplyData.
        ReplyViews.showSource(tv, myReplyData.zoneName, getActivity());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_location:
                openZone();
                break;
        }
    }

    private void openZone() {
        ZonePostListActivity.start(getActivity(), myReplyData.zoneId, myReplyData.zoneName);
    }

    @Override
    protected void onListReady(final ListView list) {
        // The reply rows are laid out with no list divider between them.
        list.setDividerHeight(0);
    }

    /**
     * Serializable so it can travel in the arguments bundle. The fixed serialVersionUID keeps
     * saved instances readable while the fields stay compatible.
     */
    public static class MyReplyData implements Serializable {
        private static final long serialVersionUID = -183436097658787761L;
        public String content;
        public String zoneId;
        public String zoneName;
        public String quote;
    }
}
