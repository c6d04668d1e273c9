/*
 * Callback that receives an HttpRequest's response body on the main thread; null means the request
 * failed.
 */
package com.wellatia.image;

public interface ResponseListener {

	public void onResponse(String response);
}
