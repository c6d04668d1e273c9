/*
 * Hosts the brightness seek bar and passes each progress value unchanged to the IntCallback set
 * through setListener. EditImageActivity points that callback at the brightness content fragment.
 */
package com.wellatia.editimage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.wellatia.R;

/**
 * 明亮度编辑页面
 *
 */
public class BrightnessToolbarFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    private IntCallback listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_image_brightness_toolbar_fragment, null);

        SeekBar seekbar = (SeekBar) view.findViewById(R.id.sb_progress);
        // Every progress change is forwarded, whether it came from the user or was set in code,
        // because onProgressChanged does not check fromUser.
        seekbar.setOnSeekBarChangeListener(this);

        return view;
    }

    // OnSeekBarChangeListener -----------------
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With no listener set, changes are simply dropped.
        if (listener != null) {
            listener.onValue(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    //--------------------------------------

    public void setListener(IntCallback listener) {
        this.listener = listener;
    }
}
