/*
 * Lets the user request a refund for one item, whose id arrives in the intent under
 * itemIdExtraKey. onCreate loads the item detail to show its picture, name, owner nick and price.
 * Tapping the reason row opens a scroll dialog over reasons. Tapping the refund button checks that
 * a real reason was chosen before sending the request. Results come back through callback objects
 * that call showItemDetail, onRefundSubmitted, showReason or handleError on this activity.
 */
package com.wellatia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.ItemImageUrl;
import com.wellatia.image.ImageLoader;
import com.wellatia.util.AppUtils;
import com.wellatia.widget.ScrollSelectDialog;

public class ApplyRefundActivity extends XJYActivity implements View.OnClickListener {
    public static final String itemIdExtraKey = "item_id";
    private static final String refundTitle = "申请退款";

    private TextView reasonView;
    private EditText commentInput;

    private String itemId;
    /**
     * Entry 0 is a prompt, not a reason; ensureLoadingDialog compares the shown text with it to
     * tell whether the user has picked one.
     */
    private String[] reasons = new String[] { "请选择退款原因", "卖家不想发货", "卖家同意取消交易", "未按约定时间发货", "我不想要了", "其他" };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_apply);
        findViewById(R.id.rl_refund_reason).setOnClickListener(this);
        findViewById(R.id.tv_refund).setOnClickListener(this);
        reasonView = (TextView) findViewById(R.id.tv_refund_reason);
        commentInput = (EditText) findViewById(R.id.et_refund_comment);
        itemId = getIntent().getStringExtra(itemIdExtraKey);
        loadItemDetail();
        bindBackButton();
        setTitle(refundTitle);
        bindHomeButton();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_refund_reason:
            registerHomeReceiver();
            break;
        case R.id.tv_refund:
            ensureLoadingDialog();
            break;
        }

    }

    private void registerHomeReceiver() {
        ScrollSelectDialog dialog = new ScrollSelectDialog(this);
        dialog.setItems(reasons);
        dialog.setSelectionListener(new ApplyRefundIndexListener(this));
        dialog.show();
    }

    /**
     * postion indexes reasons directly, so it must lie between 0 and 5.
     */
    final void showReason(int postion) {
        reasonView.setText(reasons[postion]);
    }

    private void ensureLoadingDialog() {
        String reason = reasonView.getText().toString();
        // While the row still shows the prompt, only a toast appears and no request is sent.
        if (reasons[0].equals(reason)) {
            AppUtils.showShortToast(this, "请选择退款原因~");
        } else {
            String comment = commentInput.getText().toString().trim();
            showLoading();

            // The displayed reason text itself is sent, not its index; the comment is trimmed and
            // may be empty.
            ApiRequests.sendApplyRefundRequest(itemId, reasonView.getText().toString(), comment,
                    new ApplyRefundRequestCallback(this));
        }
    }

    final void onRefundSubmitted() {
        AppUtils.showShortToast(ApplyRefundActivity.this, "退款申请已提交，请耐心等待卖家处理");
        // Result code 8 goes back to the caller before the screen closes.
        setResult(8);
        finish();
    }

    private void loadItemDetail() {
        showLoading();
        ApiRequests.sendItemDetailRequest(itemId, new RefundResultCallback(this));
    }

    final void showItemDetail(ItemDetail detail) {
        ImageView pictureIV = (ImageView) findViewById(R.id.iv_picture);
        // Only the first image's small url is shown, so imageList must hold at least one entry.
        ImageLoader.getDefaultInstance().display(pictureIV, ((ItemImageUrl) detail.imageList.get(0)).smallUrl);
        ((TextView) findViewById(R.id.tv_item_name)).setText(detail.itemName);
        String nick;
        // For an item on sale the seller's nick is shown, otherwise the buyer's.
        if (detail.forSale) {
            nick = detail.itemSeller.getNick();
        } else {
            nick = detail.itemBuyer.getNick();
        }
        TextView nickView = (TextView) findViewById(R.id.tv_owner_nick);
        // A missing nick leaves the field blank instead of showing the by: prefix alone.
        if (nick != null) {
            nickView.setText("by: " + nick);
        } else {
            nickView.setText("");
        }
        ((TextView) findViewById(R.id.tv_item_price)).setText(detail.itemPrice == 0 ? "面议" : "￥" + detail.itemPrice);
    }

    /**
     * Shows the error first, then hides the loading indicator started by loadItemDetail or
     * ensureLoadingDialog.
     */
    final void handleError(ApiResponse response) {
        showError(response);
        hideLoading();
    }

    final void showError(ApiResponse response) {
        // A null response is shown as the generic no-data toast.
        if (response != null) {
            AppUtils.showShortToast(this, response.getMessage());
        } else {
            AppUtils.showNoDataToast(this);
        }
    }
}
