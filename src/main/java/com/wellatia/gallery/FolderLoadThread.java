/*
 * Loads the folders off the main thread, then looks up a thumbnail id for each folder's first
 * image id, which is its highest given the descending query. The list is handed to the adapter on
 * the main thread; a null or empty result posts nothing, so the old list stays shown.
 */
package com.wellatia.gallery;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

class FolderLoadThread extends Thread {
    final FolderAdapter adapter;

    FolderLoadThread(FolderAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void run() {
        System.gc();
        List albums = adapter.loadFolders();
        if (albums != null && albums.size() > 0) {
            for (AlbumNode node : (List<AlbumNode>) albums) {
                if (null != node && node.ids != null && node.ids.size() > 0) {
                    int firstImageId = (Integer) node.ids.get(0);
                    node.thumbnailId = adapter.queryThumbnailId(firstImageId);
                }
            }

            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new FolderLoadedRunnable(this, albums));
        }

    }
}
