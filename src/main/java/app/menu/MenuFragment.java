/*
 * Builds and shows a two-pane menu of grid rows from a fetched or cached MenuResult, and routes
 * row taps to tabs, URLs or settings screens. buildMainItems, buildSubItems and buildStaticItems
 * turn the menu into MenuEntry lists. Those lists are joined into leftItems and rightItems, which
 * the two adapters and span lookups read. Row clicks come back through itemListener with the row's
 * id and a secondary flag, and the id range picks how the tap is handled. onResume and
 * onConnectivityChanged start a MenuFetcher, whose result arrives in onMenuLoaded and is also
 * stored in the shared ApiCommonParams instance for later view rebuilds.
 */
package app.menu;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.layouts.ViewTextBindingBase;
import app.databinding.layouts.MenuFragmentBinding;
import app.fragment.BaseFragmentWithToolbar.TransitionType;
import app.fragment.MainTabsFragment;
import app.fragment.UrlFragment;
import app.rx.MenuFetcher;
import app.ui.delegates.DismissHandler;

import java.util.ArrayList;

import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.model.EmtgRepository;
import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar;

import app.common.ApiCommonParams;

import app.listener.MenuListener;
import app.ui.contract.MenuPresenter;
import app.listener.ReloadListener;
import app.listener.SessionListener;
import app.host.WebViewHost;

import app.result.MenuResult;
import timber.log.Timber;

public class MenuFragment extends UrlFragment implements MenuPresenter, ReloadListener, WebViewHost, SessionListener {

    /**
     * Handles taps from both adapters. The secondary flag picks the right-pane lists, and the id
     * picks the branch: ids above 100 are sub entries, ids 1 to 100 are main entries, and ids 0
     * and below do nothing.
     */
    public final MenuListener itemListener = new MenuListener() {

        @Override
        public void onItemBound(int viewType, View view) {
        }

        @Override
        public void onItemSelected(int itemId, boolean secondary) {
            CustomBottomNavigationViewBar.Tab homeTab = CustomBottomNavigationViewBar.Tab.HOME;
            View homeItemView = null;
            // Sub entries have ids above 100, main entries lower positive ids.
            if (100 < itemId) {
                // Sub entries are looked up only in the sub lists, since those are where
                // buildSubItems hands out ids above 100.
                ArrayList<MenuEntry> items;
                if (secondary) {
                    items = subItemsAlt;
                } else {
                    items = subItems;
                }
                MenuResult.Entry info = null;
                // Linear search for the first entry with this id; spacers have id 0, so they never
                // match here.
                for (int i = 0; i < items.size(); ++i) {
                    MenuEntry item = items.get(i);
                    if (item.itemId == itemId) {
                        info = item.info;
                        break;
                    }
                }
                if (info != null) {
                    // For a tab entry, a known sub tab is selected directly. Failing that, a click
                    // on the bottom bar's home item is simulated instead.
                    if (info.isTab) {
                        int index = MainTabsFragment.tabIndexOf(info);
                        if (-1 != index) {
                            ((MainActivity) getActivity()).selectSubTab(index);
                            return;
                        }
                        CustomBottomNavigationViewBar bottomBar = ((MainActivity) getActivity()).binding.bottomBar;
                        int indexOfTab = bottomBar.indexOfTab(homeTab);
                        ArrayList<Integer> itemIds = bottomBar.itemIds;
                        // Guards against indexOfTab being past the end of itemIds before the home
                        // item view is looked up by its id.
                        if (indexOfTab < itemIds.size()) {
                            homeItemView = bottomBar.findViewById(itemIds.get(indexOfTab).intValue());
                        }
                        if (homeItemView == null) {
                            return;
                        }
                        homeItemView.callOnClick();
                        return;
                    }
                    handleUrl(info.url, null);
                    return;
                }
                Timber.w("MenuInfo is nothing itemid =" + itemId);
                return;
            }
            // Main-entry branch: it searches the whole combined pane list, so an id is found
            // however the main, sub and footer parts were joined.
            if (itemId > 0) {
                ArrayList<MenuEntry> items;
                if (secondary) {
                    items = rightItems;
                } else {
                    items = leftItems;
                }
                MenuResult.Entry info = null;
                for (int i = 0; i < items.size(); ++i) {
                    MenuEntry item = items.get(i);
                    if (item.itemId == itemId) {
                        info = item.info;
                        break;
                    }
                }
                if (info != null) {
                    int tabIndex;
                    // As in the sub-entry branch, a non-tab main entry only opens its URL.
                    if (info.isTab) {
                        tabIndex = MainTabsFragment.tabIndexOf(info);
                    } else {
                        handleUrl(info.url, null);
                        return;
                    }
                    if (-1 != tabIndex) {
                        ((MainActivity) getActivity()).selectSubTab(tabIndex);
                        return;
                    }
                    CustomBottomNavigationViewBar bottomBar = ((MainActivity) getActivity()).binding.bottomBar;
                    int indexOfTab = bottomBar.indexOfTab(homeTab);
                    ArrayList<Integer> itemIds = bottomBar.itemIds;
                    if (indexOfTab < itemIds.size()) {
                        homeItemView = bottomBar.findViewById(itemIds.get(indexOfTab).intValue());
                    }
                    if (homeItemView == null) {
                        return;
                    }
                    homeItemView.callOnClick();
                    return;
                }
                Timber.w("MenuInfo is nothing itemid =" + itemId);
                return;
            }
        }

        @Override
        public void onSettingSelected(int settingId) {
            // Only ids above 200 are settings; these are the ids given to the static rows in
            // buildStaticItems, and unknown ids fall to the default and are ignored.
            if (200 < settingId) {
                TransitionType transition = TransitionType.SLIDE_BOTTOM;
                switch (settingId) {
                    case 201:
                        // Without the camera permission the scanner isn't opened. The request uses
                        // code 4, and onCameraPermissionGranted calls this path again with 201
                        // once the permission is granted.
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 4);
                            return;
                        }
                        ScannerFragment scannerFragment = new ScannerFragment();
                        showFragment(scannerFragment, transition, true);
                        return;
                    case 202:
                        handleUrl("https://fanclub.example/feat/privacy", null);
                        return;
                    case 203:
                        handleUrl("https://fanclub.example/faq/", null);
                        return;
                    case 204:
                        handleUrl("https://fanclub.example/feat/terms", null);
                        return;
                    case 205:
                        handleUrl("https://fanclub.example/feat/deals", null);
                        return;
                    case 206:
                        SettingsFragment settingsFragment = new SettingsFragment();
                        // The settings screen is given an empty argument bundle.
                        Bundle bundle = new Bundle();
                        settingsFragment.setArguments(bundle);
                        showFragment(settingsFragment, transition, true);
                        return;
                    default:
                        return;
                }
            }
        }

    };

    /**
     * Set in onCreate; onPause and onResume swap its stateListener.
     */
    public EMTGApplication app;

    /**
     * Replaced by a new fetcher on each onResume or connectivity-triggered request. onDetach drops
     * only the latest one's view reference.
     */
    public MenuFetcher menuFetcher = null;

    public EmtgRepository repository;

    /**
     * Left-pane adapter, created in onCreateView. onMenuLoaded and MainSpanSizeLookup read it, so
     * they need the view to exist.
     */
    public MenuListAdapter adapter = null;

    public MenuListAdapter sideAdapter = null;

    public MenuFragmentBinding binding;

    /**
     * Set from each loaded menu result; gates refetching in onConnectivityChanged.
     */
    public boolean loggedIn = false;

    public final ArrayList<MenuEntry> mainItems = new ArrayList();

    public final ArrayList<MenuEntry> subItems = new ArrayList();

    public final ArrayList<MenuEntry> footerItems = new ArrayList();

    /**
     * Left pane contents: main, sub and footer entries in that order.
     */
    public final ArrayList<MenuEntry> leftItems = new ArrayList();

    public final ArrayList<MenuEntry> mainItemsAlt = new ArrayList();

    public final ArrayList<MenuEntry> subItemsAlt = new ArrayList();

    public final ArrayList<MenuEntry> staticItems = new ArrayList();

    /**
     * Right pane contents: alternate main and sub entries followed by the static settings rows.
     */
    public final ArrayList<MenuEntry> rightItems = new ArrayList();

    public final EMTGApplication.StateListener stateListener = new EMTGApplication.StateListener() {
    };

    /**
     * Sub-entry id counter. It is never reset, so ids keep growing across rebuilds and always stay
     * above 100. Each entry adds its 1-based position: 101, 103, 106, 110, and so on.
     */
    public int nextId = 100;

    public final MenuEntry createItem(int itemIndex, MenuResult.Entry info) {
        // Alternates the layout type by position: index 0 gives 2, index 1 gives 3, index 2 gives
        // 2, placing main entries in alternating columns.
        int viewType = (itemIndex % 2 != 0) ? 3 : 2;
        // The id is one more than the entries already in both main lists. On a first build with
        // three main entries the ids are 1, 2 and 3, and the alternate list then continues at 4.
        return new MenuEntry(info, null, mainItems.size() + mainItemsAlt.size() + 1, viewType, 1, 0.8333f);
    }


    public final void buildSubItems(MenuResult menu) {
        boolean odd;
        ArrayList<MenuEntry> subItems = this.subItems;
        subItems.clear();
        // Every sub list starts with a full-width spacer row of span 2.
        subItems.add(new MenuEntry(null, null, 0, 4, 2, 0.1083f));
        int itemCount = 1;
        for (MenuResult.Entry item : menu.getSubEntries(false)) {
            odd = itemCount % 2 != 0;
            nextId += itemCount;
            // A spacer row goes before every other entry, starting with the third.
            int pastThird = itemCount - 3;
            if (pastThird >= 0 && pastThird % 2 == 0) {
                subItems.add(new MenuEntry(null, null, 0, 4, 2, 0.0666f));
            }
            // Odd positions get layout 5 and even positions layout 6, one per grid column, each
            // spanning one column.
            subItems.add(new MenuEntry(item, new MenuEntry.TitleData(item.title), nextId, odd ? 5 : 6, 1, 0.1111f));
            ++itemCount;
        }
        ArrayList<MenuEntry> subItemsAlt = this.subItemsAlt;
        subItemsAlt.clear();
        subItemsAlt.add(new MenuEntry(null, null, 0, 4, 2, 0.1083f));
        itemCount = 1;
        // Same layout for the alternate sub entries, drawing ids from the same counter so they
        // don't repeat the ids used above.
        for (MenuResult.Entry item : menu.getSubEntries(true)) {
            odd = itemCount % 2 != 0;
            nextId += itemCount;
            int pastThird = itemCount - 3;
            if (pastThird >= 0 && pastThird % 2 == 0) {
                subItemsAlt.add(new MenuEntry(null, null, 0, 4, 2, 0.0666f));
            }
            subItemsAlt.add(new MenuEntry(item, new MenuEntry.TitleData(item.title), nextId, odd ? 5 : 6, 1, 0.1111f));
            ++itemCount;
        }
    }

    public final void buildMainItems(MenuResult menu) {
        ArrayList<MenuEntry> mainItems = this.mainItems;
        // The main list is cleared before the alternate list. While it fills, createItem still
        // counts the old alternate entries, which offsets these ids on a rebuild.
        mainItems.clear();
        ArrayList<MenuResult.Entry> entries = menu.getMainEntries(false);
        for (int i = 0; i < entries.size(); ++i) {
            mainItems.add(createItem(i, entries.get(i)));
        }
        ArrayList<MenuEntry> mainItemsAlt = this.mainItemsAlt;
        mainItemsAlt.clear();
        ArrayList<MenuResult.Entry> entriesAlt = menu.getMainEntries(true);
        for (int i = 0; i < entriesAlt.size(); ++i) {
            mainItemsAlt.add(createItem(i, entriesAlt.get(i)));
        }
    }

    public final void buildStaticItems() {
        // The footer list is cleared here and nothing in this class adds to it, so it adds no rows
        // to the left pane.
        footerItems.clear();
        ArrayList<MenuEntry> staticItems = this.staticItems;
        staticItems.clear();
        // Fixed settings block: span-2 spacers and a divider, then pairs of one-column rows whose
        // ids 201 to 206 match the cases in onSettingSelected.
        staticItems.add(new MenuEntry(null, null, 0, 4, 2, 0.1388f));
        staticItems.add(new MenuEntry(null, null, 0, 7, 2, 0.0036f));
        staticItems.add(new MenuEntry(null, null, 0, 4, 2, 0.1388f));
        staticItems.add(new MenuEntry(null, new MenuEntry.TitleData(getString(R.string.menu_qr_reader)), 201, 8, 1, 0.1111f));
        staticItems.add(new MenuEntry(null, new MenuEntry.TitleData(getString(R.string.menu_settings)), 206, 9, 1, 0.1111f));
        staticItems.add(new MenuEntry(null, null, 0, 4, 2, 0.0666f));
        staticItems.add(new MenuEntry(null, new MenuEntry.TitleData(getString(R.string.menu_privacy)), 202, 8, 1, 0.1111f));
        staticItems.add(new MenuEntry(null, new MenuEntry.TitleData(getString(R.string.menu_terms)), 204, 9, 1, 0.1111f));
        staticItems.add(new MenuEntry(null, null, 0, 4, 2, 0.0666f));
        staticItems.add(new MenuEntry(null, new MenuEntry.TitleData(getString(R.string.menu_faq)), 203, 8, 1, 0.1111f));
        staticItems.add(new MenuEntry(null, new MenuEntry.TitleData(getString(R.string.menu_deals)), 205, 9, 1, 0.1111f));
        staticItems.add(new MenuEntry(null, null, 0, 4, 2, 0.4183f));
    }

    public ViewTextBindingBase footerBinding;

    @Override
    public void openScheme(int id, String url) {

    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        this.app = (EMTGApplication) getActivity().getApplication();
        this.repository = new EmtgRepository(getContext().getApplicationContext());
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onConnectivityChanged(boolean isNetworkAvailable) {
        if (isNetworkAvailable && loggedIn) {
            // Refetches only when the network comes back and the last result was for a logged-in
            // session.
            menuFetcher = new MenuFetcher(((EMTGApplication) getActivity().getApplication()).getDataAcquirer());
            menuFetcher.view = this;
            menuFetcher.requestMenu();
        }
    }

    @Override
    public void onMenuLoaded(MenuResult menu, boolean loggedIn) {
        this.loggedIn = loggedIn;
        // Caches the result in the shared params so a later onCreateView can rebuild the lists
        // without waiting for a fetch.
        ApiCommonParams params = ApiCommonParams.instance;
        params.menu = menu;
        params.loggedIn = loggedIn;
        buildMainItems(menu);
        buildSubItems(menu);
        buildStaticItems();
        // The panes are rebuilt and pushed to the adapters only for a logged-out result. For a
        // logged-in result the lists are rebuilt but the adapters keep their current items.
        if (!loggedIn) {
            leftItems.clear();
            ArrayList<MenuEntry> leftItems = this.leftItems;
            leftItems.addAll(this.mainItems);
            leftItems.addAll(this.subItems);
            leftItems.addAll(this.footerItems);
            rightItems.clear();
            ArrayList<MenuEntry> rightItems = this.rightItems;
            rightItems.addAll(this.mainItemsAlt);
            rightItems.addAll(this.subItemsAlt);
            rightItems.addAll(this.staticItems);
            adapter.replaceItems((ArrayList) leftItems);
            sideAdapter.replaceItems((ArrayList) rightItems);
        }
    }

    @Override
    public void onCameraPermissionGranted() {
        // Repeats the scanner tap now that the camera permission is granted.
        itemListener.onSettingSelected(201);
    }

    @Override
    public void onSessionChanged(boolean loggedIn) {
    }

    @Override
    public void onSessionExpired() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedState) {
        this.binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_recycler_menu_list, viewGroup, false);
        ArrayList<MenuEntry> allItemsLeft = leftItems;
        // If either pane is empty, both are rebuilt from the cached menu when there is one. The
        // entries are appended without clearing, and with no cached menu only the current part
        // lists are added.
        if (allItemsLeft.isEmpty() || rightItems.isEmpty()) {
            MenuResult menu = ApiCommonParams.instance.menu;
            if (menu != null) {
                buildMainItems(menu);
                buildSubItems(ApiCommonParams.instance.menu);
                buildStaticItems();
            }
            allItemsLeft.addAll(this.mainItems);
            allItemsLeft.addAll(this.subItems);
            allItemsLeft.addAll(this.footerItems);
            ArrayList<MenuEntry> allItemsRight = rightItems;
            allItemsRight.addAll(this.mainItemsAlt);
            allItemsRight.addAll(this.subItemsAlt);
            allItemsRight.addAll(this.staticItems);
        }
        RecyclerView leftRecycler = binding.leftRecycler;
        // Both panes use two columns, matching the span-2 spacers and the one-column entries.
        GridLayoutManager leftManager = new GridLayoutManager(getContext(), 2);
        leftManager.setSpanSizeLookup(new MainSpanSizeLookup(this));
        leftRecycler.setLayoutManager(leftManager);
        MenuListAdapter adapter = new MenuListAdapter(getContext().getApplicationContext(), layoutInflater);
        this.adapter = adapter;
        adapter.columnCount = 2;
        adapter.listener = itemListener;
        adapter.replaceItems((ArrayList) allItemsLeft);
        leftRecycler.setAdapter(adapter);
        RecyclerView rightRecycler = binding.rightRecycler;
        GridLayoutManager rightManager = new GridLayoutManager(getContext(), 2);
        rightManager.setSpanSizeLookup(new SubSpanSizeLookup(this));
        rightRecycler.setLayoutManager(rightManager);
        MenuListAdapter sideAdapter = new MenuListAdapter(getContext(), layoutInflater);
        this.sideAdapter = sideAdapter;
        sideAdapter.columnCount = 2;
        sideAdapter.listener = itemListener;
        sideAdapter.replaceItems((ArrayList) rightItems);
        rightRecycler.setAdapter(sideAdapter);
        // The close button and the notice footer get their own listeners. The footer is built only
        // if its container exists in the layout.
        binding.contentView.findViewById(R.id.menu_close_button).setOnClickListener(new MenuCloseClickListener(this));
        ViewGroup footerContainer = binding.contentView.findViewById(R.id.menu_footer_container);
        if (footerContainer != null) {
            ViewTextBindingBase footerBinding = DataBindingUtil.inflate(layoutInflater, R.layout.menu_header_item_view, footerContainer, true);
            this.footerBinding = footerBinding;
            footerBinding.titleView.setText(getString(R.string.menu_notice_title));
            footerBinding.getRoot().setOnClickListener(new NoticeClickListener(this));
        }
        // The loading view is shown on every view creation.
        binding.loadingView.setVisibility(View.VISIBLE);
        // Social link index 0 opens the first link and index 1 the second.
        binding.twitterButton.setOnClickListener(new SocialLinkClickListener(this, 0));
        binding.closeButton.setOnClickListener(new DismissHandler(this, 4));
        binding.lineButton.setOnClickListener(new SocialLinkClickListener(this, 1));
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (menuFetcher != null) {
            // Drops the fetcher's reference to this fragment once it leaves its activity.
            menuFetcher.view = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters this fragment's listener while paused; onResume installs it again.
        app.stateListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        ApiCommonParams params = ApiCommonParams.instance;
        // Fetches when there is no cached menu yet, or when the cached result was for a logged-in
        // session.
        if (params.menu == null || params.loggedIn) {
            menuFetcher = new MenuFetcher(((EMTGApplication) getActivity().getApplication()).getDataAcquirer());
            menuFetcher.view = this;
            menuFetcher.requestMenu();
        }
        boolean hasNewNotification = repository.loadPushNotificationIncoming();
        // Highlights the notice footer when the repository reports an unread push notification.
        // footerBinding must have been created in onCreateView.
        footerBinding.hostView.setSelected(hasNewNotification);
        app.stateListener = stateListener;
    }
}
