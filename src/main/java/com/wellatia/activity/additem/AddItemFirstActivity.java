/*
 * Lets the user describe the photographed item by typing or by holding a button to record voice,
 * then opens AddItemSecondActivity. onCreate closes the screen when there is no session or no
 * photo in TakeMultiPictureActivity.photoData, shows the first photo, and starts uploading the
 * photos through loadPictureAt, beginning at index 0. The static picturesLoaded flag and
 * pendingPictures list are shared with AddItemSecondActivity, which checks them when it publishes.
 * A long press on the record view starts a recording after a 100 ms delay, and releasing the press
 * finishes it. A recording of at least 2 seconds, or a non-blank typed description, goes through
 * proceedToNext, which passes the text, audio path and length on as extras.
 */
package com.wellatia.activity.additem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellatia.R;
import com.wellatia.activity.XJYActivity;
import com.wellatia.camera.TakeMultiPictureActivity;
import com.wellatia.data.AnalyticsUtil;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.util.AppUtils;
import com.wellatia.util.DiskManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own listener for clicks, long presses, touches and editor actions, and tells the
 * views apart by their ids.
 */
public class AddItemFirstActivity extends XJYActivity implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, TextView.OnEditorActionListener{

	// for intent extras
	public static final String EXTRA_AUDIO_LENGTH = "audio_length";
	/**
	 * The second activity reads this key and the next two in readIntentExtras; it also uses
	 * EXTRA_USER_INPUT as the argument key for its TextFragment.
	 */
	public static final String EXTRA_AUDIO_URI = "audio_uri";
	public static final String EXTRA_USER_INPUT = "user_input";

	// static valuables
	public static final int MAX_DESCRIPTION_LENGTH = 200;

	/**
	 * AddItemSecondActivity.publishWithPictures reads this list once uploading is no longer in
	 * progress; if it is null or empty there, that activity uploads the camera photos itself.
	 */
	public static List pendingPictures = null;

	// views
	private ImageView pictureView;
	private View recordView, switchTextView, switchVoiceView, recordPanel, recordPanelLayout, nextView, recordPanelPrompt,textPanel;
	private EditText descriptionEdit;
	private ImageView tapeView, moreDescriptionView;
	TextView recordLengthView,remainCountView;
	private AnimationDrawable tapeAnimation;
	private BroadcastReceiver succeedReceiver;
	/**
	 * Decoded from the first photo in onStart and recycled in onStop, so it only exists while the
	 * screen is visible.
	 */
	private Bitmap bitmap;

	// recording
	private String audioPath;
	/**
	 * This Timer and the task below are created together in startPolling and cancelled and nulled
	 * together in stopPolling.
	 */
	private Timer recordTimer;
	private TimerTask timer;
	private MediaRecorder recorder;
	// start time of the current recording
	long lastRecordStart;
	// recorded length in seconds
	long recordLength = -1;

	// texts
	private final String durationText = "0\" / 60\"";
	/**
	 * Trimmed text saved by hasValidDescription. It stays null until non-blank text has been
	 * checked, and clearing the field afterwards does not reset it.
	 */
	private String description;

	private final String TAG = "AddItemFirstAct";
	// config
	private final long MAX_RECORD_MS = 60000;
	/**
	 * Period of the polling task; its first run starts with no delay.
	 */
	private final long POLL_INTERVAL_MS = 300;

	private boolean longPressRecording = false;
	/**
	 * Guards the recorder: set first thing in beginRecording, and cleared by releaseRecorder or by
	 * a failed start. stopRecorderIfRunning does nothing while it is false.
	 */
	private boolean recording = false;
	/**
	 * Makes proceedToNext start the second activity at most once, whichever of Next, the IME
	 * action or a finished recording gets there first. onResume resets it when the user returns.
	 */
	boolean submitted = false;

	/**
	 * Created with the activity, so its posts run on that thread, which includes the delayed start
	 * of recording.
	 */
	Handler handler = new Handler();
	/**
	 * Forwarded to the second activity only when present.
	 */
	private String wantedItemId;
	private String wantedUid;

	// Set once the pending pictures start uploading, cleared when the last returns or on destroy
	static boolean picturesLoaded = false;

	/**
	 * True from the first upload request until the last one returns or this activity is destroyed.
	 * AddItemSecondActivity treats true as "pending pictures still in use".
	 */
	public static boolean isPicturesLoaded() {
		return picturesLoaded;
	}

	@Override
	protected void resolveDialog(Intent intent) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_item_first);
		String id = UserSession.getSessionId();
		// Returning before any view or receiver is set up means onDestroy finds succeedReceiver
		// still null.
		if (id == null) {
			finish();
			return;
		}
		// The list is needed again later: onStart decodes element 0, and loadPendingPictures
		// copies the whole list.
		if (TakeMultiPictureActivity.photoData == null || TakeMultiPictureActivity.photoData.size() < 1) {
			AppUtils.showShortToast(this, "获取图片出错，请重试拍照或选择图片(001)");
			finish();
			return;
		}
		pictureView = (ImageView) findViewById(R.id.add_item_first_image);
		nextView = findViewById(R.id.iv_next);
		nextView.setOnClickListener(this);
		switchTextView = findViewById(R.id.add_item_first_switch_text);
		switchTextView.setOnClickListener(this);
		switchVoiceView = findViewById(R.id.add_item_switch_voice);
		switchVoiceView.setOnClickListener(this);
		recordView = findViewById(R.id.add_item_first_record);
		recordView.setOnTouchListener(this);
		recordView.setOnLongClickListener(this);
		descriptionEdit = (EditText) findViewById(R.id.add_item_et_description);
		descriptionEdit.setOnEditorActionListener(this);
		setDescriptionKeyListener();
		addDescriptionWatcher();
		recordPanel = findViewById(R.id.add_item_record_panel);
		tapeView = (ImageView) findViewById(R.id.add_item_tape);
		tapeAnimation = (AnimationDrawable) tapeView.getDrawable();
		recordLengthView = (TextView) findViewById(R.id.add_item_record_length);
		recordLengthView.setText(durationText);
		recordPanelLayout = findViewById(R.id.add_item_record_panel_ll);
		recordPanelPrompt = findViewById(R.id.add_item_record_panel_prompt);
		textPanel = findViewById(R.id.rl_text_panel);
		remainCountView = (TextView)findViewById(R.id.tv_remain_count);
		// description has not been set yet on a fresh activity, so the counter normally starts at
		// the full 200.
		if (description ==null){
			remainCountView.setText(""+MAX_DESCRIPTION_LENGTH);
		}else {
			remainCountView.setText(""+(MAX_DESCRIPTION_LENGTH-description.length()));
		}
		// Unregistered in onDestroy.
		registerSucceedReceiver();

		Intent intent = getIntent();
		wantedItemId = intent.getStringExtra("wanted_item_id");
		wantedUid = intent.getStringExtra("wanted_uid");

		loadPendingPictures();

		if (shouldShowMoreDescription()){
			addMoreDescriptionButton();
		}
	}

	/**
	 * True until AppUtils has recorded a successful publish; the second activity sets that record
	 * after a publish if its own prompt was shown.
	 */
	private boolean shouldShowMoreDescription(){
		boolean success = AppUtils.isPublishSuccess(getContext());
		return !success;
	}

	private void addMoreDescriptionButton() {
		moreDescriptionView = (ImageView)findViewById(R.id.iv_more_description);
		moreDescriptionView.setVisibility(View.VISIBLE);
		moreDescriptionView.setOnClickListener(new DescriptionClickListener(this));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, whether focus is gained or lost; moreDescriptionView stays
		// null unless addMoreDescriptionButton ran.
		if (moreDescriptionView!=null){
			startAnimation(moreDescriptionView);
		}
	}

	private void startAnimation(ImageView imageView){
		// The cast assumes the view's drawable is an AnimationDrawable; any other drawable throws
		// ClassCastException.
		AnimationDrawable animationDrawable = ((AnimationDrawable)imageView.getDrawable());
		animationDrawable.start();
	}

	private void loadPendingPictures() {

		if (TakeMultiPictureActivity.photoData != null && TakeMultiPictureActivity.photoData.size() > 0) {
			// Works on a copy, so changes to photoData do not shift the indices the upload chain
			// uses. picturesLoaded is set before the first request, so a publish in the second
			// activity waits instead of uploading again.
			List files = new ArrayList(TakeMultiPictureActivity.photoData);
			final int total = files.size();
			picturesLoaded = true;
			loadPictureAt(files, 0, total);
		}
	}

	final void loadPictureAt(final List files, final int index, final int total) {
		// index must be inside files. The callback gets the same copy and total; for example, 3
		// photos give total 3, starting from index 0.
		byte[] data = (byte[]) files.get(index);

		ApiRequests.sendUploadImageRequest(data, new ImageUploadCallback(this, index, total, files));
	}

	@Override
	protected void onStart() {
		// Decodes before super.onStart so the picture is in place when the screen becomes visible
		// again after onStop freed it.
		if (TakeMultiPictureActivity.photoData != null && TakeMultiPictureActivity.photoData.size() > 0) {
			byte[] data = (byte[]) TakeMultiPictureActivity.photoData.get(0);
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			pictureView.setImageBitmap(bitmap);
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Detaches the bitmap from the view before recycling it, so the view never draws a
		// recycled bitmap.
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
		// Coming back from the second screen makes submission possible again.
		submitted = false;
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (succeedReceiver != null) {
			unregisterReceiver(succeedReceiver);
			succeedReceiver = null;
		}
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		// With both cleared, a later publish in AddItemSecondActivity stops waiting and falls back
		// to uploading the camera photos itself.
		picturesLoaded = false;
		pendingPictures = null;
	}

	private void registerSucceedReceiver() {
		succeedReceiver = new SucceedReceiver(this);
		// AddItemSecondActivity.broadcastSucceed sends this action after a successful publish.
		IntentFilter intentFilter = new IntentFilter("com.wellatia.add_item_succeed");
		registerReceiver(succeedReceiver, intentFilter);
	}

	private void addDescriptionWatcher() {
		descriptionEdit.addTextChangedListener(new DescriptionWatcher(this));
	}

	private void setDescriptionKeyListener() {
		descriptionEdit.setOnKeyListener(new EnterKeyListener(this));
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		// IME_NULL covers an Enter key press, and IME_ACTION_NEXT covers the keyboard's Next
		// action. Returning false leaves the editor's default handling in place.
		if ((actionId == EditorInfo.IME_NULL)||(actionId ==EditorInfo.IME_ACTION_NEXT)) {
			if(hasValidDescription()){
				hideKeyboard();
				proceedToNext();
			} else {
				Toast.makeText(this, "请输入物品描述", Toast.LENGTH_SHORT).show();
			}
		}
		return false;
	}

	/**
	 * Used by the Next button, and keeps the same rule as onEditorAction: valid text leaves the
	 * screen, blank text shows a toast.
	 */
	private void submitIfValid() {
		if (hasValidDescription()) {
			hideKeyboard();
			proceedToNext();
		} else {
			Toast.makeText(this, "请输入物品描述", Toast.LENGTH_SHORT).show();
		}
	}

	/*
	 * Click events
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_item_first_switch_text:
			switchToText();
			break;

		case R.id.add_item_switch_voice:
			switchToVoice();
			break;

		case R.id.iv_next:
			submitIfValid();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (v.getId() == R.id.add_item_first_record) {
			// long click triggers the recording
			longPressRecording = true;
			beginRecording();
		}
		// Returning false leaves the long press unconsumed.
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Passes the event to the view's own handling first, so long-press detection still works
		// while this listener returns false.
		v.onTouchEvent(event);
		if (v.getId() == R.id.add_item_first_record) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Only a recording started by a long press is finished on release. A plain tap
				// releases without effect. A gesture the system cancels ends it as cancelled.
				if (longPressRecording) {
					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						cancelRecording();
					} else {
						// finish the recording
						finishRecording();
					}
					longPressRecording = false;
				}
				break;
			default:
				break;
			}
		}
		return false;
	}

	/*
	 * =========================================================================
	 *  Logics
	 * =========================================================================
	 */

	/**
	 *  Checks whether there is a valid album description
	 */
	final boolean hasValidDescription() {
		// Trimming makes whitespace-only input count as empty, and then description keeps its
		// previous value.
		String input = descriptionEdit.getText().toString();
		if (input != null) {
			input = input.trim();
			if (input != null && input.length() > 0) {
				description = input;
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlike finishRecording, this keeps the panel visible and replaces the timer layout with the
	 * prompt.
	 */
	final void finishRecordingUi() {
		stopRecorderIfRunning();
		showRecordPrompt();
	}

	private void showRecordPrompt() {
		recordPanelLayout.setVisibility(View.GONE);
		recordPanelPrompt.setVisibility(View.VISIBLE);
	}
	/**
	 *  Finishes and put up the ui for this operation
	 */
	private void finishRecording() {
		// hide the panel
		recordPanel.setVisibility(View.GONE);
		// release recorder
		stopRecorderIfRunning();
		// checks the record length
		if (recordLength >= 2) {
			// recordLength is in seconds, so -1, 0 or 1 counts as too short. In that case the path
			// is dropped and the user stays on this screen; 2 or more moves on.
			proceedToNext();
		} else {
			audioPath = null;
			AppUtils.showShortToast(this, "录音时间太短~");
		}
	}

	/**
	 * Like finishRecording, but drops the recording and never moves on.
	 */
	private void cancelRecording() {
		recordPanel.setVisibility(View.GONE);
		// Same release as finishRecording; resetting the length to -1 marks that no recording
		// exists.
		stopRecorderIfRunning();
		audioPath = null;
		recordLength = -1;
	}

	private void stopRecorderIfRunning() {
		// The recorder and the polling timer are both stopped only while recording is true.
		if (recording) {
			releaseRecorder();
			stopPolling();
		}
	}

	/**
	 *  Move to the next activity
	 */
	final synchronized void proceedToNext() {
		// Synchronized together with the submitted flag, so an IME action and a Next tap in quick
		// succession start a single second activity.
		if (!submitted) {
			submitted = true;
			startSecondActivity();
		}
	}

	private void startSecondActivity() {
		AnalyticsUtil.onEvent(this, "publish_desp_ready");
		Intent intent = new Intent(this, AddItemSecondActivity.class);
		// Always present: -1 when nothing was recorded, otherwise the whole seconds that were
		// counted.
		intent.putExtra(EXTRA_AUDIO_LENGTH, (int)recordLength);
		// On the voice path description may still be null, so the text field is read here to send
		// any typed text as well.
		if (description == null) {
			hasValidDescription();
		}
		if (description != null) {
			intent.putExtra(EXTRA_USER_INPUT, description);
		}
		if (audioPath != null) {
			intent.putExtra(EXTRA_AUDIO_URI, audioPath);
		}
		if (wantedItemId != null) {
			intent.putExtra("wanted_item_id", wantedItemId);
		}
		if (wantedUid != null) {
			intent.putExtra("wanted_uid", wantedUid);
		}
		startActivity(intent);
	}

	/*
	 * =========================================================================
	 *  Recording
	 * =========================================================================
	 */

	private void beginRecording() {
		if (!recording) {
			// Set before the delayed start, so a second long press within the 100 ms does nothing.
			recording = true;
			// show record
			recordLengthView.setText(durationText);
			recordPanel.setVisibility(View.VISIBLE);
			tapeAnimation.start();
			postRecordStart();
		}
	}

	private void postRecordStart() {
		Runnable runnable = new FirstActivityRunnable(this);
		// delay for the record view
		handler.postDelayed(runnable, 100L);
	}

	/**
	 * This method runs on the main thread.
	 */
	final void startRecordingAudio() {
		// start recorder
		try{
			// Failures from createAudioFile, the recorder setters, prepare and start reach this
			// catch. On failure the recorder is freed, the flag, panel, path and length are reset
			// and polling never starts.
			prepareRecorder();
		}catch(Exception e){
			e.printStackTrace();	
			// The recorder may be half configured here, so it is reset before release, the same
			// way as in releaseRecorder.
			if (recorder != null) {
				recorder.reset();
				recorder.release();
				recorder = null;
			}
			audioPath = null;
			recordLength = -1;
			recording=false;
			recordPanel.setVisibility(View.GONE);
			return;
		}
		// start polling
		startPolling();
	}

	final long now() {
		// uptimeMillis increases steadily and ignores wall-clock changes, so elapsed times
		// measured from lastRecordStart cannot jump.
		return SystemClock.uptimeMillis();
	}

	private void startPolling() {
		// The start time is taken just before the first timer run, which happens with no delay.
		lastRecordStart = now();
		timer = new ElapsedTimerTask(this);
		// starts to poll the status of the record
		recordTimer = new Timer();
		// Timer runs the task on its own background thread, every 300 ms.
		recordTimer.schedule(timer, 0, POLL_INTERVAL_MS);
	}

	private void stopPolling() {
		if (timer != null) {
			// A cancelled Timer cannot schedule again, which is why startPolling builds a new one
			// each time.
			timer.cancel();
			timer = null;
		}
		if (recordTimer != null) {
			recordTimer.cancel();
			recordTimer = null;
		}
	}

	private void prepareRecorder() {
		// retreive the audio path to save the recording data
		createAudioFile();
		// If DiskManager gives no file, no recorder is created and no exception is raised.
		if (audioPath != null) {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// MediaRecorder requires this order: source, then output format, then encoder and the
			// other settings, then prepare and start. Here that means AAC at 16000 Hz in an MPEG-4
			// container.
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setAudioSamplingRate(16000);
			recorder.setOutputFile(audioPath);
			try {
				recorder.prepare();
				recorder.start();
			} catch (IOException e) {
				// Passed to the caller like the runtime errors of prepare and start.
				throw new IllegalStateException(e);
			}
		}
	}

	private void releaseRecorder() {
		if (recording) {
			// The flag is cleared first, so repeated calls release the recorder only once.
			recording = false;
			if (recorder != null) {
				recorder.reset();
				recorder.release();
				recorder = null;
			}
		}
	}

	/*
	 * =========================================================================
	 *  UI control
	 * =========================================================================
	 */

	/**
	 * switch to the text mode
	 */
	private void switchToText() {
		recordView.setVisibility(View.GONE);
		switchTextView.setVisibility(View.GONE);
		textPanel.setVisibility(View.VISIBLE);
		// Focus is requested before showKeyboard because that method only opens the keyboard for a
		// focused field.
		descriptionEdit.requestFocus();
		switchVoiceView.setVisibility(View.VISIBLE);
		nextView.setVisibility(View.VISIBLE);
		showKeyboard();
	}

	/**
	 * switch to the voice mode
	 */
	private void switchToVoice() {
		hideKeyboard();
		recordView.setVisibility(View.VISIBLE);
		switchTextView.setVisibility(View.VISIBLE);
		textPanel.setVisibility(View.GONE);
		switchVoiceView.setVisibility(View.GONE);
		nextView.setVisibility(View.GONE);
	}

	/**
	 *  Shows the soft keyboard if the input has the focus
	 */
	private void showKeyboard() {
		InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (descriptionEdit != null && descriptionEdit.isFocused()) {
			mgr.showSoftInput(descriptionEdit, 0);
		}
	}

	/**
	 * Hide the keyboard if shown
	 */
	final void hideKeyboard() {
		InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (descriptionEdit != null) {
			mgr.hideSoftInputFromWindow(descriptionEdit.getWindowToken(), 0);
		}
	}

	/*
	 * =========================================================================
	 *  Helper methods
	 * =========================================================================
	 */

	/**
	 * Creates the audio file on the external disk. 
	 * The audio data will be written to this file.
	 */
	private void createAudioFile() {
		File audio = DiskManager.createAudioFile(this);
		// When no file is created, audioPath keeps whatever value it had before.
		if (audio != null) {
			audioPath = audio.getAbsolutePath();
		}
	}
}
