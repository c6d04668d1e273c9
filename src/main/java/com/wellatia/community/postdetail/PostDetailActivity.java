/*
 * Shows one community post. The post id comes from the intent and is fetched; on success the
 * detail is handed to a PostDetailListFragment and the title-bar action is set up for the viewer.
 * An owner gets a hidden share-and-edit layer that the action toggles, while anyone else gets a
 * share dialog. Sharing goes to Weibo, QQ friends, Qzone, Renren or an SMS body. snsState records
 * which login or share flow is active, so onActivityResult can forward that result to the right
 * manager, while EDIT_REQUEST_CODE results reload the fragment.
 */
package com.wellatia.community.postdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;

import com.wellatia.R;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.activity.edititem.EditBuyingItemActivity;
import com.wellatia.activity.edititem.EditSellingItemActivity;
import com.wellatia.community.EditPostActivity;
import com.wellatia.community.postdetail.fragment.PostDetailListFragment;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.LoginManager;
import com.wellatia.data.QQShareManager;
import com.wellatia.data.UserSession;
import com.wellatia.data.WeixinShareManager;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.ItemDetailResponse;
import com.wellatia.data.mode.community.ImageInfo;
import com.wellatia.data.mode.community.PostDetail;
import com.wellatia.data.mode.community.PostDetailResp;
import com.wellatia.login.LoginActivity;
import com.wellatia.util.AppUtils;
import com.wellatia.util.LocationManager;
import com.wellatia.widget.ConfirmActionDialog;
import com.wellatia.widget.ShareDialog;

import java.util.List;

public class PostDetailActivity extends XJYReturnHomeFragmentActivity implements View.OnClickListener {
    private static final String moreText = "更多";
    private static final String shareText = "分享";
    /**
     * Identifies results from the post editor in onActivityResult; any other request code falls
     * through to the snsState routing.
     */
    private static final int EDIT_REQUEST_CODE = 1;

    /**
     * Null until onPostLoaded succeeds; the share text, item and editor paths read it.
     */
    PostDetail postDetail;
    /**
     * Set once in onPostLoaded together with hasItem. They choose the action text, the share layer
     * and the edit path.
     */
    private boolean isOwner;
    private boolean hasItem;
    private boolean showRp;
    private View shareLayer;
    private String postId;
    private QQShareManager snsShare;
    private LoginManager snsBinder = null;
    private WeixinShareManager weiboShare;
    /**
     * Starts as NONE, so non-edit results are ignored until a bind or QQ share begins. It is not
     * reset afterwards.
     */
    private ShareTarget snsState = ShareTarget.NONE;

    public static void startForResult(String postId, boolean needComment, Activity activity, int requestCode) {
        startForResult(postId, needComment, false, activity, requestCode);
    }

    /**
     * Puts the post id and the showRp flag in the intent under the keys onReset reads back. The
     * shorter overloads pass false for showRp.
     */
    public static void startForResult(String postId, boolean needComment, boolean showRp, Activity activity,
            int requestCode) {
        Intent intent = new Intent(activity, PostDetailActivity.class);
        intent.putExtra("xjy_post_id", postId);
        intent.putExtra("xjy_show_rp", showRp);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(String postId, boolean needComment, Context context) {
        start(postId, needComment, false, context);
    }

    public static void start(String postId, boolean needComment, boolean showRp, Context context) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("xjy_post_id", postId);
        intent.putExtra("xjy_show_rp", showRp);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before loadPost, which sends the id read here.
        onReset();
        setContentView(R.layout.post_detail);

        bindBackButton();
        loadPost();

        LocationManager.isLocationFresh();
    }

    @Override
    protected void onDestroy() {
        // Calls hideFooterSpinner on the list fragment, if one was added, before the base class
        // tears the activity down.
        refreshFragment();
        super.onDestroy();
    }

    @Override
    public void onBackPressedAction() {
        // Back first closes an open share layer and leaves the screen only when no layer is
        // showing.
        if (isShareLayerVisible()) {
            hideShareLayer();
        } else {
            super.onBackPressedAction();
        }
    }

    private void onReset() {
        Intent intent = getIntent();
        postId = intent.getStringExtra("xjy_post_id");
        showRp = intent.getBooleanExtra("xjy_show_rp", false);
    }

    private void loadPost() {
        showLoading();
        ApiRequests.sendCommunityOrder(postId, new PostDetailDataCallback(this));
    }

    void onPostLoaded(ApiResponse response) {
        // The cast assumes a successful reply passed here is a PostDetailResp.
        PostDetail postDetail = ((PostDetailResp) response).getPostDetail();
        if (postDetail != null) {
            this.postDetail = postDetail;

            // Both flags are set before updateActionText and initShareLayer, which branch on them.
            isOwner = isOwner(postDetail);
            hasItem = hasItemData(postDetail);

            showDetail(postDetail);

            updateActionText();
            initShareLayer();
        } else {
            // A successful reply without a detail is handled like a failure: a toast, then
            // delayedCheck.
            AppUtils.showShortToast(this, "帖子数据异常");
            delayedCheck();
        }
    }

    private void initShareLayer() {
        // 帖子作者显示分享&编辑层
        if (!isOwner) {
            // Non-owners get no layer, so shareLayer stays null and hideShareLayer and
            // toggleShareLayer do nothing for them.
            noop();
        } else {
            showShareAndEditLayer();
        }
    }

    private void noop() {

    }

    private void showShareLayer() {
        shareLayer = ((ViewStub) findViewById(R.id.share_layer_view_stub)).inflate();
        hideShareLayer();
        shareLayer.setOnClickListener(new ShareLayerClickListener(this));
        shareLayer.findViewById(R.id.share_post_button).setOnClickListener(this);
        shareLayer.findViewById(R.id.report_post_button).setOnClickListener(this);
    }

    private void showShareAndEditLayer() {
        // A ViewStub inflates only once and is then removed from the layout. This call therefore
        // may run only once, which holds because loadPost is called only from onCreate.
        shareLayer = ((ViewStub) findViewById(R.id.share_and_edit_layer_view_stub)).inflate();
        // The layer is hidden right after inflating, so it appears only through toggleShareLayer.
        hideShareLayer();
        shareLayer.setOnClickListener(new PostDetailClickListener(this));
        shareLayer.findViewById(R.id.share_post_button).setOnClickListener(this);
        shareLayer.findViewById(R.id.edit_post_button).setOnClickListener(this);
    }

    private boolean isShareLayerVisible() {
        return shareLayer != null && shareLayer.getVisibility() == View.VISIBLE;
    }

    final void hideShareLayer() {
        if (shareLayer != null) {
            shareLayer.setVisibility(View.GONE);
        }
    }

    /**
     * Flips between VISIBLE and GONE. A null layer, as for non-owners, is left alone.
     */
    private void toggleShareLayer() {
        if (shareLayer != null) {
            if (shareLayer.getVisibility() == View.VISIBLE) {
                shareLayer.setVisibility(View.GONE);
            } else {
                shareLayer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateActionText() {
        if (isOwner) {
            setPendingText(moreText);
        } else {
            setPendingText(shareText);
        }
    }

    void onPostLoadFailed(ApiResponse response) {
        // Shows the server's message when there is a response, and a fixed network-failure message
        // when there is none.
        if (response != null) {
            AppUtils.showShortToast(this, response.getMessage());
        } else {
            AppUtils.showShortToast(this, "没有获取到数据，网络好像出问题了？");
        }
        delayedCheck();
    }

    private void showDetail(PostDetail postDetail) {
        PostDetailListFragment listFragment = createListFragment(postDetail);

        Bundle args = new Bundle();
        // The fragment gets the whole detail serialized in its arguments, plus the showRp flag
        // from the intent.
        args.putSerializable("xjy_post_detail", postDetail);
        args.putBoolean("xjy_show_rp", showRp);

        listFragment.setArguments(args);
        listFragment.setListener(new PostDetailFragmentListener(this));

        // commitAllowingStateLoss lets the add go through even if the reply arrives after the
        // activity state was saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, listFragment)
                .commitAllowingStateLoss();
    }

    private PostDetailListFragment createListFragment(PostDetail postDetail) {
        return new PostDetailListFragment();
    }

    private boolean isOwner(PostDetail postDetail) {
        // Compares the owner's user id with the session's. equals is called on the owner's id, so
        // that id must be non-null.
        return postDetail.getOwner().getUserId().equals(UserSession.getUserId());
    }

    private boolean hasItemData(PostDetail postDetail) {
        return postDetail.getItemData() != null;
    }

    @Override
    protected void onRetry2() {
        // Order matters: a logged-out user is sent to login before owner or share handling is
        // considered.
        if (!UserSession.hasSessionId()) {
            LoginActivity.start(this);
        } else if (isOwner) {
            toggleShareLayer();
        } else {
            showShareDialog();
        }
    }

    private PostDetailListFragment findListFragment() {
        return (PostDetailListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void refreshFragment() {
        PostDetailListFragment fragment = findListFragment();
        if (fragment != null) {
            fragment.hideFooterSpinner();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches taps from the layer buttons. The report button is wired only by
        // showShareLayer, and the edit button only by showShareAndEditLayer.
        switch (view.getId()) {
        case R.id.share_post_button:
            onShareClicked();
            break;
        case R.id.edit_post_button:
            onEditClicked();
            break;
        case R.id.report_post_button:
            onReportClicked();
            break;
        }
    }

    private void onShareClicked() {
        hideShareLayer();
        showShareDialog();
    }

    final void onReportClicked() {
        hideShareLayer();
        ConfirmActionDialog.showConfirm(this, "确定要举报该帖子？", "取消", "举报", new PostDetailDialogListener(this));
    }

    final void reportPost() {
        showLoading();
        // Shows loading and sends the report for postId.
        ApiRequests.sendCommunityText(postId, new ReportResultCallback(this));
    }

    private void onEditClicked() {
        hideShareLayer();

        // A post that carries an item takes the item path, which fetches the item detail; a plain
        // post opens the post editor directly.
        if (hasItem) {
            deleteItem();
        } else {
            editPost();
        }
    }

    private void deleteItem() {
        showLoading();
        // Shows loading and requests the full item detail by the post's item id.
        ApiRequests
                .sendItemDetailRequest(postDetail.getItemData().getItemId(), new PostDetailResultCallback(this));
    }

    void onItemLoaded(ApiResponse response) {
        // A null item only logs an error: no editor opens and the user sees nothing.
        ItemDetailResponse itemResponse = (ItemDetailResponse) response;
        if (itemResponse.getItem() != null) {
            openItemEditor(itemResponse.getItem());
        } else {
            Log.e("PostDetailActivity", "Item数据位Null");
        }
    }

    private void openItemEditor(ItemDetail item) {
        // forSale picks the selling editor; otherwise the buying editor opens.
        if (item.forSale) {
            EditSellingItemActivity.startWithDetail(item, this);
        } else {
            EditBuyingItemActivity.startWithItem(item, this);
        }
    }

    private void editPost() {
        // Started for result with EDIT_REQUEST_CODE, so a successful edit reloads the list
        // fragment.
        EditPostActivity.start(postDetail, this, EDIT_REQUEST_CODE);
    }

    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setShareListener(new PostDetailMenuListener(this));
        shareDialog.show();
    }

    final void shareToWeibo() {
        // Checks run in order: network first, then the Weibo token. Without a token a Sina login
        // starts instead of the share request.
        if (!AppUtils.isNetworkAvailable((Context) this)) {
            AppUtils.showNoNetworkToast((Context) this);
        } else if (!isWeiboBound()) {
            bindWeibo();
        } else {
            bindSns("weibo");
        }
    }

    private void bindWeibo() {
        ensureSnsBinder();

        snsBinder.setBindListener(new PostDetailRefreshListener(this));
        snsBinder.loginSina();
        // Set so that the login's activity result is forwarded to snsBinder.
        snsState = ShareTarget.BIND_SNS_ACCOUNT;
    }

    private void ensureSnsBinder() {
        if (snsBinder == null) {
            snsBinder = new LoginManager(this);
        }
    }

    private void bindSns(String sns) {
        showLoading();
        ApiRequests.sendSharePost(postId, sns, new ShareResultCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the editor reloads. A cancelled edit falls into the snsState
        // switch like any other result.
        if (requestCode == EDIT_REQUEST_CODE && resultCode == RESULT_OK) {
            refreshAfterEdit();
        } else {
            switch (snsState) {
            case BIND_SNS_ACCOUNT:
                if (snsBinder != null) {
                    snsBinder.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case SHARE_TO_SNS:
                if (snsShare != null) {
                    snsShare.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                break;
            }
        }
    }

    private void refreshAfterEdit() {
        // 编辑后刷新
        PostDetailListFragment fragment = findListFragment();
        if (fragment != null) {
            fragment.reload();
        }
    }

    final boolean isWeiboBound() {
        return UserSession.getSinaToken() != null;
    }

    final void shareToWeiboWithoutImage() {
        shareWeibo(false);
    }

    final void shareToWeiboWithImage() {
        shareWeibo(true);
    }

    private void shareWeibo(boolean withImage) {
        if (weiboShare == null) {
            weiboShare = new WeixinShareManager(this);
        }
        byte[] icon = AppUtils.getDefaultIconBytes(this);
        // Builds the share from the post URL, the title, the shortened content and the app's
        // default icon bytes, with withImage passed through.
        weiboShare.sendWebpageDirect(postDetail.getUrl(), getShareTitle(), getShareContent(), icon,
                withImage);
    }

    private String getShareTitle() {
        // A post with an item uses the item's name; any other post uses its title.
        return hasItem ? postDetail.getItemData().getName() : postDetail.getTitle();
    }

    private String getShareContent() {
        String content = postDetail.getContent();
        if (hasItem) {
            content = postDetail.getItemData().getDescription();
        }
        // Content longer than 20 characters is cut to its first 21, so a 30-character text gives
        // 21 characters. Text of exactly 20 characters is kept whole, and null passes through.
        return content != null && content.length() > 20 ? content.substring(0, 21) : content;
    }

    final void shareToSns() {
        if (!AppUtils.isNetworkAvailable((Context) this)) {
            AppUtils.showNoNetworkToast((Context) this);
        } else {
            if (snsShare == null) {
                snsShare = new QQShareManager(this);
            }
            // Set before sharing so the QQ SDK's activity result reaches snsShare.
            snsState = ShareTarget.SHARE_TO_SNS;

            String summary = buildShareText();
            String imageUrl = getShareImageUrl();

            snsShare.shareToQQ(summary, null, imageUrl, postDetail.getUrl(), new QqShareListener(this));
        }
    }

    private String buildShareText() {
        return getShareTitle() + "，来自【二货】";
    }

    private void bindRenren() {
        ensureSnsBinder();

        snsBinder.setBindListener(new SnsBindCallback(this));
        snsBinder.loginRenren();
        snsState = ShareTarget.BIND_SNS_ACCOUNT;
    }

    private String getShareImageUrl() {
        List images = postDetail.getImages();
        // Uses the large URL of the first image, or a fixed logo URL when the post has no images.
        String imageUrl = images != null && images.size() > 0 ? ((ImageInfo) images.get(0)).getLargeUrl()
                : "http://www.shop.example/img/logo_80.png";
        return imageUrl;
    }

    final void shareToQq() {
        if (!AppUtils.isNetworkAvailable((Context) this)) {
            AppUtils.showNoNetworkToast((Context) this);
        } else {
            if (snsShare == null) {
                snsShare = new QQShareManager(this);
            }
            snsState = ShareTarget.SHARE_TO_SNS;

            String summary = buildShareText();
            String imageUrl = getShareImageUrl();

            // Same flow as shareToSns, but posts to Qzone and reports through QzoneShareListener.
            snsShare.shareToQzone(summary, null, imageUrl, postDetail.getUrl(), new QzoneShareListener(this));
        }
    }

    final void shareToRenren() {
        if (!AppUtils.isNetworkAvailable((Context) this)) {
            AppUtils.showNoNetworkToast((Context) this);
        } else if (!isRenrenBound()) {
            // An unbound account starts a Renren login instead. SnsBindCallback calls this method
            // again once the token exists.
            bindRenren();
        } else {
            bindSns("renren");
        }
    }

    final void copyShareLink() {
        // The text is the share title with its fixed suffix, followed by the post URL, and is
        // handed to an SMS composer.
        String text = buildShareText() + "， " + postDetail.getUrl();

        AppUtils.sendSmsWithBody(getContext(), text);
    }

    final boolean isRenrenBound() {
        return UserSession.getRenrenToken() != null;
    }

}
