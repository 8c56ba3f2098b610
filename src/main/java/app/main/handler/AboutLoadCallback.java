/*
 * Fills the About screen from a network reply. A non-null JSON string is parsed with Gson into
 * AboutBean, and the content of every entry is joined in order and shown as HTML. The version
 * label is set to "ver " plus the app's version name. A null reply, missing data or an empty entry
 * list leaves both views unchanged.
 */
package app.main.handler;

import android.text.Html;

import com.google.gson.Gson;
import com.jallatec.bayi.easy.activity.AboutActivity;
import com.jallatec.bayi.easy.base.BFApplication;
import com.jallatec.bayi.easy.bean.AboutBean;

import app.common.text.helper.StringUtils;
import app.util.network.NetworkClient;

public class AboutLoadCallback implements NetworkClient.ResultCallback {
    private final AboutActivity activity;

    public AboutLoadCallback(AboutActivity activity) {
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
                    // Entries are joined with no separator, so any spacing has to come from the
                    // HTML inside each content string.
                    sb.append(en.content);
                }
                activity.tv_about.setText(Html.fromHtml(sb.toString()));
                activity.tv_ver.setText(StringUtils.newBuilder("ver ").append(BFApplication.versionName).toString());
            }
        }
    }
}
