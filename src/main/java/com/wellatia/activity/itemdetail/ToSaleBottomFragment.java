/*
 * Bottom bar on a wanted-item post, with talk, sell and give-price buttons that each open
 * ChatActivity with the item brief. If the user is not logged in, each tap goes to the login
 * listener instead. The price button shows a BargainDialog whose ToSaleBottomListener holds this
 * fragment, and calls the callback's onPrimaryAction. ensureDialog reads the entered price; for
 * zero or more it opens a chat with the price message, calls onSecondaryAction and dismisses the
 * dialog.
 */
package com.wellatia.activity.itemdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.R;
import com.wellatia.chat.ChatActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.fragment.XJYFragment;
import com.wellatia.widget.BargainDialog;

import java.io.Serializable;

public class ToSaleBottomFragment extends XJYFragment implements View.OnClickListener {

    /**
     * %s receives the int from parsePrice, e.g. 50 fills in "50块".
     */
    private static final String COUNT_MESSAGE_FORMAT = "Hi, 你求购的宝贝我这里有， %s块你愿意买不？";
    private static final String DEFAULT_MESSAGE = "Hi, 你求购的宝贝我这里有~ ";

    /**
     * Receives onAction when a logged-out user taps any of the three buttons.
     */
    private SimpleActionCallback loginListener;
    private BargainDialog priceDialog;
    private ItemDetail itemDetail;
    private ItemDetailPrimaryActions callback;

    public ToSaleBottomFragment() {
    }

    public void setCallback(ItemDetailPrimaryActions callback) {
        this.callback = callback;
    }

    /**
     * Depends on onGivePriceButton having created priceDialog; it is null before the first price
     * tap.
     */
    public void ensureDialog() {
        int count = priceDialog.parsePrice();
        // A negative parse result means no price is sent and the dialog stays open; 0 still sends
        // a message quoting 0.
        if (count >= 0) {
            sendCountMessage(count);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // Arguments are optional here; without them itemDetail stays null and null is passed to
        // ItemBrief.getItemBrief.
        if(bundle != null) {
            Serializable argObj = bundle.getSerializable("ItemDetail");
            if(argObj != null && argObj instanceof ItemDetail){
                itemDetail = (ItemDetail)argObj;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Closes a dialog that is still open when the fragment goes away.
        if (priceDialog != null) priceDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_detail_bottom_to_sale, null);
        rootView.findViewById(R.id.talk_button).setOnClickListener(this);
        rootView.findViewById(R.id.sell_button).setOnClickListener(this);
        rootView.findViewById(R.id.grive_price_button).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.talk_button:
                onTalkButton();
                break;
            case R.id.sell_button:
                onSellButton();
                break;
            case R.id.grive_price_button:
                onGivePriceButton();
                break;
        }
    }

    /**
     * The talk button opens the chat with no text and send set to true; the sell button prefills
     * DEFAULT_MESSAGE with send set to false.
     */
    private void onTalkButton() {
        if (!isLoggedIn()) {
            notifyLoginRequired();
        } else {
            openChat(null, true);
        }
    }

    private void onSellButton() {
        if (!isLoggedIn()) {
            notifyLoginRequired();
        } else {
            openChat(DEFAULT_MESSAGE, false);
        }
    }

    private void onGivePriceButton() {
        if (!isLoggedIn()) {
            notifyLoginRequired();
        } else {
            // Each tap builds a new dialog and overwrites the field, so dismissPriceDialog and
            // onDestroy only reach the latest one.
            priceDialog = new BargainDialog(getActivity());
            priceDialog.setTipText("这个价格你愿意买不？");
            priceDialog.setListener(new ToSaleBottomListener(this));
            priceDialog.show();
            notifyPriceShown();
        }
    }

    public void dismissPriceDialog() {
        if (priceDialog != null) priceDialog.dismiss();
    }

    private void notifyPriceShown() {
        if (callback != null) callback.onPrimaryAction();
    }

    final void notifyCallbackDone() {
        if (callback != null) callback.onSecondaryAction();
    }

    private void sendCountMessage(int count) {
        // The chat opens first, then the callback hears of completion, then the dialog closes.
        openChat(String.format(COUNT_MESSAGE_FORMAT, count), true);
        notifyCallbackDone();
        dismissPriceDialog();
    }

    private void openChat(String text, boolean send) {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        ItemBrief brief = ItemBrief.getItemBrief(itemDetail);
        intent.putExtra("xjy_item_brief", brief);
        // text may be null, as it is for the talk button.
        intent.putExtra("send", send);
        intent.putExtra("text", text);
        startActivity(intent);
    }

    /**
     * Logged in here means a non-null user id.
     */
    private boolean isLoggedIn() {
        String user = UserSession.getUserId();
        return user != null;
    }

    private void notifyLoginRequired() {
        if (loginListener != null) loginListener.onAction();
    }

    public void setLoginListener(SimpleActionCallback loginListener) {
        this.loginListener = loginListener;
    }
}
