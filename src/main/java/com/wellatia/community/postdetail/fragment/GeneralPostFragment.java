/*
 * Fills the header of a post detail list with the post's title, its full text with links made
 * clickable, and up to four image thumbnails. A tapped thumbnail opens a full-screen viewer.
 * onBindHeader binds the views and registers this fragment as the click listener on each shown
 * thumbnail. onClick maps the four thumbnail ids to indices 0 to 3 and passes any other id to the
 * parent class's onClick. The viewer reads the images again from finishRefresh() when the tap
 * happens.
 */
package com.wellatia.community.postdetail.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.mode.community.ImageInfo;
import com.wellatia.data.mode.community.PostDetail;
import com.wellatia.util.AppUtils;
import com.wellatia.widget.ShowFullScreenImagesDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class GeneralPostFragment extends PostDetailListFragment {

    //Data members
    private static final int[] imageIds = {R.id.iv_picture_1, R.id.iv_picture_2,
                                           R.id.iv_picture_3, R.id.iv_picture_4};

    @Override
    protected void onBindHeader(View header, PostDetail detail) {
        TextView tvTitle = (TextView)header.findViewById(R.id.tv_title);
        //title
        tvTitle.setText(detail.getTitle());

        //content
        TextView tvContent = (TextView)header.findViewById(R.id.tv_content);
        // Lifts any line limit and ellipsis the layout may set, so the header shows the whole
        // content.
        tvContent.setMaxLines(Integer.MAX_VALUE);
        tvContent.setEllipsize(null);
        tvContent.setText(detail.getContent());
        AppUtils.linkifyLinks(tvContent);

        //images
        View imageHolder = header.findViewById(R.id.image_panel);
        List<ImageInfo> images = detail.getImages();
        // A null or empty list hides the panel with GONE, so the panel takes no space.
        if(images != null && images.size() > 0) {
            imageHolder.setVisibility(View.VISIBLE);
            bindImages(imageHolder, images);
        } else {
            imageHolder.setVisibility(View.GONE);
        }
    }

    private void bindImages(View imageHolder, List<ImageInfo> images) {
        int imageCount = images.size();
        // bind images
        for(int i = 0, length = imageIds.length; i < length; ++i) {
            ImageView image = (ImageView)imageHolder.findViewById(imageIds[i]);
            // With 2 images, slots 0 and 1 get a thumbnail and a listener, while slots 2 and 3
            // become INVISIBLE, which keeps their space in the panel. Images after the fourth get
            // no thumbnail.
            if(i < imageCount) {
                image.setVisibility(View.VISIBLE);
                image.setOnClickListener(this);
                loadAvatar(image, images.get(i).getSmallUrl());
            } else {
                image.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_picture_1:
                //Show the first image in full screen
                showImageViewer(0);
                break;

            case R.id.iv_picture_2:
                //Show the second image in full screen
                showImageViewer(1);
                break;

            case R.id.iv_picture_3:
                //Show the third image in full screen
                showImageViewer(2);
                break;

            case R.id.iv_picture_4:
                //Show the fourth image in full screen
                showImageViewer(3);
                break;

            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Show the image in full screen
     * @param index The index of the image to show.
     */
    private void showImageViewer(int index) {
        // unwrap the data
        List<ImageInfo> images = finishRefresh().getImages();
        int size = images.size();
        List<String> imageUrls = new ArrayList<String>(size);
        // Images with no large URL are skipped. The index is then checked against this filtered
        // list, so a tap whose index is past its end opens nothing.
        for(int i = 0; i < size; ++i) {
            String imageUrl = images.get(i).getLargeUrl();
            if(imageUrl != null)
                imageUrls.add(imageUrl);
        }
        if(index >= 0 && index < imageUrls.size())
            ShowFullScreenImagesDialog.show3(imageUrls, index, getFragmentManager());
    }

}
