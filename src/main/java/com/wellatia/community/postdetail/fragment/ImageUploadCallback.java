/*
 * Handles the result of uploading one image from a batch and starts the next step, so uploads run
 * one at a time in list order. A successful response with a non-null image id stores that id on
 * the image's data. The fragment then uploads the next index or, after the last image, finishes
 * and submits. Nothing runs once the fragment is destroyed.
 */
package com.wellatia.community.postdetail.fragment;

import com.wellatia.camera.ImageData;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.community.UploadCommunityImageResponse;
import com.wellatia.image.ResultCallback;

import java.util.List;

class ImageUploadCallback implements ResultCallback
{
    final PostDetailListFragment fragment;
    final ImageData imageData;
    final int index;
    final int count;
    final List imageList;

    ImageUploadCallback(PostDetailListFragment this$0, ImageData data, int i, int j, List list)
    {
        fragment = this$0;
        imageData = data;
        index = i;
        count = j;
        imageList = list;
    }

    @Override
    public void onResult(ApiResponse response)
    {
        if(!fragment.isDestroyedFlag())
        {
            if(response != null && response.isSucceeded())
            {
                String imageId = ((UploadCommunityImageResponse)response).getImageId();
                if(imageId != null)
                {
                    imageData.imageId = imageId;
                }
            }
            // A failed or null response still advances. With count 3, index 2 gives 3, which is
            // not below count, so submit runs.
            int nextIndex = index + 1;
            if(nextIndex < count)
            {
                fragment.uploadImageAt(imageList, nextIndex, count);
            }
            else
            {
                fragment.finishUploadAndSubmit();
            }
        }
    }
}
