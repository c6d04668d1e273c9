/*
 * Posted to the fetcher's Handler, it passes a fetch thread's result to the callback unless the
 * fetch was cancelled.
 */
package com.wellatia.image;

/**
 * 分发下载好了的位图
 */
class BitmapDeliverTask implements Runnable {

    final BitmapFetchThread thread;

    BitmapDeliverTask(BitmapFetchThread bitmapFetchTask) {
        thread = bitmapFetchTask;
    }

    @Override
    public void run() {
        if (!thread.bitmapFetcher.cancelled && thread.bitmapFetcher.callback != null) {
            thread.bitmapFetcher.callback.onBitmapLoaded(thread.result);
        }
    }

}
