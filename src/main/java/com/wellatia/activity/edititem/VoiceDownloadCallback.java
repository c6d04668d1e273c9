/*
 * Receives the local path of a downloaded voice file for LoadVoiceFragment. It clears the
 * downloading flag; then, unless the fragment is paused, it stores the path and prepares the
 * player, or toasts a failure when the path is null.
 */
package com.wellatia.activity.edititem;

import com.wellatia.image.PathCallback;
import com.wellatia.util.AppUtils;

class VoiceDownloadCallback implements PathCallback {
    final LoadVoiceFragment fragment;

    VoiceDownloadCallback(final LoadVoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPath(String path) {
        fragment.downloading = false;
        // A result that arrives while paused is dropped, path included, so the next play downloads
        // again.
        if (fragment.paused)
            return;

        // 下载完成，开始播放录音
        if (path != null) {
            fragment.voicePath = path;
            fragment.preparePlayer();
        } else {
            AppUtils.showShortToast(fragment.getActivity(), LoadVoiceFragment.DOWNLOAD_FAILED_MSG);
        }
    }
}
