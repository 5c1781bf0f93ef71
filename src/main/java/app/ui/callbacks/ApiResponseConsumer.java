/*
 * Routes an RxJava value to one of six handlers chosen by kind. Each handler casts both the value
 * and the owner to its own types, so a consumer must be subscribed to a stream of the matching
 * type and given the matching owner; otherwise accept throws ClassCastException. Kind 0 starts a
 * transition block on a touch activity, and kind 1 logs a token error and clears the stored token.
 * Kind 2 reacts to a push event on the photo detail screen, 3 logs an add-point result, and 4
 * passes menu data to the presenter. Kind 5 turns photo responses into grid items, and any other
 * kind builds the white list.
 */
package app.ui.callbacks;

import jp.co.jalmevel.emtgapp.R;
import app.tasks.RunnableTask;

import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import app.event.PushEvent;
import app.event.TransitionStartEvent;
import app.fragment.BaseEmtgFragment;
import app.fragment.BaseFragmentWithToolbar;
import app.home.PhotoDetailFragment;
import app.home.PhotoFragment;
import app.home.PhotoItem;
import app.rx.WhiteListFetcher;
import app.rx.MenuFetcher;
import app.rx.PhotoListFetcher;
import app.rx.VersionChecker;

import jp.co.jalmevel.emtgapp.api.entities.EmtgAddPointResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgPhotoResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgWhiteListResponse;
import jp.co.jalmevel.emtgapp.model.EmtgRepository;

import app.ui.contract.MenuPresenter;
import app.result.MenuResult;
import app.result.PhotoInfo;
import models.WhiteListItem;
import app.common.ApiCommonParams;
import timber.log.Timber;
import app.common.StringUtils;

/**
 * イベントやAPIレスポンスを種別ごとに処理するコンシューマーです。
 */
public final class ApiResponseConsumer implements Consumer {

	/**
	 * Selects the branch in accept. Every value other than 0 to 5 goes to the white-list branch.
	 */
	public final int kind;
	public final Object owner;

	public ApiResponseConsumer(Object owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void accept(Object o) {
		switch (kind) {
			case 0: {
				TransitionStartEvent evt = (TransitionStartEvent) o;
				BaseTouchActivity self = (BaseTouchActivity) owner;
				// While the flag is set, dispatchTouchEvent consumes every touch. Removing the
				// task before posting it leaves a single pending copy, so a second event restarts
				// the 2000 ms wait instead of adding another run.
				self.transitioning = true;
				Handler handler = self.mainHandler;
				handler.removeCallbacks(self.hideDelayedTask);
				handler.postDelayed(self.hideDelayedTask, 2000L);
				break;
			}
			case 1: {
				Throwable e = (Throwable) o;
				Timber.e("updated fcm device token, onError,, err=" + e.toString());
				((EmtgRepository) owner).clearFcmDeviceToken();
				break;
			}
			case 2: {
				PushEvent evt = (PushEvent) o;
				PhotoDetailFragment self = (PhotoDetailFragment) owner;
				String source = evt.source;
				// Acts only when the source is exactly "PushNotification". A null source throws
				// here.
				if (source.equals("PushNotification")) {
					BaseFragmentWithToolbar detail = self.detailFragment;
					// Closes any open detail fragment and drops the reference, so a later push
					// does not close it again. Task 17 is then posted to the current thread's
					// looper and runs after this callback returns.
					if (detail != null) {
						detail.close();
						self.detailFragment = null;
					}
					new Handler().post(new RunnableTask(self, 17));
				}
				break;
			}
			case 3: {
				EmtgAddPointResponse response = (EmtgAddPointResponse) o;
				VersionChecker self = (VersionChecker) owner;
				Timber.d("c", new Object[]{"addPoint onNext()"});
				if (self.activity != null) {
					"1".equals(StringUtils.nullToEmpty(response.getReturnCode()));
				}
				break;
			}
			case 4: {
				List res = (List) o;
				MenuFetcher self = (MenuFetcher) owner;
				Timber.d("f", new Object[]{"fetchMenu onNext()"});
				// The presenter receives the wrapped list with false as the second argument.
				// Nothing happens once the view reference is null.
				MenuResult menuItems = new MenuResult(res);
				MenuPresenter view = self.view;
				if (view != null) {
					view.onMenuLoaded(menuItems, false);
				}
				break;
			}
			case 5: {
				List<EmtgPhotoResponse> res = (List<EmtgPhotoResponse>) o;
				PhotoListFetcher self = (PhotoListFetcher) owner;
				Timber.d("q", new Object[]{"fetchPhotoList onNext()"});
				// A list whose first element is null asks the fragment to reload instead of
				// merging. An empty list takes the else branch and appends nothing.
				if (!res.isEmpty() && res.get(0) == null) {
					PhotoFragment view = self.view;
					if (view != null) {
						view.reload();
					}
				} else {
					List<PhotoInfo> responseList = new ArrayList<>();
					if (!res.isEmpty()) {
						for (EmtgPhotoResponse response : res) {
							// Null entries after the first are skipped.
							if (response != null) {
								String value = response.getThumbnail();
								List<EmtgPhotoResponse.Images> images = new ArrayList<>();
								// Images are kept only when the thumbnail parses with both a
								// scheme and a host. Otherwise the item gets an empty image list.
								if (value != null) {
									Uri uri = Uri.parse(value);
									if (!TextUtils.isEmpty(uri.getHost()) && !TextUtils.isEmpty(uri.getScheme())) {
										List<EmtgPhotoResponse.Images> imageList = response.getImages();
										String baseUrl = uri.getScheme() + "://" + uri.getHost();
										List<EmtgPhotoResponse.Images> resolvedImages = new ArrayList<>();
										for (EmtgPhotoResponse.Images image : imageList) {
											Uri imageUri = Uri.parse(image.getImage());
											// 相対パスの画像にはサムネイルのホストを付ける
											if (TextUtils.isEmpty(imageUri.getHost())) {
												resolvedImages.add(new EmtgPhotoResponse.Images(baseUrl + image.getImage(), image.getTitle()));
											} else {
												resolvedImages.add(image);
											}
										}
										images = resolvedImages;
									}
								}
								// Null text fields become empty strings, so the PhotoInfo text
								// fields filled here are never null.
								String index = StringUtils.nullToEmpty(response.getIndex());
								String categoryName = StringUtils.nullToEmpty(response.getCategoryName());
								String title = StringUtils.nullToEmpty(response.getTitle());
								String subTitle = StringUtils.nullToEmpty(response.getSubTitle());
								String body = StringUtils.nullToEmpty(response.getBody());
								String startTime = StringUtils.nullToEmpty(response.getStartTime());
								String detailUrl = StringUtils.nullToEmpty(response.getDetailUrl());
								boolean loggedIn = StringUtils.toBoolean(response.getLoggedIn());
								PhotoInfo info = new PhotoInfo(0);
								info.index = index;
								info.categoryName = categoryName;
								info.title = title;
								info.subTitle = subTitle;
								info.body = body;
								info.startTime = startTime;
								info.detailUrl = detailUrl;
								info.images = images;
								info.loggedIn = loggedIn;
								info.thumbnail = StringUtils.nullToEmpty(response.getThumbnail());
								responseList.add(info);
							}
						}
					}
					PhotoFragment view = self.view;
					if (view != null) {
						// On page 0 the existing items are cleared from both the list and the
						// adapter, so the response replaces the grid instead of extending it.
						int page = view.currentPage;
						List<? super app.fragment.ScaleInfo> itemList = view.items;
						if (page == 0) {
							itemList.clear();
							view.cardAdapter.clearItems();
						}
						ArrayList<app.fragment.ScaleInfo> newItems = new ArrayList<>();
						for (int i = 0; i < responseList.size(); i++) {
							// 通し番号が奇数なら1列目、偶数なら2列目
							int column = (itemList.size() + newItems.size()) % 2 == 0 ? 1 : 2;
							newItems.add(new PhotoItem(responseList.get(i), itemList.size() + newItems.size() + 1, column));
						}
						// currentPage advances only when something was appended, so an empty
						// response leaves the page number unchanged. The refresh state is reset
						// either way.
						if (!newItems.isEmpty()) {
							itemList.addAll(newItems);
							view.cardAdapter.addItems(newItems);
							view.binding.recyclerView.invalidate();
							view.currentPage++;
						}
						view.resetRefreshState();
					}
				}
				break;
			}
			default: {
				EmtgWhiteListResponse response = (EmtgWhiteListResponse) o;
				WhiteListFetcher self = (WhiteListFetcher) owner;
				Timber.d("u", new Object[]{"fetchWhiteList onNext()"});
				// Stays null when the response is null.
				List<WhiteListItem> responseList = null;
				if (response != null) {
					responseList = new ArrayList<>();
					// Each white-list item keeps its URL and type, with nulls mapped to empty
					// strings.
					List<EmtgWhiteListResponse.App.WhiteList.Item> items = response.getApp().getWhiteList().getItems();
					for (EmtgWhiteListResponse.App.WhiteList.Item item : items) {
						String url = StringUtils.nullToEmpty(item.getUrl());
						String type = StringUtils.nullToEmpty(item.getType());
						WhiteListItem whiteListItem = new WhiteListItem(0);
						whiteListItem.url = url;
						whiteListItem.type = type;
						responseList.add(whiteListItem);
					}
				}
				Fragment splashFragment = self.channelStorage;
				if (splashFragment != null) {
					ArrayList<String> whiteList = new ArrayList<>();
					boolean fromServer = false;
					// An empty server list falls back to the bundled resource array and leaves
					// fromServer false. Otherwise only items of type "1" or "7" are kept, and
					// fromServer becomes true even if none of them match.
					if (responseList.size() == 0) {
						// サーバーから取得できない場合はリソースの既定リストを使う
						TypedArray typedArray = splashFragment.getContext().getResources().obtainTypedArray(R.array.default_white_list);
						for (int i = 0; i < typedArray.length(); i++) {
							whiteList.add(typedArray.getString(i));
						}
					} else {
						for (int i = 0; i < responseList.size(); i++) {
							WhiteListItem whiteListItem = responseList.get(i);
							if (whiteListItem.type.equals("1") || whiteListItem.type.equals("7")) {
								whiteList.add(whiteListItem.url);
							}
						}
						fromServer = true;
					}
					// Written only when splashFragment is set. Otherwise ApiCommonParams keeps its
					// earlier values.
					ApiCommonParams.INSTANCE.whiteList = whiteList;
					ApiCommonParams.INSTANCE.fromServer = fromServer;
				}
				break;
			}
		}
	}
}
