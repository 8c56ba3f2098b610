package app.scroll.listener;

import androidx.annotation.NonNull;

import app.scroll.view.ScrollTarget;

/**
 * Listener for the start and the end of a scroll operation.
 */
public interface ScrollStateListener {
    /**
     * Called when a scroll operation begins.
     * @param source The view triggering the scroll operation.
     */
    void onScrollStarted(@NonNull ScrollTarget source);

    /**
     * Called when a scroll operation ends.
     * @param source The view triggering the scroll operation.
     */
    void onScrollEnded(@NonNull ScrollTarget source);
}
