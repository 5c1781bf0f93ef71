/*
 * Hosts the home screen's looping tab pager: the menu result cached in the shared ApiCommonParams
 * is mapped to TabType constants, one ChildHostFragment is built per tab, and TabPagerAdapter
 * hands those prebuilt pages to the ViewPager2. The header shows the current, neighbouring and
 * two-away titles with wrap-around, and pageListener slides and fades them while dragging, jumps
 * from the last page to the first and back, and switches light or dark header themes per tab. The
 * tabs list, the fragments list and visibilityStates are parallel by index, so onCreateView and
 * onUserVisibleChanged rebuild them together, and onAttach loads tabs before the view exists.
 * Visibility, player and connectivity events reach the current page only when it hosts a
 * MovieListFragment.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.R;
import app.ui.AnimationType;
import app.listener.ReloadListener;
import app.listener.SessionListener;
import androidx.core.content.ContextCompat;
import app.common.ApiCommonParams;
import app.databinding.layouts.PagerBaseBinding;
import app.home.HomeFragment;
import app.home.NewsListFragment;
import app.home.LiveEventFragment;
import app.home.PhotoFragment;
import timber.log.Timber;
import app.result.MenuResult;
import app.tasks.DelayedTask;
import app.ui.delegates.ClickDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * ホーム表示用のページャフラグメント
 */

public class MainTabsFragment extends UrlFragment implements ReloadListener, SessionListener {

    /**
     * 黒色テーマの文字色
     */
    private static final int DARK_THEME_COLOR = Color.WHITE;

    /**
     * 白色テーマ
     */
    public int lightColor;

    /**
     * 黒色テーマ
     */
    public int darkColor;

    /**
     * デフォルトテーマ
     */
    public int defaultColor;
    /**
     * バインディングクラス
     */
    public PagerBaseBinding binding;
    /**
     * フラグメントリスト
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * 現在のインデックス
     */
    public int currentIndex = 0;

    /**
     * アニメーションリスナー
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;

    /**
     * フラグメント生成
     *
     * @param tab インスタンス生成したいフラグメントのタブ
     * @return Androidフラグメント
     */
    public static ChildHostFragment newTabFragment(TabType tab) {
        // Each page is a ChildHostFragment that gets the tab's page class under create_class and
        // its title under title_name; load_url is added to the same arguments bundle only when the
        // tab has a loadUrl. Tabs filled by loadTabs always have a non-null loadUrl, possibly
        // empty, so their pages always carry that key.
        Class fragmentClass = tab.fragmentClass;
        String title = tab.title;
        ChildHostFragment fragment = new ChildHostFragment<>();
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_class", fragmentClass);
        bundle.putString("title_name", title);
        fragment.setArguments(bundle);
        if (tab.loadUrl != null) {
            Bundle arguments = fragment.getArguments();
            if (arguments == null) {
                arguments = new Bundle();
            }
            arguments.putString("load_url", tab.loadUrl);
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    /**
     * ホーム画面のタブ種別のコード値を求める
     *
     * @param item タブ情報のアイテム
     * @return コード値、名称が不正な場合は -1
     */
    public static int tabIndexOf(MenuResult.Entry item) {
        // Maps a menu entry to its TabType code by turning the separators in its name into
        // underscores and matching the result against the constant names; for example "LIVE EVENT"
        // becomes LIVE_EVENT and gives 2. An unknown name is logged and gives -1, and any other
        // failure, such as a null item or null name, is caught by the outer handler and also gives
        // -1.
        int index;
        try {
            TabType tab;
            try {
                String name = item.name.replaceAll("// ", "_")
                        .replace("＆", "_")
                        .replaceAll(" ", "_");
                tab = TabType.valueOf(name);
            } catch (IllegalArgumentException iae) {
                Timber.d("Unknown name: " + item.name);
                tab = null;
            }
            if (tab == null) {
                index = -1;
            } else {
                index = tab.code;
            }
        } catch (Throwable err) {
            index = -1;
        }
        return index;
    }

    /**
     * 現在表示中のフラグメントを取得する
     *
     * @return Androidフラグメント、存在しない場合は null
     */
    public final MovieListFragment getCurrentPage() {
        // Returns the inner child of the page at currentIndex only when it is a MovieListFragment;
        // null comes back when the list is empty, currentIndex is past its end, the host has no
        // child yet, or the child is another type. Every list entry is cast to ChildHostFragment,
        // which the pages built and restored by this class are.
        MovieListFragment child = null;
        if (fragments != null && !fragments.isEmpty() && fragments.size() > currentIndex) {
            ChildHostFragment tab = (ChildHostFragment) fragments.get(currentIndex);
            BaseFragmentWithToolbar fragment = tab.child;
            if (fragment != null && fragment instanceof MovieListFragment) {
                child = (MovieListFragment) fragment;
            }
        }
        return child;
    }

    /**
     * タブを取得する
     */
    public final TabType getTab(final int i) {
        // Positions at or past the end of tabs give INVALID, so theme lookups for such a position
        // read INVALID's fields instead of throwing.
        return i < tabs.size() ? tabs.get(i) : TabType.INVALID;
    }

    /**
     * タブの種別
     */
    public enum TabType {
        /**
         * Codes follow declaration order from 0 to 8 and are what tabIndexOf returns; menu entries
         * match these constant names after normalization. Several tabs share NewsListFragment as
         * their page class.
         */
        HOME(0, HomeFragment.class), // ホーム(TOP)
        NEWS(1, NewsListFragment.class), // ニュース
        LIVE_EVENT(2, LiveEventFragment.class), // ライブ・イベント
        MEDIA(3, NewsListFragment.class), // メディア
        DIARY(4, NewsListFragment.class), // 日記
        MOVIE(5, app.home.MovieListFragment.class), // 映像フラグメント
        PHOTO(6, PhotoFragment.class), // 画像フラグメント
        REPORT(7, NewsListFragment.class), // ロケリポ
        FC_NEWS(8, NewsListFragment.class), // FCニュース
        /**
         * INVALID has code -1 and no page class; getTab returns it for positions past the tab
         * list.
         */
        INVALID(-1, null); // 不正値

        /**
         * コード値
         */
        public final int code;

        /**
         * クラス情報
         */
        public final Class fragmentClass;

        /**
         * タイトル
         */
        public String title;

        /**
         * ダークテーマフラグ
         */
        public boolean darkTheme;

        /**
         * ページャのロードURL
         */
        public String loadUrl;

        /**
         * 初期化する
         *
         * @param code  コード値
         * @param clazz クラス情報
         */
        TabType(final int code, final Class clazz) {
            // title, darkTheme and loadUrl start empty, light and null, and loadTabs overwrites
            // them. Enum constants are single shared instances, so these values are seen by every
            // user of TabType, and if two menu entries map to the same constant, the later entry's
            // values apply to both list positions.
            this.code = code;
            this.fragmentClass = clazz;
            this.title = "";
            this.darkTheme = false;
        }
    }

    /**
     * タブ一覧が空の場合に保持する選択対象のタブタイトル
     */
    public String pendingTitle = null;

    /**
     * タブの一覧
     */
    public final ArrayList<TabType> tabs = new ArrayList<>();


    /**
     * フラグメントページャのアダプタ
     */
    public final class TabPagerAdapter extends FragmentStateAdapter {

        /**
         * 初期化する
         *
         * @param fm        Androidフラグメント管理クラス
         * @param lifecycle ライフサイクル
         */
        public TabPagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
            // Both places that build this adapter pass the activity's fragment manager and
            // lifecycle.
            super(fm, lifecycle);
        }

        /**
         * 指定位置のフラグメントを取得する
         *
         * @param position ポジション
         * @return Androidフラグメント
         */
        @Override
        public final Fragment createFragment(int position) {
            // Returns the instance already held in fragments instead of creating one, so the pages
            // in the list are the ones the pager shows; position must be below fragments.size().
            return fragments.get(position);
        }

        /**
         * アイテム数を取得する
         *
         * @return アイテム数
         */
        @Override
        public final int getItemCount() {
            // The count follows the live list, but list changes are not announced to the adapter;
            // the rebuild in onUserVisibleChanged installs a new adapter instead.
            return fragments.size();
        }
    }

    /**
     * 画面表示状態リスト
     */
    public AnimationType[] visibilityStates = null;

    /**
     * タブを選択する
     */
    public final void selectTab(String title, final boolean reload) {
        // Selects the first tab whose title equals the given one; with no match the pager stays
        // where it is. Nothing happens before tabs are loaded.
        if (!hasTabs()) {
            return;
        }
        for (int ii = 0; ii < tabs.size(); ++ii) {
            TabType tab = tabs.get(ii);
            if (tab.title.equals(title)) {
                binding.pager.setCurrentItem(ii);
                break;
            }
        }
        // With reload set, the page at currentIndex is sent openScheme type 3.
        if (reload) {
            MovieListFragment child = getCurrentPage();
            child.openScheme(3, null);
        }
    }

    /**
     * 指定ページに遷移する
     *
     * @param index インデックス
     */
    public final void goToPage(final int index) {
        // Positions outside 0 to tabs.size() - 1 are ignored, as are all calls before tabs are
        // loaded.
        if (!hasTabs()) {
            return;
        }
        if (index >= 0 && index < tabs.size()) {
            binding.pager.setCurrentItem(index);
        }
    }

    /**
     * ページが変わったときのコントローラの状態遷移を行う
     */
    public final void onPageChanged(int currentPosition) {
        // Fills the header for the page at currentPosition, records it as currentIndex and turns
        // autoplay on only for that page. Returns early with no header binding or no pages.
        if (binding.homeHeader == null) {
            return;
        }
        final int listSize = fragments.size();
        if (listSize <= 0) {
            return;
        }
        Fragment f = fragments.get(currentPosition);
        View view = f.getView();
        if (view != null) {
            view.invalidate();
        }
        // Neighbour indexes wrap around the list. With 5 pages and currentPosition 0: shown 0,
        // prev 4, next 1, prev-prev 3, next-next 2; with 1 page all five are 0 and every label
        // shows the same title. These indexes are used on tabs, so tabs must be at least as long
        // as fragments.
        int shownIndex = currentPosition;
        if (listSize <= shownIndex) {
            shownIndex = listSize - 1;
        }
        int prevIndex = shownIndex - 1;
        if (prevIndex < 0) {
            prevIndex += listSize;
        }
        int nextIndex = shownIndex + 1;
        if (listSize <= nextIndex) {
            nextIndex -= listSize;
        }
        int prevPrevIndex = prevIndex - 1;
        if (prevPrevIndex < 0) {
            prevPrevIndex += listSize;
        }
        int nextNextIndex = nextIndex + 1;
        if (listSize <= nextNextIndex) {
            nextNextIndex -= listSize;
        }
        String currentTitle = tabs.get(shownIndex).title;
        String prevTitle = tabs.get(prevIndex).title;
        String nextTitle = tabs.get(nextIndex).title;
        String prevPrevTitle = tabs.get(prevPrevIndex).title;
        String nextNextTitle = tabs.get(nextNextIndex).title;

        // The side labels are laid out for the drag animation: leftLabel and rightLabel show the
        // neighbours, while the Prev and Next variants hold the titles those labels will show
        // after a move back or forward, and onPageScrolled cross-fades to them.
        binding.homeHeader.currentTitle.setText(currentTitle);
        binding.homeHeader.prevTitle.setText(prevTitle);
        binding.homeHeader.nextTitle.setText(nextTitle);
        binding.homeHeader.leftLabel.setText(prevTitle);
        binding.homeHeader.leftLabelPrev.setText(prevPrevTitle);
        binding.homeHeader.leftLabelNext.setText(currentTitle);
        binding.homeHeader.rightLabel.setText(nextTitle);
        binding.homeHeader.rightLabelPrev.setText(currentTitle);
        binding.homeHeader.rightLabelNext.setText(nextNextTitle);
        updateTextColors();
        // currentIndex is what getCurrentPage, the wrap-around in onPageScrolled and
        // NavClickListener read as the shown page.
        currentIndex = currentPosition;

        if (fragments.isEmpty()) {
            return;
        }
        MovieListFragment visibleFragment = null;
        // Every page hosting a MovieListFragment other than the shown one has autoplay switched
        // off; the shown one is only remembered here and is handled after the loop.
        for (int ii = 0; ii < fragments.size(); ++ii) {
            ChildHostFragment item = (ChildHostFragment) fragments.get(ii);
            BaseFragmentWithToolbar fragment = item.child;
            if (fragment == null || !(fragment instanceof MovieListFragment)) {
                continue;
            }
            boolean visible = (ii == currentPosition);
            MovieListFragment movieList = (MovieListFragment) fragment;
            if (visible) {
                visibleFragment = movieList;
            } else {
                movieList.setAutoPlayEnabled(visible);
                if (visible) {
                    AnimationType state = visibilityStates[ii];
                    if (state == AnimationType.VISIBLE_FIRST_ANIME) {
                        visibilityStates[ii] = AnimationType.VISIBLE_NO_ANIME;
                    }
                    MovieListAdapter adapter = movieList.adapter;
                    if (adapter.visibleState != AnimationType.VISIBLE_NO_ANIME) {
                        adapter.notifyDataSetChanged();
                    }
                    adapter.visibleState = state;
                }
            }
        }
        // The array entry becomes VISIBLE_NO_ANIME on first show, but the adapter gets the earlier
        // value. It therefore sees VISIBLE_FIRST_ANIME once and VISIBLE_NO_ANIME on later visits.
        // The list is refreshed whenever the adapter's previous state was not VISIBLE_NO_ANIME. A
        // page the pager has dropped is left alone: its fragment is no longer added.
        if (visibleFragment != null && visibleFragment.isAdded()) {
            visibleFragment.setAutoPlayEnabled(true);
            // visibilityStates is indexed by page position, so it must be as long as fragments.
            AnimationType state = visibilityStates[currentPosition];
            if (state == AnimationType.VISIBLE_FIRST_ANIME) {
                visibilityStates[currentPosition] = AnimationType.VISIBLE_NO_ANIME;
            }
            MovieListAdapter adapter = visibleFragment.adapter;
            if (adapter.visibleState != AnimationType.VISIBLE_NO_ANIME) {
                adapter.notifyDataSetChanged();
            }
            adapter.visibleState = state;
        }
    }

    /**
     * ライトテーマを適用する
     */
    public final void applyLightTheme() {
        // The light theme uses lightColor for the three sliding titles, plus the light drawables;
        // the side labels take their colour from updateTextColors instead.
        binding.homeHeader.nextTitle.setTextColor(lightColor);
        binding.homeHeader.prevTitle.setTextColor(lightColor);
        binding.homeHeader.currentTitle.setTextColor(lightColor);
        binding.homeHeader.menuButton.setBackgroundResource(R.drawable.button_menu_light);
        binding.homeHeader.searchButton.setBackgroundResource(R.drawable.button_search_light);
        binding.homeHeader.menuCenterImage.setImageResource(R.drawable.home_menu_center_light);
        binding.homeHeader.nextImage.setImageResource(R.drawable.btn_next_light);
        binding.homeHeader.indicator.setThemeDark(false);
    }

    /**
     * ダークテーマを適用する
     */
    public final void applyDarkTheme() {
        // Mirrors applyLightTheme with darkColor, which onCreate sets to white, and the dark
        // drawables; it also switches the indicator to its dark look.
        binding.homeHeader.nextTitle.setTextColor(darkColor);
        binding.homeHeader.prevTitle.setTextColor(darkColor);
        binding.homeHeader.currentTitle.setTextColor(darkColor);
        binding.homeHeader.menuButton.setBackgroundResource(R.drawable.button_menu_dark);
        binding.homeHeader.searchButton.setBackgroundResource(R.drawable.button_search_dark);
        binding.homeHeader.menuCenterImage.setImageResource(R.drawable.home_menu_center_dark);
        binding.homeHeader.nextImage.setImageResource(R.drawable.btn_next_dark);
        binding.homeHeader.indicator.setThemeDark(true);
    }

    /**
     * アニメーションテキストをリセットする
     */
    public final void resetTabAlphas() {
        // Resting state after a page is selected: only leftLabel and rightLabel are visible, and
        // the hidden titles and alternate labels wait for the next drag to fade them in.
        binding.homeHeader.prevTitle.setAlpha(0f);
        binding.homeHeader.nextTitle.setAlpha(0f);
        binding.homeHeader.leftLabel.setAlpha(1f);
        binding.homeHeader.leftLabelPrev.setAlpha(0f);
        binding.homeHeader.leftLabelNext.setAlpha(0f);
        binding.homeHeader.rightLabel.setAlpha(1f);
        binding.homeHeader.rightLabelPrev.setAlpha(0f);
        binding.homeHeader.rightLabelNext.setAlpha(0f);
    }

    /**
     * インジケータを更新する
     * 選択中のページによって、テキストの色やロゴアイコンの背景色が変わる
     */
    public final void updateTextColors() {
        // Picks the header theme from the tab at the pager's current item. A dark tab shows the
        // overlay fully and gives the side labels darkColor. Any other tab hides the overlay and
        // gives the side labels defaultColor, while applyLightTheme colours the titles with
        // lightColor.
        int themeColor;
        TabType tab = getTab(binding.pager.getCurrentItem());
        if (tab.darkTheme) {
            themeColor = darkColor;
            binding.homeHeader.darkOverlay.setAlpha(1.0f);
            applyDarkTheme();
        } else {
            themeColor = defaultColor;
            binding.homeHeader.darkOverlay.setAlpha(0f);
            applyLightTheme();
        }
        binding.homeHeader.leftLabel.setTextColor(themeColor);
        binding.homeHeader.leftLabelNext.setTextColor(themeColor);
        binding.homeHeader.leftLabelPrev.setTextColor(themeColor);
        binding.homeHeader.rightLabel.setTextColor(themeColor);
        binding.homeHeader.rightLabelNext.setTextColor(themeColor);
        binding.homeHeader.rightLabelPrev.setTextColor(themeColor);
    }

    /**
     * ページが切り替わった場合に利用するページリスナー
     */
    public final ViewPager2.OnPageChangeCallback pageListener = new ViewPager2.OnPageChangeCallback() {

        /**
         * ドラッグ中か否か
         */
        public boolean scrolling = false;

        /**
         * 開始スクロールのインデックス
         */
        public int startPage = -1;

        /**
         * 対象位置のインデックス
         */
        public int targetPage = -1;

        /**
         * ページのスクロールステータスが変化した
         *
         * @param state The new scroll state.
         */
        @Override
        public final void onPageScrollStateChanged(int state) {
            // IDLE ends a gesture: startPage becomes the settled page, targetPage is cleared for
            // the next drag and the header colours are settled. DRAGGING starts one, keeps any
            // startPage already set and shows the sliding titles.
            super.onPageScrollStateChanged(state);
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                scrolling = false;
                startPage = binding.pager.getCurrentItem();
                targetPage = -1;
                updateTextColors();
            } else if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                if (startPage == -1) {
                    startPage = binding.pager.getCurrentItem();
                }
                scrolling = true;
                binding.homeHeader.prevTitle.setAlpha(1.0f);
                binding.homeHeader.nextTitle.setAlpha(1.0f);
            }
        }

        /**
         * スクロール中
         *
         * @param position             ポジション
         * @param positionOffset       オフセット値
         * @param positionOffsetPixels オフセット（ピクセル）
         */
        @Override
        @SuppressLint("ResourceAsColor")
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Work happens only while scrolling is set by a drag; the flag is cleared right below,
            // so only the first callback after each drag start reaches the branches.
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            if (!scrolling) {
                return;
            }
            final int lastPageIndex = fragments.size() - 1;
            scrolling = false;
            // At the last page with zero offset, the drag is taken as a push past the end and the
            // pager moves to the wrapped next index; with 5 tabs, 4 + 1 = 5 wraps to 0. With no
            // tabs the target 0 is ignored by goToPage.
            if (currentIndex == position && position == lastPageIndex && positionOffset == 0f && positionOffsetPixels == 0) {
                /* 最終ページで右スクロール */ {
                    int nextIndex;
                    if (hasTabs()) {
                        final int tabsCount = tabs.size();
                        nextIndex = currentIndex + 1;
                        if (tabsCount <= nextIndex) {
                            nextIndex -= tabsCount;
                        }
                    } else {
                        nextIndex = 0;
                    }
                    goToPage(nextIndex);
                }
            } else if (currentIndex == position && position == 0 && positionOffset == 0f && positionOffsetPixels == 0) {
                /* 1ページで左スクロール */ {
                    // The mirror case on the first page: 0 - 1 = -1 wraps to tabs.size() - 1, so
                    // with 5 tabs the pager goes to 4.
                    int nextIndex;
                    if (hasTabs()) {
                        int listSize = tabs.size();
                        nextIndex = currentIndex - 1;
                        if (nextIndex < 0) {
                            nextIndex += listSize;
                        }
                    } else {
                        nextIndex = 0;
                    }
                    goToPage(nextIndex);
                }
            } else {
                // Otherwise the titles slide vertically by one title height per page of offset.
                // When position equals currentIndex the drag goes forward: with height 40 and
                // offset 0.25 the current title moves to -10, prev to -50 and next to 30, the base
                // labels fade to 0.75 and the Next labels rise to 0.25. When position is one lower
                // the drag goes back: offset 0.75 gives translation 10, and the Prev labels fade
                // in to 0.25.
                int height = binding.homeHeader.currentTitle.getMeasuredHeight();
                float translation;
                boolean left;
                float alpha0;
                float alpha1;
                if (currentIndex == position) {
                    left = true;
                    translation = positionOffset * -1 * height;
                    alpha0 = 1.0f - positionOffset;
                    alpha1 = positionOffset;
                } else {
                    left = false;
                    translation = height * (1.0f - positionOffset);
                    alpha0 = positionOffset;
                    alpha1 = 1.0f - positionOffset;
                }
                binding.homeHeader.currentTitle.setY(translation);
                binding.homeHeader.prevTitle.setY(translation - height);
                binding.homeHeader.nextTitle.setY(translation + height);
                if (left) {
                    binding.homeHeader.leftLabel.setAlpha(alpha0);
                    binding.homeHeader.rightLabel.setAlpha(alpha0);
                    binding.homeHeader.leftLabelNext.setAlpha(alpha1);
                    binding.homeHeader.rightLabelNext.setAlpha(alpha1);
                } else {
                    binding.homeHeader.leftLabel.setAlpha(alpha0);
                    binding.homeHeader.rightLabel.setAlpha(alpha0);
                    binding.homeHeader.leftLabelPrev.setAlpha(alpha1);
                    binding.homeHeader.rightLabelPrev.setAlpha(alpha1);
                }
                // The target is fixed once per drag from startPage and wraps at both ends: with 5
                // tabs and startPage 4, a forward drag targets 0. It stays until the next IDLE
                // clears it.
                if (targetPage == -1) {
                    targetPage = startPage == position ? startPage + 1 : startPage - 1;
                    if (targetPage > tabs.size() - 1) {
                        targetPage = 0;
                    } else if (targetPage < 0) {
                        targetPage = tabs.size() - 1;
                    }
                }
                // alphaValue is 1 at the start page and falls to 0 at the target. The header
                // changes only when the two tabs differ in darkTheme: the target's theme is
                // applied at once, and the overlay follows the drag, rising from 0 to 1 toward a
                // dark tab and falling from 1 to 0 toward a light one.
                final float alphaValue = startPage == position ? 1.0f - positionOffset : positionOffset;

                TabType fromTab = getTab(startPage);
                TabType toTab = getTab(targetPage);
                if (fromTab.darkTheme == toTab.darkTheme) {
                    return;
                }
                float logoAlpha;
                if (toTab.darkTheme) {
                    logoAlpha = 1.0f - alphaValue;
                    applyDarkTheme();
                } else {
                    logoAlpha = alphaValue;
                    applyLightTheme();
                }
                binding.homeHeader.darkOverlay.setAlpha(logoAlpha);
            }
        }

        /**
         * ページ選択時
         *
         * @param position ポジション
         */
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public final void onPageSelected(int position) {
            // onPageChanged first rewrites the labels and autoplay for the new page, then
            // resetTabAlphas returns the labels to their resting visibility after the drag's
            // fades.
            super.onPageSelected(position);
            onPageChanged(position);
            resetTabAlphas();
            binding.homeHeader.indicator.setCurrentPosition(position);
        }
    };

    /**
     * Snapshot of ApiCommonParams.changed taken by loadTabs; onUserVisibleChanged rebuilds the
     * pages when the shared flag no longer matches it.
     */
    public boolean settingsChanged = false;

    /**
     * タブページの一覧を更新する
     */
    public final void loadTabs() {
        // Rebuilds tabs from the menu result cached in the shared ApiCommonParams, fetching it
        // only when none is cached and then setting the shared changed flag. If the fetch gives
        // null, the tab list stays empty.
        tabs.clear();
        ApiCommonParams commonParams = ApiCommonParams.instance;
        if (commonParams.errorResult == null) {
            commonParams.errorResult = MenuResult.fetch();
            commonParams.changed = true;
        }
        MenuResult errorResult = commonParams.errorResult;
        if (errorResult == null) {
            return;
        }

        List<MenuResult.Entry> dataList = errorResult.items();
        settingsChanged = commonParams.changed;
        // Entries whose normalized name matches no TabType are logged and skipped, so tabs can be
        // shorter than the menu and keeps the menu order of the known names. A matched constant
        // takes the entry's title, dark flag and URL, with a null URL stored as empty.
        for (int ii = 0; ii < dataList.size(); ++ii) {
            String title = "";
            boolean darkTheme = false;
            String url = "";
            TabType tab;
            try {
                title = dataList.get(ii).name;
                darkTheme = dataList.get(ii).dark;
                url = dataList.get(ii).url;
                String name = title.replace("// ", "_")
                        .replaceAll(" ", "_")
                        .replaceAll("＆", "_");
                tab = TabType.valueOf(name);
            } catch (IllegalArgumentException iae) {
                Timber.d("Unknown name: " + title);
                tab = null;
            }

            if (tab != null) {
                tab.title = title;
                tab.darkTheme = darkTheme;
                tab.loadUrl = url != null ? url : "";
                tabs.add(tab);
            }
        }
    }

    /**
     * コンストラクタ
     */
    public MainTabsFragment() {
    }

    /**
     * ネットワーク変更通知受信用のレシーバ
     */
    public final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();

    /**
     * ネットワーク変更があった場合の通知を取得する
     */
    public final class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Registered in onResume and removed in onPause; a connectivity change is passed to
            // the current page through onNavigationDone.
            final String action = intent.getAction();
            if (action.equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
                onNavigationDone();
            }
        }
    }

    /**
     * The flag is passed on as onNetworkChanged, but only when the current page hosts a
     * MovieListFragment.
     */
    @Override
    public final void onVisibilityChanged(final boolean visible) {
        MovieListFragment currentPage = getCurrentPage();
        if (currentPage != null) {
            currentPage.onNetworkChanged(visible);
        }
    }

    /** A bottom-tab switch shows or hides this tab. */
    @Override
    public final void onSessionChanged(final boolean visible) {
        // Handled the same way as a user-visibility change.
        onUserVisibleChanged(visible);
    }

    /**
     * 表示状態が変化した
     *
     * @param newVisible 新しい表示フラグ
     */
    @Override
    public final void onUserVisibleChanged(final boolean newVisible) {
        // Nothing happens unless the current page hosts a MovieListFragment. On becoming visible,
        // a shared changed flag that differs from the loadTabs snapshot triggers a full rebuild
        // and skips the player call; otherwise the page's player is set active or inactive to
        // match.
        MovieListFragment currentPage = getCurrentPage();
        if (currentPage != null) {
            if (newVisible) {
                ApiCommonParams commonParams = ApiCommonParams.instance;
                // The tabs are reloaded and the pages, the adapter and the header built again for
                // them; the old pages go with the old adapter, and the new ones start as they show.
                if (settingsChanged != commonParams.changed) {
                    // loadTabs also takes a new snapshot of the flag, so one change causes one
                    // rebuild.
                    loadTabs();
                    fragments.clear();
                    for (int ii = 0; ii < tabs.size(); ++ii) {
                        fragments.add(newTabFragment(tabs.get(ii)));
                    }
                    visibilityStates = new AnimationType[fragments.size()];
                    java.util.Arrays.fill(visibilityStates, AnimationType.VISIBLE_FIRST_ANIME);
                    // The previous currentIndex is kept when the new list still covers it;
                    // otherwise the first page is used.
                    if (currentIndex >= fragments.size()) {
                        currentIndex = 0;
                    }
                    binding.homeHeader.indicator.setIndicatorSize(tabs.size());
                    // The adapter is replaced, not notified, and onPageChanged runs before the
                    // pager moves, so the header already matches; setCurrentItem without smooth
                    // scrolling jumps straight there.
                    binding.pager.setAdapter(new TabPagerAdapter(getActivity().getSupportFragmentManager(), getActivity().getLifecycle()));
                    onPageChanged(currentIndex);
                    binding.pager.setCurrentItem(currentIndex, false);
                    binding.homeHeader.indicator.setCurrentPosition(currentIndex);
                    return;
                }
            }
            currentPage.setPlayerActive(newVisible);
        }
    }

    /**
     * Tabs are loaded at attach, so onCreateView can find the HOME tab and build one page per tab.
     */
    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        loadTabs();
    }

    /**
     * フラグメント作成
     *
     * @param savedInstanceState 保存データ
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Colours are read once here from resources, and darkColor is fixed to white; the theme
        // methods read these fields only once the view exists.
        super.onCreate(savedInstanceState);
        darkColor = DARK_THEME_COLOR;
        lightColor = ContextCompat.getColor(getContext(), R.color.textColor);
        defaultColor = ContextCompat.getColor(getContext(), R.color.textFCColor);
    }

    /**
     * ビュー作成
     *
     * @param inflater           インフレータ
     * @param container          親ビュー
     * @param savedInstanceState 保存データ
     * @return ルートビュー
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The starting page is the HOME tab's position on first creation, 0 when the menu has no
        // HOME, and the saved current_position when restoring.
        final String KEY_TAB = "current_position";
        int pageIndex = 0;

        if (savedInstanceState == null) {
            for (int ii = 0; ii < tabs.size(); ++ii) {
                TabType tab = tabs.get(ii);
                if (tab == TabType.HOME) {
                    pageIndex = ii;
                    break;
                }
            }
        } else {
            pageIndex = savedInstanceState.getInt(KEY_TAB);
        }

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_loop_view_page, container, false, null);
        // フラグメント生成
        if (savedInstanceState != null) {
            fragments.clear();
            // On restore, each saved tag is looked up in the activity's fragment manager so
            // existing pages are reused. A page that is not found is built again for the tab at
            // the same position, and positions beyond tabs with no page found are dropped. Without
            // saved tags, one page is built per tab.
            ArrayList<String> fragmentTags = savedInstanceState.getStringArrayList("fragment_tags");
            if (fragmentTags != null && !fragmentTags.isEmpty()) {
                for (int ii = 0; ii < fragmentTags.size(); ++ii) {
                    String tag = fragmentTags.get(ii);
                    ChildHostFragment fragment;
                    if (!TextUtils.isEmpty(tag) &&
                            (fragment = (ChildHostFragment) getActivity().getSupportFragmentManager().findFragmentByTag(tag)) != null) {
                        fragments.add(fragment);
                    } else {
                        if (ii < tabs.size()) {
                            TabType tab = tabs.get(ii);
                            fragment = newTabFragment(tab);
                            fragments.add(fragment);
                        }
                    }
                }
            } else {
                for (int ii = 0; ii < tabs.size(); ++ii) {
                    TabType tab = tabs.get(ii);

                    ChildHostFragment fragment = newTabFragment(tab);
                    fragments.add(fragment);
                }
            }
        } else {
            // 初回作成
            fragments.clear();
            for (int ii = 0; ii < tabs.size(); ++ii) {
                TabType tab = tabs.get(ii);
                ChildHostFragment fragment = newTabFragment(tab);
                fragments.add(fragment);
            }
        }
        // The first page shown gets VISIBLE_NO_ANIME and the others VISIBLE_FIRST_ANIME, so only
        // pages reached later start in the first-show state.
        visibilityStates = new AnimationType[fragments.size()];
        for (int ii = 0; ii < visibilityStates.length; ++ii) {
            if (ii == pageIndex) {
                visibilityStates[ii] = AnimationType.VISIBLE_NO_ANIME;
            } else {
                visibilityStates[ii] = AnimationType.VISIBLE_FIRST_ANIME;
            }
        }
        onPageChanged(pageIndex);
        resetTabAlphas();

        // アダプター
        FragmentStateAdapter adapter;
        {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            adapter = new TabPagerAdapter(fm, getActivity().getLifecycle());
        }
        // The indicator is sized to the tab count, and pageListener is registered before the pager
        // is moved, so the move below reaches it.
        binding.homeHeader.indicator.setIndicatorSize(tabs.size());
        binding.pager.setAdapter(adapter);
        binding.pager.registerOnPageChangeCallback(this.pageListener);

        binding.homeHeader.indicator.setCurrentPosition(pageIndex);

        // The menu button goes back one page with wrap-around, and the logo button scrolls the
        // current list to the top through NavClickListener.
        binding.homeHeader.menuButton.setOnClickListener(new NavClickListener(MainTabsFragment.this, 0));
        binding.homeHeader.searchButton.setOnClickListener(new ClickDispatcher(MainTabsFragment.this, 16));
        binding.homeHeader.logoButton.setOnClickListener(new NavClickListener(MainTabsFragment.this, 1));

        // ヘッダーを上からスライド表示する
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                // Runs after layout, when the header has a measured height: the header is shifted
                // up by its own height and slid back to 0 over 750 ms, and the listener removes
                // itself so later layouts do not repeat the slide.
                final int height = binding.homeHeader.headerContainer.getHeight();
                binding.homeHeader.headerContainer.setTranslationY(-height);
                binding.homeHeader.headerContainer.animate()
                        .translationY(0)
                        .setDuration(750)
                        .start();
                binding.homeHeader.headerContainer.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(layoutListener);
                layoutListener = null;
            }
        };
        binding.homeHeader.headerContainer.getViewTreeObserver()
                .addOnGlobalLayoutListener(layoutListener);
        binding.pager.setCurrentItem(pageIndex);
        // The handler uses this thread's looper, the main thread for a view callback, and runs
        // DelayedTask 500 ms later.
        final Handler handler = new Handler();
        handler.postDelayed(new DelayedTask(this, 16), 500);

        return binding.getRoot();
    }

    @Override
    public final void onPause() {
        // Pairs with the registration in onResume; the platform throws when asked to unregister a
        // receiver that is not registered.
        super.onPause();
        // このアプリ用のレシーバーの登録を解除する
        getActivity().unregisterReceiver(connectivityReceiver);
    }

    @Override
    public final void onResume() {
        // Registering on each resume means connectivity broadcasts reach the current page only
        // while this fragment is in the foreground.
        super.onResume();
        // ネットワーク変更時にアプリ内に通知されるようにする
        IntentFilter filter = new IntentFilter();
        filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public final void onSaveInstanceState(Bundle outBundle) {
        // Saves each page's fragment tag in order under fragment_tags, which onCreateView uses to
        // reuse pages, and also under a key taken from the tab's page class. Tabs sharing
        // NewsListFragment overwrite each other's class key, so only the list keeps every
        // position. The loop walks tabs and indexes fragments, so fragments must be at least as
        // long as tabs.
        final String KEY_TAB = "current_position";
        super.onSaveInstanceState(outBundle);
        if (fragments != null && !fragments.isEmpty()) {
            ArrayList<String> fragmentTags = new ArrayList<String>();
            for (int ii = 0; ii < tabs.size(); ++ii) {
                TabType tab = tabs.get(ii);
                String key = tab.fragmentClass.toString();

                ChildHostFragment fragment = (ChildHostFragment) fragments.get(ii);
                fragmentTags.add(fragment.getTag());
                outBundle.putSerializable(key, fragment.getTag());
            }
            if (!fragmentTags.isEmpty()) {
                outBundle.putStringArrayList("fragment_tags", fragmentTags);
            }
        }
        // The shown page is saved as current_position and becomes the starting page on restore.
        outBundle.putInt(KEY_TAB, currentIndex);
    }

    /**
     * 外部指定による遷移時の処理
     *
     * @param type 遷移種別
     * @param title 対象タブのタイトル
     */
    @Override
    public final void openScheme(int type, String title) {
        // Only scheme type 2 is handled here: it selects the tab with the given title, or keeps
        // the title in pendingTitle when no tabs are loaded yet. Other types are ignored.
        if (type == 2) {
            if (hasTabs()) {
                selectTab(title, false);
            } else {
                pendingTitle = title;
            }
        }
    }

    /**
     * タブの一覧があるか否か
     *
     * @return true:あり、false:なし
     */
    public final boolean hasTabs() {
        return tabs != null && tabs.size() > 0;
    }

    /**
     * 現在表示中のページへ処理を委譲する
     */
    @Override
    public final void onNavigationDone() {
        // getCurrentPage returns null unless the page hosts a MovieListFragment, so other pages do
        // not get the call.
        UrlFragment fragment = getCurrentPage();
        if (fragment != null) {
            fragment.onNavigationDone();
        }
    }
}
