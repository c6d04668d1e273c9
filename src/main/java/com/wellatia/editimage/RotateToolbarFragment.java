/*
 * Rotation toolbar whose left and right buttons call onRotateLeft or onRotateRight on the
 * listener, which RotateContentFragment implements.
 */
package com.wellatia.editimage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.R;

public class RotateToolbarFragment extends Fragment implements View.OnClickListener {
    private RotateToolbarListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.edit_image_rotate_toolbar_fragment, null);
        root.findViewById(R.id.ll_rotate_left).setOnClickListener(this);
        root.findViewById(R.id.ll_rotate_right).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        // Each branch checks the listener, so taps before setListener, or on any other id, do
        // nothing.
        switch (v.getId()) {
            case R.id.ll_rotate_left:
                if (listener != null)
                    listener.onRotateLeft();
                break;
            case R.id.ll_rotate_right:
                if (listener != null)
                    listener.onRotateRight();
                break;
        }
    }

    public void setListener(RotateToolbarListener listener) {
        this.listener = listener;
    }
}
