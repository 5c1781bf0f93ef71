package app.dispatch;

import app.home.PhotoDetailFragment;

public final class ActionRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final int value;

    /**
     * The parameter order is value, type, target, unlike the field order.
     */
    public ActionRunnable(int value, int type, Object target) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (type) {
            default: {
                // Every type lands here, so the target must be a PhotoDetailFragment.
                PhotoDetailFragment fragment = (PhotoDetailFragment) target;
                fragment.binding.recyclerView.scrollToPosition(value);
                return;
            }
        }
    }
}
