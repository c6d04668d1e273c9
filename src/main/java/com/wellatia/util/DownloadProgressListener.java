/*
 * Receives progress from FileDownloader, which calls onFinish only after a download completes
 * without an exception; plain download never calls it.
 */
package com.wellatia.util;

public interface DownloadProgressListener {

    /**
     * 下载进度百分比
     *
     * @param progress [0,100]
     */
    void onProgress(int progress);

    /**
     * 下载完成回调函数
     */
    void onFinish();

}
