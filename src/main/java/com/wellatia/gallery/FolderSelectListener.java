package com.wellatia.gallery;

/**
 * 选择相册目录事件监听器
 * 
 */
public interface FolderSelectListener {
    /**
     * 某个相册目录被选择时调用
     * 
     * @param node 被选择的相册
     */
    public void onFolderSelected(AlbumNode node);
}
