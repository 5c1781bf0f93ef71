package app.ui;

/** Marks a screen shown as a modal: touches are not throttled while it is on top. */
public interface ModalFragment {
}
