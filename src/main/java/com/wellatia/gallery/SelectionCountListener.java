/*
 * Keeps the title and remaining-count text in step with the grid's selection; for example, with
 * maxCount 9 and 3 chosen it shows 3 selected and 6 remaining.
 */
package com.wellatia.gallery;

class SelectionCountListener implements SelectionListener {

    final AlbumListActivity activity;

    SelectionCountListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(int count) {
        // 更新已经选择照片数量的提示
        activity.setTitle(String.format("已经选择%s张照片", count));
        activity.remainCountView.setText(String.format("还可选择%s张照片",
                activity.maxCount - count));
    }
}
