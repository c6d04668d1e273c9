/*
 * Lists categories two per row. Loading starts from the disk cache; when that result arrives, the
 * adapter shows it if it is non-empty and then always asks the server, sending the cached
 * updateTime. ListResponseCallback replaces the items and caches the response when the server
 * returns a different update stamp. Clicking either half of a row opens
 * DealCategoryOrSearchActivity with that category's name and logs an analytics event.
 */
package com.wellatia.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.DealCategoryOrSearchActivity;
import com.wellatia.activity.MainActivity;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.CatInfoResult;
import com.wellatia.data.mode.CategoryInfo;
import com.wellatia.data.mode.IconType;
import com.wellatia.image.ImageLoader;

import java.util.List;

public class CategoryListAdapter extends BaseAdapter 
	implements View.OnClickListener, CategoryCacheCallback{
	
	private static final String TAG = "CategoryListAdapter";
	/**
	 * Raw list of CategoryInfo. It stays null until the cache or the server supplies one, and it
	 * is replaced as a whole rather than edited.
	 */
	List items;
	/**
	 * Sent with each request and compared by ListResponseCallback to skip responses that carry
	 * nothing new.
	 */
	String updateTime = null;
	CategoryListListener listener;
	/**
	 * Set before a request is sent and cleared by ListResponseCallback, so a second fetch cannot
	 * start while one is pending.
	 */
	boolean loading = false;
	
	private Context context;
	private CategoryCacheManager cacheManager;
	
	/**
	 * Builds the cache manager here, so this adapter must be created on a thread with a Looper for
	 * the cache callbacks to arrive.
	 */
	public CategoryListAdapter(Context context){
		this.context = context;
		cacheManager = new CategoryCacheManager(this.context);
		cacheManager.setCallback(this);
	}
	
	public void loadCategories(){
		cacheManager.loadAsync();
	}
	
	@Override
	public void onSaveComplete() {
		//nothing
	}

	@Override
	public void onCategoriesLoaded(CategoryData data) {
		if(data!=null && data.categories!=null && data.categories.size()>0){
			updateTime = data.updateTime;
			items = data.categories;
			notifyDataSetChanged();
		}
		
		fetchCategories();
	}
	
	private void fetchCategories(){
		// Without a network the listener gets an error and no request is made; the loading flag
		// stays unchanged.
		if (!MainActivity.isNetworkAvailable()) {
			if(listener!=null) 
				listener.onError("没有网络连接，请检查网络设置~");
		} else if (!loading) {
			loading = true;
			if(listener!=null){
				listener.onLoadStarted();
			}
			ApiRequests.sendCatInfoRequest(UserSession.getSessionId(), 
					updateTime, new ListResponseCallback(this));
		}
	}
	
	/**
	 * Called from ListResponseCallback after the list is updated; the file is written on a
	 * SaveTask thread.
	 */
	void cacheResult(CatInfoResult result){
		CategoryData data = new CategoryData();
		data.updateTime = result.getUpdateTime();
		data.categories = result.getCategories();
		cacheManager.saveAsync(data);
	}

	@Override
	public int getCount() {
		// Rows are the item count divided by two, rounded up: 5 items give 3 rows, 4 give 2, and
		// null gives 0.
		return items == null ? 0 : (items.size() + 1) / 2;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = createViewHolder();
		} else {
			view = convertView;
		}
		bindItem(view, position);
		return view;
	}
	
	/**
	 * Both halves share this adapter as click listener; bindItem stores the flat item index in
	 * each container's tag, and onClick reads it back.
	 */
	private View createViewHolder(){
		View view = LayoutInflater.from(context).inflate(R.layout.category_list_item, null);
		CategoryViewHolder holder = new CategoryViewHolder();
		holder.container1 = view.findViewById(R.id.item_1);
		holder.container1.setOnClickListener(this);
		holder.icon1 = (ImageView) view.findViewById(R.id.iv_icon_1);
		holder.name1 = (TextView) view.findViewById(R.id.tv_cat_name_1);
		holder.tags1 = (TextView) view.findViewById(R.id.tv_cat_tags_1);
		
		holder.container2 = view.findViewById(R.id.item_2);
		holder.container2.setOnClickListener(this);
		holder.icon2 = (ImageView) view.findViewById(R.id.iv_icon_2);
		holder.name2 = (TextView) view.findViewById(R.id.tv_cat_name_2);
		holder.tags2 = (TextView) view.findViewById(R.id.tv_cat_tags_2);
		view.setTag(holder);
		return view;
	}
	
	private void bindItem(View view, int position){
		CategoryViewHolder holder = (CategoryViewHolder) view.getTag();
		// Row r shows items 2r and 2r+1; row 2, for example, shows indices 4 and 5. The left index
		// is always within range because r is less than getCount.
		int itemIndex = position * 2;
		CategoryInfo category = (CategoryInfo) items.get(itemIndex);
		if(category!=null){
			holder.container1.setTag(itemIndex);
			bindCategory(category, holder.icon1, holder.name1, holder.tags1);
		}
		
		itemIndex++;
		// On an odd count the last row has no right item: with 5 items, row 2's right index is 5,
		// which is not below 5, so that half is made INVISIBLE and still keeps its space in the
		// layout.
		if(itemIndex<items.size()){
			holder.container2.setTag(itemIndex);
			category = (CategoryInfo) items.get(itemIndex);
			holder.container2.setVisibility(View.VISIBLE);
			bindCategory(category, holder.icon2, holder.name2, holder.tags2);
		}else{
			holder.container2.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Tags are joined with two spaces, so ["a","b","c"] becomes "a  b  c". A null tag list clears
	 * the text, which matters for recycled rows.
	 */
	private void bindCategory(CategoryInfo category, ImageView icon, TextView name, TextView tags){
		//title
		name.setText(category.name);
		
		if(category.tags!=null){
			StringBuilder tv = new StringBuilder();
			int size = category.tags.size();
			for(int i=0;i<size;i++){
				tv.append((String)category.tags.get(i));
				if(i+1<size){
					tv.append("  ");
				}
			}
			tags.setText(tv.toString());
		}else{
			tags.setText("");
		}
		
		// LOCAL icons use the resource id only when it is positive. SERVER icons are fetched from
		// iconUrl through ImageLoader. Any other type leaves the ImageView untouched.
		if(category.iconType==IconType.LOCAL){
			if(category.iconResId>0){
				icon.setImageResource(category.iconResId);
			}
		}else if(category.iconType==IconType.SERVER){
			loadIcon(icon, category.iconUrl);
		}
	}
	
	private void loadIcon(ImageView iv, String url){
		ImageLoader.getInstance(context).display(iv, url);
	}

	@Override
	public void onClick(View v) {
		// The flat item index stored in the container tag by bindItem.
		int index = (Integer)v.getTag();
		CategoryInfo category = (CategoryInfo) items.get(index);
		DealCategoryOrSearchActivity.start(category.name, null, context);
		
		saveCategoryPreference(true);
	}
	
	/**
	 * Logs a "category" event with value 0 when saveName is true and 1 otherwise.
	 */
	private void saveCategoryPreference(boolean saveName){
		if(saveName){
			AnalyticsUtil.onEvent(context, "category", 0);
		}else{
			AnalyticsUtil.onEvent(context, "category", 1);
		}
	}
	
	public void setListener(CategoryListListener l){
		listener = l;
	}
}
