/*
 * Seller's bottom bar for a refund request on the item whose id comes in the arguments. Refusing
 * opens RefuseRefundActivity for a result, and a returned result code of 9 calls the listener's
 * onAccept. Agreeing first shows a confirmation dialog with a RefundDialogCallback bound to this
 * fragment. agreeRefund tells the listener onDismiss and then sends an id request whose
 * RefundResultHandler also holds this fragment. notifyRefundFinished reports onReject.
 */
package com.wellatia.activity.itemdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.R;
import com.wellatia.activity.RefuseRefundActivity;
import com.wellatia.data.ApiRequests;
import com.wellatia.widget.ConfirmActionDialog;

/**
* 卖家确认退款
*/
public class SellerConfirmRefundFragment extends Fragment implements View.OnClickListener{

    public static final String ITEM_ID_ARG = "xjy_item_id";

    private String itemId;
    /**
     * onActivityResult matches this code, so results from other launches are ignored.
     */
    private final int requestCode = 1;
    /**
     * Optional: every notification checks it for null, so without a listener the actions still run
     * and no one is told.
     */
    RefundActionListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // A null bundle throws here; if the key is absent, itemId is null and is passed on
        // unchanged to the refuse screen and the request.
        itemId = bundle.getString(ITEM_ID_ARG);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.item_detail_bottom_seller_confirm_refund, null);
        rootView.findViewById(R.id.disagree_refund_button).setOnClickListener(this);
        rootView.findViewById(R.id.agree_refund_button).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.disagree_refund_button:
                openRefuseRefund();
                break;
            case R.id.agree_refund_button:
                confirmAgreeRefund();
                break;
        }
    }


    private void openRefuseRefund() {
        Intent intent = new Intent(getActivity(),RefuseRefundActivity.class);
        intent.putExtra("item_id", itemId);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 9 is the only one acted on; every other code, including cancellation, leaves
        // the fragment unchanged.
        if (requestCode == this.requestCode && resultCode == 9) {
            onRefundRefused();
        }
    }


    private void onRefundRefused() {
        if (listener!=null) listener.onAccept();
    }

    private void confirmAgreeRefund() {
        // The dialog callback receives this fragment, which gives it access to the package-visible
        // agreeRefund.
        ConfirmActionDialog.showRefundConfirm(getActivity(),new RefundDialogCallback(this));
    }

    final void agreeRefund() {
        // The listener is told before the request is sent, so it hears of the agreement whatever
        // the request's outcome.
        notifyAgreedRefund();
        ApiRequests.sendIdRequest(itemId, new RefundResultHandler(this));
    }

    public void setListener(RefundActionListener listener){
        this.listener = listener;
    }

    private void notifyAgreedRefund() {
        if (listener != null) listener.onDismiss();
    }

    final void notifyRefundFinished() {
        if (listener != null) listener.onReject();
    }
}
