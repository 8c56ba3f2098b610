package app.scroll.state;

/** A scroll position, as reported before and after a change. */
public class ScrollPosition {
}
