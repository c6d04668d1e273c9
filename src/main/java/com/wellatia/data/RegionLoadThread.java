/*
 * Background thread that loads provinces, then cities, and then posts a LoadCompleteNotifier, so
 * onLoaded fires even when either load fails.
 */
package com.wellatia.data;

class RegionLoadThread extends Thread {
    final RegionLoader loader;

    RegionLoadThread(RegionLoader loader) {
        this.loader = loader;
    }

    @Override
	public void run() {
        loader.loadProvinces();
        loader.loadCities();
        loader.handler.post(new LoadCompleteNotifier(this));
    }
}
