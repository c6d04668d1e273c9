/*
 * Shows the image in a GPU-rendered view with a brightness filter, and lets an IntCallback source
 * drive it. Each int value in [0,100] is mapped linearly onto a brightness between -0.2 and 0.2,
 * written into the filter, and followed by a re-render request. The bitmap must be given through
 * newInstance before the view is created. getBitmap reads the image back from the GPU view, so it
 * depends on the view existing.
 */
package com.wellatia.editimage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.R;
import com.wellatia.editimage.gpuimage.BrightnessFilter;
import com.wellatia.editimage.gpuimage.GPUImageView;

/**
 * 调整明亮度
 *
 */
public class BightnessContentFragment extends Fragment implements IntCallback, EditableContent {

    /**
     * Created in onCreateView and nulled in onDestroyView; the methods that use it rely on being
     * called in between.
     */
    private GPUImageView gpuImageView;
    /**
     * 显示的图像
     */
    private Bitmap sourceBitmap;
    /**
     * 用于处理的滤镜
     */
    private BrightnessFilter filter;

    public static BightnessContentFragment newInstance(
            Bitmap sourceBitmap) {
        BightnessContentFragment f = new BightnessContentFragment();
        f.sourceBitmap = sourceBitmap;

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_image_birghtness_content_fragment, null);

        gpuImageView = (GPUImageView) view.findViewById(R.id.gpuimage);
        gpuImageView.setImage(sourceBitmap);

        // Starts at 0.0, which is what interpolate yields for value 50, so the image first shows
        // unchanged.
        filter = new BrightnessFilter(0.0f);
        gpuImageView.setFilter(filter);

        return view;
    }

    @Override
    public void onDestroyView() {
        gpuImageView = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The GPU view is paused and resumed together with the fragment.
        gpuImageView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        gpuImageView.onResume();
    }

    // override---------------------------

    @Override
    public Bitmap getBitmap() {
        return gpuImageView.getImage();
    }

    /**
     * Empty here: EditImageActivity calls it when this tool is discarded, and nothing is reset.
     */
    @Override
    public void markEdited() {
    }

    // Brightness Callback

    @Override
    public void onValue(int value) {
        applyBrightness(value);
    }

    /**
     * 应用明亮度调整
     *
     * @param value 参数值[0,100]
     */
    private void applyBrightness(int value) {
        updateFilter(value);
        // requestRender asks the view to draw again so the new brightness becomes visible.
        gpuImageView.requestRender();
    }

    private void updateFilter(int value) {
        // Example: value 0 gives -0.2, value 50 gives 0.4*50/100-0.2 = 0.0, and value 100 gives
        // 0.2.
        float temp = interpolate(value, -0.2f, 0.2f);
        filter.setBrightness(temp);
    }

    /**
     * 百分比插值
     *
     * @param value 参数值[0,100]
     * @param min   最小值
     * @param max   最大值
     * @return (max - min) * value / 100 + min;
     */
    protected float interpolate(int value, float min, float max) {
        return (max - min) * value / 100.0f + min;
    }
}
