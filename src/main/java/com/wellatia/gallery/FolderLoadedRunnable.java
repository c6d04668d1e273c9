/*
 * Runs on the main thread to swap in the loaded folder list and refresh the list view, so the
 * adapter's data only changes on that thread.
 */
package com.wellatia.gallery;

import java.util.List;

class FolderLoadedRunnable implements Runnable {
    final FolderLoadThread owner;

    final List folders;

    FolderLoadedRunnable(FolderLoadThread owner, List folders) {
        this.owner = owner;
        this.folders = folders;
    }

    @Override
    public void run() {
        owner.adapter.folders = folders;
        owner.adapter.notifyDataSetChanged();
    }
}
