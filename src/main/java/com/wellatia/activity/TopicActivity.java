/*
 * Hosts a topic screen built from a title fragment and a list fragment, both given the topic
 * string from the launch intent. The fragments call back through listener objects into the
 * package-private methods here, which refresh the list or share through Weibo, Renren, WeChat, QQ
 * or Qzone. Weibo and Renren shares need a bound account, and when one is missing a LoginManager
 * login starts instead. bindState records whether the last flow started was an account bind or a
 * QQ share, and onActivityResult uses it to route the result to the matching manager.
 */
package com.wellatia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.wellatia.R;
import com.wellatia.category.TopicTitleFragment;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.LoginManager;
import com.wellatia.data.QQShareManager;
import com.wellatia.data.UserSession;
import com.wellatia.data.WeixinShareManager;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.fragment.TopicListFragment;
import com.wellatia.fragment.TopicOrCategoryFragment;
import com.wellatia.push.PushMessageHandler;
import com.wellatia.util.AppUtils;

public class TopicActivity extends XJYReturnHomeFragmentActivity {

	/**
	 * Intent extra that holds the topic; createTopicIntent writes it and onCreate reads it back.
	 */
	private static final String TOPIC_EXTRA = "xjy_topic";

	private String topic;
	
	private QQShareManager sharedBinder;
	private WeixinShareManager snsShareHelper;
	private LoginManager snsBinder = null;
	
	/**
	 * Chooses which helper receives onActivityResult; it is set when a bind or QQ share starts and
	 * is never set back to NONE here.
	 */
	private SnsAction bindState = SnsAction.NONE;

	public static void startTopic(String topic, Context context) {
		Intent intent = createTopicIntent(topic, context);
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	public static Intent createTopicIntent(String topic, Context context) {
		Intent intent = null;
		// A null or empty topic gives a null intent, so startTopic then does nothing.
		if (topic != null && topic.length() > 0) {
			intent = new Intent(context, TopicActivity.class);
			intent.putExtra(TOPIC_EXTRA, topic);
		}
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_activity);
		// Records an analytics event when the topic screen was opened from a push message.
		if (PushMessageHandler.isPushMessage(getIntent())) {
			AnalyticsUtil.onEvent(this, "xjy_topic_push");
		}
		
		topic = getIntent().getStringExtra(TOPIC_EXTRA);
		// Without a topic the activity stays open with only its layout, and no fragment is added.
		if (topic == null) {
			Log.e("TopicActivity", "参数错误");
			return;
		}
		
		// Fragments restored from saved state are kept and only get their listeners back.
		Fragment restoredTitle = getSupportFragmentManager().findFragmentById(R.id.title_fragment_container);
		if (restoredTitle == null) {
			onReset();
		} else if (restoredTitle instanceof TopicTitleFragment) {
			((TopicTitleFragment) restoredTitle).setListener(new TopicLoginListener(this));
		}
		Fragment restoredList = findListFragment();
		if (restoredList == null) {
			showTopicList();
		} else if (restoredList instanceof TopicListFragment) {
			bindTopicListener((TopicListFragment) restoredList);
		}
	}
	
	private void onReset() {
		TopicTitleFragment fragment = new TopicTitleFragment();
		fragment.setListener(new TopicLoginListener(this));
		Bundle args = new Bundle();
		args.putString("topic", topic);
		fragment.setArguments(args);
		// commitAllowingStateLoss lets the add run even after state has been saved, at the cost of
		// losing it if the activity is then recreated.
		getSupportFragmentManager()
            .beginTransaction()
            .add(R.id.title_fragment_container, fragment)
            .commitAllowingStateLoss();
	}
	
	final void refreshTopicList(boolean resetDistance) {
		// The cast expects the list container to hold a TopicOrCategoryFragment; it sets distance
		// 5 when resetDistance is true and 4 otherwise, then refreshes.
		TopicOrCategoryFragment fragment = (TopicOrCategoryFragment) findListFragment();
		if (resetDistance) {
			fragment.setDistance(5);
		} else {
			fragment.setDistance(4);
		}
		fragment.refresh();
	}
	
	private void showTopicList() {
		TopicListFragment fragment = new TopicListFragment();
		
		Bundle args = new Bundle();
		args.putString("topic", topic);
		fragment.setArguments(args);
		
		// The listener is set before the transaction, so the fragment already has it when it
		// attaches.
		bindTopicListener(fragment);
		getSupportFragmentManager()
        		.beginTransaction()
        		.add(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
	}
	
	private void bindTopicListener(TopicListFragment fragment) {
		fragment.setListener(new TopicShareListener(this));
	}
	
	private void shareTopicTo(String persoonalHomepage) {
		// Opens another TopicActivity that uses the given string as its topic.
		TopicActivity.startTopic(persoonalHomepage, getContext());
	}
	
	private Fragment findListFragment() {
		return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}
	
	final void onWeiboShareClick() {
		// With no network a toast is shown; an unbound account starts binding; only a bound
		// account sends the share request.
		if (!AppUtils.isNetworkAvailable(this)) {
			AppUtils.showNoNetworkToast(this);
		} else if (!isWeiboBound()) {
			startWeiboBinding();
		} else {
			shareViaSns("weibo");
		}
	}
	
	private void startWeiboBinding() {
		ensureSnsBinder();
		snsBinder.setBindListener(new TopicLoginCallback(this));
		snsBinder.loginSina();
		// The state is set after loginSina starts the login, so the login result that reaches
		// onActivityResult goes to snsBinder.
		bindState = SnsAction.BIND_SNS_ACCOUNT;
	}

	private void ensureSnsBinder() {
		if (snsBinder == null) {
			// Created once and reused, so Weibo and Renren binding share one LoginManager whose
			// listener is replaced on each bind.
			snsBinder = new LoginManager(this);
		}
	}

	private void shareViaSns(String snsType) {
		// The loading indicator stays up until TopicShareCallback handles the reply; the request
		// carries the topic and the SNS name.
		showLoading();
		ApiRequests.sendPairRequestB(topic, snsType, new TopicShareCallback(this));
	}
	
	final void showTopicResult(ApiResponse message) {
		// A null response is treated as a network failure; otherwise the server's message is shown
		// as is.
		if (message != null) {
			AppUtils.showShortToast(this, message.getMessage());
		} else {
			AppUtils.showShortToast(this, "没有获取到数据，网络好像出问题了？");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are routed by bindState, not by requestCode, so only the helper of the most
		// recently started flow sees them.
		switch (bindState) {
		case BIND_SNS_ACCOUNT:
			if (snsBinder != null) {
				snsBinder.onActivityResult(requestCode, resultCode, data);
			}
			break;
		case SHARE_TO_SNS:
			if (sharedBinder != null) {
				sharedBinder.onActivityResult(requestCode, resultCode, data);
			}
			break;
		default:
			break;
		}
	}
	
	final boolean isWeiboBound() {
		if (UserSession.getSinaToken() != null) {
			return true;
		} else {
			return false;
		}
	}

	final void shareSnsContent(String friendId, String message,
			String imagePath, String userName) {
		// The two variants differ only in the last flag given to shareWebpageWithImageUrl: true
		// here and false in shareSnsContentAlt.
		shareSnsContentInternal(friendId, message, imagePath, userName, true);
	}

	final void shareSnsContentAlt(String friendId, String message,
			String imagePath, String userName) {
		shareSnsContentInternal(friendId, message, imagePath, userName, false);
	}

	private void shareSnsContentInternal(String friendId, String message,
			String imagePath, String userName, boolean party2) {
		if (snsShareHelper == null) {
			snsShareHelper = new WeixinShareManager(this);
		}
		// userName is passed before imagePath in this call.
		snsShareHelper.shareWebpageWithImageUrl(friendId, message, userName, imagePath, party2);
	}

	final void shareWeiboContent(String content, String picPath, String url,
			String title) {
		if (!AppUtils.isNetworkAvailable(this)) {
			AppUtils.showNoNetworkToast(this);
			return;
		}
		if (sharedBinder == null) {
			sharedBinder = new QQShareManager(this);
		}
		// Set before shareToQQ so that the activity result from the QQ share is routed to
		// sharedBinder.
		bindState = SnsAction.SHARE_TO_SNS;
		sharedBinder.shareToQQ(content, picPath, url, title,
				new TopicQQShareListener(this));
	}

	final void shareWeiboFeed(String content, String picUrl, String url,
			String title) {
		if (!AppUtils.isNetworkAvailable(this)) {
			AppUtils.showNoNetworkToast(this);
			return;
		}
		if (sharedBinder == null) {
			sharedBinder = new QQShareManager(this);
		}
		bindState = SnsAction.SHARE_TO_SNS;
		sharedBinder.shareToQzone(content, picUrl, url, title,
				new TopicQZoneShareListener(this));
	}

	final void onRenrenShareClick() {
		if (!AppUtils.isNetworkAvailable(this)) {
			AppUtils.showNoNetworkToast(this);
		} else if (!isRenrenBound()) {
			startRenrenBinding();
		} else {
			// Same flow as onWeiboShareClick, but it checks the Renren token and binds through
			// loginRenren.
			shareViaSns("renren");
		}
	}
	
	private void startRenrenBinding() {
		ensureSnsBinder();
		snsBinder.setBindListener(new TopicRenrenBindCallback(this));
		snsBinder.loginRenren();
		bindState = SnsAction.BIND_SNS_ACCOUNT;
	}

	final boolean isRenrenBound() {
		if (UserSession.getRenrenToken() != null) {
			return true;
		} else {
			return false;
		}
	}

}
