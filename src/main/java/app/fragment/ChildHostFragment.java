/*
 * Hosts a single child built from a class stored under "create_class" in the arguments, and sends
 * scheme requests to it. onCreateView inflates the container, reuses a child already held under
 * the class name or creates one, gives it this host's arguments and replays any scheme that
 * arrived earlier. openScheme forwards to the child when there is one and otherwise keeps the
 * request in pendingScheme for that replay.
 */
package app.fragment;

import app.cache.ScopedCache;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.databinding.layouts.ViewBaseBinding;

import app.listener.ArgumentsInitializer;
import jp.co.jalmevel.emtgapp.R;

// 子フラグメントとレイアウトを追加するクラス
// 子フラグメントに必要なパラメータをアタッチしてchildManagerにアタッチする機能を持つ。
public class ChildHostFragment<T extends BaseFragmentWithToolbar> extends BackStackFragment {
    public static final int DEFAULT_FLAG = 0;

    public ViewBaseBinding binding;
    public T child;

    /**
     * The type bound is not checked here; onCreateView rejects a class that is not a
     * BaseFragmentWithToolbar and leaves the host without a child.
     */
    public static <T> ChildHostFragment create(Class<? extends T> clazz) {
        ChildHostFragment<BaseFragmentWithToolbar> fragment = new ChildHostFragment<>();
        Bundle arg = new Bundle();
        arg.putSerializable("create_class", clazz);
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_container, container, false);

        // 子フラグメントの取得
        Class<? extends BaseFragmentWithToolbar> clazz = null;
        if (getArguments() != null) {
            Object serializable = getArguments().getSerializable("create_class");
            // A missing argument, a value that is not a Class, or an unrelated class leaves clazz
            // null, so the view is returned with no child and loader unset.
            if (serializable instanceof Class) {
                Class<?> clz = (Class) serializable;
                if (BaseFragmentWithToolbar.class.isAssignableFrom(clz)) {
                    //noinspection unchecked
                    clazz = (Class<? extends BaseFragmentWithToolbar>) clz;
                }
            }
        }
        if (clazz != null) {
            loader = new ScopedCache(10);

            //子のfragmentManagerを取得
            FragmentManager childManager = getChildFragmentManager();

            // すでに生成済みのfragmentがあれば取得
            Fragment fragment = childManager.findFragmentByTag(clazz.getName());
            child = fragment != null ? (T) fragment : null;

            // 新規追加の場合
            if (child == null) {
                BaseFragmentWithToolbar newChild;
                try {
                    // This needs an accessible no-argument constructor; any failure is caught and
                    // yields no child.
                    newChild = clazz.newInstance();
                } catch (Exception e) {
                    newChild = null;
                }
                // 引数を初期化できるフラグメントだけを子として使う
                if (newChild instanceof ArgumentsInitializer) {
                    ((ArgumentsInitializer) newChild).initArguments();
                } else {
                    newChild = null;
                }
                child = (T) newChild;
                if (child != null) {
                    addChildFragment(child);
                }
            }

            if (child != null) {
                // フラグメント生成時に指定されたバンドルが存在すれば設定
                Bundle args = this.getArguments();
                // The child gets this host's own Bundle object, including create_class, which
                // replaces what initArguments set.
                if (args != null) {
                    child.setArguments(args);
                }

                // 子フラグメントにはこのタイミングで初めてスキーマを渡す
                PendingScheme pendingScheme = this.pendingScheme;
                // It is cleared first so the replay, which now finds a child, cannot store it
                // again; scheme 0 is dropped.
                this.pendingScheme = null;
                if (pendingScheme != null && pendingScheme.scheme != 0) {
                    this.openScheme(pendingScheme.scheme, pendingScheme.url);
                }
            }
        }
        return binding.getRoot();
    }

    @Override
    public final void openScheme(int scheme, String templateId) {
        // A child that is not a SchemeFragment drops the request.
        if (child != null) {
            if (child instanceof SchemeFragment) {
                ((SchemeFragment) child).openScheme(scheme, templateId);
            }
        } else {
            this.pendingScheme = new PendingScheme(scheme, templateId);
        }
    }

    @Override
    public final BaseFragmentWithToolbar getContentFragment() {
        return child;
    }
}
