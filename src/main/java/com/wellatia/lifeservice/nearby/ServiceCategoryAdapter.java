/*
 * Feeds a list whose rows each show three service categories, and opens a category's provider list
 * when it is tapped. refresh first asks ServiceCategoryCache for stored categories.
 * CategoryListListener shows any it finds and then calls loadCategories, which runs at most one
 * server request at a time. A successful CategoryLoadCallback replaces the list and writes it back
 * to the cache. Each cell carries its category index as a tag, and onClick reads that tag back.
 */
package com.wellatia.lifeservice.nearby;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.MainActivity;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.mode.ServiceCategory;
import com.wellatia.image.ImageLoader;
import com.wellatia.lifeservice.ServiceListActivity;

import java.util.List;

/**
 * 其实就是 GridView：每行三个分类
 */
public class ServiceCategoryAdapter extends BaseAdapter implements OnClickListener {


    private LayoutInflater inflater;
    private Context context;
    /**
     * Replaced by CategoryListListener and CategoryLoadCallback; while it is null the adapter
     * reports no rows.
     */
    List categories;
    /**
     * True while a server request is outstanding; CategoryLoadCallback clears it.
     */
    boolean loading = false;
    AdapterListener listener;
    private ServiceCategoryCache loader;

    public ServiceCategoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.loader = new ServiceCategoryCache(context);
        this.loader.setListener(new CategoryListListener(this));
    }

    /** 刷新加载 */
    public void refresh() {
        loader.loadCategoriesAsync();
    }

    /** 缓存的加载有结果了：从服务器加载 */
    final void loadCategories() {
        // Without a network, a message is sent and the flag stays false, so a later refresh can
        // try again.
        if (!MainActivity.isNetworkAvailable()) {
            if (listener != null) {
                listener.onMessage("没有网络连接，请检查网络设置~");
            }
        } else if (!loading) {
            loading = true;
            if (listener != null) {
                listener.onLoadStarted();
            }
            ApiRequests.sendBasicRequest(new CategoryLoadCallback(this));
        }
    }

    /** 服务器加载有结果了：存  */
    void saveCategories(List datas) {
        // Empty server results are not saved, so they never overwrite a non-empty cache.
        if (datas != null && datas.size() > 0) {
            loader.saveCategoriesAsync(datas);
        }
    }

    @Override
    public int getCount() {
        // Each row holds three categories, rounded up: 7 categories give (7+2)/3 = 3 rows, and 6
        // give 8/3 = 2.
        return categories != null ? (categories.size() + 2)/3 : 0;
    }

    @Override
    public Object getItem(int position){
        return categories.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup){
        if (view == null) {
            view = createRow(viewGroup);
        }
        bindRow(view, position);
        return view;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // Only cells tagged by bindRow carry an Integer; other views are ignored.
        if (tag != null && tag instanceof Integer) {
            openCategory((Integer) tag);
        }
    }

    /** 点击了分类，打开对应的列表 */
    private void openCategory(int index) {
        try {
            ServiceCategory category = (ServiceCategory)categories.get(index);
            ServiceListActivity.start(context, category.getId(), category.getName());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /** 创建一行布局 */
    private View createRow(ViewGroup parent) {
        // All three cells share this adapter as their click listener; the index tag set in bindRow
        // tells them apart.
        View view = inflater.inflate(R.layout.list_item_servicecategory, parent, false);
        CategoryViewHolder holder = new CategoryViewHolder();
        holder.firstCell = view.findViewById(R.id.cat_1);
        holder.firstCell.setOnClickListener(this);
        holder.secondCell = view.findViewById(R.id.cat_2);
        holder.secondCell.setOnClickListener(this);
        holder.thirdCell = view.findViewById(R.id.cat_3);
        holder.thirdCell.setOnClickListener(this);
        holder.firstIcon = (ImageView) view.findViewById(R.id.iv_cat_icon_1);
        holder.secondIcon = (ImageView) view.findViewById(R.id.iv_cat_icon_2);
        holder.thirdIcon = (ImageView) view.findViewById(R.id.iv_cat_icon_3);
        holder.firstName = (TextView) view.findViewById(R.id.tv_cat_name_1);
        holder.secondName = (TextView) view.findViewById(R.id.tv_cat_name_2);
        holder.thirdName = (TextView) view.findViewById(R.id.tv_cat_name_3);

        view.setTag(holder);
        return view;
    }

    private void bindRow(View view, int position) {
        CategoryViewHolder holder = (CategoryViewHolder)view.getTag();
        // Row 2 starts at category 6. With 7 categories, the second and third cells would be
        // indices 7 and 8, both past the end, so they are hidden.
        int indice = position * 3;  // 本行第一个分类的下标
        holder.firstCell.setTag(indice);
        bindCategory(holder.firstName, holder.firstIcon, indice);

        int size = categories.size();
        if (++indice < size) {
            holder.secondCell.setTag(indice);
            holder.secondCell.setVisibility(View.VISIBLE);
            bindCategory(holder.secondName, holder.secondIcon, indice);
        } else {
            // INVISIBLE rather than GONE keeps the space of the empty cell in the row layout.
            holder.secondCell.setVisibility(View.INVISIBLE);
        }

        if (++indice < size) {
            holder.thirdCell.setTag(indice);
            holder.thirdCell.setVisibility(View.VISIBLE);
            bindCategory(holder.thirdName, holder.thirdIcon, indice);
        } else {
            holder.thirdCell.setVisibility(View.INVISIBLE);
        }
    }

    private void bindCategory(TextView nameText, ImageView thumbImage, int index) {
        ServiceCategory category = (ServiceCategory)categories.get(index);
        nameText.setText(category.getName());
        // LOCAL icons use a resource id and are skipped when it is not positive; SERVER icons are
        // loaded from their URL by the shared ImageLoader.
        switch(category.getIconType()) {
            case LOCAL:
                int resourceId = category.getIconResId();
                if (resourceId > 0) {
                    thumbImage.setImageResource(resourceId);
                }
                break;
            case SERVER:
                loadIcon(thumbImage, category.getIconUrl());
                break;
        }
    }

    private void loadIcon(ImageView imageView, String url) {
        ImageLoader.getDefaultInstance().display(imageView, url);
    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }


}
