/*
 * Forwards reply and image taps to the post detail fragment. A reply stores its target id on the
 * fragment, and an image tap opens a full-screen viewer at the tapped position.
 */
package com.wellatia.community.postdetail.fragment;

import com.wellatia.community.postdetail.action.ReplyActionListener;
import com.wellatia.widget.ShowFullScreenImagesDialog;

import java.util.List;

class PostActionHandler
        implements ReplyActionListener
{
    final PostDetailListFragment fragment;

    PostActionHandler(PostDetailListFragment this$0)
    {
        fragment = this$0;
    }

    @Override
    public void onReplySelected(String replyId, String nickname)
    {
        // This is set before onReplyRequested, so the id is already stored when that call runs.
        fragment.replyToId = replyId;
        fragment.onReplyRequested(nickname);
    }

    @Override
    public void onImageSelected(List images, int currentPosition)
    {
        ShowFullScreenImagesDialog.show3(images, currentPosition, fragment.getFragmentManager());
    }
}
