/*
 * Holds one shared client whose postJson runs a blocking HTTP POST on a new thread per call and
 * then posts the result to the main looper. post does the work and folds every failure into null,
 * so callers only ever see a body string or null.
 */
package app.util.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts JSON bodies to the backend on a worker thread and hands the response body back on the
 * main thread.
 */
public class NetworkClient {
    /**
     * Created lazily; getInstance is synchronized so all threads share one instance.
     */
    private static NetworkClient instance;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread called
     * postJson.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    /**
     * The callback gets the response body on a 2xx status, or null on any other status or on an
     * exception.
     */
    public void postJson(Context context, final String url, final String json, final ResultCallback callback) {
        // Each call starts its own thread; there is no queue or cancellation.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = post(url, json);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback runs even when result is null and must handle it.
                        callback.onResult(result);
                    }
                });
            }
        }).start();
    }

    private static String post(String url, String json) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            // A 15 s timeout on connect or read throws, and the catch turns it into null.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // Example: 404 returns null without reading the error body; 204 reads no bytes and
            // returns an empty string.
            if (code < 200 || code >= 300) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // disconnect runs on every path, including the early null return.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public interface ResultCallback {
        void onResult(String result);
    }
}
