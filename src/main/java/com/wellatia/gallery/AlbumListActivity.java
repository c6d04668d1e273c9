/*
 * Lets a signed-in user pick photos from the device's image library, using one ListView in two
 * modes: first a list of album folders, then a grid of one folder's photos. Helper classes handle
 * folder clicks and selection-count changes, and they write straight into this activity's
 * package-private fields. On confirm, the chosen ids go to a background ImageProcessThread. Its
 * callback stores the encoded images and thumbnails in static fields and finishes the activity,
 * and the caller then takes them once through the two static getters.
 */
package com.wellatia.gallery;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.XJYActivity;
import com.wellatia.data.UserSession;
import com.wellatia.util.AppUtils;

import java.util.List;

/**
 * 相册列表，展示系统相册内的所有文件夹，以及其中的图片
 * 
 */
public class AlbumListActivity extends XJYActivity implements View.OnClickListener {

    /**
     * 上一个Activity传入参数，最多可以选择的图片数量
     */
    public static final String EXTRA_MAX_COUNT = "max_count";

    /**
     * Written by ActivityProcessCallback on success; static so the results are still reachable
     * after this activity finishes.
     */
    static List pendingImages = null;// 保存处理后的图片数据

    static List pendingThumbnails = null;// 保存略缩图数据

    /**
     * 已经选择多少张照片的提示文本格式
     */
    private static final String SELECTED_COUNT_FORMAT = "已经选择%s张照片";

    /**
     * 还可以选择多少张照片的提示文本格式
     */
    private static final String REMAINING_COUNT_FORMAT = "还可选择%s张照片";

    /**
     * 选择相册标题
     */
    private static final String TITLE_ALBUMS = "选择相册";

    /**
     * 选择照片标题
     */
    private static final String TITLE_PHOTOS = "选择照片";

    private static final String TEXT_CANCEL = "取消";

    private static final int MAX_IMAGE_SIZE = 640;

    private FolderAdapter folderAdapter;

    PhotoGridAdapter photoAdapter;

    /**
     * 文件夹及图片列表
     */
    ListView folderList;

    /**
     * 确认选择
     */
    View confirmBar;

    /**
     * 剩余可选图片数量
     */
    TextView remainCountView;

    private ProgressDialog progressDialog;

    /**
     * Set in onDestroy and read by ActivityProcessCallback so a late processing result does not
     * touch a finished activity.
     */
    boolean destroyed = false;

    /**
     * activity是否处于文件夹选择状态，否则处于图片选择状态
     */
    boolean inFolderMode = true;

    /**
     * 最多可以选择的图片数量
     */
    int maxCount = 0;

    /**
     * 取出并清空处理后的图片数据
     * 
     * @return 图片数据列表
     */
    public static List getSelectedImageData() {
        // Take-and-clear: a second call returns null until another selection is processed, so the
        // caller must keep the returned list.
        List res = pendingImages;
        pendingImages = null;
        return res;
    }

    /**
     * 取出并清空处理后的缩略图列表
     * 
     * @return 缩略图列表
     */
    public static List getSelectedBitmaps() {
        // Same take-and-clear rule as getSelectedImageData, applied to the thumbnail list.
        List temp = pendingThumbnails;
        pendingThumbnails = null;
        return temp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 没有用户信息时直接关闭
        if (UserSession.getSessionId() == null) {
            // Without a session id the activity closes before any view is built.
            finish();
        } else {

            // 从上一个Activity获取剩余可选的最多照片数量
            maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 0);
            setContentView(R.layout.album_folder_list);
            folderList = (ListView) findViewById(R.id.list);
            View blankHeader = LayoutInflater.from(AlbumListActivity.this).inflate(
                    R.layout.album_list_blank_header, null);
            View blankFooter = LayoutInflater.from(AlbumListActivity.this).inflate(
                    R.layout.album_list_blank_footer, null);
            // The blank header and footer stay on the ListView in both modes, because switching
            // modes only calls setAdapter.
            folderList.addHeaderView(blankHeader);
            folderList.addFooterView(blankFooter);
            folderAdapter = new FolderAdapter(AlbumListActivity.this);
            // The click handler swaps this ListView's adapter to a photo grid for the chosen
            // folder.
            folderAdapter.setOnFolderClickListener(new FolderClickHandler(AlbumListActivity.this));
            folderList.setAdapter(folderAdapter);
            inFolderMode = true;
            // Only tv_confirm is registered with this listener, which is why onClick handles that
            // id alone.
            this.findViewById(R.id.tv_confirm).setOnClickListener(this);
            destroyed = false;
            confirmBar = findViewById(R.id.confirm_bar);
            // The confirm bar and remaining-count text are hidden in folder mode;
            // FolderClickHandler shows them.
            confirmBar.setVisibility(View.GONE);
            remainCountView = (TextView) findViewById(R.id.tv_remain_count);
            remainCountView.setVisibility(View.GONE);
            bindBackButton();
            setTitle(TITLE_ALBUMS);
            setPendingText(TEXT_CANCEL);
        }
    }

    @Override
    protected void onRetry() {
        finish();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                confirmSelection();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 处于文件夹选择状态时重新加载相册列表
        if (inFolderMode) {
            // The reload runs on a FolderLoadThread and replaces the adapter's list on the main
            // thread, so each resume rereads the media store.
            folderAdapter.reload();
        }
    }

    @Override
    public void onBackPressed() {
        // In photo mode, back returns to the folder list instead of leaving the activity.
        if (inFolderMode) {
            finish();
        } else {
            returnToFolderList();
        }
    }

    /**
     * 确认选择的图片
     */
    private void confirmSelection() {
        // Nothing can be selected in folder mode yet, so confirming only shows the minimum-one
        // toast.
        if (inFolderMode) {
            AppUtils.showShortToast(AlbumListActivity.this, "最少选择1张照片");
        } else {

            // photoAdapter is set by FolderClickHandler and cleared by returnToFolderList.
            if (photoAdapter != null) {
                int[] images = photoAdapter.getSelectedIds();// 选择的图片
                if (images != null && images.length > 0) {
                    ActivityProcessCallback callback = new ActivityProcessCallback(AlbumListActivity.this);
                    // Decoding and compressing run on this new thread; the results come back on
                    // the main thread through the callback.
                    new ImageProcessThread(AlbumListActivity.this, images, callback).start();
                } else {
                    AppUtils.showShortToast(AlbumListActivity.this, "最少选择1张照片");
                }
            }
        }
    }

    final void showProgress() {
        // The dialog is created once and reused on later calls; back and outside touches cannot
        // dismiss it, so it stays until hideProgress.
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("正在处理中，请稍后...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        // Does nothing if showProgress has never run.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    private void returnToFolderList() {
        inFolderMode = true;
        // Dropping the grid adapter means that re-entering a folder starts a fresh selection.
        photoAdapter = null;
        folderList.setAdapter(folderAdapter);
        setTitle(TITLE_ALBUMS);
        confirmBar.setVisibility(View.GONE);
        remainCountView.setVisibility(View.GONE);
    }

}
