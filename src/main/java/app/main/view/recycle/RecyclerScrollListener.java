/*
 * Scroll listener bound to one PullRefreshRecyclerView that refreshes its visible-item cache and
 * relays the vertical delta.
 */
package app.main.view.recycle;

import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.bayi.easy.view.recycle.PullRefreshRecyclerView;

public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    private final PullRefreshRecyclerView view;

    public RecyclerScrollListener(PullRefreshRecyclerView view) {
        this.view = view;
    }

    /**
     * Keeps the cached visible positions current for the reach checks, then hands dy to the
     * view's scroll listener if one is set.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        PullRefreshRecyclerView.refreshVisibleItem(view);
        // dx is dropped; with a null scrollListener only the cache update happens.
        if (view.scrollListener != null) {
            view.scrollListener.onScrolled(dy);
        }
    }
}
