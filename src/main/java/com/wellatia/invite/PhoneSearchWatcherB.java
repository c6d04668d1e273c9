/*
 * Refilters PhoneListFragment's contact adapter on each change to the search text. Empty text
 * restores the full list, while whitespace-only text leaves the current rows.
 */
package com.wellatia.invite;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneSearchWatcherB implements TextWatcher {

    final PhoneListFragment fragment;

    PhoneSearchWatcherB(PhoneListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While searchActive is set, one text change is consumed to clear the flag and is not
        // filtered.
        if (fragment.searchActive) {
            fragment.searchActive = false;
        } else if (s == null || s.length() <= 0 || s.toString().trim().length() != 0) {
            // whitespace-only input is not filtered
            fragment.contactAdapter.getFilter().filter(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
