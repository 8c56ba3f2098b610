/*
 * Parses a non-null JSON reply into BeritaDetailBean, stores its first entry as the activity's
 * article and asks the activity to bind it. Any exception during parsing or binding is caught and
 * printed, so the screen stays as it was.
 */
package app.main.handler;

import com.google.gson.Gson;
import com.jallatec.bayi.easy.activity.BeritaDetailActivity;
import com.jallatec.bayi.easy.bean.BeritaDetailBean;

import app.util.network.NetworkClient;

public class BeritaDetailLoadCallback implements NetworkClient.ResultCallback {
    private final BeritaDetailActivity activity;

    public BeritaDetailLoadCallback(BeritaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String jsonStr) {
        if (jsonStr == null) {
            return;
        }
        try {
            Gson gson = new Gson();
            BeritaDetailBean bean = gson.fromJson(jsonStr, BeritaDetailBean.class);
            if (bean != null && bean.data.entries != null && bean.data.entries.size() > 0) {
                // Only the first entry is used, and it is stored before bindArticle runs.
                activity.article = bean.data.entries.get(0);
                activity.bindArticle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
