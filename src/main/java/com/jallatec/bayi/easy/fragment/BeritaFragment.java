/*
 * Shows the paged news list: initView sets up the title bar and the pull-to-refresh list, and
 * initData fetches the first page. loadData posts the current pageNo and pageSize, then replaces
 * the shared entries list on page 1 or appends to it on later pages, and recomputes pageCount from
 * the reported total. Pull-down resets to page 1, and pull-up advances only while pages remain.
 * Tapping an item opens BeritaDetailActivity with that entry's alias as the id extra.
 */
package com.jallatec.bayi.easy.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.jallatec.bayi.easy.R;
import com.jallatec.bayi.easy.activity.BeritaDetailActivity;
import com.jallatec.bayi.easy.adapter.BeritaAdapter;
import com.jallatec.bayi.easy.base.BaseFragment;
import com.jallatec.bayi.easy.bean.BeritaBean;
import app.util.network.NetworkClient;
import com.jallatec.bayi.easy.view.recycle.DividerItemDecoration;
import com.jallatec.bayi.easy.view.recycle.FullyLinearLayoutManager;
import com.jallatec.bayi.easy.view.recycle.PullRefreshRecyclerView;
import com.jallatec.bayi.easy.view.recycle.PullRefreshView;
import com.jallatec.bayi.easy.view.recycle.RecyclerViewAdapter;

import app.core.platform.device.shared.support.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BeritaFragment extends BaseFragment {

    public LinearLayout ly_left;
    public TextView title;
    public PullRefreshRecyclerView recycler_view;
    public BeritaAdapter adapter;
    public int pageNo = 1;
    public int pageSize = 10;   // 统一分页
    /**
     * Total pages from the last response. It stays 0 until a response arrives, so a pull-up before
     * the first load only stops the spinner.
     */
    public int pageCount;
    /**
     * Read by both the adapter and the click handler. Page 1 replaces it with the response's list,
     * which is then handed to the adapter through setData.
     */
    public List<BeritaBean.Data.Entrie> entries = new ArrayList<>();

    @Override
    public void initData() {
        loadData();

    }

    @Override
    public void initView() {
        ly_left.setVisibility(View.GONE);
        title.setText("Lender");
        // getDrawable with a Theme argument exists only from API 21, so on older releases the
        // title shows no icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable_icon = getActivity().getResources().getDrawable(R.mipmap.ic_title,null);
            title.setCompoundDrawablesWithIntrinsicBounds(drawable_icon, null, null, null);
        }


        AppUtils.initRecyclerView(recycler_view, true, true);

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        layoutManager.setAutoMeasureEnabled(false);

        // 5dp in pixels, rounded
        float density = getActivity().getResources().getDisplayMetrics().density;
        // For example, a density of 2.75 gives 13.75 + 0.5 = 14.25, which the cast truncates to 14
        // pixels.
        int dp5 = (int) (density * 5.0f + 0.5);

        layoutManager.setExtraLayoutSpace(dp5);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(false);
        recycler_view.setLayoutManager(layoutManager);

        recycler_view.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        adapter = new BeritaAdapter(getActivity(), entries, R.layout.item_berita);
        recycler_view.setAdapter(adapter);
        recycler_view.setOnPullDownRefreshListener(new PullRefreshView.OnPullDownRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadData();
            }
        });

        recycler_view.setOnPullUpRefreshListener(new PullRefreshView.OnPullUpRefreshListener() {
            @Override
            public void onRefresh() {
                // Example: with 25 items and pageSize 10, pageCount is 3, so pull-ups load pages 2
                // and 3 and the next pull-up only stops the spinner.
                if (pageCount > pageNo) {
                    pageNo++;
                    loadData();
                } else {
                    if (recycler_view != null)
                        recycler_view.stopRefresh();
                }
            }
        });

        adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes entries, the same list the adapter was last given through
                // setData.
                startActivity(new Intent(getActivity(), BeritaDetailActivity.class).putExtra("id",entries.get(position).alias));
            }

            @Override
            public void onItemLongClick(View v, int position) {
            }
        });
    }

    public final void loadData() {
        // Builds the request body by hand as a JSON array of pairs; for example, page 2 gives
        // [["659","2"],["660","10"]].
        String params = "[[\"659\",\"" + pageNo + "\"],[\"660\",\"" + pageSize + "\"]]";
        NetworkClient.getInstance().postJson(getActivity(), "https://www.lender.example/api/contents/get", params, new NetworkClient.ResultCallback() {
            @Override
            public void onResult(String result) {
                if (recycler_view != null) {
                    // The spinner is stopped for every outcome; recycler_view becomes null once
                    // the view has been unbound.
                    recycler_view.stopRefresh();
                }
                if (result == null) {
                    // A failed pull-up steps back so the same page is asked for again.
                    if (pageNo > 1)
                        pageNo--;
                    return;
                }
                try {
                    Gson gson = new Gson();
                    BeritaBean bean = gson.fromJson(result, BeritaBean.class);
                    if (pageNo == 1) {
                        entries = bean.data.entries;
                    } else {
                        entries.addAll(bean.data.entries);
                    }

                    adapter.setData(entries);
                    int count = bean.data.count;
                    // Ceiling division: a count of 25 gives 25 / 10 = 2 plus 1 = 3 pages, a count
                    // of 20 gives exactly 2, and a count of 0 gives 0.
                    if (count % pageSize == 0) {
                        pageCount = count / pageSize;
                    } else {
                        pageCount = count / pageSize + 1;
                    }
                } catch (Exception e) {
                    // A body that isn't a news page leaves the list as it is.
                    e.printStackTrace();
                }
            }
        });
    }



    @Override
    public int getLayoutId() {
        return R.layout.fragment_beritua;
    }
}
