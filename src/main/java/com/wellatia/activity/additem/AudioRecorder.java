/*
 * Records microphone audio to a file with MediaRecorder and stops it once a maximum duration
 * passes. start() configures and starts the recorder. On success it starts a Timer whose
 * RecordTimerTask runs every 300 ms off the main thread and posts progress, and later a stop, back
 * through handler. Both stop() and the max-duration path release the recorder and cancel the
 * timer. Events reach the RecordListener from setCallback, and each report checks it for null.
 */
package com.wellatia.activity.additem;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import com.wellatia.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioRecorder {

	private String outputPath;
	/**
	 * Cap in milliseconds compared against elapsed uptime by RecordTimerTask; the default 60000 is
	 * 60 seconds.
	 */
	long maxDuration = 60000L;
	private final long fixedLimit = 300;

	long startTime;
	private TimerTask timerTask;
	private boolean recording = false;
	private Timer timer;
	private MediaRecorder recorder;
	private RecordListener callback;
	/**
	 * Created on the constructing thread's looper, so timer results posted here run on that thread
	 * and not on the Timer thread.
	 */
	Handler handler = new Handler();

	public AudioRecorder(String outputPath) {
		this.outputPath = outputPath;
	}

	public void setOutputPath(String outputPath) {
		this.outputPath = outputPath;
	}

	public void setMaxDuration(long duration) {
		maxDuration = duration;
	}

	public long getMaxDuration() {
		return maxDuration;
	}

	public void stop() {
		stopRecording();
	}

	public void start() {
		if (!recording) {
			// Set before starting because releaseRecorder only tears down while recording is true,
			// so a failed start can still be cleaned up below.
			recording = true;
			boolean ok;
			try {
				ok = startRecorder();
				// A false return is turned into an exception so both kinds of failure share the
				// release and the error callback.
				if (!ok) {
					throw new IllegalStateException("startRecorder failed");
				}
			} catch (Exception e) {
				e.printStackTrace();
				ok = false;

				releaseRecorder();
				if (callback != null) {
					callback.onError("录音失败，检查是否有录音权限？");
				}
			}
			if (ok) {
				startTimer();
			}
		}
	}

	public void setCallback(RecordListener callback) {
		this.callback = callback;
	}

	private void stopRecording() {
		if (recording) {
			releaseRecorder();
			cancelTimers();
		}
	}

	private boolean startRecorder() {
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		if (AppUtils.isGingerbreadMr1OrNewer()) {
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		}

		recorder.setAudioSamplingRate(16000);
		recorder.setOutputFile(outputPath);

		try {
			recorder.prepare();
			recorder.start();
			return true;
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	private void releaseRecorder() {
		if (recording) {
			recording = false;
			if (recorder != null) {
				try {
					recorder.stop();
				} catch (Exception e) {
					// A failed stop leaves no usable audio, so the output file is deleted.
					if (outputPath != null) {
						new File(outputPath).delete();
					}
				}

				recorder.reset();
				recorder.release();
				recorder = null;
			}
		}
	}

	private void startTimer() {
		startTime = currentTime();
		timerTask = new RecordTimerTask(this);
		timer = new Timer();
		timer.schedule(timerTask, 0, 300);
	}

	private void cancelTimers() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	final long currentTime() {
		return SystemClock.uptimeMillis();
	}

	final void reportElapsed(long time) {
		if (callback != null) {
			callback.onElapsed(time);
		}
	}

	void reportProgress(int progress) {
		if (callback != null) {
			callback.onProgress(progress);
		}
	}

	final void onMaxDurationReached() {
		stopRecording();
		if (callback != null) {
			callback.onMaxReached();
		}
	}
}
