/*
 * Runnable run on the main looper that passes a RequestThread's response string, null on failure,
 * to the request's listener if one is set.
 */
package com.wellatia.image;

class ResponseDispatcher implements Runnable {

	final RequestThread thread;

	final String response;

	ResponseDispatcher(RequestThread thread, String response) {
		this.thread = thread;
		this.response = response;
	}

	@Override
	public void run() {
		if (thread.request.listener != null)
			thread.request.listener.onResponse(response);
	}

}
