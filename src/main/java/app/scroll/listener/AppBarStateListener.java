package app.scroll.listener;

/**
 * Listener handed to the AppBarLayout offset handler.
 */
public interface AppBarStateListener {

}
