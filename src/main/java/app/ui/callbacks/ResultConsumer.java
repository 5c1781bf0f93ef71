/*
 * Second RxJava consumer dispatched by kind. Kind 0 applies touch-state events to a
 * BaseTouchActivity, kind 1 caches fresh news under the owner's string key, and kind 2 stores a
 * version check result on the splash fragment. Kind 3 merges top-list responses into the home
 * list, and any other kind handles a white-list fetch error on the splash screen. Each branch
 * casts the value and the owner to its own types, so the kind, the stream type and the owner must
 * match.
 */
package app.ui.callbacks;

import android.os.Handler;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgNewsResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgTopResponse;
import jp.co.jalmevel.emtgapp.api.entities.VersionResponse;
import jp.co.jalmevel.emtgapp.model.EmtgCacheStorage;

import app.util.AppStarter;
import app.event.TouchStateEvent;
import app.home.HomeFragment;
import app.home.HomeItem;
import app.rx.AcquirerHolder;
import app.rx.WhiteListFetcher;
import app.rx.TopListFetcher;
import app.splash.SplashFragment;

import app.result.TopItemMapper;
import app.result.VersionCheckResult;
import timber.log.Timber;

/**
 * イベントやAPIレスポンスを種別ごとに処理するコンシューマーです。
 */
public final class ResultConsumer implements Consumer {

	/**
	 * Every value other than 0 to 3 goes to the error branch.
	 */
	public final int kind;
	public final Object owner;

	public ResultConsumer(Object owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void accept(Object o) {
		switch (kind) {
			case 0: {
				TouchStateEvent evt = (TouchStateEvent) o;
				BaseTouchActivity self = (BaseTouchActivity) owner;
				int state = evt.state;
				// States 1 and 2 restart the 200 ms debounce and block touches, the same as a
				// finished tap in dispatchTouchEvent. Other states are ignored.
				if (state == 1 || state == 2) {
					Handler h = self.mainHandler;
					h.removeCallbacks(self.debounceTask);
					h.postDelayed(self.debounceTask, 200L);
					self.touchBlocked = true;
				}
				break;
			}
			case 1: {
				List<EmtgNewsResponse> responses = (List<EmtgNewsResponse>) o;
				// Only the first element is checked. If it is non-null and not already cached, the
				// whole list is stored. An empty list throws IndexOutOfBoundsException here.
				if (responses.get(0) != null && !responses.get(0).isMyCached()) {
					String cacheKey = (String) owner;
					EmtgCacheStorage.getInstance().addNewsResponse(cacheKey, responses);
				}
				break;
			}
			case 2: {
				VersionResponse versionResponse = (VersionResponse) o;
				AcquirerHolder self = (AcquirerHolder) owner;
				versionResponse.toString();
				// The result replaces launchConfig only while the fetcher holds a splash fragment.
				VersionCheckResult result = VersionCheckResult.from(versionResponse);
				SplashFragment splashFragment = self.channelStorage;
				if (splashFragment != null) {
					splashFragment.launchConfig = result;
				}
				break;
			}
			case 3: {
				List<EmtgTopResponse> responses = (List<EmtgTopResponse>) o;
				TopListFetcher self = (TopListFetcher) owner;
				Timber.d("t", new Object[]{"fetchTopList onNext()"});
				// A null first element calls onLoadFailed instead of merging. An empty list throws
				// here.
				if (responses.get(0) == null) {
					HomeFragment homeFragment = self.view;
					if (homeFragment != null) {
						homeFragment.onLoadFailed();
					}
				} else {
					List<app.result.TopItems.ItemInfo> responseList = new ArrayList<>();
					if (!responses.isEmpty()) {
						for (EmtgTopResponse response : responses) {
							if (response != null) {
								responseList.add(TopItemMapper.map(response));
							} else {
								// A null entry after the first is not skipped. It is mapped from a
								// placeholder of empty strings and zeros, so every position keeps
								// an item.
								responseList.add(TopItemMapper.map(new EmtgTopResponse("", "", "0", "0", "", "", "", "", "", "", "", "", "", "", "", "", "", null, "", 0.0f, 0.0f)));
							}
						}
					}
					HomeFragment homeFragment = self.view;
					if (homeFragment != null) {
						int page = homeFragment.currentPage;
						List<app.result.TopItems.ItemInfo> itemInfoList = homeFragment.topListItems;
						List<? super app.fragment.ScaleInfo> itemList = homeFragment.entries;
						// Unlike the photo grid, this list is reset on page -1. Item infos,
						// entries and adapter items are all dropped before appending.
						if (page == -1) {
							itemInfoList.clear();
							itemList.clear();
							homeFragment.listAdapter.clearItems();
						}
						ArrayList<app.fragment.ScaleInfo> newItems = new ArrayList<>();
						for (int i = 0; i < responseList.size(); i++) {
							itemInfoList.add(responseList.get(i));
							// Positions continue from the current entry count: with 10 entries,
							// three new items get 11, 12 and 13.
							newItems.add(new HomeItem(responseList.get(i), itemList.size() + newItems.size() + 1));
						}
						// currentPage advances only when items were added. The refresh state is
						// reset either way.
						if (!newItems.isEmpty()) {
							itemList.addAll(newItems);
							homeFragment.listAdapter.addItems(newItems);
							homeFragment.binding.recyclerView.invalidate();
							homeFragment.currentPage++;
						}
						homeFragment.resetRefreshState();
					}
				}
				break;
			}
			default: {
				Throwable error = (Throwable) o;
				WhiteListFetcher self = (WhiteListFetcher) owner;
				Timber.e("u", new Object[]{"fetchWhiteList onError,, err=" + error.toString()});
				SplashFragment splashFragment = self.channelStorage;
				if (splashFragment != null) {
					// Nothing runs when the fetcher holds no splash fragment.
					AppStarter.initialize();
					splashFragment.loadStringList();
				}
				break;
			}
		}
	}
}
