/*
 * Header for the viewer's own general post. It returns its own header layout, binds the shared
 * title, text and images, then adds the last edit time and wires the delete button.
 */
package com.wellatia.community.postdetail.fragment;

import android.view.View;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.mode.community.PostDetail;

public class MyGeneralPostFragment extends GeneralPostFragment {

    @Override
    protected int showFooterSpinner() {
        return R.layout.post_detail_my_post_top;
    }

    @Override
    protected void onBindHeader(View header, PostDetail detail) {
        // super runs first, so the shared header is bound before the own-post panel.
        super.onBindHeader(header, detail);
        bindMyPanel(header, detail);
    }

    private void bindMyPanel(View header, PostDetail detail) {
        setLastEditTime((TextView)header.findViewById(R.id.tv_below_name), detail.getLastEditTime());
        header.findViewById(R.id.delete_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_button:
                // A tap on the delete button ends in showLoading(). Other ids fall through to the
                // parent's onClick, which handles thumbnail taps.
                hideLoading();
                break;

            default:
                super.onClick(view);
                break;
        }
    }

    private void hideLoading() {
        showLoading();
    }
}
