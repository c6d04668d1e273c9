/*
 * One page of a picture pager. It builds a frame with a centered spinner under a full-size
 * RecyclingImageView and passes that view and the stored URL to ImageLoader. The URL and position
 * travel in the arguments, so a recreated page restores them in onCreate. The image is loaded in
 * onStart and cleared in onStop, so a page holds its picture only while started; subclasses change
 * the spinner, image setup and clicks through the protected hooks.
 */
package com.wellatia.activity.itemdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.wellatia.image.ImageLoader;
import com.wellatia.widget.RecyclingImageView;

public class PictureFragment extends Fragment {

    /**
     * Null means there is nothing to load, and loadImage skips the request.
     */
    protected String pictureUrl = null;
    protected int position = 0;

    private ImageView imageView;

    private static final String ARG_PICTURE_URL = "pictureUrl";
    private static final String ARG_POSITION = "position";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Read only when the URL key is present, so a fragment without arguments keeps its
        // defaults.
        if (args != null && args.containsKey(ARG_PICTURE_URL)) {
            pictureUrl = args.getString(ARG_PICTURE_URL);
            position = args.getInt(ARG_POSITION);
        }
    }

    /**
     * Returns null for a null URL, so the caller gets no fragment rather than an empty page.
     */
    public static PictureFragment newInstance(String pictureUrl, int position) {
        PictureFragment f = null;
        if (pictureUrl != null) {
            f = new PictureFragment();
            f.pictureUrl = pictureUrl;
            f.position = position;
            f.keepInArguments();
        }

        return f;
    }

    /**
     * Puts pictureUrl and position into the arguments, so a page the pager's state recreates
     * still loads its picture.
     */
    protected void keepInArguments() {
        Bundle args = new Bundle();
        args.putString(ARG_PICTURE_URL, pictureUrl);
        args.putInt(ARG_POSITION, position);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        imageView = new RecyclingImageView(getActivity());

        // Runs before the view is added to the frame, so subclasses set the scale type or
        // listeners on a fresh view.
        setupImageView(imageView);

        FrameLayout fl = new FrameLayout(getActivity());
        fl.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The spinner is added first and the image view second, so the image is drawn on top and
        // covers the spinner once it has content.
        ProgressBar pb = new ProgressBar(getActivity(), null, getProgressBarStyle());
        FrameLayout.LayoutParams paramb = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        paramb.gravity = Gravity.CENTER;
        fl.addView(pb, paramb);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        fl.addView(imageView, params);


        return fl;
    }

    /**
     * Small spinner by default; subclasses return another style attribute.
     */
    protected int getProgressBarStyle(){
        return android.R.attr.progressBarStyleSmall;
    }

    @Override
    public void onDestroyView() {
        // onStop has already run by now, and onStart only follows a new onCreateView, so nothing
        // reads the field while it is null.
        imageView = null;

        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadImage(imageView);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Frees the drawable while the page isn't started; onStart reloads it through loadImage.
        imageView.setImageDrawable(null);
    }

    protected void loadImage(ImageView iv) {
        if (pictureUrl != null) {
            ImageLoader loader = ImageLoader.getDefaultInstance();
            // No load happens when there is no default ImageLoader instance.
            if (loader != null) {
                loader.display(iv, pictureUrl);
            }
        }
    }

    protected void setupImageView(ImageView iv) {
        // Center crop fills the page; the full-screen subclass overrides this without calling it.
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

}
