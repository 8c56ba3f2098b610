package app.scroll.view;

/** A paged scrolling child, the target of page events. */
public interface ScrollableChild {
}
