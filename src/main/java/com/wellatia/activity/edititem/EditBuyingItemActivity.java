/*
 * Screen for editing an existing "buying" listing: it takes either a full ItemDetail or just an
 * item id from its Intent and fetches the detail when only the id is given. It then fills the
 * name, price and duration fields and shows one description fragment (server voice, recorded
 * voice, text or an empty voice prompt) in R.id.fragment_container. The description state lives in
 * the shared fields description, voiceUri and voiceLength, and it is saved from the current
 * fragment before each fragment switch. On submit, a newly taken picture is first uploaded as JPEG
 * and stashed fields carry the form values to saveItem; with no new picture, saveItem sends the
 * ModifyItemRequest directly.
 */
package com.wellatia.activity.edititem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.activity.additem.NoVoiceFragment;
import com.wellatia.activity.additem.TakePictureActivity;
import com.wellatia.activity.additem.TextFragment;
import com.wellatia.activity.additem.VoiceActionListener;
import com.wellatia.activity.additem.VoiceFragment;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.data.mode.ModifyItemRequest;
import com.wellatia.image.BitmapFetcher;
import com.wellatia.image.WebService;
import com.wellatia.util.AppUtils;
import com.wellatia.util.LocationManager;
import com.wellatia.util.SavedLocation;
import com.wellatia.util.UnicodeUnescaper;
import com.wellatia.widget.BaseDialog;
import com.wellatia.widget.CountingBitmapDrawable;
import com.wellatia.widget.EditTextBackEvent;
import com.wellatia.widget.EditTextBackListener;
import com.wellatia.widget.TapeAnimDialog;
import com.wellatia.widget.XJYSelectBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EditBuyingItemActivity extends XJYReturnHomeFragmentActivity implements View.OnClickListener,
        VoiceActionListener, EditTextBackListener {

    private static final String TAG = "AddBuyingActivity";

    public static final String EXTRA_ITEM_ID = "xjy_item_id";

    public static final int REQUEST_TAKE_PICTURE = 1;

    /**
     * Parallel to DURATION_DAYS by index: the select bar shows label i, and submitEdit turns bar
     * position i into DURATION_DAYS[i] days.
     */
    public static final String[] DURATION_LABELS = {"3天", "7天", "15天", "30天"};

    public static final int[] DURATION_DAYS = {3, 7, 15, 30};

    /**
     * Only set when the activity was started by id rather than with a full ItemDetail.
     */
    private String itemId;

    private View contentView;

    private View loadingPanel;

    private View picturePrompt;

    private ImageView pictureView;

    private ImageView uploadButton;

    private View nameLayout;

    private EditText nameEdit;

    private EditText priceEdit;

    XJYSelectBar durationBar;

    TextView durationText;

    View durationLayout;

    TapeAnimDialog popupTip;

    ItemDetail itemDetail;

    BitmapFetcher imageLoader;

    String itemName;

    /**
     * price, validDays and itemName are written only when a new picture must be uploaded first, so
     * the form values outlive submitEdit while the upload runs.
     */
    int price;

    int validDays;

    String description;

    String voiceUri;

    int voiceLength;

    private final String successMessage = "修改成功";

    /**
     * Guards against double submission; set at the start of submitEdit and cleared on each early
     * return in submitEdit and saveItem.
     */
    boolean submitting = false;

    /**
     * Picture newly taken in this session, owned by this activity: replaced or deleted bitmaps are
     * recycled, and the rest are recycled in onDestroy. While it is non-null and not recycled,
     * submitEdit uploads it before saving.
     */
    private Bitmap bitmap = null;

    /**
     * Cleared whenever a new picture is captured, so saveItem sends an image URL only for an
     * upload that follows the latest capture.
     */
    String uploadedImageUrl = null;

    private Handler uiHandler = new Handler();

    /**
     * True after the user deletes the picture and reset by a new capture; saveItem asks the server
     * to delete the picture only while this is true and no bitmap is held.
     */
    private boolean pictureRemoved = false;

    public static void startWithItem(ItemDetail data, Context context) {
        Intent intent = new Intent(context, EditBuyingItemActivity.class);
        // The key must match the one read by loadIntentData.
        intent.putExtra("ItemDetail", data);
        context.startActivity(intent);
    }

    public static void startWithItemId(String itemId, Context context) {
        Intent intent = new Intent(context, EditBuyingItemActivity.class);
        // Same key as EXTRA_ITEM_ID.
        intent.putExtra("xjy_item_id", itemId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_buying);

        // With no session the screen closes at once; the layout was already set, so nothing else
        // is initialised.
        if (UserSession.getSessionId() == null) {
            finish();
            return;
        }

        // loadIntentData fails only when neither an ItemDetail nor an item id was supplied.
        if (!loadIntentData()) {
            AppUtils.showShortToast(this, "001编辑求购失败，请联系客服");
            delayedCheck();
            return;
        }

        loadingPanel = findViewById(R.id.ll_del_reload_panel);
        loadingPanel.setVisibility(View.GONE);
        picturePrompt = findViewById(R.id.tv_prompt_load_pic);
        pictureView = (ImageView) findViewById(R.id.iv_picture);
        uploadButton = (ImageView) findViewById(R.id.iv_upload_image_placeholder);
        uploadButton.setOnClickListener(this);
        findViewById(R.id.fl_reload).setOnClickListener(this);
        findViewById(R.id.fl_delete).setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        findViewById(R.id.iv_confirm).setOnClickListener(this);

        nameLayout = findViewById(R.id.ll_name);
        nameEdit = (EditTextBackEvent) findViewById(R.id.et_name);
        ((EditTextBackEvent) nameEdit).setOnEditTextImeBackListener(this);

        priceEdit = (EditTextBackEvent) findViewById(R.id.et_price);
        ((EditTextBackEvent) priceEdit).setOnEditTextImeBackListener(this);

        durationLayout = findViewById(R.id.rl_duration);
        durationLayout.setOnClickListener(this);
        durationText = (TextView) findViewById(R.id.tv_duration);
        durationBar = (XJYSelectBar) findViewById(R.id.seekbar_duration);
        durationBar.setText(DURATION_LABELS);
        durationBar.setOnSelectedListener(new EditBuyingItemClickListener(this));

        contentView = findViewById(R.id.ll_content);
        // Kept invisible until showContent has filled it, either right away or after loadItem's
        // request.
        contentView.setVisibility(View.INVISIBLE);

        if (itemDetail != null) {
            showContent();
        } else {
            loadItem();
        }
    }

    /**
     * Package-private so other classes in this package can call it. The fragment is chosen before
     * the fields are filled, and the remote large picture is fetched only when the detail has a
     * valid large URL.
     */
    void showContent() {
        this.showInitialFragment();
        fillFields();
        if (itemDetail != null && ItemDetail.getFirstValidateLargeUrl(itemDetail) != null) {
            this.loadLargePicture();
        }
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Without a network the screen shows a toast and takes the same delayed path as a failed start
     * instead of sending the detail request.
     */
    private void loadItem() {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showNoNetworkToast(this);
            delayedCheck();
            return;
        }
        showLoading();
        ApiRequests.sendItemDetailRequest(itemId, new EditBuyingDetailCallback(this));
    }

    /**
     * The toast is skipped while the activity is paused; delayedCheck runs either way.
     */
    void showErrorAndExit(String errorMessage) {
        if (!this.isPaused()) {
            AppUtils.showShortToast(this, errorMessage);
        }
        delayedCheck();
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

    /**
     * Handles the IME back key from either EditTextBackEvent: whichever of the two fields has
     * focus loses it and its keyboard is hidden, and if neither has focus nothing happens.
     */
    @Override
    public void onTextBack(EditTextBackEvent view, String editText) {
        if (nameEdit.isFocused()) {
            hideKeyboard(nameEdit);
            nameEdit.clearFocus();
        } else if (priceEdit.isFocused()) {
            hideKeyboard(priceEdit);
            priceEdit.clearFocus();
        }

    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void loadLargePicture() {
        imageLoader = new BitmapFetcher(this.getApplicationContext());
        imageLoader.setCallback(new EditBuyingImageCallback(this));
        imageLoader.fetch(ItemDetail.getFirstValidateLargeUrl(itemDetail));
    }

    /**
     * Priority order is server voice, then existing text description, then the empty voice prompt.
     * For example, an item with both a voice URL and a description opens on LoadVoiceFragment.
     */
    private void showInitialFragment() {
        if (itemDetail.itemVoiceUrl != null) {
            showLoadVoiceFragment();
        } else if (itemDetail.itemDescription != null) {
            description = itemDetail.itemDescription;
            showTextFragment();
        } else {
            showNoVoiceFragment();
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

    /**
     * Clearing itemDetail.itemVoiceUrl as well as voiceUri keeps onReset from reopening the server
     * recording the user just deleted.
     */
    @Override
    public void onDeleteVoice() {
        voiceUri = null;
        itemDetail.itemVoiceUrl = null;
        showNoVoiceFragment();
    }

    @Override
    public void onSwitchToText() {
        saveVoiceInput();
        showTextFragment();
    }

    private boolean loadIntentData() {
        boolean result = true;
        Intent intent = getIntent();
        Serializable data = intent.getSerializableExtra("ItemDetail");
        // A serialized ItemDetail takes precedence; the id extra is read only when it is absent.
        if (data != null && data instanceof ItemDetail) {
            itemDetail = (ItemDetail) data;
            description = itemDetail.itemDescription;
        } else {
            this.itemId = intent.getStringExtra(EXTRA_ITEM_ID);
            result = itemId != null;
        }
        return result;
    }

    private void fillFields() {
        if (this.itemDetail == null) {
            return;
        }
        if (itemDetail.itemName != null) {
            itemDetail.itemName = this.cleanTitle(itemDetail.itemName);
            nameEdit.setText(itemDetail.itemName);
        }
        // A zero or negative price leaves the field empty, and parsePrice turns an empty field
        // back into 0.
        if (itemDetail.itemPrice > 0) {
            priceEdit.setText("" + itemDetail.itemPrice);
        }
        durationText.setText(itemDetail.itemValidDays + "天");
        durationBar.setPositionOf(DURATION_DAYS, itemDetail.itemValidDays);
    }

    // Strips leading "求购" prefixes from the item title.
    private String cleanTitle(String title) {
        if (title == null) {
            return null;
        }

        // Titles under 4 characters after trimming are returned without unescaping or stripping.
        // Example: "求购：求购:lamp" loses one 3-character prefix per pass, giving "求购:lamp" (7 chars)
        // and then "lamp" (4 chars); a result shorter than 4 ends the loop early.
        String result = title.trim();
        if (result.length() < 4) {
            return result;
        }
        result = UnicodeUnescaper.unescape(result);

        while (result.startsWith("求购：") || result.startsWith("求购:")) {
            result = result.substring(3).trim();
            if (result.length() < 4) {
                break;
            }
        }

        return result;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_upload_image_placeholder: {
                onPictureClick();
                break;
            }
            case R.id.fl_reload: {
                onReloadClick();
                break;
            }
            case R.id.fl_delete: {
                deletePicture();
                break;
            }
            case R.id.rl_duration: {
                showDurationBar();
                break;
            }
            case R.id.iv_cancel: {
                confirmExit();
                break;
            }
            case R.id.iv_confirm: {
                submit();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only successful results from TakePictureActivity are handled, and super.onActivityResult
        // is not called.
        if (requestCode == REQUEST_TAKE_PICTURE && resultCode == RESULT_OK) {
            if (imageLoader != null) {
                // The fetch of the item's existing remote picture is cancelled before the new
                // capture is shown.
                imageLoader.cancel();
            }
            onPictureTaken();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupTip != null) {
            popupTip.dismiss();
            popupTip = null;
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    private void showDurationBar() {
        durationLayout.setVisibility(View.INVISIBLE);
        durationBar.setVisibility(View.VISIBLE);
    }

    private void onPictureClick() {
        openCamera();
    }

    private void onReloadClick() {
        openCamera();
    }

    void openCamera() {
        Intent takePicture = new Intent(this, TakePictureActivity.class);
        takePicture.putExtra("add_buying", true);
        startActivityForResult(takePicture, REQUEST_TAKE_PICTURE);
    }

    private void onPictureTaken() {
        // The capture is handed over through a static getter on TakePictureActivity rather than
        // through the result Intent.
        Bitmap tmpBm = TakePictureActivity.getCapturedBitmap();
        if (tmpBm == null || tmpBm.isRecycled()) {
            AppUtils.showShortToast(this, "获取图片出错，请重新拍照或选择图片");
        } else {
            // The previous bitmap is recycled only after the new one is known to be usable, so a
            // failed capture keeps the old picture.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            uploadedImageUrl = null;
            bitmap = tmpBm;
            pictureRemoved = false;
            showLocalPicture();
        }
    }

    /**
     * Package-private display path for the remote picture. A null drawable changes nothing, while
     * a non-null one shows the delete/reload panel and hides the prompt and upload placeholder.
     */
    void showPicture(Drawable drawable) {
        if (drawable != null) {
            pictureView.setImageDrawable(drawable);
            loadingPanel.setVisibility(View.VISIBLE);
            picturePrompt.setVisibility(View.GONE);
            hidePictureOverlay();
        }
    }

    private void showLocalPicture() {
        if (bitmap != null && !bitmap.isRecycled()) {
            // The previous drawable is notified before the view switches to the local bitmap.
            stopPictureAnimation();
            pictureView.setImageBitmap(bitmap);
            loadingPanel.setVisibility(View.VISIBLE);
            picturePrompt.setVisibility(View.GONE);
            hidePictureOverlay();
        }
    }

    /**
     * With a picture shown, the placeholder is made unclickable and loses its background;
     * showPlaceholder reverses both after a delete.
     */
    private void hidePictureOverlay() {
        uploadButton.setClickable(false);
        AppUtils.setViewBackground(uploadButton, null);
    }

    private void showPlaceholder() {
        uploadButton.setClickable(true);
        uploadButton.setBackgroundResource(R.drawable.upload_image_placeholder_pic_centered);
    }

    private void stopPictureAnimation() {
        // countRetain(false) is called only on a CountingBitmapDrawable; any other drawable type
        // is left untouched.
        Drawable drawable = pictureView.getDrawable();
        if (drawable instanceof CountingBitmapDrawable) {
            ((CountingBitmapDrawable) drawable).countRetain(false);
        }
    }

    private void confirmExit() {
        String message = "退出编辑，不保存编辑结果？";
        showConfirmDialog(message);
    }

    private void showConfirmDialog(String message) {
        BaseDialog dialog = new BaseDialog(this);
        // The listener receives this activity, so its button handling can act on the edit screen.
        dialog.setTitle(message).setLeftText("确定").setRightText("取消")
                .setButtonListener(new EditBuyingDialogListener(this));
        dialog.show();
    }

    private void submit() {
        submitEdit();
    }

    /**
     * The view is cleared before the bitmap is recycled so it no longer draws a recycled bitmap.
     * pictureRemoved later makes saveItem ask the server to drop the stored picture.
     */
    private void deletePicture() {
        loadingPanel.setVisibility(View.GONE);
        picturePrompt.setVisibility(View.VISIBLE);
        stopPictureAnimation();
        pictureView.setImageDrawable(null);
        this.showPlaceholder();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        this.pictureRemoved = true;
    }

    void showPictureDelayed(int delay) {
        // The post always uses a fixed 500 ms; the delay argument is handed to the runnable
        // itself.
        uiHandler.postDelayed(new ShowBuyingStatusRunnable(this, delay), 500);
    }

    void showVoiceFragment() {
        VoiceFragment fragment = new VoiceFragment();
        Bundle data = new Bundle();
        data.putString("audio_uri", voiceUri);
        data.putInt("audio_length", voiceLength);
        fragment.setArguments(data);
        fragment.setListener(this);
        showFragment(fragment);
    }

    void showNoVoiceFragment() {
        NoVoiceFragment noVoiceFragment = new NoVoiceFragment();
        noVoiceFragment.setVoiceListener(new EditBuyingVoiceListener(this));
        showFragment(noVoiceFragment);
    }

    void showPopup() {
        if (popupTip == null) {
            popupTip = new TapeAnimDialog(this);
        }
        int[] loc = new int[2];
        nameLayout.getLocationOnScreen(loc);
        Window window = popupTip.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int width = nameLayout.getWidth();
        Point pt = popupTip.measureContentSize();
        // Centres the tip horizontally over the name row and places it just above it. The status
        // bar height is subtracted because the dialog's y offset with TOP gravity does not include
        // the status bar. Example: row at (40, 400) with width 600, tip 200×80, status bar 50
        // gives x = 40 + (600 − 200) / 2 = 240 and y = 400 − 80 − 50 = 270.
        params.x = loc[0] + (width - pt.x) / 2;
        params.y = loc[1] - pt.y - statusBarHeight();
        params.gravity = Gravity.TOP | Gravity.LEFT;
        window.setAttributes(params);
        popupTip.show();
        uiHandler.postDelayed(new RefreshBuyingRecordRunnable(this), 500);
    }

    private int statusBarHeight() {
        Rect frame = new Rect();
        // The top of the decor view's visible display frame is taken as the status bar height.
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int result = frame.top;
        return result;
    }

    void showTextFragment() {
        TextFragment fragment = new TextFragment();
        // The text fragment gets the current description only when one exists; otherwise it starts
        // with no arguments.
        if (description != null) {
            Bundle data = new Bundle();
            data.putString("user_input", description);
            fragment.setArguments(data);
        }
        fragment.setListener(new EditBuyingPhotoListener(this));
        showFragment(fragment);
    }

    /**
     * Returns from text to voice input. The typed text is kept first, then a local recording wins,
     * then a remaining server voice, then the empty voice prompt.
     */
    public void onReset() {
        saveTextInput();
        if (voiceUri == null) {
            if (itemDetail.itemVoiceUrl != null) {
                showLoadVoiceFragment();
            } else {
                showNoVoiceFragment();
            }
        } else {
            showVoiceFragment();
        }
    }

    private void saveTextInput() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof TextFragment) {
            description = ((TextFragment) fragment).getText();
        }
    }

    /**
     * Acts only while LoadVoiceFragment is shown. A path whose file no longer exists is dropped,
     * and the length of a kept file is taken from the item detail.
     */
    private void saveVoiceInput() {
        Fragment fragment = this.currentFragment();
        if (fragment instanceof LoadVoiceFragment) {
            voiceUri = ((LoadVoiceFragment) fragment).getVoicePath();
            if (voiceUri != null) {
                File file = new File(voiceUri);
                if (!file.exists()) {
                    voiceUri = null;
                } else {
                    voiceLength = itemDetail.itemVoiceLength;
                }
            }
        }
    }

    /**
     * Unlike saveVoiceInput, this also reads a fresh recording from NoVoiceFragment; any other
     * fragment leaves voiceUri unchanged, though a missing file still clears it.
     */
    void saveCurrentInput() {
        Fragment fragment = this.currentFragment();
        if (fragment instanceof NoVoiceFragment) {
            voiceUri = ((NoVoiceFragment) fragment).getFilePath();
        } else if (fragment instanceof LoadVoiceFragment) {
            voiceUri = ((LoadVoiceFragment) fragment).getVoicePath();
        }
        if (voiceUri != null) {
            File file = new File(voiceUri);
            if (!file.exists()) {
                voiceUri = null;
            }
        }
    }

    private Fragment currentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return fragment;
    }

    private void showFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the swap happen even after the state has been saved, where
        // commit() would throw; the cost is that the change may be lost if the activity is
        // recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    void submitEdit() {
        if (submitting) {
            AppUtils.showShortToast(this, "正在修改，请稍后...");
            return;
        }

        // The flag is set before validation, so each failure branch below must clear it again.
        submitting = true;

        if (!this.validateInput()) {
            showHint();
            submitting = false;
            return;
        }

        String name = nameEdit.getText().toString().trim();
        if (name.length() <= 0) {
            AppUtils.showShortToast(this, "请输入商品名称~");
            submitting = false;
            return;
        }
        int priceValue = parsePrice();
        if (priceValue < 0) {
            submitting = false;
            return;
        }
        // The bar position must lie in 0..3 to index DURATION_DAYS; for example position 2 submits
        // 15 days.
        int durationIndex = durationBar.getPosition();
        int durationValue = DURATION_DAYS[durationIndex];
        if (bitmap == null || bitmap.isRecycled()) {
            saveItem(name, priceValue, durationValue);
        } else {
            itemName = name;
            price = priceValue;
            validDays = durationValue;
            uploadPicture();
        }
    }

    private void uploadPicture() {
        // The bitmap is compressed to JPEG at quality 80 before the upload request is sent.
        byte[] data = AppUtils.compressBitmap(bitmap, Bitmap.CompressFormat.JPEG, 80, false);
        this.showLoading();
        ApiRequests.sendUploadImageRequest(data, new EditBuyingUploadCallback(this));
    }

    private int parsePrice() {
        // Returns 0 for an empty field, the parsed value for a non-negative integer, and -1
        // otherwise. -1 comes with a toast for a negative number and without one for text that is
        // not an integer or does not fit an int; submitEdit stops on any negative result.
        int result = -1;
        String priceString = priceEdit.getText().toString().trim();
        if (priceString.length() < 1) {
            result = 0;
        } else {
            try {
                result = Integer.parseInt(priceString);
                if (result < 0) {
                    result = -1;
                    AppUtils.showShortToast(this, "价格不能小于0");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private void showHint() {
        Fragment fragment = currentFragment();
        if (fragment instanceof NoVoiceFragment) {
            AppUtils.showShortToast(this, "来一段语音描述吧~");
        } else if (fragment instanceof TextFragment) {
            AppUtils.showShortToast(this, "描述一下吧~");
        }
    }

    /**
     * VoiceFragment always passes and only records its length. TextFragment fails only when there
     * is neither text nor a voice path. LoadVoiceFragment refreshes voiceUri and takes its length
     * from the detail. Any other fragment, NoVoiceFragment included, passes only if a description
     * is already stored.
     */
    private boolean validateInput() {
        boolean result = true;
        Fragment fragment = currentFragment();
        if (fragment instanceof VoiceFragment) {
            VoiceFragment f = (VoiceFragment) fragment;
            voiceLength = f.getAudioLength();
        } else if (fragment instanceof TextFragment) {
            TextFragment f = (TextFragment) fragment;
            description = f.getText();
            if (description == null && voiceUri == null) {
                result = false;
            }
        } else if (fragment instanceof LoadVoiceFragment) {
            saveCurrentInput();
            voiceLength = itemDetail.itemVoiceLength;
        } else {
            if (description == null) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Package-private so other classes in this package can call it. Each call builds a new
     * ModifyItemRequest from the shared description, voice and picture state.
     */
    void saveItem(String name, int priceValue, int durationValue) {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showNoNetworkToast(this);
            submitting = false;
            return;
        }

        this.showLoading();

        ModifyItemRequest request = new ModifyItemRequest();
        request.setSessionId(UserSession.getSessionId());
        request.setItemId(itemDetail.itemId);
        request.setName(name);
        request.setPrice(priceValue);
        request.setValidDays(durationValue);
        if (description != null) {
            request.setDescription(description);
        }

        // Location is attached only when a last known location is available.
        SavedLocation location = LocationManager.getLastLocation();
        if (location != null) {
            request.setHasLocation(true);
            request.setLocationLatitude(location.getLatitude());
            request.setLocationLongitude(location.getLongitude());
        }
        // The request is always marked as not for sale, which keeps the edit a buying request.
        request.setForSale(false);
        request.setVoiceNoteLength(voiceLength);
        if (voiceUri != null) {
            request.setVoicePath(voiceUri);
        }
        if (uploadedImageUrl != null) {
            List<String> images = new ArrayList<String>(1);
            images.add(uploadedImageUrl);
            request.setImages(images);
        }

        if (pictureRemoved && bitmap == null) {
            request.setDeletePicture(true);
        }

        if (uploadedImageUrl != null) {
            List<String> images = new ArrayList<String>(1);
            images.add(uploadedImageUrl);
            request.setImages(images);
        }

        WebService.getInstance().request(request, new EditBuyingSaveCallback(this));
    }

    void returnResult() {
        // Reports result code 1 to the caller, not RESULT_OK.
        this.setResult(1);
        finish();
    }

}
