/*
 * Runs the image editing screen. It takes encoded image bytes and a non-negative index from the
 * launching Intent, decodes them into the bitmap field, and shows a content container plus a
 * toolbar container. From the main screen the user opens one tool at a time (rotate, cut,
 * brightness or focus); each tool is a content fragment paired with a toolbar fragment that sends
 * its input straight to that content. Confirm on a tool takes the tool's bitmap into bitmap, sets
 * edited and returns to the main screen; confirm on the main screen sends back the index, setFirst
 * and, only if edited, the re-encoded image. Discard leaves a tool unapplied or, on the main
 * screen, ends the activity; back always ends it.
 */
package com.wellatia.editimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.wellatia.R;
import com.wellatia.activity.XJYFragmentActivity;
import com.wellatia.cropimage.XJYCropImageFragment;
import com.wellatia.data.UserSession;
import com.wellatia.util.AppUtils;
import com.wellatia.widget.ConfirmActionDialog;

public class EditImageActivity extends XJYFragmentActivity implements View.OnClickListener {

    // activity跳转参数key
    public static final String EXTRA_INDEX = "xjy_key_index";
    public static final String EXTRA_BMP_DATA = "xjy_key_bmp_data";
    public static final String EXTRA_DELETE = "xjy_key_delete";
    public static final String EXTRA_SET_FIRST = "xjy_key_set_first";

    // 显示的图像
    Bitmap bitmap;
    /**
     * Raw bytes from the Intent; after saveAndFinish it holds the encoded result or null.
     */
    private byte[] imageData;
    /**
     * -1 means no index was supplied; onCreate continues only if readIntent finds one that is >=
     * 0.
     */
    private int index = -1;
    boolean setFirst = false;
    /**
     * Set once any tool result is confirmed; decides whether saveAndFinish re-encodes the image.
     */
    private boolean edited = false;

    /**
     * Bound to the looper of the thread creating the activity; postBitmap uses it for delayed
     * work.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each check ends the activity before setContentView, so no screen is shown without a
        // session, valid extras and a decodable image.
        if (UserSession.getSessionId() == null) {
            finish();
            return;
        }
        if (!readIntent()) {
            finish();
            return;
        }
        if (!decodeBitmap()) {
            finish();
            return;
        }

        setContentView(R.layout.edit_image);

        // 取消
        findViewById(R.id.iv_discard).setOnClickListener(this);

        // 确定
        findViewById(R.id.iv_confirm).setOnClickListener(this);

        showMainContent();
        showMainToolbar();
    }

    @Override
    protected void onDestroy() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        super.onDestroy();
    }

    // region 准备界面参数

    /**
     * 解码图像
     *
     * @return 解码图像成功返回true，否则返回false
     */
    private boolean decodeBitmap() {
        // decodeByteArray returns null for data it cannot decode, which becomes false here.
        // readIntent must run first, since imageData is null until then.
        bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        return bitmap != null;
    }

    /**
     * 读取Intent的传入参数
     *
     * @return 传值成功返回true，否则返回false
     */
    private boolean readIntent() {
        boolean success = false;
        Intent intent = getIntent();

        // The index is only read when image bytes exist; missing bytes or an index below 0 both
        // give false.
        imageData = intent.getByteArrayExtra(EXTRA_BMP_DATA);
        if (imageData != null) {
            index = intent.getIntExtra(EXTRA_INDEX, -1);
            if (index >= 0) {
                success = true;// index小于0时为异常状态
            }
        }

        return success;
    }

    private Bitmap copyBitmap() {
        // The true argument requests a mutable copy in the same config, so a tool working on it
        // leaves bitmap untouched until confirmed.
        return bitmap != null ? bitmap.copy(bitmap.getConfig(), true) : null;
    }

    // endregion ---------------------------

    // region 界面状态切换

    private void showMainContent() {
        MainContentFragment content = MainContentFragment.newInstance(bitmap, index);
        content.setListener(new EditImageMainContentListener(this));
        showContent(content);
    }

    final void showConfirm() {
        ConfirmActionDialog.showDeleteImageDialog(this, new ExitDialogListener(this));
    }

    /**
     * Tells the caller to delete the image at index, using RESULT_OK.
     */
    final void returnDeleted() { // delete
        Intent intent = new Intent();
        intent.putExtra(EXTRA_INDEX, index);
        intent.putExtra(EXTRA_DELETE, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_confirm:
                onConfirmClicked();
                break;
            case R.id.iv_discard:
                onDiscardClicked();
                break;
            default:
                break;
        }
    }

    private void onDiscardClicked() {
        // The fragment in the content container shows which screen is active: the main one or a
        // tool.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_content_fragment_container);
        if (fragment instanceof MainContentFragment) {
            finishWithResult(); // cancel
        } else {
            // A tool is left without taking its bitmap; markEdited is called on it first if it is
            // EditableContent.
            discardFragment(fragment);
            returnToMain();
        }
    }

    private void discardFragment(Fragment fragment) {
        if (fragment instanceof EditableContent) {
            EditableContent ec = (EditableContent) fragment;
            ec.markEdited();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always ends the activity, even while a tool is open, with the same result as
        // discard on the main screen.
        finishWithResult();
    }

    private void finishWithResult() { // cancel
        // RESULT_OK with the index and flag is sent only when setFirst is true; otherwise the
        // caller just sees a cancel.
        if (setFirst) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_INDEX, index);
            intent.putExtra(EXTRA_SET_FIRST, setFirst);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void onConfirmClicked() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_content_fragment_container);

        if (fragment instanceof MainContentFragment) {
            saveAndFinish();
        } else {
            // edited is set even for the focus tool, whose result arrives later through
            // FocusResultListener.
            applyFragmentResult(fragment);
            edited = true;
        }
    }

    private void saveAndFinish() { // confirmed
        // Unedited images send no bytes, so the caller keeps its own; edited ones are re-encoded
        // as JPEG at quality 90.
        if (edited && bitmap != null && !bitmap.isRecycled()) {
            imageData = AppUtils.compressBitmap(bitmap, Bitmap.CompressFormat.JPEG, 90, false);
        } else {
            imageData = null;
        }

        Intent intent = new Intent();
        intent.putExtra(EXTRA_INDEX, index);
        // The result is RESULT_OK whether or not bytes are attached.
        intent.putExtra(EXTRA_SET_FIRST, setFirst);
        if (imageData != null) {
            intent.putExtra(EXTRA_BMP_DATA, imageData);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showMainToolbar() {
        // The first toolbar is added without animation; resetToolbar builds the same toolbar with
        // the slide animations when returning from a tool.
        MainToolbarFragment toolbar = new MainToolbarFragment();
        toolbar.setListener(new EditImageToolbarListener(this));
        showToolbar(toolbar);
    }

    private void resetToolbar() {
        MainToolbarFragment toolbar = new MainToolbarFragment();
        toolbar.setListener(new EditImageToolbarListener(this));
        showToolbarAnimated(toolbar);
    }

    final void showRotate() {
        // Rotate works on a copy; the other tools receive bitmap itself.
        RotateContentFragment content = RotateContentFragment.newInstance(copyBitmap());
        RotateToolbarFragment toolbar = new RotateToolbarFragment();
        toolbar.setListener(content);

        showContent(content);
        showToolbarAnimated(toolbar);
    }

    final void showCut() {
        XJYCropImageFragment content = XJYCropImageFragment.newInstance(bitmap);
        CutToolbarFragment toolbar = new CutToolbarFragment();
        // Toolbar input goes straight to the content fragment, which must implement the toolbar's
        // listener type; the activity is not in that path.
        toolbar.setListener(content);

        showContent(content);
        showToolbarAnimated(toolbar);
    }

    final void showBrightness() {
        BightnessContentFragment content = BightnessContentFragment.newInstance(bitmap);
        BrightnessToolbarFragment toolbar = new BrightnessToolbarFragment();
        toolbar.setListener(content);

        showContent(content);
        showToolbarAnimated(toolbar);
    }

    final void showFocus() { // Focus
        FocusContentFragment content = FocusContentFragment.newInstance(bitmap);
        FocusToolbarFragment toolbar = new FocusToolbarFragment();
        toolbar.setListener(content);

        showContent(content);
        showToolbarAnimated(toolbar);
    }

    // endregion --------------------------------

    private void applyFragmentResult(Fragment fragment) {
        // The focus result is not read here. A loading state is shown and the FocusResultListener
        // registered on the fragment takes over, so this branch does not return to the main
        // screen.
        if (fragment instanceof FocusContentFragment) {
            showLoading();
            FocusContentFragment content = (FocusContentFragment) fragment;
            content.setResultListener(new FocusResultListener(this));
        } else if (fragment instanceof EditableContent) {
            EditableContent ec = (EditableContent) fragment;
            Bitmap result = ec.getBitmap();

            // A null or recycled result leaves bitmap as it is, but the screen still returns to
            // main.
            if (result != null && !result.isRecycled()) {
                // The old bitmap is recycled only when the tool returned a different object;
                // recycling the very object just returned would destroy the result.
                if (bitmap != result && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = result;
            }
            // 回到上一步
            returnToMain();
        }
    }

    final void returnToMain() {
        // A new main content fragment is built from the current bitmap, so it shows the confirmed
        // result.
        showMainContent();
        resetToolbar();
    }

    // region 基本操作

    private void showContent(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the replace run even after the activity state was saved;
        // such a change can be lost if the activity is later restored.
        ft.replace(R.id.fl_content_fragment_container, fragment).commitAllowingStateLoss();
    }

    private void showToolbar(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_toolbar_fragment_container, fragment).commitAllowingStateLoss();
    }

    private void showToolbarAnimated(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The entering toolbar slides up and the leaving one slides down.
        ft.setCustomAnimations(R.anim.edit_image_slide_up_in, R.anim.edit_image_slide_down_out);
        ft.replace(R.id.fl_toolbar_fragment_container, fragment).commitAllowingStateLoss();
    }

    void showMessage(String msg) {
        AppUtils.showShortToast(this, msg);
    }

    // endregion -----------------------------------

    void postBitmap(Bitmap bitmap) {
        // A BitmapRecycler for the given bitmap is run on handler 2 seconds later, not right away.
        handler.postDelayed(new BitmapRecycler(this, bitmap), 2000L);
    }

}
