package com.wellatia.image;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

/**
 * The Class HttpRequest.
 *
 */
public class HttpRequest {

	/** The Constant CONTENT_TYPE. */
	private static final String CONTENT_TYPE = "application/x-www-form-urlencoded;charset=UTF-8";

	/**
	 * Bound to the main looper, so the listener always runs on the main thread, whichever thread
	 * built the request.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	/** The url. */
	private String url;

	ResponseListener listener;

	/** The read timeout. */
	private int readTimeout;

	/** The connect timeout. */
	private int connectTimeout = 25 * 1000;

	/**
	 * Instantiates a new http request.
	 *
	 * @param url
	 *            the url
	 */
	public HttpRequest(String url, ResponseListener listener) {
		// The read timeout is 30 s (30 * 1000 ms) and the connect timeout is 25 s. A value of 0 or
		// less leaves the connection's default in place.
		this.readTimeout = 30 * 1000;
		this.url = url;
		this.listener = listener;
	}

	/**
	 * Each call starts a new thread, so calling twice sends the request twice and calls the
	 * listener twice.
	 */
	public void start3() {
		new RequestThread(this).start();
	}

	/**
	 * Open connection3.
	 *
	 * @return the http url connection
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	private HttpURLConnection openConnection3() throws IOException {
		HttpURLConnection conn;
		NetworkSetup.prepare();
		// Turns off keep-alive for every connection in the process, not only this one.
		System.setProperty("http.keepAlive", "false");

		URL url = new URL(this.url);

		conn = (HttpURLConnection) url.openConnection();

		if (connectTimeout > 0)
			conn.setConnectTimeout(connectTimeout);
		if (readTimeout > 0)
			conn.setReadTimeout(readTimeout);

		// Make the connection and initialize streams
		conn.setDoInput(true);
		conn.setDoOutput(false);
		conn.setRequestMethod("GET");
		conn.setUseCaches(false);
		conn.setRequestProperty("Charset", "UTF-8");

		return conn;
	}

	/**
	 * Read stream.
	 *
	 * @param in
	 *            the in
	 * @return the string, or null if it could not be read
	 */
	private String readStream(InputStream in) {
		BufferedReader reader = null;
		String result = null;
		// A null stream or a read error yields null, while an empty body yields "". Line breaks
		// are dropped, because readLine strips them and the lines are appended without a
		// separator.
		if (in != null) {
			StringBuilder sb = new StringBuilder(1024);
			String line = "";
			try {
				// Decodes with the platform default charset.
				reader = new BufferedReader(new InputStreamReader(in));

				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}

				result = sb.toString();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Executes the request and returns the response body, or null on failure.
	 */
	final String execute() {

		// Every exception is caught and printed, so callers see only null. They cannot tell a
		// network error from a failed read.
		HttpURLConnection connection = null;

		InputStream is = null;

		String result = null;

		try {
			connection = openConnection3();

			connection.setRequestProperty("Content-Type", CONTENT_TYPE);

			connection.connect();
			is = connection.getInputStream();

			result = readStream(is);

		} catch (ProtocolException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}
}
