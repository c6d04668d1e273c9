/*
 * Plays back a recorded audio file and lets the user replay it, delete it or switch to text. Its
 * arguments supply the file path and the length in seconds. onResume builds a MediaPlayer for the
 * file and onPause releases it, so a player exists only while the fragment is resumed. Starting or
 * pausing needs prepared, which onPrepared sets. A proximity sensor, started in onCreate and
 * stopped in onDestroy, switches output between earpiece and speaker through VoiceRecordListener.
 */
package com.wellatia.activity.additem;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.player.ProximitySensor;
import com.wellatia.player.SpeakerRouter;

import java.io.FileInputStream;
import java.io.IOException;

public class VoiceFragment extends Fragment implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, View.OnClickListener {

	private String audioUri;
	/**
	 * Length in seconds shown on the idle label; onCreate replaces it with the audio_length
	 * argument, which Bundle.getInt returns as 0 when absent.
	 */
	private int audioLength = 60;

	private MediaPlayer player;
	private boolean playing = false;
	private boolean prepared = false;

	private Button playButton;
	/**
	 * Read and set by VoiceRecordListener to track whether output is currently routed to the
	 * earpiece.
	 */
	boolean voiceActive = false;
	SpeakerRouter speakerRouter;
	private View stopRectangle;
	private TextView lengthView;

	private VoiceActionListener listener;

	private Context activity;

	private ProximitySensor proximityMonitor;

	public int getAudioLength() {
		return audioLength;
	}

	public void setListener(VoiceActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An arguments bundle is required here; without one this line throws.
		Bundle bundle = getArguments();
		audioUri = bundle.getString("audio_uri");
		audioLength = bundle.getInt("audio_length");

		this.activity = getActivity();

		speakerRouter = new SpeakerRouter(activity);

		this.proximityMonitor = new ProximitySensor();
		this.proximityMonitor.startListening(activity,
				new VoiceRecordListener(this));
	}

	@Override
	public void onDestroy() {
		this.proximityMonitor.stopListening();
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View fragmentView = inflater.inflate(R.layout.add_item_second_voice,
				null);

		playButton = (Button) fragmentView.findViewById(R.id.add_item_second_play);
		playButton.setOnClickListener(this);

		lengthView = (TextView) fragmentView.findViewById(R.id.tv_voice_length);

		stopRectangle = fragmentView.findViewById(R.id.v_stop_rectangle);
		View deleteButton = fragmentView.findViewById(R.id.add_item_second_delete_voice);
		deleteButton.setOnClickListener(this);
		View switchToTextButton = fragmentView
				.findViewById(R.id.add_item_second_switch_text);
		switchToTextButton.setOnClickListener(this);

		return fragmentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		startPlayback();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopPlayback();
	}

	private void stopPlayback() {
		// Fully releases the player; the next onResume builds a new one through startPlayback.
		playing = false;
		if (player != null) {
			player.stop();
			player.reset();
			player.release();
			player = null;
		}
	}

	private void startPlayback() {
		if (audioUri != null) {
			player = new MediaPlayer();
			boolean loaded = false;
			try {
				FileInputStream fis = new FileInputStream(audioUri);
				player.setDataSource(fis.getFD());
				fis.close();
				player.prepare();
				player.setOnPreparedListener(this);
				player.setOnCompletionListener(this);
				loaded = true;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// On any caught failure the player is released and set to null, and prepared is
			// cleared so resumePlayer and pausePlayer skip it.
			if (!loaded) {
				prepared = false;
				player.release();
				player = null;
			}
		}
	}

	private void showDeleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("确定删除录音？")
				.setNegativeButton("取消", new DeleteCancelListener(this))
				.setPositiveButton("确定", new DeleteConfirmListener(this));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * While playing, this pauses, rewinds and shows the length label; otherwise it starts playback
	 * and shows the stop square.
	 */
	private void togglePlayback() {
		if (playing) {
			pausePlayer();
			showIdleState();
		}else {
			startPlaying();
		}
				
	}

	private void startPlaying() {
		resumePlayer();
		showPlayingState();
	}

	private void showPlayingState() {
		playButton.setBackgroundResource(R.drawable.btn_bg_white_big);
		lengthView.setVisibility(View.INVISIBLE);
		stopRectangle.setVisibility(View.VISIBLE);
	}

	private void showIdleState() {
		playButton
				.setBackgroundResource(R.drawable.text_btn_round_bg_big_dark);
		// The label is the length followed by a double quote, so 15 seconds reads 15".
		lengthView.setText(audioLength + "\"");
		lengthView.setVisibility(View.VISIBLE);
		stopRectangle.setVisibility(View.INVISIBLE);
	}

	private void resumePlayer() {
		// Starts only a prepared player and never one that is already playing.
		if (!playing && prepared) {
			playing = true;
			player.start();
		}
	}

	private void pausePlayer() {
		if (prepared) {
			playing = false;
			player.pause();
			// Rewinding after the pause makes the next start play from the beginning, so the
			// button acts as a stop.
			player.seekTo(0);
		}
	}

	/**
	 * Called by DeleteConfirmListener after the user confirms; if no listener is set, nothing
	 * happens.
	 */
	final void onDeleteConfirmed() {
		if (listener != null) {
			listener.onDeleteVoice();
		}
	}

	private void notifySwitchText() {
		if (listener != null) {
			listener.onSwitchToText();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_item_second_switch_text:
			notifySwitchText();
			break;
		case R.id.add_item_second_play:
			togglePlayback();
			break;
		case R.id.add_item_second_delete_voice:
			showDeleteDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Marks the player usable; the idle view is shown only if playback has not begun, so the
		// playing view is not overwritten.
		prepared = true;
		if (!playing) {
			showIdleState();
		}
		logStatus("Player ready, duraton: " + audioLength);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Returns the view to idle; the next click goes through startPlaying again.
		playing = false;
		showIdleState();
	}

	/**
	 * The body is empty, so messages passed here are discarded.
	 */
	private void logStatus(String text) {
	}
}
