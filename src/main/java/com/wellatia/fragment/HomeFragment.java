/*
 * Home screen list that adds a promotion image carousel, a new-message bar, a login entry and a
 * search bar to an XJYListFragment. HomeAdapter is created lazily and kept across view rebuilds.
 * The carousel data comes from a request started when the list is set up or refreshed. A broadcast
 * receiver registered in onCreate and unregistered in onDestroy listens for login, logout, bind
 * and location actions. The visibility of the carousel and its indicator lives in flags, so it
 * survives onDestroyView and is applied again to each new header. Carousel clicks become push
 * dispatches or activity launches.
 */
package com.wellatia.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.SearchActivity;
import com.wellatia.adapter.BaseListAdapter;
import com.wellatia.adapter.HomeAdapter;
import com.wellatia.adapter.HotImageAdapter;
import com.wellatia.adapter.ShareTargetListener;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.PromotionItem;
import com.wellatia.data.mode.PromotionListResponse;
import com.wellatia.push.PushData;
import com.wellatia.util.AppUtils;
import com.wellatia.widget.HomeLockTouchFrameLayout;

import java.util.List;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class HomeFragment extends XJYListFragment
{
	/**
	 * Passed to HomeAdapter as its home listener when the adapter is created. Setting it after
	 * that does not reach the adapter.
	 */
	ShareTargetListener mainAdapter;
	
	private HomeAdapter sourceAdapter;
	// 引用以修改显示状态
	ViewFlow viewFlow;
	// 图片流适配器,不能反复设置
	HotImageAdapter promoAdapter;
	/** 图片流列表头的父容器 */
	private View flowContainer;
	private CircleFlowIndicator flowIndicator;
	/** 图片流数据 */
	PromotionListResponse homeData;
	/** 新消息提示栏 */
	private View newMsgPanel;
	private TextView msgText;
	/** 待显示的消息 */
	private String pendingMessage;
	// 刷新
	private HomePushListener pushListener;
	// 广播接收器
	private BroadcastReceiver receiver;
	// 锁定层
	HomeLockTouchFrameLayout lockLayout;
	// 登录控件
	View loginView;
	
	/**
	 * Safe to call before the view exists. The message is kept and shown by refreshPendingMessage
	 * when createContentView runs.
	 */
	public void setPendingMessage(String msg)
	{
		pendingMessage = msg;
		refreshPendingMessage();
	}
	
	// 图片流容器区是否应该显示
	private boolean flowVisible = false;
	private boolean indicatorVisible = false;
	// 是否正在加载推荐数据
	boolean requestingData = false;
	/** 需要在resume时刷新一次 */
	boolean resumeRefresh = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registered with the activity, so getActivity must be non-null during onCreate. onDestroy
		// undoes it.
		registerLoginReceiver();
	}
	
	@Override
	public void onDestroy()
	{
		if(receiver!=null)
		{
			// 注销广播
			getActivity().unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
	
	private void registerLoginReceiver()
	{
		// 注册广播接受器
		receiver = new LoginStateReceiver(this);
		IntentFilter filter = new IntentFilter("com.wellatia.ACTION_BIND_SUCCEED");
		filter.addAction("com.wellatia.ACTION_LOGIN");
		filter.addAction("com.wellatia.ACTION_LOGOUT");
		filter.addAction("com.wellatia.get_location");
		getActivity().registerReceiver(receiver, filter);
	}
	
	@Override
	public BaseListAdapter createAdapter()
	{
		// The adapter is reused across view rebuilds. The listeners are attached only on first
		// creation.
		if (sourceAdapter == null)
		{
			sourceAdapter = new HomeAdapter(getActivity());
			sourceAdapter.setHomeListener(mainAdapter);
			sourceAdapter.setPushHandler(new HomePushCallback(this));
			sourceAdapter.setViewProvider(new HomeLockProvider(this));
		}
		return sourceAdapter;
	}
	
	final void bindLoginView()
	{
		// 登录入口
		loginView = LayoutInflater.from(getActivity()).inflate(R.layout.home_login_item_view, null);
		HomeLoginClickListener listener = new HomeLoginClickListener(this);
		loginView.findViewById(R.id.tv_phone_login).setOnClickListener(listener);
		loginView.findViewById(R.id.tv_weibo_login).setOnClickListener(listener);
		loginView.findViewById(R.id.tv_qq_login).setOnClickListener(listener);
		TextView wxLogin = (TextView) loginView.findViewById(R.id.tv_weixin_login);
		// When WeChat is not installed, the button gets no click listener and reads "未安装".
		if (AppUtils.isWeChatInstalled(getActivity()))
		{
			wxLogin.setOnClickListener(listener);
			wxLogin.setSelected(true);
			wxLogin.setText("微信登录");
		}
		else
		{
			wxLogin.setSelected(false);
			wxLogin.setText("未安装");
		}
	}
	
	@Override
	protected void onViewReady()
	{
		// 如果已经加载, 则要刷新一下登录按钮
		if (sourceAdapter != null)
		{
			sourceAdapter.refreshBindSnsView();
		}
		// The login entry is inflated only when there is no session. Otherwise loginView stays
		// null.
		if (!UserSession.hasSessionId())
		{
			bindLoginView();
		}
	}
	
	public void setHomeListener(ShareTargetListener listener)
	{
		mainAdapter = listener;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// viewFlow is null between onDestroyView and the next addPromotionHeader, so both
		// lifecycle calls need the null check.
		if (viewFlow != null)
		{
			viewFlow.a();
		}
		// 需要刷新一次
		if (resumeRefresh)
		{
			// 需要刷新首页
			refresh();
			// Cleared after refreshing so the next resume does not refresh again unless the flag
			// is set anew.
			resumeRefresh = false;
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		if (viewFlow != null)
		{
			viewFlow.b();
		}
	}
	
	@Override
	public void onDestroyView()
	{
		// Only view references are dropped. flowVisible and indicatorVisible stay as they are, so
		// the next header shows the same state.
		viewFlow = null;
		flowContainer = null;
		flowIndicator = null;
		newMsgPanel = null;
		msgText = null;
		if (sourceAdapter != null)
		{
			sourceAdapter.resetState();
		}
		lockLayout = null;
		loginView = null;
		super.onDestroyView();
	}
	
	@Override
	protected void onListReady(ListView list)
	{
		list.setDividerHeight(0);
	}
	
	@Override
	protected void onSetupExtras(LayoutInflater inflater, final ListView list)
	{
		// A 70-unit spacer footer keeps the last item clear of whatever overlays the bottom.
		list.addFooterView(AppUtils.createSpacer(getActivity(), 70));
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.home_fragment, container, false);
		rootView.findViewById(R.id.search_bar).setOnClickListener(new HomeRefreshClickListener(this));
		newMsgPanel = rootView.findViewById(R.id.new_msg_panel);
		newMsgPanel.setOnClickListener(new MsgCenterClickListener(this));
		msgText = (TextView) newMsgPanel.findViewById(R.id.tv_msg);
		TextView toSee = (TextView) newMsgPanel.findViewById(R.id.tv_to_see);
		AppUtils.underline(toSee);
		refreshPendingMessage();
		lockLayout = (HomeLockTouchFrameLayout) rootView.findViewById(R.id.touch_lock_framelayout);
		return rootView;
	}
	
	// 显示或更新提醒栏
	private void refreshPendingMessage()
	{
		if (newMsgPanel != null)
		{
			if (pendingMessage != null && pendingMessage.length() > 0)
			{
				msgText.setText(pendingMessage);
				showPendingMessage();
			}
			else
			{
				hidePendingMessage();
			}
		}
	}
	
	// 显示提醒栏
	private void showPendingMessage()
	{
		if (newMsgPanel != null)
		{
			newMsgPanel.setVisibility(View.VISIBLE);
		}
	}
	
	// 隐藏提醒栏
	private void hidePendingMessage()
	{
		if (newMsgPanel != null)
		{
			newMsgPanel.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void addShortHeader(LayoutInflater inflater, ListView list)
	{
		addSpaceHeader(list, 15);
	}
	
	// 打开搜索窗口
	final void openSearch()
	{
		SearchActivity.launch(getActivity());
	}
	
	@Override
	protected void onSetupList(LayoutInflater inflater, ListView listView)
	{
		addPromotionHeader(inflater, listView);
		// Data is requested only when none has been loaded or it has no promotions. A rebuilt view
		// with loaded data just reuses the adapter.
		if (homeData == null || !homeData.hasPromotions())
		{
			loadHomeData();
		}
	}
	
	// 向ListView中添加头部广告栏
	private void addPromotionHeader(LayoutInflater inflater, ListView list)
	{
		View header = inflater.inflate(R.layout.home_promotion, null);
		flowContainer = header.findViewById(R.id.fl_view_flow_container);
		viewFlow = (ViewFlow) header.findViewById(R.id.viewflow);
		// promoAdapter is created once and reused for every new ViewFlow instance.
		if (promoAdapter == null)
		{
			createPromoAdapter();
		}
		viewFlow.setAdapter(promoAdapter);
		flowIndicator = (CircleFlowIndicator) header.findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(flowIndicator);
		// The carousel advances every 4.5 seconds.
		viewFlow.setTimeSpan(4500L);
		viewFlow.setSelection(0); // 设置初始位置
		// 广告图片默认为处于隐藏状态
		// 如果数据返回,并且有效，就要显示
		list.addHeaderView(header);
		viewFlow.setOnTouchStartEndListener(new HomeTouchInterceptListener(this));
		// The stored flags are applied to the new container and indicator because data may have
		// arrived before this header existed.
		applyFlowVisibility();
		applyIndicatorVisibility();
	}
	
	private void createPromoAdapter()
	{
		promoAdapter = new HotImageAdapter(getActivity());
		promoAdapter.setOnTopicClickListener(new HomeDataCallback(this));
	}
	
	@Override
	protected void onRefreshRequested()
	{
		// 需要刷新首页
		if (pushListener != null)
		{
			pushListener.onRefresh();
		}
		// 同时请求首页数据
		loadHomeData();
	}
	
	private void loadHomeData()
	{
		// Skips the request while requestingData is true, so repeated refreshes do not stack
		// calls. The flag is package-visible and is not reset in this class.
		if (!requestingData)
		{
			requestingData = true;
			ApiRequests.sendEmptyRequest(new HomeTopicListCallback(this));
		}
	}
	
	// 更新列表,只有在设置adapter后才能使用
	final void refreshMainAdapter()
	{
		// Has no effect until createAdapter has run. A null homeData clears the list items.
		if (sourceAdapter != null)
		{
			if (homeData != null)
			{
				sourceAdapter.setItems(homeData.getMorePromotions());
			}
			else
			{
				sourceAdapter.setItems((List) null);
			}
		}
	}
	
	// 更新可视范围
	final void refreshPromoVisibility()
	{
		// show and hide also record the flags, so this result carries over into a rebuilt header.
		if (promoAdapter != null && promoAdapter.getCount() > 0)
		{
			showFlow();
		}
		else
		{
			hideFlow();
		}
		// 如果图片数只有1个,则不显示指示器
		if (promoAdapter != null && promoAdapter.a() > 1)
		{
			showIndicator();
		}
		else
		{
			hideIndicator();
		}
	}
	
	private void applyFlowVisibility()
	{
		if (flowVisible)
		{
			showFlow();
		}
		else
		{
			hideFlow();
		}
	}
	
	private void showFlow()
	{
		if (flowContainer != null)
		{
			flowContainer.setVisibility(View.VISIBLE);
		}
		flowVisible = true;
	}
	
	private void hideFlow()
	{
		if (flowContainer != null)
		{
			flowContainer.setVisibility(View.GONE);
		}
		flowVisible = false;
	}
	
	private void applyIndicatorVisibility()
	{
		if (indicatorVisible)
		{
			showIndicator();
		}
		else
		{
			hideIndicator();
		}
	}
	
	private void showIndicator()
	{
		if (flowIndicator != null)
		{
			flowIndicator.setVisibility(View.VISIBLE);
		}
		indicatorVisible = true;
	}
	
	private void hideIndicator()
	{
		if (flowIndicator != null)
		{
			// The indicator uses INVISIBLE and keeps its space, while the container uses GONE and
			// collapses.
			flowIndicator.setVisibility(View.INVISIBLE);
		}
		indicatorVisible = false;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
	}
	
	// 处理广告流的点击
	void handleHomeData(final PromotionItem promo)
	{
		// Promotions without pushData are ignored. Main-page types go to the push listener and
		// stay in this screen. Other types launch whatever intent PushData builds, if it builds
		// one.
		if (promo != null && promo.pushData != null)
		{
			final PushData push = promo.pushData;
			if (PushData.isMainPageType(push.type))
			{
				dispatchPush(push);
			}
			else
			{
				Intent intent = PushData.getIntent(getActivity(), push);
				if (intent != null)
				{
					startActivity(intent);
				}
			}
		}
	}
	
	void dispatchPush(PushData push)
	{
		if (pushListener != null)
		{
			// With no listener set, main-page pushes from the carousel do nothing.
			pushListener.onPushReceived(push);
		}
	}
	
	public void setPushListener(HomePushListener listener)
	{
		pushListener = listener;
	}
}
