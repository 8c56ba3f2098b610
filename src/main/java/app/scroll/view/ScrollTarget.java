package app.scroll.view;

/** A view whose scroll operations are reported to scroll listeners. */
public interface ScrollTarget {
}
