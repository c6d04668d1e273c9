package com.wellatia.activity.itemdetail;

/**
 * Item detail page action callback.
 * </p>
 *
 */
public interface ItemDetailPrimaryActions {

    /**
     * Primary and secondary actions of the item detail page.
     */
    void onPrimaryAction();

    void onSecondaryAction();
}
