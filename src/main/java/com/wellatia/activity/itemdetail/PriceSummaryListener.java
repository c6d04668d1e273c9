/*
 * Drives the summary fragment's voice playback display. It stops the voice on completion or error,
 * and otherwise shows elapsed and total seconds, but only while the fragment is not destroyed.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.player.PlaybackListener;

//播放完成或是错误，停止该button的播放状态
class PriceSummaryListener implements PlaybackListener {
	final SummaryTopFragment fragment;
	private final String priceFormat;

	PriceSummaryListener(SummaryTopFragment fragment) {
		this.fragment = fragment;
		this.priceFormat = "%s\"/%s\"";
	}

	@Override
	public void onPlaybackStopped() {
		if (!fragment.destroyed) fragment.stopVoice();
	}

	@Override
	public void onPlaybackError() {
		if (!fragment.destroyed) fragment.stopVoice();
	}

	@Override
	public void onProgress(int current, int total) {
		if (fragment.destroyed) return;

		// Integer division truncates milliseconds to whole seconds: current 3500 and total 12000
		// give 3"/12".
		String progressText = String.format(priceFormat, current / 1000, total / 1000);
		fragment.soundText.setText(progressText);
	}
}
