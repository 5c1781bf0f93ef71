/*
 * Hosts a content fragment over a child back stack and handles back presses and stack clears that
 * can arrive while the fragment is stopped. The resumed flag is set in onStart and cleared in
 * onStop, and it decides whether a request acts at once or waits. A waiting clear is kept in
 * needClearBackStack and bottomBarDuplicateTap, which survive recreation through the saved bundle.
 * A waiting back press goes to the repository under getFragmentTag. onStart replays what is
 * pending, and a listener keeps backStackCount and currentFragment in step with the child manager.
 */
package app.fragment;

import app.cache.ScopedCache;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManager.OnBackStackChangedListener;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.model.EmtgRepository;
import app.listener.ArgumentsInitializer;
import app.listener.DuplicateTapHandler;
import app.listener.FragmentVisibility;
import app.host.WebViewHost;

public abstract class BackStackFragment extends SchemeFragment implements WebViewHost {
    public int backStackCount = 0; // 表示しているサブフラグメントの数
    public boolean needClearBackStack = false; // 戻る指定があった場合に持たせておくフラグ
    public boolean bottomBarDuplicateTap = false; // ボトムバー重複タップフラグ
    public Fragment currentFragment;
    public boolean showingNoBackStack;
    public boolean resumed;
    /**
     * popAllBackStack sets this when it pops anything; while it is true, the listener ignores
     * changes until the top fragment is an ArgumentsInitializer.
     */
    public boolean popped = false;
    public ScopedCache loader;
    public EmtgRepository repository;

    public abstract BaseFragmentWithToolbar getContentFragment();

    /**
     * This is the repository key for deferred back presses; it throws NullPointerException if
     * getContentFragment returns null.
     */
    public final String getFragmentTag() {
        return getContentFragment().getClass().getSimpleName();
    }

    /**
     * With no current fragment known, this uses the content fragment, and it acts only if that
     * fragment implements FragmentVisibility.
     */
    public final void setFragmentVisible(boolean visible, boolean isNowVisibleState) {
        if (currentFragment == null) {
            currentFragment = getContentFragment();
        }
        if (currentFragment instanceof FragmentVisibility) {
            if (visible) {
                ((FragmentVisibility) currentFragment).show();
            } else {
                ((FragmentVisibility) currentFragment).hide();
            }
        }
    }

    /**
     * While started, this pops everything now and resets both flags so onStart has nothing stale
     * to replay; otherwise it only records the request for onStart.
     */
    public final void clearBackStackOrDefer(boolean isBottomBarDuplicateTap) {
        if (resumed) {
            popAllBackStack();
            if (isBottomBarDuplicateTap && getContentFragment() instanceof DuplicateTapHandler) {
                ((DuplicateTapHandler) getContentFragment()).handleDuplicateTap();
            }
            needClearBackStack = false;
            bottomBarDuplicateTap = false;
        } else {
            this.needClearBackStack = true;
            this.bottomBarDuplicateTap = isBottomBarDuplicateTap;
        }
    }

    // スタックがある時は、そこからpopして処理する。
    @Override
    public final boolean onBackPressed() {

        // A WebViewHost in the activity's modal container gets the press first and consumes it by
        // returning true.
        Fragment fragment = getActivityFragmentManager().findFragmentById(R.id.fl_modal_stack);
        if (fragment != null && fragment instanceof WebViewHost && ((WebViewHost) fragment).onBackPressed()) {
            return true;
        }

        // Any child entry makes the press consumed: it is popped now if started, or handed to the
        // repository so onStart can pop it later; false leaves the press to the caller.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            if (resumed) {
                fragmentUtils.detach(getContext(), getCurrentFragment());
                getChildFragmentManager().popBackStack();
            } else {
                repository.addFragmentBackReqCnt(getFragmentTag());
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On a fresh creation, the stored count for this tag is fetched and discarded; after a
        // restore it is kept for onStart.
        if (savedInstanceState == null) {
            repository.popFragmentBackReqCnt(getFragmentTag());
        }
    }

    @Override
    @CallSuper
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = new EmtgRepository(getContext());
        if (savedInstanceState != null) {
            needClearBackStack = savedInstanceState.getBoolean("key_need_clear_back_stack", false);
            bottomBarDuplicateTap = savedInstanceState.getBoolean("key_bottom_bar_duplicate_tap", false);
            showingNoBackStack = savedInstanceState.getBoolean("keu_is_showing_no_back_stack_fragment", false);
            // The count comes from the restored child manager, so the listener's first comparison
            // starts from the real stack size.
            backStackCount = getChildFragmentManager().getBackStackEntryCount();
            currentFragment = getCurrentFragment();
        }

        FragmentManager childFragmentManager = getChildFragmentManager();
        // Paired with the removal in onDestroy. It listens on and reads the
        // child stack.
        childFragmentManager.addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        loader = null;

        getChildFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }

    @Override
    @CallSuper
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("key_need_clear_back_stack", needClearBackStack);
        outState.putBoolean("key_bottom_bar_duplicate_tap", bottomBarDuplicateTap);
        outState.putBoolean("keu_is_showing_no_back_stack_fragment", showingNoBackStack);
    }

    @Override
    public void onStart() {
        super.onStart();
        resumed = true;
        if (needClearBackStack) {
            // スタックがあるなら全てpop
            popAllBackStack();
            if (bottomBarDuplicateTap && getContentFragment() instanceof DuplicateTapHandler) {
                ((DuplicateTapHandler) getContentFragment()).handleDuplicateTap();
            }
            // A pending clear overrides deferred presses, whose count is fetched and discarded.
            repository.popFragmentBackReqCnt(getFragmentTag());
        } else {
            // Example: three deferred presses over two child entries give min(3, 2) = 2 pops,
            // which empties the stack.
            int backStackCmdCount = repository.popFragmentBackReqCnt(getFragmentTag());

            // 最大backStack数を超えないようにする
            backStackCmdCount = Math.min(backStackCmdCount, getChildFragmentManager().getBackStackEntryCount());
            for (int i = 0; i < backStackCmdCount; i++) {
                getChildFragmentManager().popBackStack();
            }
        }
        // クリア
        needClearBackStack = false;
        bottomBarDuplicateTap = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    public final OnBackStackChangedListener backStackListener = new OnBackStackChangedListener() {
        @Override
        public final void onBackStackChanged() {
            final Fragment fragment = getCurrentFragment();

            final int newBackStackCount = getChildFragmentManager().getBackStackEntryCount();

            // This flag is cleared by the first change after it is set; if that change shrank the
            // stack, only the count is updated.
            if (showingNoBackStack) {
                showingNoBackStack = false;

                if (backStackCount > newBackStackCount) {
                    backStackCount = newBackStackCount;
                    return;
                }
            }

            // 全pop後は引数初期化対象のフラグメントに戻るまで何もしない
            if (popped) {
                // Example: after popAllBackStack pops three entries, callbacks whose top fragment
                // is not an ArgumentsInitializer return without touching backStackCount; the first
                // one that is clears popped and resyncs.
                if (!(fragment instanceof ArgumentsInitializer)) {
                    return;
                }
                popped = false;
            }

            // A larger count means a push, so the fragment that was current before it is hidden.
            if (backStackCount < newBackStackCount) {
                setFragmentVisible(false, false);
            }

            // バックスタックカウント更新
            backStackCount = newBackStackCount;
            currentFragment = fragment;
        }
    };

    /**
     * Detaches the top child, then queues one popBackStack per entry; popped matches the result
     * for the listener to read. The local count shadows the field.
     */
    public final boolean popAllBackStack() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        int backStackCount = childFragmentManager.getBackStackEntryCount();
        if (backStackCount > 0) {
            fragmentUtils.detach(getContext(), getCurrentFragment());
            while (backStackCount > 0) {
                childFragmentManager.popBackStack();
                backStackCount--;
            }
            popped = true;
            return true;
        }
        popped = false;
        return false;
    }
}
