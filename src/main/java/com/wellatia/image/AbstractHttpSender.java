/*
 * Sends a POST request and turns the reply into an ApiResponse, with subclasses filling in the
 * payload, content type, body writing and response type. loadData calls buildPayload, and only
 * when that is non-null does it open a connection, set the Content-Type and write the payload
 * through writeBody and then writePrefix. It then reads the whole reply as one string and gives it
 * to the object from createResponse to parse. Any failure is printed and produces null. dispatch
 * hands this sender and the listener from setListener to WebService.
 */
package com.wellatia.image;

import com.wellatia.data.mode.ApiResponse;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

/**
 * AbstractHttpSender
 */
public abstract class AbstractHttpSender implements DataLoader {
    private static final String SENDER_NAME = "HttpUrlConnectionSender";

    /**服务器名字*/
    private static final String SERVER_URL = "http://api.example";

    /**超时时间*/
    private int connectTimeout = 25000;

    /**
     * Read timeout in milliseconds, like connectTimeout; openConnection applies either one only
     * when it is positive, so zero or a negative value leaves the connection's own default.
     */
    private int readTimeout = 30000;

    /**报文类型*/
    public static final String JSON_FORMAT = "JSon";

    /**
     * Handed to WebService by dispatch; stays null until setListener is called.
     */
    private ResultCallback listener;

    /**
     * Hook called after writeBody and before the stream is flushed; it writes nothing here, so
     * subclasses override it only when they need more output.
     */
    protected void writePrefix(DataOutputStream wr) throws IOException {

    }

    protected abstract void writeBody(DataOutputStream wr, String content)
            throws IOException;

    protected abstract String buildPayload();

    protected abstract String getContentType();

    protected abstract ApiResponse createResponse();

    public void dispatch() {
        WebService.getInstance().request(this, listener);
    }

    /**
     * 请求业务数据
     * 
     * @return
     */
    @Override
    public ApiResponse loadData() {
        // Stays null when postRequest returns null, so callers get null for a missing payload, a
        // network or I/O error, or an unreadable reply.
        ApiResponse response = null;

        // 向服务端发送请求
        String wsResult = postRequest();
        if (wsResult != null) {
            response = parseResponse(wsResult);

        }
        return response;
    }

    private ApiResponse parseResponse(String wsResult) {
        // A new response object per call, filled by the subclass's own parse of the raw reply
        // text.
        ApiResponse response = createResponse();
        response.parse(wsResult);
        return response;
    }

    private String postRequest() {
        String result = null;

        // 获取请求的报文
        String wsPayload = buildPayload();
        // A null payload skips the network entirely and the method returns null.
        if (wsPayload != null) {
            HttpURLConnection con = null;
            DataOutputStream wr = null;
            InputStream is = null;

            try {
                con = openConnection();
                // Request headers must be set before connect; setting them afterwards throws
                // IllegalStateException.
                con.setRequestProperty("Content-Type", getContentType());
                con.connect();
                wr = new DataOutputStream(con.getOutputStream());

                // 写入请求数据
                writeBody(wr, wsPayload);
                // Called after the body, so anything it writes follows the payload in the request.
                writePrefix(wr);
                wr.flush();
                wr.close();

                is = con.getInputStream();

                result = readStream(is);

            } catch (ProtocolException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // This catch-all also turns unchecked failures, such as one thrown by a subclass's
                // writeBody, into a null result instead of an exception for the caller.
                e.printStackTrace();
            } finally {
                // Runs on success and on failure, so the connection is released even when the
                // request threw part way.
                if (null != con) {
                    con.disconnect();
                }
                try {
                    if (null != wr) {
                        wr.close();
                    }

                    if (null != is) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    private HttpURLConnection openConnection() throws IOException {
        NetworkSetup.prepare();
        // This is a process-wide property, so turning keep-alive off affects every
        // HttpURLConnection opened afterwards, not only this one.
        System.setProperty("http.keepAlive", "false");

        // A system property, when set, replaces the default server address held in SERVER_URL.
        URL conurl = new URL(System.getProperty("xjy.server.url", SERVER_URL));
        HttpURLConnection con = (HttpURLConnection) conurl.openConnection();

        if (connectTimeout > 0) {
            con.setConnectTimeout(connectTimeout);
        }
        if (readTimeout > 0) {
            con.setReadTimeout(readTimeout);
        }
        // Both directions are enabled because the body is written and the reply is read on the
        // same connection.
        con.setDoInput(true);
        con.setDoOutput(true);
        con.setRequestMethod("POST");
        con.setUseCaches(false);
        con.setRequestProperty("Charset", "UTF-8");
        return con;
    }

    private String readStream(InputStream is) {
        String result = null;
        StringBuilder sb = null;
        if (is != null) {
            sb = new StringBuilder(1024);
            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is));
                // Lines are joined without separators, so line breaks in the reply are dropped: a
                // reply of "a" newline "b" becomes "ab". The reader uses the platform default
                // charset.
                String read = reader.readLine();
                while (read != null) {
                    sb.append(read);
                    read = reader.readLine();
                }
                result = sb.toString();
            } catch (IllegalStateException e) {
                // handle exceptions
                e.printStackTrace();
            } catch (IOException e) {
                // handle exceptions
                e.printStackTrace();
            }
        }
        // Null when the stream was null or reading failed.
        return result;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }
}
