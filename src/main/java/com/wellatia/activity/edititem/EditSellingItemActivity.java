/*
 * Edits an item that is already for sale. The item comes either as an ItemDetail in the intent or
 * is fetched by id, and then fills the name, price, condition, duration and checkbox views, a
 * picture pager and one description fragment (stored voice, text or no voice). Pictures return
 * from TakeMultiPictureForEditActivity through its static editImages list, and each one without an
 * image id is uploaded through a chain of upload callbacks. submitEdit validates the input and
 * then either sends a ModifyItemRequest or keeps the values in the pending fields while uploads
 * run. The submitting flag blocks a second submission and is reset on every early exit.
 */
package com.wellatia.activity.edititem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.activity.additem.NoVoiceFragment;
import com.wellatia.activity.additem.TextFragment;
import com.wellatia.activity.additem.VoiceFragment;
import com.wellatia.activity.additem.VoiceActionListener;
import com.wellatia.camera.ImageData;
import com.wellatia.camera.TakeMultiPictureForEditActivity;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.ItemImageUrl;
import com.wellatia.data.mode.ModifyItemRequest;
import com.wellatia.image.BitmapFetcher;
import com.wellatia.image.ImageLoader;
import com.wellatia.image.WebService;
import com.wellatia.util.AppUtils;
import com.wellatia.util.LocationManager;
import com.wellatia.util.SavedLocation;
import com.wellatia.widget.BaseDialog;
import com.wellatia.widget.EditSellingLinearLayout;
import com.wellatia.widget.EditTextBackEvent;
import com.wellatia.widget.EditTextBackListener;
import com.wellatia.widget.TapeAnimDialog;
import com.wellatia.widget.XJYSelectBar;
import com.garrelor.CirclePageIndicator;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EditSellingItemActivity extends XJYReturnHomeFragmentActivity implements View.OnClickListener, View.OnTouchListener, VoiceActionListener, EditTextBackListener {
    private static final String TAG = EditSellingItemActivity.class.getSimpleName();
    public static final String ITEM_ID_EXTRA = "xjy_item_id";

    /**
     * Index-aligned with CONDITION_VALUES: conditionBar's position picks both the shown label and
     * the sent value, so position 2 shows the third label and sends 9.
     */
    public static final String[] CONDITION_LABELS = {"8成下", "8成", "9成", "全新"};
    /**
     * Index-aligned with DURATION_DAYS, so duration position 1 shows the second label and
     * submitEdit sends 7 days.
     */
    public static final String[] DURATION_LABELS = {"3天", "7天", "15天", "30天"};
    public static final int[] CONDITION_VALUES = {
            7, 8, 9, 10};
    public static final int[] DURATION_DAYS = {
            3, 7, 15, 30};

    /**
     * Request code for the picture editor; onActivityResult ignores results with any other code.
     */
    public static final int REQUEST_PICK_PHOTOS = 1;
    /**
     * Highest accepted price; submitEdit rejects anything above it with MAX_PRICE_MESSAGE.
     */
    public static final int MAX_PRICE = 100000;
    public static final String MAX_PRICE_MESSAGE = "价格不能超过十万";

    /**
     * Set only when the intent carried no ItemDetail; fetchItem uses it to load the item.
     */
    private String itemId;
    /**
     * Null until read from the intent or loaded; populateViews, onDeleteVoice, onReset and
     * sendEditRequest dereference it, so they must run only after it is set.
     */
    ItemDetail itemDetail;
    private BitmapFetcher imageUploadHelper;

    //pictures
    private ViewPager picturePager;
    /**
     * Kept so applyPickedImages can push a new picture list into the pager without rebuilding it.
     */
    private EditPictureFragmentAdapter pictureAdapter;
    private CirclePageIndicator pageIndicator;

    //widgets
    private View contentLayout;

    //text and voice
    String description;
    /**
     * Path of the voice note to send; saveVoiceState and saveVoiceFromFragment reset it to null
     * when the file does not exist.
     */
    String voiceUrl;
    /**
     * Voice duration sent with the request, taken from the VoiceFragment or from
     * itemDetail.itemVoiceLength.
     */
    int voiceLength;
    private View nameLayout;
    private EditText nameEdit;
    private EditText priceEdit;
    TextView durationText;
    TextView conditionText;
    XJYSelectBar durationBar;
    XJYSelectBar conditionBar;
    View conditionLayout;
    View durationLayout;

    private View needShippingCheckbox;
    private View canSwapCheckbox;

    private final String SUCCESS_MESSAGE = "修改成功";
    private final static String ITEM_EXTRA = "ItemDetail";

    /**
     * True from the start of submitEdit until a check fails, the network is missing or no upload
     * is needed; it makes a second tap only show a wait toast.
     */
    boolean submitting = false;
    /**
     * Created on the UI thread, so the delayed runnables below run there too.
     */
    private Handler handler = new Handler();
    /**
     * Created lazily by showTipDialog and reused; onDestroy dismisses it so its window does not
     * outlive the activity.
     */
    TapeAnimDialog priceTipPopup;

    EditSellingLinearLayout editLayout;

    /**
     * Passing the whole ItemDetail lets onCreate populate the views at once, with no detail
     * request.
     */
    public static void startWithDetail(ItemDetail itemDetail, Context context) {
        Intent intent = new Intent(context, EditSellingItemActivity.class);
        intent.putExtra(ITEM_EXTRA, itemDetail);
        context.startActivity(intent);
    }

    /**
     * With only an id, onCreate must fetch the item before anything is shown.
     */
    public static void startWithId(String itemId, Context context) {
        Intent intent = new Intent(context, EditSellingItemActivity.class);
        intent.putExtra(ITEM_ID_EXTRA, itemId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the layout when the keyboard opens, so the price and name fields stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.edit_selling);

        String userId = UserSession.getSessionId();
        // Without a session there is nothing to edit, so the activity closes silently.
        if (userId == null) {
            finish();
            return;
        } else if (!readIntentExtras()) {
            AppUtils.showShortToast(this, "001编辑出售失败，请联系客服");
            delayedCheck();
            return;
        }

        findViewById(R.id.ll_reload).setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        findViewById(R.id.iv_confirm).setOnClickListener(this);
        nameLayout = findViewById(R.id.ll_name);
        editLayout = (EditSellingLinearLayout) findViewById(R.id.edit_selling_ll);
        // The layout must declare both fields as EditTextBackEvent, or these casts throw at
        // start-up.
        nameEdit = (EditTextBackEvent) findViewById(R.id.et_name);
        nameEdit.setOnTouchListener(this);
        ((EditTextBackEvent) nameEdit).setOnEditTextImeBackListener(this);
        priceEdit = (EditTextBackEvent) findViewById(R.id.et_price);
        priceEdit.setOnTouchListener(this);
        ((EditTextBackEvent) priceEdit).setOnEditTextImeBackListener(this);

        durationLayout = findViewById(R.id.rl_duration);
        durationLayout.setOnClickListener(this);
        durationText = (TextView) findViewById(R.id.tv_duration);
        durationBar = (XJYSelectBar) findViewById(R.id.sb_duration);
        durationBar.setText(DURATION_LABELS);
        // Each select bar reports taps to its own listener class, which is given this activity.
        durationBar.setOnSelectedListener(new EditSellingItemClickListener(this));

        conditionLayout = findViewById(R.id.rl_condition);
        conditionLayout.setOnClickListener(this);
        conditionText = (TextView) findViewById(R.id.tv_condition);
        conditionBar = (XJYSelectBar) findViewById(R.id.sb_condition);
        conditionBar.setText(CONDITION_LABELS);
        conditionBar.setOnSelectedListener(new EditSellingSecondItemClickListener(this));

        needShippingCheckbox = findViewById(R.id.iv_checkbox);
        canSwapCheckbox = findViewById(R.id.iv_can_switch_checkbox);
        findViewById(R.id.rl_can_switch).setOnClickListener(this);
        findViewById(R.id.rl_need_address_cell).setOnClickListener(this);

        contentLayout = findViewById(R.id.ll_content);
        // Hidden until populateViews has filled every field, so an empty form is never shown while
        // the item loads.
        contentLayout.setVisibility(View.INVISIBLE);

        // itemDetail is already set only on the startWithDetail path; otherwise it is loaded by
        // id.
        if (itemDetail != null) {
            populateViews();
        } else {
            fetchItem();
        }
    }

    private void fetchItem() {
        // Without network it shows a toast and closes through delayedCheck; with network the
        // loading view stays up until EditSellingDetailCallback handles the reply.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showNoNetworkToast(this);
            delayedCheck();
        } else {
            showLoading();
            ApiRequests.sendItemDetailRequest(itemId, new EditSellingDetailCallback(this));
        }
    }

    void finishWithError(String message) {
        // The toast is skipped while paused, but delayedCheck still runs, so the screen ends on
        // failure either way.
        if (!isPaused()) {
            AppUtils.showShortToast(this, message);
        }
        delayedCheck();
    }

    final void populateViews() {
        // The fragment choice, the fields and the pictures all read itemDetail, and only then is
        // the content revealed.
        showInitialInputFragment();
        fillItemFields();
        refreshPictures();
        contentLayout.setVisibility(View.VISIBLE);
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

    private boolean readIntentExtras() {
        // A Serializable ItemDetail extra wins over an id. Returns false only when neither is
        // present, and seeds description from the item so the text fragment starts with it.
        Serializable v = getIntent().getSerializableExtra(ITEM_EXTRA);
        if (v != null && v instanceof ItemDetail) {
            itemDetail = (ItemDetail) v;
            description = itemDetail.itemDescription;
            return true;
        } else {
            itemId = getIntent().getStringExtra(ITEM_ID_EXTRA);
            return itemId != null;
        }
    }

    private void showInitialInputFragment() {
        // Precedence: a stored voice note beats a text description, and an item with neither gets
        // the no-voice fragment.
        if (itemDetail.itemVoiceUrl != null) {
            showLoadVoiceFragment();
        } else if (itemDetail.itemDescription != null) {
            showTextFragment();
        } else {
            showNoVoiceFragment();
        }
    }

    private void fillItemFields() {
        if (itemDetail != null) {
            nameEdit.setText(itemDetail.itemName);
            // Concatenating with an empty string turns the numeric price into text, e.g. 250
            // becomes "250".
            priceEdit.setText("" + itemDetail.itemPrice);
            // Maps the stored condition to a bar index, e.g. 9 gives index 2.
            int conditionIndex = findConditionIndex();
            conditionBar.setPosition(conditionIndex);
            needShippingCheckbox.setSelected(itemDetail.needShipping);
            // The label is built from the item's own day count, e.g. 10 gives "10天". durationBar's
            // position is what submitEdit sends, so it moves to that count where it offers it.
            durationText.setText(itemDetail.itemValidDays + "天");
            durationBar.setPositionOf(DURATION_DAYS, itemDetail.itemValidDays);
            canSwapCheckbox.setSelected(itemDetail.canSwap);
        } else {
            // Without an item the duration label follows the bar's current position instead of the
            // item's day count.
            updateDurationLabel();
        }
        // Runs on both paths, so the condition label always matches the bar position set above.
        updateConditionLabel();
    }

    private void updateConditionLabel() {
        int pos = conditionBar.getPosition();
        // Assumes the bar's position is a valid index into CONDITION_LABELS (0 to 3).
        conditionText.setText(CONDITION_LABELS[pos]);
    }

    private void updateDurationLabel() {
        int pos = durationBar.getPosition();
        durationText.setText(DURATION_LABELS[pos]);
    }

    private int findConditionIndex() {
        // Linear search over four values; a stored condition that matches none, such as 6, falls
        // back to index 0, the first label.
        for (int i = 0; i < CONDITION_VALUES.length; i++) {
            if (CONDITION_VALUES[i] == itemDetail.itemCondition) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (priceTipPopup != null) {
            priceTipPopup.dismiss();
            priceTipPopup = null;
        }
    }

    @Override
    protected void onBackPressedAction() {
        // Back asks for confirmation instead of closing at once, so edits are not silently lost.
        confirmCancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_PHOTOS) {
            // Only an OK result replaces the pictures; any other result empties the shared
            // editImages list so stale picks are not reused on the next launch.
            if (resultCode == Activity.RESULT_OK) {
                if (imageUploadHelper != null)
                    imageUploadHelper.cancel();
                applyPickedImages();
            } else {
                clearPickedImages();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_duration:
                showDurationPicker();
                break;
            case R.id.rl_can_switch:
                canSwapCheckbox.setSelected(!canSwapCheckbox.isSelected());
                break;
            case R.id.iv_cancel:
                confirmCancel();
                break;
            case R.id.iv_confirm:
                onConfirmClicked();
                break;
            case R.id.rl_condition:
                showConditionPicker();
                break;
            case R.id.rl_need_address_cell:
                needShippingCheckbox.setSelected(!needShippingCheckbox.isSelected());
                break;
            case R.id.ll_reload:
                openPictureEditor();
            default:
                break;
        }
    }

    @Override
    public void onTextBack(EditTextBackEvent editTextBackEvent, String text) {
        if (nameEdit.isFocused()) {
            hideKeyboard(nameEdit);
            nameEdit.clearFocus();
        } else if (priceEdit.isFocused()) {
            hideKeyboard(priceEdit);
            priceEdit.clearFocus();
        }
    }

    @Override
    public void onDeleteVoice() {
        // Clears the item's URL too, so onReset and later fragment choices do not bring back the
        // deleted stored voice.
        voiceUrl = null;
        itemDetail.itemVoiceUrl = null;
        showNoVoiceFragment();
    }

    @Override
    public void onSwitchToText() {
        // Captures the stored voice path before the LoadVoiceFragment is replaced, so a voice note
        // that exists on disk still goes with the request.
        saveVoiceFromFragment();
        showTextFragment();
    }

    private void showDurationPicker() {
        // The two pickers alternate: opening this bar restores the condition row that
        // showConditionPicker may have hidden.
        durationLayout.setVisibility(View.INVISIBLE);
        durationBar.setVisibility(View.VISIBLE);
        conditionLayout.setVisibility(View.VISIBLE);
    }


    private void showConditionPicker() {
        // Mirror of showDurationPicker: this bar takes the condition row's place and the duration
        // row comes back.
        conditionLayout.setVisibility(View.INVISIBLE);
        conditionBar.setVisibility(View.VISIBLE);
        durationLayout.setVisibility(View.VISIBLE);
    }

    private void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void refreshPictures() {
        // Pictures can only be built once the item is known.
        if (itemDetail != null) {
            loadImagesFromItem();
            setupPictureAdapter();
        }
    }

    private void setupPictureAdapter() {
        EditPictureFragmentAdapter adapter = new EditPictureFragmentAdapter(getSupportFragmentManager(), imageList);
        adapter.setPictureListener(new EditSellingPageListener(this));
        // The pager view is looked up once and reused; each call installs a fresh adapter over the
        // current imageList.
        if (picturePager == null)
            picturePager = (ViewPager) findViewById(R.id.pager);
        picturePager.setAdapter(adapter);
        pictureAdapter = adapter;
        CirclePageIndicator ind = (CirclePageIndicator) findViewById(R.id.indicator);
        ind.setViewPager(picturePager);
        pageIndicator = ind;
        // The dot indicator only appears with two or more pictures; with one or none it is removed
        // from layout.
        if (imageList != null && imageList.size() > 1) {
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.setCurrentItem(0);
        } else {
            pageIndicator.setVisibility(View.GONE);
        }
    }

    void showPictureAt(int position) {
        if (imageList != null) {
            int size = imageList.size();
            // Positions outside the list are ignored, so a stale index from a delayed callback
            // does nothing.
            if (position >= 0 && position < size)
                showPicturePreview(position);
        }
    }

    private void showPicturePreview(int position) {
        ImageData imageData = (ImageData) imageList.get(position);
        // A remote picture opens in the full-screen dialog only once ImageLoader has it cached;
        // local bytes open at once. Otherwise the tap does nothing.
        if (imageData.url != null) {
            ImageLoader imageLoader = ImageLoader.getDefaultInstance();
            if (imageLoader != null && imageLoader.isCached(imageData.url)) {
                EditSellingViewPagerDialog.newInstance(imageList, position).show(getSupportFragmentManager(), "dialog");
            }
        } else if (imageData.data != null) {
            EditSellingViewPagerDialog.newInstance(imageList, position).show(getSupportFragmentManager(), "dialog");
        }
    }

    private void openPictureEditor() {
        launchPictureEditor();
    }

    /**
     * Raw list of ImageData shared by the pager adapter, the upload chain and sendEditRequest;
     * null until loadImagesFromItem or applyPickedImages creates it.
     */
    private List imageList = null;

    private void loadImagesFromItem() {
        // Built only once, so later calls keep pictures the user has picked. Entries without an id
        // or large URL are skipped, and the kept ones already carry an imageId, so the upload
        // chain never re-uploads them.
        if (imageList == null) {
            if (itemDetail != null && itemDetail.imageList != null && itemDetail.imageList.size() > 0) {
                imageList = new ArrayList(itemDetail.imageList.size());
                for (ItemImageUrl imageUrl : (List<ItemImageUrl>) itemDetail.imageList) {
                    if (imageUrl != null && imageUrl.imageId != null && imageUrl.largeUrl != null) {
                        ImageData imageData = new ImageData();
                        imageData.url = imageUrl.largeUrl;
                        imageData.imageId = imageUrl.imageId;
                        imageList.add(imageData);
                    }
                }
            }
        }
    }

    private void launchPictureEditor() {
        loadImagesFromItem();
        if (imageList != null && imageList.size() > 0) {
            // Hands the current pictures to the editor through its static list; applyPickedImages
            // reads the result back from the same list.
            TakeMultiPictureForEditActivity.editImages.clear();
            TakeMultiPictureForEditActivity.editImages.addAll(imageList);
        }
        Intent intent = new Intent(this, TakeMultiPictureForEditActivity.class);
        startActivityForResult(intent, REQUEST_PICK_PHOTOS);
    }

    private void startUploadImages() {
        // With no pictures there is nothing to wait for, so the submitting guard is released here.
        if (imageList != null && imageList.size() > 0) {
            int count = imageList.size();
            uploadImageAt(imageList, 0, count);
        } else {
            submitting = false;
        }
    }

    boolean imagesUploading = false;

    final void uploadImageAt(final List imageList, final int position, final int count) {
        // Walks forward from position to the first entry with bytes but no imageId and sends only
        // that one upload, giving the callback the position, count and list. For [A with id, B
        // with bytes, C with bytes] and count 3, A is skipped and B is sent. If no entry needs
        // uploading, the walk ends with imagesUploading false. Callers must pass a non-empty list,
        // because get(0) is called first.
        ImageData imageData = (ImageData) imageList.get(position);
        if (imageData != null && imageData.imageId == null && imageData.data != null) {
            imagesUploading = true;
            ApiRequests.sendUploadImageRequest(imageData.data, new EditSellingUploadCallback(this, imageData, position, count, imageList));
        } else if (position + 1 < count) {
            uploadImageAt(imageList, position + 1, count);
        } else {
            imagesUploading = false;
        }
    }

    /**
     * Set while a submission waits for image uploads, with its values held in the pending fields.
     */
    boolean submitPending = false;

    final boolean hasUploadedImages() {
        // Any picture with an id counts, including ones already on the server from the item, so
        // only a list that is wholly new and unsent returns false.
        if (imageList != null) {
            for (Object imageObj : imageList) {
                ImageData imageData = (ImageData) imageObj;
                if (imageData != null && imageData.imageId != null) {
                    return true;
                }
            }
        }
        return false;
    }


    private void clearPickedImages() {
        TakeMultiPictureForEditActivity.editImages.clear();
    }

    private void applyPickedImages() {
        // Contents are replaced in place, so the same list object stays shared. editImages is
        // cleared only after addAll has copied its references into imageList.
        List picked = TakeMultiPictureForEditActivity.editImages;
        if (imageList == null) {
            imageList = new ArrayList(4);
        } else if (imageList.size() > 0) {
            imageList.clear();
        }
        imageList.addAll(picked);
        TakeMultiPictureForEditActivity.editImages.clear();
        // When the editor returns no pictures, imageList ends empty and the pager, indicator and
        // uploads are left as they were.
        if (imageList.size() > 0) {
            int size = imageList.size();
            if (pictureAdapter != null) {
                pictureAdapter.setImages(imageList);
                pictureAdapter.notifyDataSetChanged();
            }
            if (pageIndicator != null) {
                if (size == 1) {
                    pageIndicator.setVisibility(View.GONE);
                } else {
                    pageIndicator.setVisibility(View.VISIBLE);
                    pageIndicator.invalidate();
                }
            }
            // New pictures start uploading right away, before the user submits.
            startUploadImages();
        }
    }

    private void confirmCancel() {
        showConfirmDialog("退出编辑，不保存编辑结果？");
    }

    private void showConfirmDialog(String text) {
        BaseDialog dialog = new BaseDialog(this);
        // The left button confirms leaving and the right one cancels; EditSellingDialogListener
        // handles both.
        dialog.setTitle(text).setLeftText("确定").setRightText("取消").setButtonListener(new EditSellingDialogListener(this));
        dialog.show();
    }

    private void onConfirmClicked() {
        submitEdit();
    }

    void postSetPageItem(int index) {
        // Runs the runnable 500 ms later on the UI thread with the given index.
        handler.postDelayed(new ShowSellingStatusRunnable(this, index), 500L);
    }


    /**
     * Snapshot of validated input kept while submission waits for image uploads to give the
     * pictures ids.
     */
    String pendingName;
    int pendingPrice;
    int pendingDays;
    int pendingCondition;
    boolean pendingNeedShipping;
    boolean pendingCanSwap;

    void postSelectPicture(int index) {
        // Same 500 ms delay as postSetPageItem, with a different runnable.
        handler.postDelayed(new ShowSellingTextRunnable(this, index), 500L);
    }

    // Shows the tip dialog horizontally centred just above the name field
    final void showTipDialog() {
        if (priceTipPopup == null) {
            priceTipPopup = new TapeAnimDialog(this);
        }
        int[] location = new int[2];
        nameLayout.getLocationOnScreen(location);
        Window window = priceTipPopup.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int width = nameLayout.getWidth();
        Point dialogSize = priceTipPopup.measureContentSize();
        int left = location[0];
        // With gravity TOP|LEFT, x and y are offsets from the top-left corner. Example: a field
        // 600 px wide at left 40 with a dialog 200 px wide gives x = (600 - 200) / 2 + 40 = 240; a
        // field top of 500, a dialog 80 px high and a status bar of 50 give y = 370.
        attributes.x = (width - dialogSize.x) / 2 + left;
        attributes.y = location[1] - dialogSize.y - getStatusBarHeight();
        attributes.gravity = Gravity.TOP | Gravity.LEFT;
        window.setAttributes(attributes);
        priceTipPopup.show();
        // Runs a follow-up runnable 500 ms after the tip appears.
        handler.postDelayed(new RefreshSellingRecordRunnable(this), 500L);
    }

    private int getStatusBarHeight() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the visible display frame is used as the status bar height, which
        // showTipDialog subtracts from screen coordinates.
        return rect.top;
    }

    private Fragment currentFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        return fragmentManager.findFragmentById(R.id.fragment_container);
    }

    private void showFragment(Fragment f) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Allowing state loss lets the fragment swap even after state was saved, instead of
        // throwing; the swap may then be lost on restore.
        fragmentManager.beginTransaction().replace(R.id.fragment_container, f).commitAllowingStateLoss();
    }

    final void showVoiceRecordFragment() {
        VoiceFragment fragment = new VoiceFragment();
        Bundle args = new Bundle();
        // The recorder fragment is given the current path and length, so it can show the voice
        // note already recorded.
        args.putString("audio_uri", voiceUrl);
        args.putInt("audio_length", voiceLength);
        fragment.setArguments(args);
        fragment.setListener(this);
        showFragment(fragment);
    }

    final void showNoVoiceFragment() {
        NoVoiceFragment fragment = new NoVoiceFragment();
        fragment.setVoiceListener(new EditSellingVoiceListener(this));
        showFragment(fragment);
    }

    boolean imagesChanged = false;

    final void submitEdit() {
        // Checks run in order (description, name, price, price cap) and each failure clears
        // submitting before returning, so the user can try again.
        if (submitting) {
            AppUtils.showShortToast(this, "正在修改，请稍后...");
        } else {
            submitting = true;
            if (!hasContentToSubmit()) {
                showMissingDescriptionHint();
                submitting = false;
                return;
            }
            String itemName = nameEdit.getText().toString().trim();
            if (itemName.length() <= 0) {
                AppUtils.showShortToast(this, "请输入商品名称~");
                submitting = false;
                return;
            }
            // parsePrice returns -1 for bad input and has already shown any message; an empty
            // field gives 0, which passes both checks.
            int itemPrice = parsePrice();
            if (itemPrice < 0) {
                submitting = false;
                return;
            }
            if (itemPrice > 100000) {
                AppUtils.showShortToast(this, MAX_PRICE_MESSAGE);
                submitting = false;
                return;
            }

            // Bar positions map to what the request sends, e.g. duration position 2 sends 15 days
            // and condition position 3 sends 10.
            int dayIndex = durationBar.getPosition();
            int validDays = DURATION_DAYS[dayIndex];
            int condIndex = conditionBar.getPosition();
            int condition = CONDITION_VALUES[condIndex];
            boolean needShipping = needShippingCheckbox.isSelected();
            boolean canSwap = canSwapCheckbox.isSelected();
            // Waits when uploads are running, or when no picture has an id yet, in which case
            // uploads are started now.
            if (imagesUploading || !hasUploadedImages()) {
                // keep the input until the image uploads have finished
                pendingName = itemName;
                pendingPrice = itemPrice;
                pendingDays = validDays;
                pendingCondition = condition;
                pendingNeedShipping = needShipping;
                pendingCanSwap = canSwap;
                if (imagesUploading) {
                    submitPending = true;
                } else {
                    submitPending = true;
                    startUploadImages();
                    // imagesUploading becomes true only if some picture has bytes to send; if none
                    // does, the item has no usable picture and the submission is dropped.
                    if (imagesUploading) {
                        showLoading();
                    } else {
                        submitPending = false;
                        submitting = false;
                        AppUtils.showShortToast(this, "请添加商品图片~");
                    }
                }
            } else {
                // Payment after delivery is always requested as true on this path.
                sendEditRequest(itemName, itemPrice, validDays, condition, needShipping, canSwap, true);
            }
        }
    }

    private int parsePrice() {
        // Outcomes: "" gives 0, "250" gives 250, "0" or "-5" gives -1 with a toast, and text that
        // is not an int (letters, or beyond the int range) gives -1 silently.
        String priceStr = priceEdit.getText().toString().trim();
        int itemPrice = -1;
        if (priceStr.length() < 1) {
            itemPrice = 0;
        } else {
            try {
                int price = Integer.parseInt(priceStr);
                if (price > 0)
                    itemPrice = price;
                else
                    AppUtils.showShortToast(this, "价格必须大于0");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return itemPrice;
    }

    private void showMissingDescriptionHint() {
        // Only the no-voice and text fragments get a hint; with any other fragment the failed
        // submission shows no message.
        Fragment fragment = currentFragment();
        if (fragment instanceof NoVoiceFragment) {
            AppUtils.showShortToast(this, "来一段语音描述吧~");
        } else if (fragment instanceof TextFragment) {
            AppUtils.showShortToast(this, "描述一下吧~");
        }
    }

    private boolean hasContentToSubmit() {
        // Decides by the visible fragment and, as a side effect, refreshes description,
        // voiceLength or voiceUrl. A recording fragment always counts. Text counts when getText is
        // non-null (an empty string is not null) or a voice path exists. The stored-voice fragment
        // always counts. Any other fragment counts only if a description was kept earlier.
        Fragment fragment = currentFragment();
        if (fragment instanceof VoiceFragment) {
            VoiceFragment voiceFragment = (VoiceFragment) fragment;
            voiceLength = voiceFragment.getAudioLength();
            return true;
        } else if (fragment instanceof TextFragment) {
            description = ((TextFragment) fragment).getText();
            if (description != null) {
                return true;
            } else {
                if (voiceUrl != null) {
                    return true;
                }
            }
        } else if (fragment instanceof LoadVoiceFragment) {
            saveVoiceState();
            voiceLength = itemDetail.itemVoiceLength;
            return true;
        } else {
            if (description != null) {
                return true;
            }
        }
        return false;
    }

    final void sendEditRequest(final String name, final int price, final int validDays, final int condition,
                               final boolean needShipping, final boolean canSwap, final boolean payAfterDelivery) {
        // Without network only the guard is reset, so the user can submit again once online.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showNoNetworkToast(this);
            submitting = false;
        } else {
            showLoading();
            ModifyItemRequest request = new ModifyItemRequest();
            request.setSessionId(UserSession.getSessionId());
            // Requires itemDetail to be loaded, since the item id comes from it rather than from
            // the itemId field.
            request.setItemId(itemDetail.itemId);
            request.setName(name);
            request.setPrice(price);
            request.setValidDays(validDays);
            request.setCondition(condition);
            request.setNeedShipping(needShipping);
            request.setCanSwap(canSwap);
            request.setPayAfterDelivery(payAfterDelivery);
            request.setForSale(true);

            if (description != null) {
                request.setDescription(description);
            }
            // Location fields are sent only when a last location is known; otherwise hasLocation
            // stays unset.
            SavedLocation location = LocationManager.getLastLocation();
            if (location != null) {
                request.setHasLocation(true);
                request.setLocationLatitude(location.getLatitude());
                request.setLocationLongitude(location.getLongitude());
            }
            request.setVoiceNoteLength(voiceLength);
            if (voiceUrl != null) {
                request.setVoicePath(voiceUrl);
            }

            // Only image ids are sent; pictures still without an id are left out of the request.
            if (imageList != null && imageList.size() > 0) {
                List pictures = new ArrayList(imageList.size());
                for (Object obj : imageList) {
                    ImageData imageData = (ImageData) obj;
                    if (imageData != null && imageData.imageId != null) {
                        pictures.add(imageData.imageId);
                    }
                }
                request.setImages(pictures);
            }
            // EditSellingSaveCallback receives the server reply.
            WebService.getInstance().request(request, new EditSellingSaveCallback(this));
        }
    }

    final void showTextFragment() {
        TextFragment fragment = new TextFragment();
        // Prefills the text box with the last saved description, so switching fragments does not
        // lose typed text.
        if (description != null) {
            Bundle args = new Bundle();
            args.putString("user_input", description);
            fragment.setArguments(args);
        }
        fragment.setListener(new EditSellingPhotoListener(this));
        showFragment(fragment);
    }

    public void onReset() {
        // Saves typed text before the fragment is replaced. A recorded voice path wins, then the
        // item's stored voice, then the no-voice fragment.
        saveDescriptionFromFragment();
        if (voiceUrl == null) {
            if (itemDetail.itemVoiceUrl != null) {
                showLoadVoiceFragment();
            } else {
                showNoVoiceFragment();
            }
        } else {
            showVoiceRecordFragment();
        }
    }

    private void showLoadVoiceFragment() {
        LoadVoiceFragment fragment = new LoadVoiceFragment();
        fragment.setRecordListener(this);
        Bundle args = new Bundle();
        args.putSerializable("ItemDetail", itemDetail);
        fragment.setArguments(args);
        showFragment(fragment);
    }

    private void saveDescriptionFromFragment() {
        // Same lookup as currentFragment; only a text fragment updates description.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof TextFragment) {
            description = ((TextFragment) fragment).getText();
        }
    }

    private void saveVoiceFromFragment() {
        Fragment fragment = currentFragment();
        if (fragment instanceof LoadVoiceFragment) {
            // The path is kept only if the file exists, and then takes the item's stored length; a
            // missing file clears voiceUrl.
            voiceUrl = ((LoadVoiceFragment) fragment).getVoicePath();
            if (voiceUrl != null) {
                File file = new File(voiceUrl);
                if (file.exists()) {
                    voiceLength = itemDetail.itemVoiceLength;
                } else {
                    voiceUrl = null;
                }
            }
        }
    }

    final void saveVoiceState() {
        Fragment fragment = currentFragment();
        // Only these two fragment types supply a path; with any other fragment voiceUrl keeps its
        // value, and the existence check below still drops a path whose file is gone.
        if (fragment instanceof NoVoiceFragment) {
            voiceUrl = ((NoVoiceFragment) fragment).getFilePath();
        } else if (fragment instanceof LoadVoiceFragment) {
            voiceUrl = ((LoadVoiceFragment) fragment).getVoicePath();
        }
        if (voiceUrl != null) {
            File file = new File(voiceUrl);
            if (!file.exists()) {
                voiceUrl = null;
            }
        }
    }

    final void finishWithResult() {
        // Result code 1 tells the caller the item was changed.
        setResult(1);
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // On finger up in the name or price field, the layout collapses and the UI thread is
        // blocked for 200 ms. Returning false still lets the EditText take the touch for focus and
        // the cursor.
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                switch (v.getId()) {
                    case R.id.et_name:
                        if (editLayout != null) {
                            editLayout.collapse();
                            SystemClock.sleep(200);
                        }
                        break;
                    case R.id.et_price:
                        if (editLayout != null) {
                            editLayout.collapse();
                            SystemClock.sleep(200);
                        }
                        break;
                }
                break;
        }
        return false;
    }
}
