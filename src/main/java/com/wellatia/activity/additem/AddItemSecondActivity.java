package com.wellatia.activity.additem;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellatia.R;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.camera.TakeMultiPictureActivity;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.AddItemRequest;
import com.wellatia.player.ActivityLauncher;
import com.wellatia.image.WebService;
import com.wellatia.util.AppUtils;
import com.wellatia.util.LocationManager;
import com.wellatia.util.SavedLocation;
import com.wellatia.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Second step of adding an item. It shows the preview, the form in MainFragment, and a description
 * slot that swaps between VoiceFragment, NoVoiceFragment and TextFragment. Publishing uploads or
 * reuses the pictures and then sends an AddItemRequest.
 */
public class AddItemSecondActivity extends XJYReturnHomeFragmentActivity implements View.OnClickListener,VoiceActionListener,EditorCallback{

	private ImageView moreRecordView;
	private boolean showMoreRecordPrompt;

	// only upload when this is false
	boolean publishing = false;

	// UI components
	private View confirmView ;
	private ImageView pictureView;
	private ImageView tapeView;
	private Bitmap bitmap;
	private TextView recordLengthView;
	private View recordPanel;
	private View recordPanelLayout;
	private View recordPromptView;
	private AnimationDrawable tapeAnimation;

	private BroadcastReceiver uploadFinishReceiver;
	private MainFragment mainFragment;

	// previous data from intent
	private int audioLength;
	private String audioPath;
	private String userInput;
	private final String PUBLISH_FAILED_MSG = "发布失败，请重试~";

	// for broadcast
	private String wantedItemId = null;
	private String wantedUid = null;
	/**
	 * Set in submitItem and sent in the purchase broadcast after success.
	 */
	private String itemName = null;

	// for quick upload
	boolean usePendingPictures = false;

	public static final String RECORD_DURATION_EXTRA = "record_duration";

	// texts
	private final String DURATION_TEXT = "0\" / 60\"";

	// for publish request
	private Bundle itemBundle;

	/*
	 * =========================================================================
	 *  Lifecycle
	 * =========================================================================
	 */

	@Override
	protected void resolveDialog(Intent intent) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_item_second);
		String id = UserSession.getSessionId();
		if (id == null) {
			finish();
			return;
		}
		if (TakeMultiPictureActivity.photoData == null || TakeMultiPictureActivity.photoData.size() < 1) {
			AppUtils.showShortToast(this, "获取图片出错，请重试拍照或选择图片(002)");
			finish();
			return;
		}
		// Extras must be read before choosing the description fragment, which depends on audioPath
		// and userInput.
		readIntentExtras();
		pictureView = (ImageView) findViewById(R.id.add_item_second_picture);
		pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		setupMainFragment();
		if (audioPath != null) {
			showVoiceFragment();
		} else {
			showTextFragment();
		}
		findViewById(R.id.iv_cancel).setOnClickListener(this);
		findViewById(R.id.blank_area).setOnClickListener(this);
		confirmView = findViewById(R.id.iv_confirm);
		confirmView.setOnClickListener(this);
		recordPanel = findViewById(R.id.add_item_record_panel);
		tapeView = (ImageView) findViewById(R.id.add_item_tape);
		tapeAnimation = (AnimationDrawable) tapeView.getDrawable();
		recordLengthView = (TextView) findViewById(R.id.add_item_record_length);
		recordPanelLayout = findViewById(R.id.add_item_record_panel_ll);
		recordPromptView = findViewById(R.id.add_item_record_panel_prompt);
		registerUploadReceiver();
		// True only until a publish has succeeded. The same flag decides whether onPublishSuccess
		// stores that success.
		if (hasVoiceDescription()){
			showMoreRecordPrompt = true;
			addMoreRecordButton();
		}else {
			showMoreRecordPrompt = false;
		}

	}

	private void addMoreRecordButton() {
		moreRecordView = (ImageView)findViewById(R.id.iv_prompt_more_record);
		moreRecordView.setVisibility(View.VISIBLE);
		moreRecordView.setOnClickListener(new SecondRecordClickListener(this));
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (moreRecordView!=null){
			startAnimation(moreRecordView);
		}
	}

	private void startAnimation(ImageView imageView){
		AnimationDrawable animationDrawable = ((AnimationDrawable)imageView.getDrawable());
		animationDrawable.start();
	}

	/**
	 * 发布成功后 不再显示
     */
	private boolean hasVoiceDescription(){
		boolean success = AppUtils.isPublishSuccess(getContext());
		return !success;
	}

	@Override
	protected void onStart() {
		// Same preview pattern as the first step: decode on start, recycle on stop.
		if (TakeMultiPictureActivity.photoData != null && TakeMultiPictureActivity.photoData.size() > 0) {
			byte[] data = (byte[]) TakeMultiPictureActivity.photoData.get(0);
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			pictureView.setImageBitmap(bitmap);
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		pictureView.setImageBitmap(null);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Sets up the first fragment
	 */
	private void setupMainFragment() {
		// A form restored after recreation is reused and given its callback again.
		if (getSupportFragmentManager().findFragmentById(R.id.add_item_second_fl_main) instanceof MainFragment) {
			mainFragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.add_item_second_fl_main);
			mainFragment.setCallback(new RecordStateListener(this));
			return;
		}
		mainFragment = new MainFragment();
		mainFragment.setCallback(new RecordStateListener(this));
		getSupportFragmentManager().beginTransaction().add(R.id.add_item_second_fl_main, mainFragment).commit();
	}

	/**
	 *  Called when the back key has been pressed
	 */
	@Override
	public void onBackPressed() {
		// Both back paths ask for confirmation before discarding.
		confirmDiscard();
	}

	@Override
	protected void onBackPressedAction() {
		confirmDiscard();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (uploadFinishReceiver != null) {
			unregisterReceiver(uploadFinishReceiver);
			uploadFinishReceiver = null;
		}
	}

	private void registerUploadReceiver() {
		uploadFinishReceiver = new UploadFinishReceiver(this);
		// Receives both the success action this activity broadcasts itself and the
		// image-upload-finished action.
		IntentFilter filter = new IntentFilter("com.wellatia.add_item_succeed");
		filter.addAction("com.wellatia.upload_image_finish");
		registerReceiver(uploadFinishReceiver, filter);
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		// The first step always sends this extra, as -1 when nothing was measured. The default of
		// 0 applies only if it is absent.
		audioLength = intent.getIntExtra(AddItemFirstActivity.EXTRA_AUDIO_LENGTH, 0);
		userInput = intent.getStringExtra(AddItemFirstActivity.EXTRA_USER_INPUT);
		audioPath = intent.getStringExtra(AddItemFirstActivity.EXTRA_AUDIO_URI);
		wantedItemId = intent.getStringExtra("wanted_item_id");
		wantedUid = intent.getStringExtra("wanted_uid");
	}

	/*
	 * =========================================================================
	 *  Click events
	 * =========================================================================
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_confirm:
			// confirm
			publish();
			break;

		case R.id.iv_cancel:
			// cancel
			confirmDiscard();
			break;

		case R.id.blank_area:
			// blank area
			resetMainFragment();
			break;
		}
	}

	private void resetMainFragment() {
		mainFragment.hideInputAndShowBars();
	}

	private void confirmDiscard() {
		BaseDialog dialog = new BaseDialog(this);
		dialog.setTitle("放弃发布这条交易？").setLeftText("确定").setRightText("取消")
		.setButtonListener(new DialogClickListener(this));
		dialog.show();
	}

	final void broadcastSucceed() {
		Intent intent = new Intent("com.wellatia.add_item_succeed");
		sendBroadcast(intent);
	}

	/**
	 * Fetches the input values and description and publish to the server.
	 */
	final void publish() {
		// Blocks re-entry while a publish is running. Every early return below, and in
		// publishFromCamera, resets the flag.
		if (publishing) {
			AppUtils.showShortToast(this, "正在发布，请稍后...");
			return;
		}
		AnalyticsUtil.onEvent(this, "publish_commit_click");
		publishing = true;
		// check for description
		if (!isDescriptionReady()) {
			// warn user to provide description
			showDescriptionHint();
			publishing = false;
			return;
		}
		itemBundle = mainFragment.collectInput();
		// A null bundle means the form input was not accepted, and publishing stops here.
		if (itemBundle == null) {
			publishing = false;
			return;
		}
		publishWithPictures();
	}

	private void showDescriptionHint() {
		// warn the user to enter description
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.add_item_second_fl_description);
		if (fragment instanceof NoVoiceFragment) {
			Toast.makeText(this, "来一段语音描述吧~", Toast.LENGTH_SHORT).show();
		} else if (fragment instanceof TextFragment) {
			Toast.makeText(this, "描述一下吧~", Toast.LENGTH_SHORT).show();
			((TextFragment) fragment).focusAndShowKeyboard();
		}
	}

	/**
	 *  Determines whether there is enough information for the album.
	 *  There are two possible paths for the description: Voice and text
	 */
	private boolean isDescriptionReady() {
		// Voice slot: always ready, and audioLength is refreshed from it. Text slot: ready if the
		// text is non-null or an audio path exists. Any other slot: ready only if an earlier
		// userInput exists. These branches also update audioLength and userInput.
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.add_item_second_fl_description);
		// checks if there is any description
		if (fragment instanceof VoiceFragment) {
			VoiceFragment voiceFragment = (VoiceFragment) fragment;
			audioLength = voiceFragment.getAudioLength();
			// voice description is guaranteed to be valid
			return true;
		} else if (fragment instanceof TextFragment) {
			// validate the text description
			TextFragment text = (TextFragment) fragment;
			userInput = text.getText();
			if (userInput != null) {
				return true;
			} else if (audioPath != null) {
				// backup solution for upload voice 
				return true;
			}
		} else {
			if (userInput != null) {
				// return valid when there is a previous input
				return true;
			}
		}
		return false;
	}

	public void setConfirmEnabled(boolean enabled) {
		confirmView.setEnabled(enabled);
	}

	/*
	 * =========================================================================
	 *  Voice Listener
	 * =========================================================================
	 */

	/**
	 * On Record panel prepared, presented to the user
	 */
	@Override
	public void onReset() {
		recordLengthView.setText(DURATION_TEXT);
		recordPanel.setVisibility(View.VISIBLE);
		recordPanelLayout.setVisibility(View.VISIBLE);
		recordPromptView.setVisibility(View.GONE);
		tapeAnimation.start();
	}

	/**
	 * Called when the recording finished
	 */
	@Override
	public void onCommit() {
		// Takes the path of a recording made inside NoVoiceFragment before deciding what to show.
		syncNoVoiceAudio();
		// This hides the panel immediately
		recordPanel.setVisibility(View.GONE);
		// A missing file or fewer than 2 seconds shows NoVoiceFragment. The toast appears only
		// when a file exists but is too short: 1 second with a file gives the toast, 5 seconds
		// shows VoiceFragment.
		if (audioPath == null || audioLength < 2) {
			// no file for this
			showNoVoiceFragment();
			if (audioPath != null && audioLength < 2) {
				AppUtils.showShortToast(this, "录音时间太短~");
			}
		} else {
			showVoiceFragment();
		}
	}

	@Override
	public void onTextChanged(String text) {
		recordPanel.setVisibility(View.GONE);
		AppUtils.showShortToast(this, text);
	}

	@Override
	public void onTimeChanged(long time) {

	}

	/**
	 * Called when the recorded length changes
	 */
	@Override
	public void onIndexSelected(int duration) {
		// onCommit's 2-second rule uses the last duration received here.
		audioLength = duration;
		recordLengthView.setText(duration + "\" / 60\"");
	}

	/**
	 * Called when the recording panel is dismissed
	 */
	@Override
	public void onDismiss() {
		syncNoVoiceAudio();
		// replaces the layout with the prompt layout
		recordPanelLayout.setVisibility(View.GONE);
		recordPromptView.setVisibility(View.VISIBLE);
	}

	/**
	 *  Retrieves the audio path from the NoVoiceFragment when the user
	 *  touched the record tip and pressed cancel before data commiting
	 */
	private void syncNoVoiceAudio() {
		final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.add_item_second_fl_description);
		if (fragment instanceof NoVoiceFragment) {
			NoVoiceFragment noVoice = (NoVoiceFragment) fragment;     
			audioPath = noVoice.getFilePath();
			if (audioPath != null) {
				File file = new File(audioPath);
				// A path is kept only if the file actually exists on disk.
				if (!file.exists()) {
					audioPath = null;
				}
			}
		}
	}

	/**
	 * Called when the record panel wishes to return to text input
	 */
	@Override
	public void onSwitchToText() {
		showTextFragment();
	}

	/**
	 * Switches to the text fragment
	 */
	private void showTextFragment() {
		TextFragment fragment = new TextFragment();
		// Earlier text is restored through the fragment's arguments.
		if (userInput != null) {
			Bundle buddle = new Bundle();
			buddle.putString(AddItemFirstActivity.EXTRA_USER_INPUT, userInput);
			fragment.setArguments(buddle);
		}
		fragment.setListener(new SecondPanelListener(this));
		replaceDescription(fragment);
	}

	/**
	 * Clears the audio path when the user deletes the voice description
	 */
	@Override
	public void onDeleteVoice() {
		// Only the path is forgotten. The recorded file is not deleted here.
		audioPath = null;
		NoVoiceFragment fragment = new NoVoiceFragment();
		fragment.setVoiceListener(this);
		replaceDescription(fragment);
	}

	/**
	 * Refreshes the description fragment data
	 */
	public void refreshDescription() {
		syncTextDescription();
		if (audioPath == null) {
			showNoVoiceFragment();
		} else {
			showVoiceFragment();
		}
	}

	/**
	 * Retrieves the text description from the TextFragment.
	 */
	private void syncTextDescription() {
		final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.add_item_second_fl_description);
		// The cast is unconditional, so refreshDescription requires a TextFragment in the slot.
		// Anything else throws ClassCastException.
		TextFragment text = (TextFragment)fragment;
		userInput = text.getText();
	}

	/**
	 * Shows the VoiceFragment. 
	 */
	private void showVoiceFragment() {
		VoiceFragment fragment = new VoiceFragment();
		fragment.setListener(this);
		Bundle buddle = new Bundle();
		buddle.putString(AddItemFirstActivity.EXTRA_AUDIO_URI, audioPath);
		buddle.putInt(AddItemFirstActivity.EXTRA_AUDIO_LENGTH, audioLength);
		fragment.setArguments(buddle);
		replaceDescription(fragment);
	}

	/**
	 * Replaces the description fragment with a NoVoiceFragment.
	 */
	private void showNoVoiceFragment() {
		NoVoiceFragment fragment = new NoVoiceFragment();
		fragment.setVoiceListener(this);
		replaceDescription(fragment);
	}

	/**
	 * Replaces the album description fragment with the param
	 */
	private void replaceDescription(final Fragment fragment) {
		// Voice callbacks can arrive after onSaveInstanceState, when commit() would throw. A swap
		// made then may be lost if the activity is restored.
		getSupportFragmentManager().beginTransaction().replace(R.id.add_item_second_fl_description, fragment).commitAllowingStateLoss();
	}

	/*
	 * =========================================================================
	 *  Submit the data to the server.
	 * =========================================================================
	 */

	/**
	 * Triggers the result when user publishes successfully
	 * @param itemId
	 * 		the id for the published item
	 */
	final void onPublishSuccess(final String itemId) {
		AnalyticsUtil.onEvent(this, "publish_success");
		// With no wanted item this is a normal publish that opens the new item. Otherwise it
		// answers a purchase request. Both paths broadcast the success action.
		if (wantedItemId == null) {
			goToItem(itemId);
		} else {
			broadcastBuyingSucceed(itemId);
			broadcastSucceed();
		}
		// Written only on the first success, while the prompt was still showing.
		if (showMoreRecordPrompt){
			// 发布成功，设置标志
			AppUtils.setPublishSuccess(getContext(), true);
		}
	}

	private void broadcastBuyingSucceed(String itemId) {
		Intent intent = new Intent("com.wellatia.add_for_buying_succeed");
		intent.putExtra("item_id", itemId);
		intent.putExtra("item_name", itemName);
		sendBroadcast(intent);
	}

	private void goToItem(final String itemId) {
		ActivityLauncher.openNewItemDetail(itemId, this);
		broadcastSucceed();
	}

	void submitItem(List value) {
		showLoading();
		AddItemRequest request = new AddItemRequest();
		request.setSessionId(UserSession.getSessionId());
		itemName = itemBundle.getString("name"); 
		request.setName(itemName);
		// The price is read as an int and widened, so 15 becomes 15.0. The bundle cannot carry
		// fractional prices.
		request.setPrice((double) itemBundle.getInt("price"));
		request.setCondition(itemBundle.getInt("condition"));
		request.setValidDays(itemBundle.getInt("duration"));
		request.setNeedShipping(itemBundle.getBoolean("address"));
		request.setForSale(true); // always true
		request.setCanSwap(itemBundle.getBoolean("switch"));
		request.setImages(value);
		// add the wanted parameters
		request.setPurchaseItemId(wantedItemId);
		// Both wanted ids are set even when null.
		request.setPurchaseUserId(wantedUid);
		if (userInput != null) {
			request.setDescription(userInput);
		}
		SavedLocation location = LocationManager.getLastLocation();
		if (location != null) {
			request.setHasLocation(true);
			request.setLatitude(location.getLatitude());
			request.setLongitude(location.getLongitude());
		}
		request.setVoicePath(audioPath);
		// May still be the -1 passed by the first step when no recording was measured.
		request.setVoiceNoteLength(audioLength);
		WebService.getInstance().request(request, new PublishCallback(this));
	}

	/*
	 * 1. Use the pending pictures
	 * 2. Upload all pictures from the camera
	 */
	final void publishWithPictures() {
		// True only while the first step's uploads run; the last one clears it and, once the user
		// has submitted, sends the finish broadcast that UploadFinishReceiver turns into a submit.
		if (AddItemFirstActivity.isPicturesLoaded()) {
			// Pending pictures are being loaded
			usePendingPictures = true;
			showLoading();
		} else {
			// pending pictures have been loaded
			List value = AddItemFirstActivity.pendingPictures;
			// A null or empty pending list means every camera picture is uploaded from scratch.
			if (value == null || value.size() <= 0) {
				publishFromCamera();
			} else {
				submitItem(value);
			}
		}
	}

	private void publishFromCamera() {
		if (TakeMultiPictureActivity.photoData == null ||TakeMultiPictureActivity.photoData.size() <= 0) {
			AppUtils.showShortToast(this, "没有获取到照片，请重新拍照~");
			publishing = false;
			return;
		}
		List value = TakeMultiPictureActivity.photoData;
		// Snapshot of photoData. list is pre-sized to total to collect the upload results.
		final List files = new ArrayList(value);
		final int total = files.size();
		List list = new ArrayList(total);
		uploadPictureAt(list, files, 0, total);
	}

	/**
	 * index must lie in [0, total). The loading indicator is shown again on every call.
	 */
	final void uploadPictureAt(final List list, final List files, final int index, final int total) {
		showLoading();
		byte[] data = (byte[]) files.get(index);
		ApiRequests.sendUploadImageRequest(data, new SecondUploadCallback(this, list, index, total, files));
	}
}
