package com.wellatia.editimage;

/**
 * Actions on one picture: delete it, or make it first.
 */
public interface MainContentListener {
    void onDelete();

    void onSetFirst();
}
