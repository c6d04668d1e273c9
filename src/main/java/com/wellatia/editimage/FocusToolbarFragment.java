/*
 * Toolbar with round and square focus buttons that keeps exactly one of them selected and tells a
 * FocusModeListener when the selection changes. selectorType holds the state: the click handlers
 * update it, updateSelection mirrors it onto the buttons, and the listener is called afterward.
 */
package com.wellatia.editimage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.R;

public class FocusToolbarFragment extends Fragment implements View.OnClickListener {
    private View roundButton;
    private View squareButton;
    private FocusModeListener listener;
    /**
     * Starts as Round to match the round filter that FocusContentFragment attaches first. It
     * outlives the view, so onCreateView reapplies it to the new buttons.
     */
    private SelectorType selectorType = SelectorType.Round;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.edit_image_focus_toolbar_fragment, null);
        roundButton = root.findViewById(R.id.rl_round_focus);
        roundButton.setOnClickListener(this);

        squareButton = root.findViewById(R.id.rl_square_focus);
        squareButton.setOnClickListener(this);
        updateSelection();

        return root;
    }

    /**
     * Needs both buttons to be non-null, so it may run only while the view exists.
     */
    private void updateSelection() {
        switch (selectorType) {
            case Round:
                roundButton.setSelected(true);
                squareButton.setSelected(false);
                break;
            case Square:
                roundButton.setSelected(false);
                squareButton.setSelected(true);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        roundButton = null;
        squareButton = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_round_focus:
                selectRound();
                break;
            case R.id.rl_square_focus:
                selectSquare();
                break;
        }
    }

    private void selectRound() {
        // A tap on the shape that is already selected is ignored, so the listener is never asked
        // to rebuild the same filter twice in a row.
        if (selectorType != SelectorType.Round) {
            selectorType = SelectorType.Round;
            updateSelection();

            // The listener is optional; without one, only the button highlight changes.
            if (listener != null)
                listener.onRoundSelected();
        }
    }

    private void selectSquare() {
        if (selectorType != SelectorType.Square) {
            selectorType = SelectorType.Square;
            updateSelection();
            if (listener != null)
                listener.onSquareSelected();
        }
    }

    public void setListener(FocusModeListener listener) {
        this.listener = listener;
    }

    public enum SelectorType {
        Round,
        Square
    }
}
