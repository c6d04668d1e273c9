/*
 * Shows a single on/off option for pay-after-delivery assurance and a confirm button. On confirm
 * it passes the option's selected state to the listener set by the host activity. The option's
 * selected state and the check icon's visibility start together, selected and visible, and each
 * tap flips both, so they stay in step.
 */
package com.wellatia.assurance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatia.R;

public class AddAssuranceFragment extends Fragment implements View.OnClickListener {
    private View deliveryView;
    private View checkIcon;
    private AssuranceChoiceListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's layout parameters are not resolved against
        // the container.
        View header = inflater.inflate(R.layout.add_assurance_to_add, null);
        View confirmButton = header.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        deliveryView = header.findViewById(R.id.ll_delivery);
        deliveryView.setOnClickListener(this);
        deliveryView.setSelected(true);
        checkIcon = header.findViewById(R.id.iv_checker);
        checkIcon.setVisibility(View.VISIBLE);
        return header;
    }

    @Override
    public void onDestroyView() {
        // The view fields are cleared along with the view, and onCreateView sets them again if the
        // view is recreated.
        deliveryView = null;
        checkIcon = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_delivery:
                toggleDelivery();
                break;
            case R.id.tv_confirm:
                confirm();
                break;
        }
    }

    private void toggleDelivery() {
        deliveryView.setSelected(!deliveryView.isSelected());
        toggleCheckIcon();
    }

    private void toggleCheckIcon() {
        if (checkIcon.getVisibility() == View.VISIBLE) {
            checkIcon.setVisibility(View.GONE);
            return;
        }
        checkIcon.setVisibility(View.VISIBLE);
    }

    private boolean isDeliverySelected() {
        return deliveryView.isSelected();
    }

    private void confirm() {
        // With no listener set, the confirm tap does nothing.
        if (listener != null) {
            listener.onChoice(isDeliverySelected());
        }
    }

    public void setListener(AssuranceChoiceListener listener) {
        this.listener = listener;
    }
}
