/*
 * Screen where the seller refuses a buyer's refund for the item whose id arrives in ITEM_ID_EXTRA.
 * On start it shows loading and requests the item detail. The reason row opens a scroll dialog
 * over reasons, and its index listener calls showReason. The submit button sends the id, the
 * chosen reason and the trimmed comment. onRefuseSuccess sets result code 9 and finishes, while
 * handleResult shows the response message and then calls delayedCheck.
 */
package com.wellatia.activity;

import android.content.Context;
import android.content.Intent;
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

public class RefuseRefundActivity extends XJYActivity implements View.OnClickListener {

    public static final String ITEM_ID_EXTRA = "item_id";
    private static final String TITLE = "拒绝退款";

    private TextView reasonView;
    private EditText commentView;

    private String itemId;

    /**
     * Entry 0 is a prompt, not a reason; submission compares the shown text with it to detect that
     * nothing was chosen, so it must stay first and differ from every real reason.
     */
    private String[] reasons = new String[]{"请选择拒绝退款原因",
            "我已经发货了",
            "买家已经收货",
            "我还想继续交易",
            "其他"};

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.refund_refuse);
        findViewById(R.id.rl_refuse_refund_reason).setOnClickListener(this);
        findViewById(R.id.tv_refuse_refund).setOnClickListener(this);
        reasonView = (TextView) findViewById(R.id.tv_refuse_refund_reason);
        commentView = (EditText) findViewById(R.id.et_refuse_refund_comment);
        final Intent intent = getIntent();
        itemId = intent.getStringExtra(ITEM_ID_EXTRA);

        // The item request starts before the header is bound; showLoading covers the wait until
        // RefuseRefundDetailCallback answers.
        loadItemDetail();
        bindBackButton();
        this.setTitle(TITLE);
        bindHomeButton();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The reason row opens the selection dialog through registerHomeReceiver; the submit
            // button goes through ensureLoadingDialog.
            case R.id.rl_refuse_refund_reason:
                registerHomeReceiver();
                break;
            case R.id.tv_refuse_refund:
                ensureLoadingDialog();
                break;
        }
    }

    private void registerHomeReceiver() {
        ScrollSelectDialog dialog = new ScrollSelectDialog(this);
        dialog.setItems(reasons);
        dialog.setSelectionListener(new RefuseRefundIndexListener(this));
        dialog.show();
    }

    final void showReason(int which) {
        // which indexes reasons directly, so choosing 0 puts the prompt back and blocks
        // submission.
        reasonView.setText(reasons[which]);
    }

    private void ensureLoadingDialog() {
        // The comment is trimmed and may be empty, and it is still sent; the reason is taken
        // exactly as displayed.
        final String content = commentView.getText().toString().trim();
        final String reason = reasonView.getText().toString();
        if (reasons[0].equals(reason)) { //请选择拒绝退款的原因~
            AppUtils.showShortToast(this, "请选择拒绝退款原因~");
        } else {
            showLoading();
            ApiRequests.sendThreeTextRequest(itemId, reason, content,
                    new RefuseRefundRequestCallback(this));
        }
    }

    final void onRefuseSuccess() {
        AppUtils.showShortToast(this, "已拒绝买家的退款申请");
        // Result code 9 tells the calling screen that the refusal went through.
        setResult(9);
        finish();
    }

    private void loadItemDetail() {
        showLoading();
        ApiRequests.sendItemDetailRequest(itemId, new RefuseRefundDetailCallback(this));
    }


    final void showItemDetail(ItemDetail item) {
        final ImageView imageView = (ImageView) findViewById(R.id.iv_picture);
        // Expects at least one entry in imageList and shows the first one's small URL.
        ImageLoader.getDefaultInstance().display(imageView, ((ItemImageUrl) item.imageList.get(0)).smallUrl);

        ((TextView) findViewById(R.id.tv_item_name)).setText(item.itemName);

        final String nick;
        // For an item that is for sale the seller's nick is shown, otherwise the buyer's.
        if (item.forSale) {
            nick = item.itemSeller.getNick();
        } else {
            nick = item.itemBuyer.getNick();
        }
        TextView ownerView = (TextView) findViewById(R.id.tv_owner_nick);
        // A null nick clears the text rather than showing "by: null".
        if (nick != null)
            ownerView.setText("by: " + nick);
        else
            ownerView.setText("");

        ((TextView) findViewById(R.id.tv_item_price)).setText(
                item.itemPrice == 0 ? "面议" : "￥" + item.itemPrice);
    }

    final void handleResult(ApiResponse response) {
        showResultMessage(response);
        // The message is shown first, then the parent's delayedCheck runs whatever the response
        // was.
        delayedCheck();
    }

    final void showResultMessage(ApiResponse response) {
        if (response != null) {
            AppUtils.showShortToast(this, response.getMessage());
        } else {
            AppUtils.showNoDataToast((Context) this);
        }
    }
}
