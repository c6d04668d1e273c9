/*
 * Search entry page: the keyword box and the search button both lead to onReset, and a category
 * fragment fills the rest of the page. onReset ignores calls within 200 ms of the last accepted
 * one, hides the keyboard, and searches only when the trimmed keyword is not empty. A search opens
 * DealCategoryOrSearchActivity with the keyword and no category, then logs an analytics event.
 */
package com.wellatia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.wellatia.R;
import com.wellatia.category.CategoryFragment;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.util.OverlayHelper;

/**
 * 搜索入口页面.<p>
 */
public class SearchActivity extends XJYReturnHomeFragmentActivity implements View.OnClickListener {

	private EditText searchEt;

	/**
	 * Time of the last accepted onReset call. Starting at 0 lets the first call through.
	 */
	private long advInTime = 0;
	
	public static void launch(Context context){
		Intent intent = new Intent(context, SearchActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		
		bindBackButton();
		searchEt = (EditText)findViewById(R.id.et_search_text);
		bindListeners(searchEt);
		findViewById(R.id.fl_search).setOnClickListener(this);
		// The fragment is added only on first creation; after recreation the fragment manager
		// restores it, so adding it again would stack a second copy.
		if (savedInstanceState == null) {
			showCategoryFragment();
		}
		OverlayHelper.showOverlay(getContext(), R.layout.overlay_search_and_follow_weixin, "search_follow_weixin");
	}

	private void bindListeners(final EditText et){
		et.setOnKeyListener(new SearchKeyListener(this));

		et.setOnEditorActionListener(new SearchEditorActionListener(this));
	}

	/**
	 * 执行搜索，200毫秒内的重复调用会被忽略
	 */
	final void onReset(){
		long now = System.currentTimeMillis();
		// For example, a call 150 ms after an accepted one returns at once. advInTime is updated
		// before the keyword is checked, so an empty search also starts a new 200 ms window.
		if(now - advInTime < 200){
			return;
		}

		try{
			hideKeyboard();
			advInTime = now;
			final String kw = searchEt.getText().toString().trim();
			if(kw.length() > 0){
				doSearch(kw);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void hideKeyboard(){
		Context context = getContext();
		if(context == null){
			return;
		}
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token is null while the box is not attached, so hiding is skipped then.
		if(imm != null && searchEt != null && searchEt.getWindowToken() != null){
			imm.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
		}
	}

	private void doSearch(String kw) {
		// Passing null as the category makes this a plain keyword search.
		DealCategoryOrSearchActivity.start(null, kw, getContext());
		recordSearchStat();
	}

	private void recordSearchStat() {
		AnalyticsUtil.onEventWithIndex(getContext(), "search", 0);
	}

	@Override
	public void onClick(View v) {//搜索按钮
		onReset();
	}

	/**
	 * 展示分类Fragment.<p>
	 */
	private void showCategoryFragment() {
		final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// 展示搜索页，不需要返回栈
		ft.add(R.id.fragment_container, createCategoryFragment()).commitAllowingStateLoss();
	}

	private Fragment createCategoryFragment(){
		return new CategoryFragment();
	}
}
