/*
 * Routes the result of a delete request to the post detail fragment. Success calls
 * onDeleteSuccess, while a null or failed response goes to onLoadFailed. Results that arrive after
 * the fragment's detached flag is set are dropped.
 */
package com.wellatia.community.postdetail.fragment;

import com.wellatia.data.mode.ApiResponse;
import com.wellatia.image.ResultCallback;

class PostDataCallback implements ResultCallback
{
    final PostDetailListFragment fragment;

    PostDataCallback(PostDetailListFragment this$0)
    {
        fragment = this$0;
    }

    @Override
    public void onResult(ApiResponse response)
    {
        if(!fragment.detached)
        {
            if(response != null && response.isSucceeded())
            {
                fragment.onDeleteSuccess();
            }
            else
            {
                fragment.onLoadFailed(response);
            }
        }
    }
}
