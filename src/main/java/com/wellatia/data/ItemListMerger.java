/*
 * Appends entries from a second list onto an existing one, skipping any whose id already appears
 * in the existing list. Each method first copies the ids found in data into an array, then scans
 * items and adds each entry that has a non-null id not in that array. mergeItemBriefs keys on
 * ItemBrief.itemId, while mergeListItems and mergeUniqueListItems key on Provider.getProviderId.
 * data is changed in place and nothing is returned.
 */
package com.wellatia.data;

import com.wellatia.data.mode.ItemBrief;
import com.wellatia.data.mode.Provider;

import java.util.List;

public class ItemListMerger {
    /**
     * Nothing is merged when either list is null or empty, so an empty data never receives any
     * items. Example: data ids [a, b] and items ids [b, c] leave data holding [a, b, c].
     */
    public static void mergeItemBriefs(List data, List items) {
        if (data != null && data.size() > 0 && items != null && items.size() > 0) {
            // Sized to data, so entries that are not ItemBrief or that have a null id leave null
            // slots at the end; equals against a null slot is false.
            String[] ids = new String[data.size()];
            int idx = 0;
            for (Object obj : data) {
                if (obj instanceof ItemBrief) {
                    ItemBrief brief = (ItemBrief) obj;
                    if (brief.itemId != null) {
                        ids[idx] = brief.itemId;
                        idx++;
                    }
                }
            }

            // ids is not updated while adding, so two items sharing a new id are both appended;
            // items of another type or with a null id are dropped.
            for (Object obj : items) {
                if (obj instanceof ItemBrief) {
                    ItemBrief brief = (ItemBrief) obj;
                    if (brief.itemId != null) {
                        boolean disabled = false;
                        // A linear scan for each item, so the work grows with the product of the
                        // two list sizes.
                        for (int i = 0; i < ids.length; i++) {
                            if (brief.itemId.equals(ids[i])) {
                                disabled = true;
                                break;
                            }
                        }
                        if (!disabled) {
                            data.add(obj);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same steps as mergeItemBriefs, keyed on getProviderId, which is called again for every
     * comparison.
     */
    public static void mergeListItems(List data, List items) {
        if (data != null && data.size() > 0 && items != null && items.size() > 0) {
            String[] ids = new String[data.size()];
            int idx = 0;
            for (Object obj : data) {
                if (obj instanceof Provider) {
                    Provider provider = (Provider) obj;
                    if (provider.getProviderId() != null) {
                        ids[idx] = provider.getProviderId();
                        idx++;
                    }
                }
            }

            for (Object obj : items) {
                if (obj instanceof Provider) {
                    Provider provider = (Provider) obj;
                    if (provider.getProviderId() != null) {
                        boolean disabled = false;
                        for (int i = 0; i < ids.length; i++) {
                            if (provider.getProviderId().equals(ids[i])) {
                                disabled = true;
                                break;
                            }
                        }
                        if (!disabled) {
                            data.add(obj);
                        }
                    }
                }
            }
        }
    }

    /**
     * Behaves exactly like mergeListItems.
     */
    public static void mergeUniqueListItems(List data, List items) {
        if (data != null && data.size() > 0 && items != null && items.size() > 0) {
            String[] ids = new String[data.size()];
            int idx = 0;
            for (Object obj : data) {
                if (obj instanceof Provider) {
                    Provider provider = (Provider) obj;
                    if (provider.getProviderId() != null) {
                        ids[idx] = provider.getProviderId();
                        idx++;
                    }
                }
            }

            for (Object obj : items) {
                if (obj instanceof Provider) {
                    Provider provider = (Provider) obj;
                    if (provider.getProviderId() != null) {
                        boolean disabled = false;
                        for (int i = 0; i < ids.length; i++) {
                            if (provider.getProviderId().equals(ids[i])) {
                                disabled = true;
                                break;
                            }
                        }
                        if (!disabled) {
                            data.add(obj);
                        }
                    }
                }
            }
        }
    }
}
