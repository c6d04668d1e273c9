/*
 * Lists the device's image folders for the album picker. loadFolders and queryThumbnailId query
 * the media store and are called from a FolderLoadThread, which then assigns the result to folders
 * on the main thread; getView only reads that list. Each row keeps its position in a view tag, so
 * a click maps back to its AlbumNode, which is passed to the registered FolderSelectListener.
 * Thumbnails are drawn through the gallery ImageLoader singleton, fetched the first time a row has
 * a thumbnail id.
 */
package com.wellatia.gallery;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 文件夹列表适配器
 * 
 */
public class FolderAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * ID列
     */
    private static final String ID_COLUMN = MediaStore.Images.Media._ID;

    /**
     * 文件夹名称列
     */
    private static final String BUCKET_NAME_COLUMN = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
    
    private Context context;

    /**
     * Null until the first load posts back, and left unchanged when a load finds no folders;
     * getCount treats null as empty.
     */
    List folders;

    /**
     * 文件夹被点击
     */
    private FolderSelectListener folderClickListener;

    private ImageLoader imageLoader;

    public FolderAdapter(Context context) {
        this.context = context;
    }

    public void reload() {
        FolderLoadThread loadThread = new FolderLoadThread(FolderAdapter.this);
        loadThread.start();
    }

    @Override
    public int getCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read from folders directly, not through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The ListView recycles rows: only new rows are inflated, and every row is rebound.
        if (null == convertView) {
            convertView = createView();
        }
        bindView(convertView, position);

        return convertView;
    }

    /**
     * 创建item
     */
    private View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.album_list_item_folder, null);
        ItemViewHolder holder = new ItemViewHolder();
        holder.thumb = (ImageView) view.findViewById(R.id.iv_thumb);
        holder.name = (TextView) view.findViewById(R.id.tv_name);
        holder.count = (TextView) view.findViewById(R.id.tv_count);
        view.setTag(holder);
        // The adapter handles row clicks itself, using the position tag that bindView sets.
        view.setOnClickListener(this);
        return view;
    }

    /**
     * 绑定文件夹信息
     */
    private void bindView(View convertView, int position) {
        AlbumNode album = (AlbumNode) folders.get(position);
        ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
        if (album != null && holder != null) {
            holder.name.setText(album.name);
            if (album.ids != null) {
                // The count is the number of ids grouped under the folder; for example, 12 ids
                // show as "12".
                holder.count.setText("" + album.ids.size());
            } else {
                holder.count.setText("0");
            }

            // thumbnailId is -1 when queryThumbnailId found no row, so only real ids are loaded,
            // and the true flag makes them load from the thumbnail table.
            if (album.thumbnailId > 0) {
                if (imageLoader == null) {
                    imageLoader = ImageLoader.getInstance(context);
                }
                imageLoader.display(holder.thumb, "" + album.thumbnailId, true);
            } else {
                // A recycled row drops the former folder's picture and its pending load.
                ImageLoader.cancelLoad(holder.thumb);
                holder.thumb.setImageDrawable(null);
            }
        }
        // Set on every bind so a recycled row reports its current position when clicked.
        convertView.setTag(R.id.tag_key_position, position);
    }

    @Override
    public void onClick(View v) {
        Integer posInt = (Integer) v.getTag(R.id.tag_key_position);
        if (null != posInt) {
            int position = posInt.intValue();
            AlbumNode album = (AlbumNode) folders.get(position);
            if (null != folderClickListener) {
                folderClickListener.onFolderSelected(album);
            }
        }
    }

    final List loadFolders() {
        List albums = null;
        String[] columns = new String[] {
                ID_COLUMN, BUCKET_NAME_COLUMN
        };
        String selection = "";
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Sorted by id descending, so each folder's ids are added highest first and ids.get(0) is
        // the highest id, which FolderLoadThread uses for the cover.
        Cursor cursor = context.getContentResolver().query(uri, columns, selection, null,
                ID_COLUMN + " DESC ");
        Map map = new HashMap();
        String bucketName = null;
        int id = 0;
        List temp = null;
        if (cursor != null && cursor.moveToFirst()) {
            int bucketIndex = cursor.getColumnIndex(BUCKET_NAME_COLUMN);
            int idIndex = cursor.getColumnIndex(ID_COLUMN);
            do {
                bucketName = cursor.getString(bucketIndex);
                id = cursor.getInt(idIndex);
                // Rows without a bucket name or with a non-positive id are skipped.
                if (bucketName != null && id > 0) {
                    // Groups ids by bucket name: the rows (9, Camera), (7, Screenshots), (4,
                    // Camera) give Camera=[9, 4] and Screenshots=[7].
                    if (map.containsKey(bucketName)) {
                        temp = (List) map.get(bucketName);
                        temp.add(id);
                    } else {
                        temp = new ArrayList();
                        temp.add(id);
                        map.put(bucketName, temp);
                    }
                }
            } while (cursor.moveToNext());
            // The cursor is closed before the albums are built; an empty cursor is closed too, and
            // null is returned.
            cursor.close();
            // Stays null when the map is empty, for example when every row was skipped.
            albums = buildAlbums(map);
        } else if (null != cursor) {
            cursor.close();
        }

        return albums;
    }

    /**
     * Turns the name-to-ids map into AlbumNodes; folders that are not camera folders come out in
     * HashMap iteration order, which is unspecified.
     */
    private List buildAlbums(Map map) {
        List albums = null;
        if (map != null && map.size() > 0) {
            Set keys = map.keySet();
            LinkedList tempAlbums = new LinkedList();
            AlbumNode node = null;
            for (Iterator iter = keys.iterator(); iter.hasNext();) {
                String key = (String) iter.next();
                node = new AlbumNode();
                node.name = key;
                node.ids = (List) map.get(key);

                // 系统相机目录排在最前面
                boolean isSystemCameraFolder = key.equals("Camera") || key.equals("camera") ||
                        key.equals("DCIM");

                // Camera folders are moved to the front with addFirst, so among several matches
                // the last one seen ends up first; for example, Camera then DCIM gives [DCIM,
                // Camera, ...].
                if (isSystemCameraFolder) {
                    tempAlbums.addFirst(node);
                } else {
                    tempAlbums.addLast(node);
                }
            }

            // Copied into an ArrayList because bindView and onClick read folders by index.
            albums = new ArrayList(tempAlbums.size());
            albums.addAll(tempAlbums);
        }

        return albums;
    }

    /**
     * FolderLoadThread calls this off the main thread for each folder's first id; it returns -1
     * when the image has no thumbnail row, otherwise the id of the first row returned.
     */
    int queryThumbnailId(int id) {
        int thumbnailId = -1;
        String[] columns = new String[] {
                MediaStore.Images.Thumbnails._ID
        };
        String selection = MediaStore.Images.Thumbnails.IMAGE_ID + "=? ";
        String[] selectionArgs = new String[] {
                String.valueOf(id)
        };
        String order = MediaStore.Images.Thumbnails.IMAGE_ID + " ASC";
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, selection,
                selectionArgs, order);
        if (cursor != null && cursor.moveToFirst()) {
            thumbnailId = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.Images.Thumbnails._ID));

            // 赶紧关了
            cursor.close();
        } else if (null != cursor) {
            cursor.close();
        }

        return thumbnailId;
    }

    public void setOnFolderClickListener(FolderSelectListener listener) {
        folderClickListener = listener;
    }

}
