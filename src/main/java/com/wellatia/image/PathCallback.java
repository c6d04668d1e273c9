/*
 * Receives a local file path; AudioDownloader.download passes one on a cache hit.
 */
package com.wellatia.image;

public interface PathCallback {
    void onPath(String path);
}
