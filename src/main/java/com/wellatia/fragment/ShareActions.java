/*
 * Share actions for several channels. Most take a title, content, redirect URL and image URL; SMS
 * takes content only. There are also error and cancel notices.
 */
package com.wellatia.fragment;

public interface ShareActions {
    void shareWeibo(String title, String content, String redirectUrl, String imageUrl);

    void shareWeixin(String title, String content, String redirectUrl, String imageUrl);

    void shareSms(String content);

    void shareTimeline(String title, String content, String redirectUrl, String imageUrl);

    void shareQzone(String title, String content, String redirectUrl, String imageUrl);

    void onShareError(String message);

    void onShareCancel();
}
