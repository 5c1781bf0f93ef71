/*
 * For kind 16 it casts owner to MainTabsFragment and selects the tab named by pendingTitle. That
 * field is read when the task runs, not when it is posted. Other kinds do nothing.
 */
package app.tasks;

import app.fragment.MainTabsFragment;

/** Posted after the home pager is built: kind 16 selects the tab kept in pendingTitle. */
public final class DelayedTask implements Runnable {
    public final Object owner;
    public final int kind;

    public DelayedTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 16) {
            MainTabsFragment fragment = (MainTabsFragment) owner;
            fragment.selectTab(fragment.pendingTitle, false);
        }
    }
}
