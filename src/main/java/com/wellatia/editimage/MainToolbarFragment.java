/*
 * Main editing toolbar whose cut, rotate, focus and contrast buttons call the matching
 * MainToolbarListener method. EditImageToolbarListener is the implementation that opens the
 * activity's screens.
 */
package com.wellatia.editimage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.R;

public class MainToolbarFragment extends Fragment implements View.OnClickListener {
    private MainToolbarListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.edit_image_main_toolbar, null);

        // All four buttons share this fragment as their click handler; onClick tells them apart by
        // view id.
        root.findViewById(R.id.ll_cut).setOnClickListener(this);
        root.findViewById(R.id.ll_rotate).setOnClickListener(this);
        root.findViewById(R.id.ll_focus).setOnClickListener(this);
        root.findViewById(R.id.ll_contrast).setOnClickListener(this);

        return root;
    }

    @Override
    public void onClick(View v) {
        // The listener is checked once for all buttons. With none set, or for an unknown id, the
        // tap is ignored.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.ll_cut:
                    listener.onCut();
                    break;
                case R.id.ll_rotate:
                    listener.onRotate();
                    break;
                case R.id.ll_focus:
                    listener.onFocus();
                    break;
                case R.id.ll_contrast:
                    listener.onContrast();
                    break;
            }
        }
    }

    public void setListener(MainToolbarListener listener) {
        this.listener = listener;
    }
}
