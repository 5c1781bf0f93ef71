/*
 * For kind 1 it casts owner to MovieListFragment and calls startRefresh; other kinds are ignored,
 * and an owner of another type makes the cast throw.
 */
package app.tasks;

import app.fragment.MovieListFragment;

/** Posted by a list fragment: kind 1 reloads the list from its first page. */
public final class FragmentRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public FragmentRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            ((MovieListFragment) owner).startRefresh();
        }
    }
}
