/*
 * Shows who liked a post. The screen holds the post title, a title line built from the like total,
 * the likers list fragment for the post id, and a hint for likers not yet listed. The fragment's
 * LikersListRefreshCallback points back here, and updateMoreLikersHint compares the adapter's
 * shown count with its total.
 */
package com.wellatia.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.community.fragment.LikersListFragment;

public class LikersListActivity extends XJYReturnHomeFragmentActivity {
	private String postId;
	private String title;
	private int totalLikes;

	private LikersListFragment likersFragment;

	public static void start(Context context, String postId,
			String title, int totalLikes) {
		Intent intent = new Intent(context, LikersListActivity.class);
		intent.putExtra("xjy_post_id", postId);
		intent.putExtra("xjy_title", title);
		intent.putExtra("xjy_total", totalLikes);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.likers_list_page);
		// Extras are read before the title views use them; a missing total shows as 0.
		onReset();
		TextView tvPostTitle = (TextView) findViewById(R.id.tv_post_title);
		tvPostTitle.setText(title);
		bindBackButton();
		setTitle(totalLikes + "人觉得很赞");
		addLikersFragment();
	}

	private void onReset() {
		Intent intent = getIntent();
		this.postId = intent.getStringExtra("xjy_post_id");
		this.totalLikes = intent.getIntExtra("xjy_total", 0);
		this.title = intent.getStringExtra("xjy_title");
	}

	private void addLikersFragment() {
		// A fragment restored after recreation is reused and given its listener again.
		if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LikersListFragment) {
			likersFragment = (LikersListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
			likersFragment.setChangeListener(new LikersListRefreshCallback(this));
			return;
		}
		// The arguments carry only the post id.
		if (likersFragment == null) {
			likersFragment = new LikersListFragment();
			likersFragment
					.setChangeListener(new LikersListRefreshCallback(this));
		}
		Bundle bundle = new Bundle();
		bundle.putString("xjy_post_id", postId);
		likersFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, likersFragment)
				.commitAllowingStateLoss();
	}

	final void updateMoreLikersHint() {
		TextView tv = (TextView) findViewById(R.id.tv_more_likers);
		// Both numbers come from the fragment's createAdapter(): getCount gives the shown count,
		// and getItemCount replaces totalLikes. With 25 in total and 20 shown, the hint is filled
		// with 5; with 20 and 20 it hides.
		int count = likersFragment.createAdapter().getCount();
		this.totalLikes = likersFragment.createAdapter().getItemCount();
		int remainder = totalLikes - count;
		// A remainder of zero or less hides the hint.
		if (remainder <= 0)
			tv.setVisibility(View.GONE);
		else {
			tv.setText(String.format("还有%s人也赞过", remainder));
			tv.setVisibility(View.VISIBLE);
		}
	}
}
