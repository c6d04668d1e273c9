/*
 * Base activity for a one-to-one chat. onCreate reads the subclass's extras, builds the
 * ChatListAdapter for the item, the other user and the chat id, puts either the record panel or
 * the text panel into the bottom slot, and requests the other user's info. Subclasses supply the
 * layout and every listener and callback, and those call back into the package-private helpers
 * here for the title bar, the input panels, the plus menu and sending. Every send shows the
 * loading state and carries a callback from createSendCallback. handleSendResult then clears the
 * loading state and pulls newer messages, or the latest page when the list is empty.
 */
package com.wellatia.chat;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.wellatia.R;
import com.wellatia.activity.XJYReturnHomeFragmentActivity;
import com.wellatia.camera.CameraBitmapUtils;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.ChatMessage;
import com.wellatia.data.mode.SendChatMsgRequest;
import com.wellatia.image.ResultCallback;
import com.wellatia.userinfo.UserActionMenu;
import com.wellatia.userinfo.UserInfoCallbacks;
import com.wellatia.util.AppUtils;
import com.wellatia.util.LocationManager;
import com.wellatia.util.SavedLocation;
import com.wellatia.widget.ChatPlusDialog;
import com.wellatia.widget.ChatPlusListener;
import com.wellatia.widget.HideHeaderChatLinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 聊天界面的共同部分：消息列表、语音/文字输入、加号菜单（拍照、相册、位置）和发送。
 * 子类给出对方、商品和各个回调。
 */
abstract class BaseChatActivity extends XJYReturnHomeFragmentActivity {
	/**
	 * These request codes are told apart only in onActivityResult, so they just need to differ
	 * from each other.
	 */
	private static final int REQUEST_CAPTURE = 1;
	private static final int REQUEST_PICK = 2;
	private static final int REQUEST_LOCATION = 3;
	/** 发送图片的最大宽度 */
	private static final int IMAGE_WIDTH = 640;

	/**
	 * Created in onCreate and resumed, paused and released with the activity. It also supplies the
	 * chat id that sends use and the flag read for the block menu and prompt.
	 */
	ChatListAdapter chatAdapter;
	/**
	 * The other user's phone number. When it is null or empty, setupTitleBar hides the call and
	 * SMS buttons. The value is passed unchanged to dialPhone and sendSms.
	 */
	String contactInfo;
	AnimationDrawable recordAnimation;
	View recordEffectPanel;
	/**
	 * Both bottom panels are created once in onCreate and swapped in and out of ll_bottom, so
	 * their state survives switching.
	 */
	RecordFragment recordFragment;
	View rootLayout;
	TextActionFragment textActionFragment;
	/**
	 * Stays null when hhll_root is not a HideHeaderChatLinearLayout.
	 */
	HideHeaderChatLinearLayout scrollLayout;

	/** 对方的uid、昵称，商品id和会话id（可为null） */
	protected String otherUid;
	protected String otherNick;
	protected String itemId;
	protected String chatId;
	/** 进入时预先填入的文字，以及是否直接发送 */
	protected String pendingText;
	/**
	 * When this is true and pendingText is set, the text is sent after the list's onRefresh and
	 * the record panel is shown. When it is false, the text only prefills the text panel.
	 */
	protected boolean sendPending;

	private ListView listView;
	private ChatPlusDialog plusDialog;
	/**
	 * Set by capturePhoto and read when the camera returns, because the photo is taken from this
	 * file and not from the result intent.
	 */
	private File captureFile;

	/** 读取Intent里的对方、商品等参数 */
	protected abstract void readExtras(Intent intent);

	protected abstract int getLayoutId();

	protected abstract RecordActionListener createRecordListener();

	protected abstract TextActionListener createTextListener();

	protected abstract ChatPlusListener createPlusListener();

	protected abstract android.content.DialogInterface.OnCancelListener createMenuCancelListener();

	protected abstract com.wellatia.widget.ActionListener createMenuShownListener(View view);

	protected abstract View.OnClickListener createContactListener();

	protected abstract UserInfoCallbacks createUserInfoActions();

	protected abstract ResultCallback createUserInfoCallback();

	/** kind: 0 文字, 1 语音, 2 图片, 3 位置 */
	protected abstract ResultCallback createSendCallback(int kind);

	/**
	 * onActivityResult starts the returned thread at once, for camera and gallery results alike.
	 */
	protected abstract Thread createImageLoader(Uri uri);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the layout, the title and the adapter are set up, because all of them read
		// the fields it fills.
		readExtras(getIntent());
		setContentView(getLayoutId());
		bindBackButton();
		setTitle(otherNick != null ? otherNick : "聊天");

		rootLayout = findViewById(R.id.ll_chat_root);
		View scroll = findViewById(R.id.hhll_root);
		if (scroll instanceof HideHeaderChatLinearLayout) {
			scrollLayout = (HideHeaderChatLinearLayout) scroll;
		}
		recordEffectPanel = findViewById(R.id.ll_recod_effect_panel);
		ImageView effect = (ImageView) findViewById(R.id.iv_record_effect);
		// The drawable of iv_record_effect must be an AnimationDrawable; the cast fails at startup
		// otherwise.
		recordAnimation = (AnimationDrawable) effect.getDrawable();
		listView = (ListView) findViewById(R.id.list);

		// chatId may still be null here; currentChatId later prefers the id that the adapter
		// reports.
		chatAdapter = new ChatListAdapter(this, itemId, otherUid, chatId, getSupportFragmentManager());
		chatAdapter.setListener(new ListActions());
		listView.setAdapter(chatAdapter);

		recordFragment = new RecordFragment();
		recordFragment.setRecordListener(createRecordListener());
		textActionFragment = new TextActionFragment();
		textActionFragment.setActionListener(createTextListener());
		// For example, pendingText "hi" with sendPending false opens the text panel with "hi"
		// under "user_input". With sendPending true, the record panel opens and "hi" is sent on
		// onRefresh. With pendingText null, the record panel opens.
		if (pendingText != null && !sendPending) {
			Bundle args = new Bundle();
			args.putString("user_input", pendingText);
			textActionFragment.setArguments(args);
			showTextAction();
		} else {
			textActionFragment.setAutoFocus(false);
			showRecordPanel();
		}

		if (rootLayout != null) {
			// The listener is attached only when ll_chat_root exists.
			rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(createLayoutListener());
		}
		showLoading();
		ApiRequests.sendUserInfoRequest(otherUid, null, createUserInfoCallback());
	}

	protected abstract android.view.ViewTreeObserver.OnGlobalLayoutListener createLayoutListener();

	@Override
	protected void onResume() {
		super.onResume();
		if (chatAdapter != null) {
			chatAdapter.resume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (chatAdapter != null) {
			chatAdapter.pause();
		}
	}

	/**
	 * Both teardown steps run before super.onDestroy. The menu is dismissed so the ChatPlusDialog
	 * does not outlive the activity's window.
	 */
	@Override
	protected void onDestroy() {
		dismissMenu();
		if (chatAdapter != null) {
			chatAdapter.release();
		}
		super.onDestroy();
	}

	// ------------------------------------------------------------
	// 标题栏和提示
	// ------------------------------------------------------------

	/** 有对方手机号时显示打电话和发短信按钮，右上角是屏蔽/举报菜单。 */
	void setupTitleBar() {
		View mobile = findViewById(R.id.contact_mobile);
		View sms = findViewById(R.id.contact_sms);
		// TextUtils.isEmpty treats null and "" alike, and both hide both buttons.
		boolean hasMobile = !TextUtils.isEmpty(contactInfo);
		// The same listener goes to both buttons, so it has to tell them apart by the clicked
		// view.
		View.OnClickListener listener = createContactListener();
		if (mobile != null) {
			mobile.setVisibility(hasMobile ? View.VISIBLE : View.GONE);
			mobile.setOnClickListener(listener);
		}
		if (sms != null) {
			sms.setVisibility(hasMobile ? View.VISIBLE : View.GONE);
			sms.setOnClickListener(listener);
		}
		setPendingText("更多");
	}

	@Override
	protected void onRetry2() {
		// A new menu is built on every call, so it always reflects the current blocked state.
		UserActionMenu menu = new UserActionMenu(this, otherUid);
		menu.setListener(createUserInfoActions());
		// hasMoreData() carries the "blocked" flag of the chat list.
		if (chatAdapter.hasMoreData()) {
			menu.markBlocked();
			menu.showUnblockMenu();
		} else {
			menu.showBlockMenu();
		}
	}

	void updateBlockPrompt() {
		// Called from onRefresh, so the prompt follows each update of the list's flag.
		View prompt = findViewById(R.id.tv_prevent_prompt);
		if (prompt != null) {
			prompt.setVisibility(chatAdapter.hasMoreData() ? View.VISIBLE : View.GONE);
		}
	}

	void showErrorAndFinish(String message) {
		AppUtils.showShortToast(this, message);
		finish();
	}

	void callContact() {
		AppUtils.dialPhone(this, contactInfo);
	}

	void sendSmsInvite() {
		AppUtils.sendSms(this, contactInfo, "");
	}

	// ------------------------------------------------------------
	// 底部输入面板
	// ------------------------------------------------------------

	private void showBottomFragment(Fragment fragment) {
		// replace keeps a single panel in ll_bottom. commitAllowingStateLoss lets a switch after
		// onSaveInstanceState go through instead of throwing, but such a switch may be lost on
		// restore.
		getSupportFragmentManager().beginTransaction().replace(R.id.ll_bottom, fragment).commitAllowingStateLoss();
	}

	void showRecordPanel() {
		dismissMenu();
		showBottomFragment(recordFragment);
	}

	void showTextAction() {
		dismissMenu();
		// Turned on each time the user opens the text panel; the startup path leaves it off when
		// the record panel is shown first.
		textActionFragment.setAutoFocus(true);
		showBottomFragment(textActionFragment);
	}

	/** 加号按钮的选中状态 */
	void setBottomFragmentRecording(boolean selected) {
		recordFragment.setPlusSelected(selected);
		textActionFragment.setPlusSelected(selected);
	}

	/** hidden: 软键盘收起（true）或弹出（false）；弹出时关掉加号菜单并滚到最新消息。 */
	void setBottomInputState(boolean hidden) {
		// A hidden keyboard (true) changes nothing here.
		if (!hidden) {
			dismissMenu();
			scrollToLast();
		}
	}

	void showAttachMenu(View anchor) {
		// Any previous dialog is closed first, so at most one exists and plusDialog always refers
		// to the one showing.
		dismissMenu();
		plusDialog = new ChatPlusDialog(this);
		plusDialog.setListener(createPlusListener());
		plusDialog.setOnCancelListener(createMenuCancelListener());
		plusDialog.updatePosition(this, anchor);
		plusDialog.show();
		// The shown listener runs after show(), for the same anchor the dialog was placed against.
		createMenuShownListener(anchor).onAction();
	}

	void dismissMenu() {
		if (plusDialog != null) {
			plusDialog.dismiss();
			// Cleared after dismissing, so repeated calls and the call in onDestroy do nothing.
			plusDialog = null;
		}
	}

	void hideInputPanel() {
		dismissMenu();
		// Clears the plus button's selected state on both panels before hiding the keyboard.
		setBottomFragmentRecording(false);
		textActionFragment.hideKeyboard();
	}

	private void scrollToLast() {
		if (listView != null) {
			// Posted: the adapter announces new rows only after this call.
			listView.post(new Runnable() {
				@Override
				public void run() {
					// The count is read again inside the runnable. An empty list is skipped so
					// setSelection never gets -1. For example, 12 rows select index 11.
					if (chatAdapter.getCount() > 0) {
						listView.setSelection(chatAdapter.getCount() - 1);
					}
				}
			});
		}
	}

	// ------------------------------------------------------------
	// 消息列表回调（ChatActionListener）
	// ------------------------------------------------------------

	/** The order of the calls is fixed by ChatListAdapter and its callbacks. */
	private class ListActions implements ChatActionListener {
		/** 首次加载开始 */
		@Override
		public void onSend() {
			showLoading();
		}

		/** 首次加载有了回应 */
		@Override
		public void onStart2() {
			hideLoading();
		}

		/** 屏蔽标志更新了（此时会话id也已知道） */
		@Override
		public void onRefresh() {
			// The pending send waits for this callback so it can carry the chat id that the list
			// has just learned.
			updateBlockPrompt();
			sendPendingText();
		}

		/** 新消息加到列表里了 */
		@Override
		public void onStop2() {
			scrollToLast();
		}
	}

	/** 需要时发送进入时带来的文字（只发一次） */
	private void sendPendingText() {
		if (sendPending && pendingText != null) {
			String text = pendingText;
			// pendingText is cleared before the send starts, so every later onRefresh finds it
			// null and sends nothing.
			pendingText = null;
			sendTextMessage(text);
		}
	}

	// ------------------------------------------------------------
	// 发送
	// ------------------------------------------------------------

	/** The chat's id once the message list has told it, else the one given at start (may be null). */
	private String currentChatId() {
		return chatAdapter.getFilterKey() != null ? chatAdapter.getFilterKey() : chatId;
	}

	/**
	 * Every message request carries the session id, the other user, the item and the current chat
	 * id. The kind picks the callback, so results can be handled per kind, for example 1 for
	 * voice.
	 */
	private SendChatMsgRequest newRequest(ChatMessage msg, int kind) {
		SendChatMsgRequest req = new SendChatMsgRequest();
		req.setSessionId(UserSession.getSessionId());
		req.setParticipantB(otherUid);
		req.setItemId(itemId);
		req.setChatId(currentChatId());
		req.setChatMsg(msg);
		req.setListener(createSendCallback(kind));
		return req;
	}

	void sendTextMessage(String text) {
		ChatMessage msg = new ChatMessage();
		msg.text = text;
		showLoading();
		newRequest(msg, 0).dispatch();
	}

	void sendVoiceRecording() {
		String path = recordFragment.getFilePath();
		// A missing path or file only shows a toast; no request is made and the loading state is
		// never shown.
		if (path == null || !new File(path).exists()) {
			AppUtils.showShortToast(this, "录音文件不存在");
			return;
		}
		ChatMessage msg = new ChatMessage();
		// The cast to int drops any fraction of the recorded length.
		msg.voiceLength = (int) recordFragment.getRecordedSeconds();
		SendChatMsgRequest req = newRequest(msg, 1);
		// The voice file travels as the request's "Voice" part.
		req.setVoicePath(path);
		showLoading();
		req.dispatch();
	}

	void sendImageBytes(byte[] bytes) {
		showLoading();
		// Images go through ApiRequests directly instead of SendChatMsgRequest, but they carry the
		// same session, user, item and chat id.
		ApiRequests.sendDetailedBytesRequest(UserSession.getSessionId(), otherUid, itemId, currentChatId(), bytes,
				createSendCallback(2));
	}

	private void sendLocation() {
		SavedLocation location = LocationManager.getLastLocation();
		// Without any location fix nothing is sent, so returning from the map can end with only
		// this toast.
		if (location == null) {
			AppUtils.showShortToast(this, "还没有定位成功，稍后再试吧");
			return;
		}
		showLoading();
		// The longitude is passed before the latitude.
		ApiRequests.sendDetailedRequest(UserSession.getSessionId(), otherUid, itemId, currentChatId(),
				location.getLongitude(), location.getLatitude(), createSendCallback(3));
	}

	void handleSendResult(ApiResponse response) {
		// The loading state is cleared before the destroyed check, so it is hidden on every path.
		hideLoading();
		if (isDestroyed()) {
			return;
		}
		// A null response is treated as a network failure. A failed response shows the server's
		// own message.
		if (response == null) {
			AppUtils.showShortToast(this, "发送失败，网络好像出问题了？");
		} else if (!response.isSucceeded()) {
			AppUtils.showShortToast(this, response.getMessage());
		} else if (chatAdapter.getCount() > 0) {
			chatAdapter.loadNewer();
		} else {
			chatAdapter.loadLatest();
		}
	}

	// ------------------------------------------------------------
	// 拍照、选图、选位置
	// ------------------------------------------------------------

	void capturePhoto() {
		// Uses the external cache when it is available, else the internal cache. Each capture
		// reuses the same file name and overwrites the last photo.
		File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
		captureFile = new File(dir, "chat_capture.jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
		try {
			startActivityForResult(intent, REQUEST_CAPTURE);
		} catch (android.content.ActivityNotFoundException e) {
			AppUtils.showShortToast(this, "没有可用的相机");
		}
	}

	void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		try {
			startActivityForResult(intent, REQUEST_PICK);
		} catch (android.content.ActivityNotFoundException e) {
			AppUtils.showShortToast(this, "没有可用的相册");
		}
	}

	void pickLocation() {
		startActivityForResult(new Intent(this, SendLocationMapActivity.class), REQUEST_LOCATION);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result ends all three requests here, so nothing is sent.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CAPTURE:
			// A null captureFile skips the load.
			if (captureFile != null) {
				createImageLoader(Uri.fromFile(captureFile)).start();
			}
			break;
		case REQUEST_PICK:
			if (data != null && data.getData() != null) {
				createImageLoader(data.getData()).start();
			}
			break;
		case REQUEST_LOCATION:
			// SendLocationMapActivity returns no data; the last fix is what it showed.
			sendLocation();
			break;
		}
	}

	/** file:// 直接取路径，content:// 查 MediaStore 的 DATA 列；取不到返回null。 */
	String resolveUriPath(Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file URI already holds the path. Any other scheme goes through the content resolver.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		String[] proj = { MediaStore.Images.ImageColumns.DATA };
		Cursor cursor = null;
		try {
			// Any exception from the query is printed and leaves path null, so callers get null
			// instead of an exception.
			cursor = getContentResolver().query(uri, proj, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndex(proj[0]));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed on every path, including after an exception.
			if (cursor != null) {
				cursor.close();
			}
		}
		return path;
	}

	/** 按宽度缩到640以内，压成JPEG（质量80）；读不出图片返回null。 */
	byte[] loadScaledJpeg(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// A width of zero or less means the file could not be read as an image.
		if (options.outWidth <= 0) {
			return null;
		}
		int sample = 1;
		// Doubles the sample while the halved width still reaches 640. For example, 3000 wide
		// gives 2 (1500), then 4 (750), and stops at 8 (375), so the sample is 4. An image 1000
		// wide keeps a sample of 1.
		while (options.outWidth / (sample * 2) >= IMAGE_WIDTH) {
			sample *= 2;
		}
		// Fresh options leave inJustDecodeBounds false, so this pass decodes pixels.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		// Power-of-two sampling only gets near 640, so scaleBitmap finishes the size reduction.
		bitmap = CameraBitmapUtils.scaleBitmap(bitmap, IMAGE_WIDTH);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		// Only the compressed bytes are returned, so the bitmap is recycled right after compress.
		bitmap.recycle();
		return out.toByteArray();
	}
}
