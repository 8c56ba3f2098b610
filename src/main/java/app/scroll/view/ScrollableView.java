package app.scroll.view;

/** An anchoring scrolling view, the target of anchor events. */
public interface ScrollableView {
}
