/*
 * Callbacks through which ServiceCategoryAdapter reports server loading start, finish and
 * messages.
 */
package com.wellatia.lifeservice.nearby;

public interface AdapterListener {
    void onLoadStarted();
    void onMessage(String message);
    void onLoadFinished();
}
