/*
 * Shows every reply around one of the user's own replies, in a fragment. start pulls the post id,
 * reply id and a Serializable summary (quote, content, zone name and id) from a MyReplyDetail into
 * intent extras. onCreate reads them back and hands the same three values to
 * AllTheReplyListFragment as arguments.
 */
package com.wellatia.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.wellatia.R;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.community.fragment.AllTheReplyListFragment;
import com.wellatia.community.fragment.AllTheReplyListFragment.MyReplyData;
import com.wellatia.data.mode.community.MyReplyDetail;

public class AllTheReplyActivity extends XJYReturnHomeFragmentActivity {
	private final String TITLE = "所有回复";

	private String postId;
	private String replyId;
	private MyReplyData myReplyData;

	public static void start(Context context, MyReplyDetail myReplyDetail) {
		String postId = myReplyDetail.getMyReply().getPostId();
		String replyId = myReplyDetail.getMyReply().getReplyId();
		MyReplyData arg = buildMyReplyData(myReplyDetail);

		Intent intent = new Intent(context, AllTheReplyActivity.class);
		intent.putExtra("xjy_post_id", postId);
		intent.putExtra("xjy_reply_id", replyId);
		intent.putExtra("xjy_my_reply_data", arg);
		context.startActivity(intent);
	}

	/**
	 * Copies the quote and the reply's content and zone fields so they travel in one Serializable
	 * extra.
	 */
	private static MyReplyData buildMyReplyData(MyReplyDetail myReplyDetail) {
		MyReplyData arg = new MyReplyData();
		arg.quote = myReplyDetail.getQuote();
		arg.content = myReplyDetail.getMyReply().getContent();
		arg.zoneName = myReplyDetail.getMyReply().getZoneName();
		arg.zoneId = myReplyDetail.getMyReply().getZoneId();
		return arg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras must be loaded before the fragment is built from them.
		onReset();
		setContentView(R.layout.all_the_reply);

		bindBackButton();
		setTitle(TITLE);
		// After recreation the fragment manager restores the existing fragment, so adding another
		// here would stack a duplicate.
		if (savedInstanceState == null) {
			addReplyListFragment();
		}
	}

	private void onReset() {
		Intent intent = getIntent();
		postId = intent.getStringExtra("xjy_post_id");
		replyId = intent.getStringExtra("xjy_reply_id");
		myReplyData = (MyReplyData) intent
				.getSerializableExtra("xjy_my_reply_data");
	}

	private void addReplyListFragment() {
		AllTheReplyListFragment old = new AllTheReplyListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("xjy_post_id", postId);
		bundle.putString("xjy_reply_id", replyId);
		bundle.putSerializable("xjy_my_reply_data", myReplyData);
		old.setArguments(bundle);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, old).commitAllowingStateLoss();
	}
}
