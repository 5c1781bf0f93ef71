package app.listener;

/** Marks the full-screen photo viewer. */
public interface ViewerFragmentListener {
}
