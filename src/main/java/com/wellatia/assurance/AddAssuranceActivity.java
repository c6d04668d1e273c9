/*
 * Lets the user add or withdraw a trade assurance on one item. onCreate checks for a session,
 * loads data through onReset, binds the item summary and hosts AddAssuranceFragment, whose choice
 * goes to AssuranceChoiceHandler. A join or cancel becomes an insurance request through
 * joinAssurance, and JoinAssuranceCallback then calls showAssuranceResult or handleAssuranceError.
 * Subclasses replace onReset, initContent and closeActivity to load the item another way.
 */
package com.wellatia.assurance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.InsuranceType;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.image.ImageLoader;
import com.wellatia.util.AppUtils;
import com.wellatia.widget.TitleMessageDialog;
import com.umeng.analytics.MobclickAgent;

public class AddAssuranceActivity extends XJYReturnHomeFragmentActivity implements View.OnClickListener {
    public static final String EXTRA_BUYER_UID = "buyer_uid";
    public static final int REQUEST_ASSURANCE = 1;
    protected ItemDetail itemDetail;
    private String buyerUid;
    private final String title = "加入交易保障计划";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_assurance);

        // Without a session id the screen closes at once with no message.
        if (UserSession.getSessionId() == null) {
            finish();
        } else if (!onReset()) {
            AppUtils.showShortToast(this, "001加入担保数据错误，请联系客服");
            finish();
        } else {
            initContent();
            bindBackButton();
            setTitle(title);
            bindHomeButton();
        }
    }

    /**
     * Returns false only when the ItemDetail extra is missing; the buyer uid extra may be absent,
     * and then it stays null and is sent as is.
     */
    protected boolean onReset() {
        Intent intent = getIntent();
        itemDetail = (ItemDetail) intent.getSerializableExtra("ItemDetail");
        if (itemDetail == null) {
            return false;
        }
        buyerUid = intent.getStringExtra(EXTRA_BUYER_UID);
        return true;
    }

    protected void initContent() {
        bindItemViews();
    }

    protected void bindItemViews() {
        ImageView picture = (ImageView) findViewById(R.id.iv_picture);
        ImageLoader.getDefaultInstance().display(picture, ItemDetail.getFirstValidateSmallUrl(itemDetail));
        TextView itemName = (TextView) findViewById(R.id.tv_item_name);
        itemName.setText(itemDetail.itemName);
        TextView owner = (TextView) findViewById(R.id.tv_owner_nick);
        // A missing seller closes the screen and returns before the price, click listener and
        // fragment are set up.
        if (itemDetail.itemSeller != null) {
            owner.setText("by:" + itemDetail.itemSeller.getNick());
        } else {
            finish();
            AppUtils.showShortToast(this, "002加入诚信交易数据错误，请联系客服");
            return;
        }
        TextView price = (TextView) findViewById(R.id.tv_item_price);
        CharSequence priceSpannable = AppUtils.createPriceSpannable(this, itemDetail.itemPrice);
        price.setText(priceSpannable);

        View itemBriefPanel = findViewById(R.id.rl_item_brief_panel);
        itemBriefPanel.setOnClickListener(this);
        showAssuranceFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void showAssuranceFragment() {
        addAssuranceFragment();
    }

    private void addAssuranceFragment() {
        // A fragment restored after recreation is reused and given its listener again.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_set_assurance) instanceof AddAssuranceFragment) {
            ((AddAssuranceFragment) getSupportFragmentManager().findFragmentById(R.id.fl_fragment_set_assurance)).setListener(new AssuranceChoiceHandler(this));
            return;
        }
        AddAssuranceFragment fragment = new AddAssuranceFragment();
        fragment.setListener(new AssuranceChoiceHandler(this));
        addFragment(fragment);
    }

    private void addFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the add go through even after state has been saved, where a
        // plain commit would throw; the fragment may then be lost on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_set_assurance, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_item_brief_panel:
                closeActivity();
                break;
        }
    }

    /**
     * Tapping the item summary lands here; the base version just finishes, while
     * NotifyAddAssuranceActivity opens the item detail instead.
     */
    protected void closeActivity() {
        finish();
    }

    /**
     * Sends the chosen insurance type for the item, where eNone withdraws the assurance.
     * JoinAssuranceCallback hides the loading indicator shown here, and with no network only a
     * toast appears.
     */
    void joinAssurance(final InsuranceType choice) {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showNoNetworkToast(this);
            return;
        }
        showLoading();
        ApiRequests.sendInsuranceRequest(itemDetail.itemId, choice, buyerUid, new JoinAssuranceCallback(this, choice));
    }

    void showAssuranceResult(InsuranceType choice) {
        if (choice == InsuranceType.eNone) {
            finishWithMessage("已经取消了对这条交易的担保~");
        } else {
            finishWithMessage("您已经成功为这条交易提供担保并点亮“保障”图标~");
        }
    }

    private void finishWithMessage(String message) {
        AppUtils.showLongToast(this, message);
        // Result code 2 is set on both a successful join and a successful cancel, before
        // finishing.
        setResult(2);
        finish();
    }

    /**
     * The screen stays open here; it shows the server's message or, with no response at all, a
     * generic no-data toast.
     */
    void handleAssuranceError(ApiResponse response) {
        if (response != null) {
            AppUtils.showShortToast(this, response.getMessage());
        } else {
            AppUtils.showNoDataToast(this);
        }
    }

    /**
     * Only the right button, handled by AssuranceDialogListener, goes on to the cancel request;
     * the left one just closes the dialog.
     */
    void confirmCancelAssurance() {
        TitleMessageDialog dialog = new TitleMessageDialog(this);
        String message = "取消保障后，这条交易的排序将会向后调整，陌生买家购买时会收到风险提示。";
        dialog.setMessage(message).setTitleDirect("取消交易保障").setLeftText("不取消保障").setRightText("取消保障").setButtonListener(new AssuranceDialogListener(this));
        dialog.show();
    }

}
