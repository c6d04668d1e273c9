/*
 * Runs on the main thread and hands the loaded JPEG bytes to ChatActivity.sendImageBytes.
 */
package com.wellatia.chat;

class ImageShowRunnable implements Runnable {
	final ImageLoadThread owner;
	final byte[] bytes;

	ImageShowRunnable(ImageLoadThread owner,byte[] bytes) {
		super();
		this.owner = owner;
		this.bytes = bytes;
	}

	@Override
	public void run() {
		owner.activity.sendImageBytes(bytes);
	}
}
