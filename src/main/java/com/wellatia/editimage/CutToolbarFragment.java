/*
 * Toolbar for choosing a crop mode among three clickable rows. A click maps the view id to a mode;
 * if the mode changed, the toolbar records it, highlights exactly that row through setSelected and
 * notifies the CutModeListener. The chosen mode lives in a field rather than in the views, so
 * updateSelection restores the highlight whenever the view is re-created. The view references are
 * cleared in onDestroyView.
 */
package com.wellatia.editimage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.R;

/**
 * 剪切的模式选择
 *
 */
public class CutToolbarFragment extends Fragment implements View.OnClickListener {

    /**
     * 剪切的模式类型
     *
     */
    public enum SelectorType {

        /**
         * 自定义模式
         */
        Custom,
        /**
         * 默认模式
         */
        Default,
        /**
         * 方形模式
         */
        Square;
    }

    private CutModeListener listener;
    /**
     * Starts as Custom, so the custom row is highlighted on first display and clicking it first
     * sends no callback.
     */
    private SelectorType selectorType = SelectorType.Custom;

    private View customView;
    private View defaultView;
    private View squareView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_image_cut_toolbar_fragment, null);

        customView = view.findViewById(R.id.rl_custom);
        customView.setOnClickListener(this);

        defaultView = view.findViewById(R.id.rl_default);
        defaultView.setOnClickListener(this);

        squareView = view.findViewById(R.id.rl_square);
        squareView.setOnClickListener(this);

        // Applies the stored mode to the freshly inflated rows.
        updateSelection();

        return view;
    }

    @Override
    public void onDestroyView() {
        customView = null;
        defaultView = null;
        squareView = null;

        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three rows are ignored.
        switch (v.getId()) {
            case R.id.rl_custom:
                selectCustom();
                break;
            case R.id.rl_default:
                selectDefault();
                break;
            case R.id.rl_square:
                selectSquare();
                break;
            default:
                break;
        }
    }

    /**
     * Each case sets all three rows, so exactly one stays selected.
     */
    private void updateSelection() {
        switch (selectorType) {
            case Custom:
                customView.setSelected(true);
                defaultView.setSelected(false);
                squareView.setSelected(false);
                break;
            case Default:
                customView.setSelected(false);
                defaultView.setSelected(true);
                squareView.setSelected(false);
                break;
            case Square:
                customView.setSelected(false);
                defaultView.setSelected(false);
                squareView.setSelected(true);
                break;
            default:
                break;
        }
    }

    private void selectCustom() {
        // Clicking the already active mode does nothing, so the listener only hears real changes.
        if (selectorType != SelectorType.Custom) {
            selectorType = SelectorType.Custom;
            updateSelection();
            // Mode and highlight change even when no listener is set.
            if (listener != null) {
                listener.onCustomSelected();
            }
        }
    }

    private void selectDefault() {
        if (selectorType != SelectorType.Default) {
            selectorType = SelectorType.Default;
            updateSelection();
            if (listener != null) {
                listener.onDefaultSelected();
            }
        }
    }

    private void selectSquare() {
        if (selectorType != SelectorType.Square) {
            selectorType = SelectorType.Square;
            updateSelection();
            if (listener != null) {
                listener.onSquareSelected();
            }
        }
    }

    /**
     * EditImageActivity passes the crop content fragment here.
     */
    public void setListener(CutModeListener listener) {
        this.listener = listener;
    }

}
