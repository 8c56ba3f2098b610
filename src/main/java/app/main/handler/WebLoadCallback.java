/*
 * Parses a non-null JSON reply as AboutBean, joins the content of all entries in order and loads
 * the result into the activity's WebView as an HTML page in UTF-8. A null reply or one without
 * entries leaves the page unchanged.
 */
package app.main.handler;

import com.google.gson.Gson;
import com.jallatec.bayi.easy.activity.WebActivity;
import com.jallatec.bayi.easy.bean.AboutBean;

import app.util.network.NetworkClient;

public class WebLoadCallback implements NetworkClient.ResultCallback {
    private final WebActivity activity;

    public WebLoadCallback(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String jsonStr) {
        if (jsonStr != null) {
            Gson gson = new Gson();
            AboutBean bean = gson.fromJson(jsonStr, AboutBean.class);
            if (bean != null && bean.data != null && bean.data.entries != null && bean.data.entries.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (AboutBean.Data.Entrie en : bean.data.entries) {
                    // Entries are joined with no separator, so the markup in each entry must stand
                    // on its own.
                    sb.append(en.content);
                }
                activity.webView.loadDataWithBaseURL("",
                        sb.toString(), "text/html", "UTF-8", "");
            }
        }
    }
}
