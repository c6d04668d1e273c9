/*
 * Asks its AudioDownloader for the file at a URL, then posts the returned path, wrapped in a
 * StringDeliveryTask, to the downloader's handler, so the callback runs on that handler's thread.
 */
package com.wellatia.image;

class StringFetchTask implements Runnable {
	
	final AudioDownloader fetcher;

	PathCallback callback;

	private String url;

	public StringFetchTask(AudioDownloader fetcher, String url, 
			PathCallback callback) {
		this.fetcher = fetcher;
		this.url = url;
		this.callback = callback;
	}
	
	@Override
	public void run() {		 
		final String path = fetcher.downloadFile(url);
		fetcher.handler.post(new StringDeliveryTask(this, path));
	}
	
}
