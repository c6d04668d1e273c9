/*
 * Shows a bitmap in an image processing view under a touch overlay and applies a round or square
 * focus filter to it. setupContent builds the chain once: the round filter is linked through
 * a(...) to effectFilter and targetFilter and attached to imageSource. The mode callbacks from
 * FocusToolbarFragment swap which focus filter is attached, and FocusTouchListener adjusts the
 * active one. setResultListener stores a receiver, and the bitmap that effectFilter then reports
 * through FocusBitmapListener goes to that receiver.
 */
package com.wellatia.editimage;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellatia.R;
import com.wellatia.editimage.focus.TouchView;

import project.android.imageprocessing.FastImageProcessingView;
import project.android.imageprocessing.a.d.ab;
import project.android.imageprocessing.a.d.r;
import project.android.imageprocessing.b_2;

public class FocusContentFragment extends Fragment implements FocusModeListener, EditableContent {
    /**
     * Set only by newInstance and not saved in arguments, so a fragment recreated by the framework
     * has no bitmap and shows an empty black frame.
     */
    private Bitmap sourceBitmap;
    private project.android.imageprocessing.c.c imageSource;
    private project.android.imageprocessing.d.b effectFilter;
    private project.android.imageprocessing.d.d targetFilter;
    private b_2 pipeline;
    private TouchView touchView;

    /**
     * Read by FocusBitmapListener on each output; while it is null, produced bitmaps are
     * discarded.
     */
    BitmapListener resultListener;

    r roundFocusFilter;
    ab squareFocusFilter;

    /**
     * Defaults for the round filter. onRoundSelected pushes these values back into a reused round
     * filter, while FocusTouchListener writes to the filter itself rather than to these fields.
     */
    PointF focusCenter = new PointF(0.5f, 0.5f);
    float focusSize = 0.25f;
    float focusFeather = 0.1f;
    FastImageProcessingView imageView;

    public static FocusContentFragment newInstance(Bitmap bitmap) {
        FocusContentFragment fragment = new FocusContentFragment();
        fragment.sourceBitmap = bitmap;
        return fragment;
    }

    /**
     * Returns nothing; the focused image reaches the caller through resultListener instead.
     */
    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public void markEdited() {

    }

    @Override
    public void onRoundSelected() {
        // When a square filter exists, pipeline.c(), imageSource.b and pipeline.a run on it first.
        // onSquareSelected does the same to the round filter, so the two handlers mirror each
        // other.
        if (squareFocusFilter != null) {
            pipeline.c();
            imageSource.b(squareFocusFilter);
            pipeline.a(squareFocusFilter);
        }

        if (roundFocusFilter == null) {
            // This is the inverse of the ratio given to the view. With a() = 800 and b() = 600,
            // the view gets 1.33 and the filter gets 0.75.
            float aspectRatio = (float) imageSource.b() / (float) imageSource.a();
            roundFocusFilter = new r(1f, aspectRatio, focusCenter, focusSize, focusFeather);
            roundFocusFilter.a(effectFilter);
            roundFocusFilter.a(targetFilter);
        } else {
            roundFocusFilter.a(focusCenter);
            roundFocusFilter.f(focusSize);
            roundFocusFilter.e(focusFeather);
        }
        imageSource.a(roundFocusFilter);
        // The overlay is switched to a circle shape and redrawn to match the round filter.
        touchView.setShapeTypeCircle(true);
        touchView.invalidate();
        // A render is requested only after pipeline.d() has run, the same call onResume makes.
        pipeline.d();
        imageView.requestRender();
    }

    @Override
    public void onSquareSelected() {
        if (roundFocusFilter != null) {
            pipeline.c();
            imageSource.b(roundFocusFilter);
            pipeline.a(roundFocusFilter);
        }

        if (squareFocusFilter == null) {
            // 0.375 and 0.625 fill the same two slots that onRectChanged later sets from normalY1
            // and normalY2, so reselecting square resets them to these values.
            squareFocusFilter = new ab(1.0f, 0.375f, 0.625f, 0.1f);
            squareFocusFilter.a(effectFilter);
            squareFocusFilter.a(targetFilter);
        } else {
            squareFocusFilter.e(0.375f);
            squareFocusFilter.f(0.625f);
        }
        imageSource.a(squareFocusFilter);
        touchView.setShapeTypeCircle(false);
        touchView.invalidate();
        pipeline.d();
        imageView.requestRender();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built in code on a black background; setupContent adds the children only
        // when a usable bitmap exists.
        FrameLayout frameLayout = new FrameLayout(getActivity());
        frameLayout.setBackgroundColor(getResources().getColor(R.color.black_ff));
        setupContent(frameLayout);
        return frameLayout;
    }

    private void setupContent(FrameLayout rootLayout) {
        // A null or recycled bitmap leaves the frame empty and every pipeline field null, so the
        // mode, touch and result calls must not follow.
        if (sourceBitmap == null || sourceBitmap.isRecycled())
            return;

        imageView = new FastImageProcessingView(getActivity());
        // One LayoutParams object serves both views, so the touch overlay, added second, lies
        // exactly over the image view.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        rootLayout.addView(imageView);

        touchView = new TouchView(getActivity());
        touchView.setLayoutParams(layoutParams);
        rootLayout.addView(touchView);

        // The pipeline is given to the view before imageSource is created from that view and the
        // bitmap.
        pipeline = new b_2();
        imageView.setPipeline(pipeline);

        imageSource = new project.android.imageprocessing.c.c(imageView, sourceBitmap);
        pipeline.b(imageSource);

        effectFilter = new project.android.imageprocessing.d.b();

        // The view ratio is a()/b(); for example, a() = 800 and b() = 600 give 1.33. The same two
        // values go to the overlay as its image size.
        float aspectRatio = (float) imageSource.a() / (float) imageSource.b();
        imageView.setAspectRatio(aspectRatio);
        touchView.setImageSize(imageSource.a(), imageSource.b());

        setupTouchListener();

        // targetFilter is built on the pipeline and must exist before the round filter is linked
        // to it.
        targetFilter = new project.android.imageprocessing.d.d(pipeline);

        aspectRatio = (float) imageSource.b() / (float) imageSource.a();
        // Round mode is the starting state, matching FocusToolbarFragment's default Round
        // selection.
        roundFocusFilter = new r(1.0f, aspectRatio, focusCenter, focusSize, focusFeather);
        roundFocusFilter.a(effectFilter);
        roundFocusFilter.a(targetFilter);

        imageSource.a(roundFocusFilter);

        // The callback is registered last, after the whole chain is linked.
        setupFilterCallback();
    }

    @Override
    public void onPause() {
        // pipeline.c() here and pipeline.d() in onResume are the same pair that brackets filter
        // swaps in the mode handlers.
        pipeline.c();
        super.onPause();
    }

    @Override
    public void onResume() {
        pipeline.d();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // After this, FocusTouchListener and setResultListener would dereference a null imageView,
        // so neither may be called until the view is recreated.
        imageView = null;
        super.onDestroyView();
    }

    public void setResultListener(BitmapListener resultListener) {
        this.resultListener = resultListener;
        // The listener is stored before effectFilter.s() and the render request, because
        // FocusBitmapListener drops any bitmap that arrives while resultListener is null.
        effectFilter.s();
        imageView.requestRender();
    }

    private void setupTouchListener() {
        touchView.setTouchViewListener(new FocusTouchListener(this));
    }

    private void setupFilterCallback() {
        effectFilter.a(new FocusBitmapListener(this));
    }
}
