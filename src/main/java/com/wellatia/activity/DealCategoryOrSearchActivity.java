/*
 * Lists items for a category or a search word, with a CategoryTitleFragment on top and a
 * CategoryItemsListFragment below, both given the same two arguments. Callers go through start or
 * createIntent, which build no intent when both values are null. Fragments restored after
 * recreation are kept and only get their listeners again. refreshItems sets a distance on the list
 * fragment and refreshes it.
 */
package com.wellatia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.wellatia.R;
import com.wellatia.category.CategoryTitleFragment;
import com.wellatia.fragment.CategoryItemsListFragment;
import com.wellatia.fragment.TopicOrCategoryFragment;

public class DealCategoryOrSearchActivity extends XJYReturnHomeFragmentActivity {
	private static final String categoryExtraKey = "xjy_category";
	private static final String searchWordExtraKey = "xjy_search_word";

	private String category;
	private String searchWord;

	CategoryTitleFragment titleFragment;

	public static void start(String category, String searchWord, Context context) {
		Intent intent = createIntent(category, searchWord, context);
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	/**
	 * Returns null only when both values are null. For example, a null category with a search word
	 * set still builds an intent. start does nothing when this returns null.
	 */
	public static Intent createIntent(String category, String searchWord, Context context) {
		Intent intent = null;
		if (category != null || searchWord != null) {
			intent = new Intent(context, DealCategoryOrSearchActivity.class);
			intent.putExtra(categoryExtraKey, category);
			intent.putExtra(searchWordExtraKey, searchWord);
		}
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_category_activity);
		Intent intent = getIntent();
		category = intent.getStringExtra(categoryExtraKey);
		searchWord = intent.getStringExtra(searchWordExtraKey);
		// With both extras missing, the activity only logs an error and stays open without any
		// fragments.
		if (category == null && searchWord == null) {
			Log.e("DealCategoryActivity", "参数错误");
		} else {
			// The title and list fragments receive the same category and searchWord arguments.
			// Fragments restored from saved state are kept and only get their listeners back.
			Fragment restoredTitle = getSupportFragmentManager().findFragmentById(R.id.title_fragment_container);
			// A missing title fragment means a first launch, so onReset builds and adds a new one.
			if (restoredTitle == null) {
				onReset();
			} else if (restoredTitle instanceof CategoryTitleFragment) {
				titleFragment = (CategoryTitleFragment) restoredTitle;
				titleFragment.setListener(new CategoryResultListener(this));
			}
			Fragment restoredList = getContentFragment();
			if (restoredList == null) {
				showItemsList();
			} else if (restoredList instanceof CategoryItemsListFragment) {
				bindItemsListener((CategoryItemsListFragment) restoredList);
			}
		}
	}

	private void onReset() {
		titleFragment = new CategoryTitleFragment();
		titleFragment.setListener(new CategoryResultListener(this));
		Bundle args = new Bundle();
		args.putString("category", category);
		args.putString("searchWord", searchWord);
		titleFragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().add(R.id.title_fragment_container, titleFragment).commitAllowingStateLoss();
	}

	final void refreshItems(boolean latest) {
		// latest true gives setDistance(5) and false gives setDistance(4); the distance is always
		// set before refresh is called.
		TopicOrCategoryFragment f = (TopicOrCategoryFragment) getContentFragment();
		if (latest)
			f.setDistance(5);
		else
			f.setDistance(4);
		f.refresh();
	}

	private Fragment getContentFragment() {
		return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	private void showItemsList() {
		CategoryItemsListFragment listFragment = new CategoryItemsListFragment();
		Bundle arg = new Bundle();
		arg.putString("category", category);
		arg.putString("searchWord", searchWord);
		listFragment.setArguments(arg);
		bindItemsListener(listFragment);
		// commitAllowingStateLoss, as in onReset, keeps the add from throwing if the activity
		// state was already saved.
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, listFragment).commitAllowingStateLoss();
	}

	private void bindItemsListener(CategoryItemsListFragment fragment) {
		fragment.setListener(new TopicSearchListener(this));
	}
}
