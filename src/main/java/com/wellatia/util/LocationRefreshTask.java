/*
 * Run by a Timer, it stops locating and then the timer on the manager it was given.
 */
package com.wellatia.util;

import java.util.TimerTask;

/**
 * Ends a location request that got no fix in time, so that a later request can start anew.
 */
class LocationRefreshTask extends TimerTask {

	final LocationManager manager;

	LocationRefreshTask(LocationManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.stopLocating();
		manager.stopTimer();
	}
}
