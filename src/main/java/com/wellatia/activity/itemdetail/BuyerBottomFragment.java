/*
 * Drives the buyer's bottom bar on an item page, where three buttons lead to chat, buying and a
 * bargain dialog. Each path first asks the host to log in through loginListener when no user id is
 * stored. The item and its entry source come from the fragment arguments in onCreate, and every
 * action relies on them. Bargaining runs showBargainDialog, then ensureDialog to check the typed
 * price, then submitBargainPrice to send it. Buying splits on price, insurance and shipping, and
 * handleBuyResult, a package-level entry for callbacks, gates the buy flow on a risk score.
 */
package com.wellatia.activity.itemdetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.R;
import com.wellatia.buy.BuyActivity;
import com.wellatia.buy.BuyItemConfirmActivity;
import com.wellatia.chat.ChatActivity;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.InsuranceType;
import com.wellatia.data.mode.ItemBrief;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.RiskResult;
import com.wellatia.fragment.XJYFragment;
import com.wellatia.util.AppUtils;
import com.wellatia.widget.BargainDialog;
import com.wellatia.widget.RiskPromptDialog;

public class BuyerBottomFragment extends XJYFragment implements View.OnClickListener {

	private ItemDetail itemDetail;
	private final String talkHintText = "您想要的价格已经发送给了卖家~";
	private final String overPriceHintText = "比原价还高呢~";
	private final String samePriceHintText = "跟原价一样，不用再侃了~";
	private BargainDialog bargainDialog;
	/**
	 * Stays -1 until onCreate reads the page the user came from; trackBuyClick logs an extra event
	 * only for 0, 1 or 2.
	 */
	private int entrySource = -1;

	/**
	 * Risk scores at or above this go straight to the buy flow in handleBuyResult.
	 */
	private static final int MIN_CREDIT_SCORE = 60;
	ToggleListener resultListener;
	VisibilityListener progressListener;

	private SimpleActionCallback loginListener;
	private ItemDetailPrimaryActions bargainListener;

	public void setLoginListener(SimpleActionCallback loginListener) {
		this.loginListener = loginListener;
	}

	public void setBargainListener(ItemDetailPrimaryActions bargainListener) {
		this.bargainListener = bargainListener;
	}

	public void setProgressListener(VisibilityListener progressListener) {
		this.progressListener = progressListener;
	}

	public void setResultListener(ToggleListener resultListener) {
		this.resultListener = resultListener;
	}

	/**
	 * Checks the price typed in the bargain dialog before it is sent. With no dialog or no item it
	 * reports false to resultListener, and a negative parse result returns without a message. For
	 * a priced item an offer at or above the price only shows a toast: with price 100, an offer of
	 * 120 gives the over-price hint, 100 gives the same-price hint and 80 is submitted. Items
	 * priced 0 or below accept any non-negative offer.
	 */
	public void ensureDialog() {
		if (bargainDialog == null || itemDetail == null) {
			if (resultListener != null) {
				resultListener.onToggled(false);
			}
			return;
		}

		int input = bargainDialog.parsePrice();
		if (input < 0) {
			return;
		}

		if (itemDetail.itemPrice > 0) {
			if (input > itemDetail.itemPrice) {
				AppUtils.showShortToast(getActivity(), overPriceHintText);
				return;
			} else if (input == itemDetail.itemPrice) {
				AppUtils.showShortToast(getActivity(), samePriceHintText);
				return;
			}
		}

		submitBargainPrice(input);
	}

	public void dismissBargainDialog() {
		if (bargainDialog != null) {
			bargainDialog.dismiss();
		}
	}

	/**
	 * Tells bargainListener that the dialog has opened; notifyProgressEnd is the matching call
	 * after a price is submitted.
	 */
	private void notifyProgressStart() {
		if (bargainListener != null) {
			bargainListener.onPrimaryAction();
		}
	}

	final void notifyProgressEnd() {
		if (bargainListener != null) {
			bargainListener.onSecondaryAction();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		// getArguments must be non-null and hold an ItemDetail under this key, because most later
		// actions read itemDetail without checking it.
		itemDetail = (ItemDetail) bundle.getSerializable("ItemDetail");
		entrySource = FromPageExtras.getFromPage(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.item_detail_bottom_buyer, null);
		view.findViewById(R.id.item_detail_btn_talk).setOnClickListener(this);
		view.findViewById(R.id.item_detail_btn_buy).setOnClickListener(this);
		view.findViewById(R.id.item_detail_btn_bargain).setOnClickListener(
				this);
		return view;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.item_detail_btn_talk:
			openChat();
			break;

		case R.id.item_detail_btn_buy:
			onBuyClicked();
			break;

		case R.id.item_detail_btn_bargain:
			showBargainDialog();
			break;
		}
	}

	private final static int REQUEST_BUY = 1;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the buy request with result code 3 reloads the host; any other result leaves the
		// page as it is.
		if (requestCode == REQUEST_BUY && resultCode == 3) {
			refreshParentActivity();
		}
	}

	private void scheduleRefresh() {
		// new Handler() binds to the calling thread's looper, so this must run on a thread that
		// has one; the refresher runs 1200 ms later.
		Handler handler = new Handler();
		handler.postDelayed(new BuyerBottomRefresher(this), 1200);
	}

	final boolean isBargainShowing() {
		return bargainDialog != null && bargainDialog.isShowing();
	}

	final void refreshParentActivity() {
		FragmentActivity parent = getActivity();
		// Only an ItemDetailActivity host is reset; a detached fragment or any other host is left
		// alone.
		if (parent != null && parent instanceof ItemDetailActivity) {
			ItemDetailActivity ida = (ItemDetailActivity) parent;
			ida.onReset();
		}
	}

	private boolean isLoggedIn() {
		String uid = UserSession.getUserId();
		// Only a null user id counts as logged out.
		return uid != null;
	}

	private void requestLogin() {
		if (loginListener != null) {
			loginListener.onAction();
		}
	}

	protected void openChat() {
		AnalyticsUtil.onEvent(getActivity(), "item_detail_chat");
		if (isLoggedIn()) {
			Intent intent = new Intent(getActivity(), ChatActivity.class);
			ItemBrief brief = ItemBrief.getItemBrief(itemDetail);
			intent.putExtra("xjy_item_brief", brief);
			startActivity(intent);
		} else {
			requestLogin();
		}
	}

	public void showBargainDialog() {
		if (!isLoggedIn()) {
			requestLogin();
			return;
		}

		// Each call replaces the stored dialog, so ensureDialog and dismissBargainDialog act on
		// the latest one; items priced 0 or below get a different tip text.
		bargainDialog = new BargainDialog(getActivity());
		if (itemDetail.itemPrice <= 0) {
			bargainDialog.setTipText("想卖多少钱？ 我出");
		}
		bargainDialog.setListener(new BuyerBottomCallback(this));
		bargainDialog.show();
		notifyProgressStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (bargainDialog != null) {
			bargainDialog.dismiss();
		}
	}

	private void submitBargainPrice(int input) {
		// The dialog closes and bargainListener is told of the end right after the request is
		// sent, without waiting for PriceSubmitCallback.
		ApiRequests.sendCallbackIntRequest(itemDetail.itemId, input,
				new PriceSubmitCallback(this));
		notifyProgressEnd();
		dismissBargainDialog();
	}

	private static final int REQUEST_BUY_DEFAULT = 1;

	/**
	 * Opens {@link BuyActivity} for items that need shipping.
	 */
	private void openBuyActivity() {
		Intent intent = new Intent(getActivity(), BuyActivity.class);
		intent.putExtra("name", itemDetail.itemName);
		intent.putExtra("price", itemDetail.itemPrice);
		intent.putExtra("item_id", itemDetail.itemId);
		startActivityForResult(intent, REQUEST_BUY_DEFAULT);
	}

	private void openBuyConfirmActivity() {
		Intent intent = new Intent(getActivity(), BuyItemConfirmActivity.class);
		intent.putExtra("xjy_item_id", itemDetail.itemId);
		intent.putExtra("xjy_item_name", itemDetail.itemName);
		intent.putExtra("xjy_item_price", itemDetail.itemPrice);
		startActivityForResult(intent, REQUEST_BUY_DEFAULT);
	}

	/**
	 * Asks for login if needed, then shows the {@link BargainDialog} for items
	 * without a price, starts the buy flow for insured items, or checks the
	 * risk first for the rest.
	 */
	public void onBuyClicked() {
		// Analytics run before the login check, so clicks by logged-out users are counted too.
		trackBuyClick();
		if (!isLoggedIn()) {
			requestLogin();
			return;
		}
		if (itemDetail != null) {
			if (itemDetail.itemPrice <= 0) {
				showBargainDialog();
			} else {
				// A priced item with any insurance type skips the balance request and goes
				// straight to the buy flow.
				if (itemDetail.insuranceType != InsuranceType.eNone) {
					startBuyFlow();
				} else {
					payWithBalance();
				}
			}
		}
	}

	private void trackBuyClick() {
		AnalyticsUtil.onEvent(getActivity(), "item_detail_buy_click");
		// Sources 0, 1 and 2 each add their own event; any other value, including the default -1,
		// logs only the generic click.
		switch (entrySource) {
		case 0:
			AnalyticsUtil.onEvent(getActivity(),
					"item_detail_buy_friends_share");
			break;

		case 1:
			AnalyticsUtil.onEvent(getActivity(), "item_detail_buy_hot");
			break;

		case 2:
			AnalyticsUtil.onEvent(getActivity(), "item_detail_buy_nearby");
			break;
		}
	}

	private void payWithBalance() {

		FragmentActivity parent = getActivity();
		if (parent != null) {
			// Without a network a toast is shown and progress is never started.
			if (!AppUtils.isNetworkAvailable(parent)) {
				AppUtils.showNoNetworkToast(parent);
				return;
			}

			if (progressListener != null) {
				progressListener.onShow();
			}

			// The request is sent only while the fragment is attached; a detached fragment does
			// nothing.
			ApiRequests.sendDefaultLocationRequest(UserSession.getSessionId(),
					itemDetail.itemId, new BuyerPayCallback(this));
		}

	}

	private void ignoreText(String text) {
	}

	/**
	 * A null reply shows a no-data toast and a failed reply shows its own message; a successful
	 * reply that is not a RiskResult does nothing.
	 */
	void handleBuyResult(ApiResponse data) {
		if (data != null) {
			if (data.isSucceeded()) {

				if (data instanceof RiskResult) {
					// With MIN_CREDIT_SCORE at 60, a score of 60 opens the buy flow and 59 opens
					// the RiskPromptDialog.
					RiskResult result = (RiskResult) data;
					// a high enough score goes straight to buying, otherwise warn first
					if (result.getRisk() >= MIN_CREDIT_SCORE) {
						startBuyFlow();
					} else {
						showInsuranceDialog();
					}
				}
			} else {
				AppUtils.showShortToast(getActivity(), data.getMessage());
			}
		} else {
			AppUtils.showNoDataToast(getActivity());
		}
	}

	final void startBuyFlow() {
		// Items that need shipping go to BuyActivity and the rest go to BuyItemConfirmActivity,
		// both under the same request code.
		if (itemDetail.needShipping) {
			openBuyActivity();
		} else {
			openBuyConfirmActivity();
		}
	}

	/**
	 * Sends a message request for the item after a network check, showing progress first;
	 * BuyerPayErrorCallback receives the activity captured here.
	 */
	final void confirmDirectBuy() {
		FragmentActivity parent = getActivity();

		if (!AppUtils.isNetworkAvailable(parent)) {
			AppUtils.showNoNetworkToast(parent);
			return;
		}

		if (progressListener != null) {
			progressListener.onShow();
		}

		ApiRequests.sendMessageRequest(itemDetail.itemId,
				new BuyerPayErrorCallback(this, parent));
	}

	private void showInsuranceDialog() {
		// The prompt's choices are handled by BuyerMenuListener, which keeps a reference to this
		// fragment.
		RiskPromptDialog dialog = new RiskPromptDialog(getActivity());
		dialog.setListener(new BuyerMenuListener(this));
		dialog.show();
	}
}
