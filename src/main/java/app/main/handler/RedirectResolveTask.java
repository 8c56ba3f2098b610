/*
 * Resolves a single redirect hop on a worker thread and reports it to any Handler the caller
 * supplies, so it is not tied to one activity. The URL is requested with a fixed mobile browser
 * User-Agent and automatic redirects off, and the Location header of the reply is the result. A
 * malformed URL or an I/O failure is printed and sends no message.
 */
package app.main.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class RedirectResolveTask implements Runnable {
    private final Handler handler;
    private final String url;
    private final String packName;
    private final String itemId;
    private final int jump;
    private final int classify;

    public RedirectResolveTask(Handler handler, String url, String packName, String itemId, int jump, int classify) {
        this.handler = handler;
        this.url = url;
        this.packName = packName;
        this.itemId = itemId;
        this.jump = jump;
        this.classify = classify;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 11; sdk_gphone_x86) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/83.0.4103.106 Mobile Safari/537.36");
            // Following redirects automatically would return the final page, which has no Location
            // header to read.
            conn.setInstanceFollowRedirects(false);
            // Reading a header performs the request, so connection errors are thrown from here.
            String location = conn.getHeaderField("Location");
            // A response without a non-empty Location sends nothing. Otherwise message 1 carries
            // packname, the resolved url, id, jump and classify to the handler.
            if (location != null && !location.equals("")) {
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putString("packname", packName);
                b.putString("url", location);
                b.putString("id", itemId);
                b.putInt("jump", jump);
                b.putInt("classify", classify);
                msg.what = 1;
                msg.setData(b);
                // handleMessage then runs on the thread of the handler's looper, not on this
                // worker.
                handler.sendMessage(msg);
            }
            conn.disconnect();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
