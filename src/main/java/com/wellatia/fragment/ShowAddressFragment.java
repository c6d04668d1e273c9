/*
 * Shows a profile's shipping addresses as a vertical list with one inflated row per address, and
 * tracks which row is selected. onCreate takes a serialized Profile from the arguments and starts
 * from its default address. onCreateView fills the container with rows whose child index equals
 * the address index. Clicks then restyle the old and new rows in place by that index. Row taps,
 * the edit icon and the add link are all reported to the AccountInfoCallback listener, when one is
 * set.
 */
package com.wellatia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.RegionLoader;
import com.wellatia.data.RegionResult;
import com.wellatia.data.mode.Profile;
import com.wellatia.data.mode.ShippingAddress;

import java.util.List;

public class ShowAddressFragment extends Fragment implements View.OnClickListener {
    /**
     * At this many addresses or more the add link is hidden, so a profile that already has 3
     * addresses offers no way to add a fourth here.
     */
    private static final int MAX_ADDRESSES = 3;

    /**
     * Raw list of ShippingAddress items taken from the profile, cast at each use; null means no
     * rows are drawn.
     */
    private List addresses;
    private Profile profile;
    /**
     * Index into addresses of the highlighted row; it starts at profile.defaultAddress and is
     * replaced on each row tap.
     */
    private int selectedAddress = 0;
    private AccountInfoCallback listener;
    private LinearLayout container;
    /**
     * When false, rows get no click listener and every row is drawn unselected; it must be set
     * before onCreateView to take effect.
     */
    private boolean clickable = true;

    public int getSelectedAddress() {
        return selectedAddress;
    }

    public void setListener(AccountInfoCallback listener) {
        this.listener = listener;
    }

    public void setItemClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a "profile" Serializable argument; a fragment created without arguments fails
        // here because getArguments() returns null.
        profile = (Profile) getArguments().getSerializable("profile");
        addresses = profile.addresses;
        selectedAddress = profile.defaultAddress;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shipping_address_show, null);
        this.container = (LinearLayout) view.findViewById(R.id.ll_container);
        View tvAddAddress = view.findViewById(R.id.tv_add_address);
        // A null list counts as zero addresses, so the add link stays active.
        if (addresses != null && addresses.size() >= MAX_ADDRESSES) {
            tvAddAddress.setVisibility(View.GONE);
        } else {
            tvAddAddress.setOnClickListener(this);
        }
        populateAddresses(inflater);
        return view;
    }

    @Override
    public void onDestroyView() {
        container = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_address:
                if (listener != null) {
                    // The add link is reported through onReset.
                    listener.onReset();
                }
                break;
            case R.id.rl_item:
                handleItemClick(view);
                break;
            case R.id.iv_edit_address:
                handleEditClick(view);
        }

    }

    private void handleItemClick(View view) {
        int tag = (Integer) view.getTag();
        selectAddress(tag);
    }

    private void handleEditClick(View view) {
        int position = (Integer) view.getTag();
        notifySelectionChanged(position);
    }

    /**
     * Each row is inflated with attachToRoot true, so inflate returns the container and the new
     * row is read back by index. This assumes the container has no children ahead of the rows; for
     * two addresses, children 0 and 1 then hold addresses 0 and 1.
     */
    private void populateAddresses(LayoutInflater inflater) {
        if (addresses == null) return;
        int count = addresses.size();
        if (count <= 0) return;
        for (int i = 0;i < count;i++) {
            inflater.inflate(R.layout.shipping_address_show_item, container, true);
            View item = container.getChildAt(i);
            bindAddressItem(item, i);
        }
    }

    private void bindAddressItem(View item, int position) {
        // handleItemClick reads this position tag back as an Integer.
        item.setTag(position);
        if (clickable) {
            item.setOnClickListener(this);
        }
        updateItemState(item, position);
        ShippingAddress address = (ShippingAddress) addresses.get(position);
        // Province and city codes are resolved to names. If either name is missing, the text falls
        // back to a single space; a null street only drops the street part.
        RegionResult region = RegionLoader.lookupRegion(address.province, address.city);
        TextView tvAddress = (TextView) item.findViewById(R.id.tv_address);
        if (region != null && region.provinceName != null && region.cityName != null) {
            if (address.street != null) {
                tvAddress.setText(region.provinceName + region.cityName + address.street);
            } else {
                tvAddress.setText(region.provinceName + region.cityName);
            }
        } else {
            tvAddress.setText(" ");
        }
        TextView tvPostCode = (TextView) item.findViewById(R.id.tv_post_code);
        tvPostCode.setText(address.postCode);
        View ivEdit = item.findViewById(R.id.iv_edit_address);
        ivEdit.setTag(position);
        // The edit icon is wired even when rows are not clickable.
        ivEdit.setOnClickListener(this);
    }

    private void updateItemState(View item, int position) {
        // With clickable false, every row gets the unselected style whatever selectedAddress
        // holds.
        if (!clickable || selectedAddress != position) {
            setUnselectedStyle(item, position);
        } else {
            setSelectedStyle(item, position);
        }
    }

    /**
     * Restyles the previous row first and then the new one, so only one row looks selected;
     * tapping the selected row again leaves it selected. The new index is reported through
     * onItemRemoved.
     */
    private void selectAddress(int position) {
        deselectAddress(selectedAddress);
        selectedAddress = position;
        markSelected(position);
        if (listener != null) {
            listener.onItemRemoved(position);
        }
    }

    private void deselectAddress(int position) {
        // container is null after onDestroyView, and getChildAt returns null for an index past the
        // end; either failure is caught here and only logged.
        try {
            View item = container.getChildAt(position);
            setUnselectedStyle(item, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two styles swap which of two name/phone TextViews is visible, and set "name phone",
     * joined by a space, on the visible one.
     */
    private void setUnselectedStyle(View item, int pos) {
        ShippingAddress address = (ShippingAddress) addresses.get(pos);
        View ivChecked = item.findViewById(R.id.iv_checked);
        TextView tvNamePhone = (TextView) item.findViewById(R.id.tv_name_phone);
        TextView tvUnselectedNamePhone = (TextView) item.findViewById(R.id.tv_name_phone_unselected);
        item.setSelected(false);
        ivChecked.setVisibility(View.GONE);
        tvNamePhone.setVisibility(View.GONE);
        tvUnselectedNamePhone.setVisibility(View.VISIBLE);
        tvUnselectedNamePhone.setText(address.name + " " + address.phoneNumber);
    }

    private void markSelected(int position) {
        try {
            View item = container.getChildAt(position);
            setSelectedStyle(item, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSelectedStyle(View item, int position) {
        ShippingAddress address = (ShippingAddress) addresses.get(position);
        View ivChecked = item.findViewById(R.id.iv_checked);
        TextView tvNamePhone = (TextView) item.findViewById(R.id.tv_name_phone);
        TextView tvUnselectedNamePhone = (TextView) item.findViewById(R.id.tv_name_phone_unselected);
        item.setSelected(true);
        ivChecked.setVisibility(View.VISIBLE);
        tvUnselectedNamePhone.setVisibility(View.GONE);
        tvNamePhone.setVisibility(View.VISIBLE);
        tvNamePhone.setText(address.name + " " + address.phoneNumber);
    }

    /**
     * Called from the edit icon with that row's position.
     */
    private void notifySelectionChanged(int position) {
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }
}
