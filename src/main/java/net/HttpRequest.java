/*
 * send builds a URL-encoded form from the action, the type and ten values p1 to p10, then runs a
 * wrapper AsyncCallback whose background run posts the form and hands the answer to the caller's
 * run. The caller's result then goes to onResult and any failure to onError, both on the main
 * thread. post opens, writes and reads one HttpURLConnection and always disconnects it.
 */
package net;

import android.content.Context;

import avm.androiddukkanfree.clk.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import util.AsyncCallback;

/**
 * Posts an action with its values to the ad server (the ad_server_url setting) off the main
 * thread. The callback's run gets the server's answer; its result or the error reaches the main
 * thread.
 */
public class HttpRequest {
    private final Context context;

    public HttpRequest(Context context) {
        this.context = context;
    }

    public void send(Context context, String action, int type, String value1, String value2, String value3,
                     String value4, String value5, String value6, String value7, String value8, String value9,
                     String value10, final AsyncCallback callback) {
        // The server address comes from the constructor's context and is read before the thread
        // starts.
        final String url = this.context.getString(R.string.ad_server_url);
        String[] values = {value1, value2, value3, value4, value5, value6, value7, value8, value9, value10};
        // For action "set", type 1 and value1 "a b" with the rest null, the body is
        // action=set&type=1&p1=a+b&p2=&…&p10=.
        StringBuilder form = new StringBuilder("action=").append(encode(action)).append("&type=").append(type);
        for (int i = 0; i < values.length; i++) {
            form.append("&p").append(i + 1).append('=').append(encode(values[i]));
        }
        final String body = form.toString();
        new AsyncCallback() {
            @Override
            public Object run(Object paramObject) {
                try {
                    // A network failure is rethrown unchecked so AsyncCallback.execute catches it
                    // and delivers it to onError.
                    return callback.run(post(url, body));
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onResult(Object paramObject) {
                callback.onResult(paramObject);
            }

            @Override
            public void onError(Exception paramException) {
                callback.onError(paramException);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        }.execute();
    }

    private static String encode(String value) {
        try {
            // Null becomes an empty value; spaces become + and other reserved characters percent
            // escapes.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a required charset on every Java platform, so this branch does not occur in
            // practice.
            throw new IllegalStateException(e);
        }
    }

    private static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Ten seconds each for connecting and for reading; a timeout throws an IOException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Any status other than 200, even another 2xx code, fails the request.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("ad server answered " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, n);
            }
            in.close();
            return answer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
