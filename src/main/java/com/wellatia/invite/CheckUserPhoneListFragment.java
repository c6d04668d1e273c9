/*
 * Extends the phone contact list so that contacts whose title matches a bound phone number are
 * flagged and moved to the end. onCreate sends a device request with CheckPhoneListCallback.
 * clearSelection does the flagging only once sortRequested, set by notifyContactsChanged, and
 * loaded are both true. boundPhones and loaded are package-visible and are not assigned in this
 * class.
 */
package com.wellatia.invite;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.wellatia.activity.XJYFragmentActivity;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.mode.DisplayOption;

import java.util.ArrayList;
import java.util.List;

public class CheckUserPhoneListFragment extends PhoneListFragment {

    /**
     * While null or empty, notifyContactsChanged uses the superclass handling instead of flagging.
     */
    List boundPhones = null;
    /**
     * Set true in onDestroy so that a late clearSelection skips notifying the adapter.
     */
    private boolean isContactsReload = false;
    boolean loaded = false;
    private boolean sortRequested = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isContactsReload = false;
        // The request starts as soon as the fragment is created, so its reply may come before or
        // after the contacts are ready.
        moveSelectedToSearch();
    }

    @Override
    public void onDestroy() {
        isContactsReload = true;
        super.onDestroy();
    }

    //所在activity是否已被销毁
    final boolean moveSearchToSelected() {
        FragmentActivity activity = this.getActivity();
        return activity instanceof XJYFragmentActivity && ((XJYFragmentActivity)activity).isDestroyed();
    }

    //得到已经绑定过的手机号，在联系人加载完后将这些联系人置于列表底部
    private void moveSelectedToSearch() {
        ApiRequests.sendUserDeviceRequest(new CheckPhoneListCallback(this));
    }

    @Override
    protected void notifyContactsChanged() {
        // Recorded first so that a later clearSelection, once loaded is true, can still sort
        // contacts that are already present.
        this.sortRequested = true;
        if(boundPhones == null || boundPhones.size() <= 0) {
            super.notifyContactsChanged();
        }else {
            this.clearSelection();
        }
    }

    /** 标记已绑定的联系人并将其排在最后*/
    final void clearSelection() {
        if(this.loaded && this.sortRequested) {
            if(contacts != null && contacts.size() > 0) {
                // Each option's visible flag is overwritten, so afterwards it is true exactly for
                // titles found in boundPhones.
                for(DisplayOption option : (List<DisplayOption>) contacts) {
                    if(option != null) {
                        option.visible = isPhoneBound(option.title);
                    }
                }
                
                onSelectionCleared();
                if(!isContactsReload && contactAdapter != null) {
                    contactAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private boolean isPhoneBound(String title) {
        if(title != null) {
            // Linear scan by exact string match; boundPhones must be non-null when this runs.
            for(String phone : (List<String>) boundPhones) {
                if(title.equals(phone)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    //使被置灰的联系人排在最后
    private void onSelectionCleared() {
        if(contacts != null && contacts.size() > 1) {//当联系人的数量大于1时，重新排列
            int totalSize = contacts.size();
            List visibleOptions = new ArrayList(totalSize);
            List invisibleOptions = new ArrayList(totalSize);
            for(DisplayOption option : (List<DisplayOption>) contacts) {
                if(option != null) {
                    if(option.visible) {
                        // Options with visible true, the bound ones, go into this list and so end
                        // up last; order within each group is kept and null entries are dropped.
                        invisibleOptions.add(option);
                    }else {
                        visibleOptions.add(option);
                    }
                }
            }
            
            visibleOptions.addAll(invisibleOptions);
            contacts.clear();
            contacts.addAll(visibleOptions);
        }
    }
}
