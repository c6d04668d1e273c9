/*
 * Switches the picker into photo mode when a folder is chosen. It builds a PhotoGridAdapter over
 * the folder's ids with maxCount and installs it on the shared ListView. It wires selection
 * changes to SelectionCountListener and shows the confirm bar with the full remaining count.
 */
package com.wellatia.gallery;

import android.view.View;

class FolderClickHandler implements FolderSelectListener {

    final AlbumListActivity activity;

    FolderClickHandler(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderSelected(AlbumNode node) {
        activity.photoAdapter = new PhotoGridAdapter(activity, node.ids, activity.maxCount);
        activity.photoAdapter.setSelectionListener(new SelectionCountListener(activity));
        activity.folderList.setAdapter(activity.photoAdapter);
        activity.setTitle("选择照片");
        activity.inFolderMode = false;
        activity.confirmBar.setVisibility(View.VISIBLE);
        activity.remainCountView.setVisibility(View.VISIBLE);
        activity.remainCountView.setText(String.format("还可选择%s张照片",
                activity.maxCount));
        System.gc();
    }
}
