/*
 * Callback for a reply list row that reports either the reply chosen for answering or the image
 * tapped within its image list.
 */
package com.wellatia.community.postdetail.action;

import java.util.List;

public interface ReplyActionListener {

    void onReplySelected(String replyId, String nick);

    void onImageSelected(List largeUrls, int index);
}
