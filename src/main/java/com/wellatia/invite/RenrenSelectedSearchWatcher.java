package com.wellatia.invite;

import android.text.Editable;
import android.text.TextWatcher;

class RenrenSelectedSearchWatcher implements TextWatcher {

    final RenrenFriendsListFragment fragment;

    RenrenSelectedSearchWatcher(RenrenFriendsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The flag suppresses exactly one text change and is cleared by it.
        if (fragment.skipSelectedWatch) {
            fragment.skipSelectedWatch = false;
        } else if (s == null || s.length() <= 0 || s.toString().trim().length() != 0) {
            // whitespace-only input is not filtered
            fragment.adapter.getFilter().filter(s);
        }
    }
}
