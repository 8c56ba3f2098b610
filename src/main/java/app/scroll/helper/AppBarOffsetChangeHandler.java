/*
 * AppBarLayout offset listener; each offset it receives is 0 when the bar is fully expanded and
 * negative as the bar collapses.
 */
package app.scroll.helper;

import com.google.android.material.appbar.AppBarLayout;

import app.scroll.listener.AppBarStateListener;

public final class AppBarOffsetChangeHandler implements AppBarLayout.OnOffsetChangedListener {

    public AppBarOffsetChangeHandler(AppBarStateListener stateListener) {
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

    }
}
