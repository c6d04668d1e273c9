/*
 * Worker thread that runs HttpRequest.execute off the caller's thread and posts the body, or null,
 * back through the request's main-looper handler.
 */
package com.wellatia.image;

class RequestThread extends Thread {

	final HttpRequest request;
	
	RequestThread(HttpRequest request) {
		super();
		this.request = request;
	}

	@Override
	public void run() {
		String response = request.execute();
		request.handler.post(new ResponseDispatcher(this, response));
	}

}
