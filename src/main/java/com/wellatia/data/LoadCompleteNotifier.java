/*
 * Runnable posted to the loader's Handler after loading; on that Handler's thread it calls the
 * listener's onLoaded, if a listener is set.
 */
package com.wellatia.data;

class LoadCompleteNotifier implements Runnable {
    final RegionLoadThread loadThread;

    LoadCompleteNotifier(RegionLoadThread loadThread) {
        this.loadThread = loadThread;
    }

    @Override
	public void run() {
        if (loadThread.loader.listener != null) {
            loadThread.loader.listener.onLoaded();
        }
    }
}
