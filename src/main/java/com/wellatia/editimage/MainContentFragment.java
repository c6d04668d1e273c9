/*
 * Shows one picture of an edit list with delete and set-first controls, reporting taps to a
 * MainContentListener. The picture and its list position are set by newInstance and kept only in
 * fields. A fragment recreated by the framework therefore starts with no picture and position 0.
 */
package com.wellatia.editimage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatia.R;

public class MainContentFragment extends Fragment implements View.OnClickListener {
    private int position;
    private Bitmap picture;
    private MainContentListener listener;

    public static MainContentFragment newInstance(Bitmap picture, int position) {
        MainContentFragment fragment = new MainContentFragment();
        fragment.position = position;
        fragment.picture = picture;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.edit_image_main_content, null);

        ImageView iv_picture = (ImageView) root.findViewById(R.id.iv_picture);
        iv_picture.setImageBitmap(picture);

        View iv_delete = root.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);

        View tv_set_first = root.findViewById(R.id.tv_set_first);
        // Position 0 is already first, so set-first is hidden but keeps its space, and it gets no
        // click listener.
        if (position == 0) {
            tv_set_first.setVisibility(View.INVISIBLE);
        } else {
            tv_set_first.setOnClickListener(this);
        }

        return root;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, both taps do nothing.
        switch (v.getId()) {
            case R.id.tv_set_first:
                if (listener != null)
                    listener.onSetFirst();
                break;
            case R.id.iv_delete:
                if (listener != null)
                    listener.onDelete();
                break;
        }
    }

    public void setListener(MainContentListener listener) {
        this.listener = listener;
    }
}
