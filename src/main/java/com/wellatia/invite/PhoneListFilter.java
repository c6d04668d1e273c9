/*
 * Filters PhoneListAdapter rows by a case-insensitive substring match on each contact's name.
 * Every query scans the fragment's full contacts list, not the subset shown at the moment, and the
 * match list then replaces the adapter's items.
 */
package com.wellatia.invite;

import android.widget.Filter;

import com.wellatia.data.mode.DisplayOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class PhoneListFilter extends Filter {

    final PhoneListAdapter adapter;

    PhoneListFilter(PhoneListAdapter phoneListAdapter) {
        this.adapter = phoneListAdapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        List list = new ArrayList();
        // A null or empty query hands back the contacts list itself, not a copy, which restores
        // every row.
        if (constraint == null || constraint.length() == 0) {
            results.values = adapter.fragment.contacts;
        } else {
            // The query and each name are both lowercased with the default locale; for example,
            // the query "an" matches the name "ANNA".
            constraint = constraint.toString().toLowerCase(Locale.getDefault());
            for (int i = 0; i < adapter.fragment.contacts.size(); i++) {
                DisplayOption dataNames = (DisplayOption) adapter.fragment.contacts.get(i);
                if (dataNames.content.toLowerCase(Locale.getDefault()).contains(constraint.toString())) {
                    list.add(dataNames);
                }
            }

            results.values = list;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Android calls this on the UI thread after filtering. Swapping items and then notifying
        // redraws the list with the matches.
        adapter.items = (List) results.values;
        adapter.notifyDataSetChanged();
    }

}
