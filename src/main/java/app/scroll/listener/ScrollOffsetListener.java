/*
 * Reports a scroll target's move between two ScrollPosition values, passing both.
 */
package app.scroll.listener;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.scroll.state.ScrollPosition;
import app.scroll.view.ScrollTarget;

/**
 * Listener for changes of the scroll position.
 */
public interface ScrollOffsetListener {

    /**
     * Lint flags calls to this from outside the library group or subclasses.
     */
    @RestrictTo({
            RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES
    })
    void onScrollPositionChanged(@NonNull ScrollTarget source, @NonNull ScrollPosition oldPosition, @NonNull ScrollPosition currentPosition);
}
