/*
 * Abstract fragment hosting a RecyclerView list of videos with swipe-to-refresh, a load-more
 * trigger and auto-play. onCreateView builds the binding, layout manager, adapter and listeners
 * once per binding. The scroll listener feeds visible indices into the adapter, picks the entry to
 * play when scrolling stops, and calls tryStartLoading at the bottom of the list. The loadingMore
 * and refreshing flags gate refresh, loading and touches until resetRefreshState clears them.
 * Leaving the screen schedules a pause of the shared player after 5 s unless the fragment resumes
 * first.
 */
package app.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.DataBindingUtil;

import app.databinding.layouts.FragmentMovieListBinding;

import app.home.MovieAdapter;

import jp.co.jalmevel.emtgapp.R;

import jp.co.jalmevel.emtgapp.model.EmtgRepository;
import jp.co.jalmevel.emtgapp.model.EmtgRepository.eMovieAutoPlayType;

import app.ui.AdapterListener;
import app.ui.AnimationType;
import app.listener.ReloadListener;

public abstract class MovieListFragment extends UrlFragment implements ReloadListener {
	
	/** データバインド */
	public FragmentMovieListBinding binding;
	
	/** 現在表示中のページ情報 */
	public int currentPage = defaultPageIndex();
	
	/** 一覧を表示するためのアダプター */
	public MovieListAdapter adapter = null;
	
	/**
     * コンテンツの表示にWebViewを使用しているページ用のビューを保持する
     */
	public WebView webView;
	
    /**
     * Built in onCreate from getContext, and read by refreshAutoPlayType.
     */
    public EmtgRepository repository;
    public EmtgRepository.eMovieAutoPlayType autoPlayType;
    
	/**
	 * 一時停止から一定時間後に再生を止めるためのハンドラー
	 */
	public final Handler autoPlayHandler = new Handler(new Handler.Callback() {
		/* メッセージ受信時処理
		 * @see android.os.Handler.Callback#handleMessage(android.os.Message)
		 */
		@Override
		public final boolean handleMessage(final Message msg) {
			// Any message that arrives pauses playback whatever its what value; onPause is what
			// posts message 1.
			pausePlayback();
			return true;
		}
	});
	/**
	 * Saved as "current_page_status" and copied into adapter.autoPlayOn when the adapter is
	 * created.
	 */
	public boolean autoPlayActive = false;
	/**
	 * Set by tryStartLoading and cleared only by resetRefreshState.
	 */
	public boolean loadingMore = false;
	/**
	 * While true, ScrollLockTouchListener swallows touches on the list.
	 */
	public boolean refreshing = false;

    public final AdapterListener adapterListener = new AdapterListener() {
        @Override
        public final void onItemSelected(final int position) {
            // Only selection is forwarded; the other two callbacks do nothing here.
            MovieListFragment.this.onCellSelected(position);
        }
        @Override
        public void onItemStateChanged(final int position, final boolean startPlay) {
        }
        @Override
        public void onItemViewBound(final int position, final View container) {
        }
    };

	public void onCellSelected(final int index) {
	}
    
    public MovieListAdapter createAdapter(LayoutInflater inflater) {
		// The adapter holds the application context rather than the fragment's, and getContext
		// must be non-null when this runs.
		return new MovieListAdapter(getContext().getApplicationContext(), inflater);
	}
    
    /* 
     * 動画スクロール監視用のリスナー。
     * 動画を1つプレイしている状態で、プレイ中でない次に表示された動画を新規にプレイさせる
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            MovieListAdapter adapter = MovieListFragment.this.adapter;
            // Only a MovieAdapter picks an entry to play; onPageScrolled still runs for every
            // adapter.
            if (adapter instanceof MovieAdapter) {
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					// lastVisibleIndex holds the first visible position recorded by onScrolled.
					adapter.firstVisibleIndex = adapter.lastVisibleIndex;
					RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(adapter.firstVisibleIndex);
					//先頭のレイアウトがすでに画面外に出ている場合、最大個数未満であれば次のインデックスにする
					if (viewHolder != null && viewHolder.itemView.getY() < 0.0F && adapter.firstVisibleIndex < adapter.items.size() - 1) {
						// If that cell's top has scrolled above the list, the next cell is used
						// instead, unless it is the last item. With 10 items, index 4 at y=-20
						// becomes 5, while index 9 stays.
						adapter.firstVisibleIndex++;
					}
                    if (adapter.playingEntry != null) { //既にプレイ中のものがあれば
                        if (adapter.playingEntry.position != adapter.firstVisibleIndex) {
                        	// The map may hold nothing for that position, in which case playEntry
                        	// does nothing.
                        	adapter.playEntry(adapter.entriesByPosition.get(adapter.firstVisibleIndex));
                        }
                    } else {
                    	adapter.playEntry(adapter.entriesByPosition.get(adapter.firstVisibleIndex));
                    }
				}
            }
			onPageScrolled(newState);
		}
        
        /*
		 * スクロールした時に呼ばれる
		 * @see RecyclerView.OnScrollListener#onScrolled(RecyclerView, int, int)
		 */
		@Override
		public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
			// 表示されるリスト項目数の取得
			final int visibleItemCount = recyclerView.getChildCount();
			// Staggered grids and unknown layout managers return before any adapter field is
			// updated.
			final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
			int totalItemCount = 0;
			int lastVisibleIndex = 0;
			if (layoutManager instanceof StaggeredGridLayoutManager) {
				return;
			} else if (layoutManager instanceof GridLayoutManager) {
				totalItemCount = layoutManager.getItemCount();
				// 表示されるリストの最後の項目index
				lastVisibleIndex = ((GridLayoutManager)layoutManager).findFirstVisibleItemPosition();
			} else if (layoutManager instanceof LinearLayoutManager) {
				totalItemCount = layoutManager.getItemCount();
				// 表示されるリストの最後の項目index
				lastVisibleIndex = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
			} else {
				return;
			}
			if (adapter.lastVisibleIndex != lastVisibleIndex) {
				adapter.lastVisibleIndex = lastVisibleIndex;
			}
            if (adapter.visibleCount != visibleItemCount) {
                adapter.visibleCount = visibleItemCount;
            }
            // The check that follows starts loading when the child count plus the first visible
            // index reaches the total: for example, 4 children with first index 16 out of 20
            // items.
            if (adapter.totalItems != totalItemCount) {
            	adapter.totalItems = totalItemCount;
            }
			// 一番最後までスクロールされたら次をロードする
			if (visibleItemCount + lastVisibleIndex == totalItemCount) {
				// 追加アイテムの読み込み開始
				tryStartLoading();
			}
		}

	};
	
	public void onPageScrolled(int newState) {
	}

	/*
	 * リポジトリを生成し、保存された状態を復元する
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		repository = new EmtgRepository(getContext());
		if (savedInstanceState != null) {
	        // Restores the auto-play flag that onSaveInstanceState stored.
	        autoPlayActive = savedInstanceState.getBoolean("current_page_status", false);
		}
	}

	public RecyclerView.LayoutManager createLayoutManager() {
		return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
	}
	
	public int defaultPageIndex() {
		return 0;
	}

	/*
	 * レイアウトを生成して返す
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The binding is kept across view re-creation, so listeners and the layout manager are
		// attached only the first time.
		if (binding == null) {
			binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_base_layout, container, false);
			binding.recyclerView.setLayoutManager(createLayoutManager());
			if (adapter == null) {
				adapter = createAdapter(inflater);
				adapter.listener = adapterListener;
				adapter.autoPlayOn = autoPlayActive;
				binding.recyclerView.setAdapter(adapter);
			}
			binding.recyclerView.addOnScrollListener(scrollListener);
	        binding.recyclerView.setOnTouchListener(new ScrollLockTouchListener(this));
	        binding.swipeRefresh.setOnRefreshListener(refreshListener);
		}
		if (savedInstanceState != null) {
			// adapter is non-null here, because it was either created above or kept from an
			// earlier call.
			AnimationType type = (AnimationType)savedInstanceState.getSerializable("view_visible_status");
			if (type != null) {
				adapter.visibleState = type;
			}
		}
		// Every view creation starts again from defaultPageIndex.
		resetPage();
		return binding.getRoot();
	}
	
	public final void resetPage() {
		currentPage = defaultPageIndex();
	}
	
	/* 
	 * スクロール時に延長処理の呼び出しを行う
	 * (ブロックされていなければ)
	 */
	public boolean tryStartLoading() {
		// Returns false when it has just claimed the loading flag and true when loading was
		// already under way, so true means the call was blocked.
		if (! loadingMore) {
			loadingMore = true;
			return false;
		}
		return true;
	}
	
	/**
	 * Call this when a load or refresh finishes; it clears both flags and re-enables the swipe
	 * gesture, and the binding must exist.
	 */
	public final void resetRefreshState() {
		loadingMore = false;
		binding.swipeRefresh.setRefreshing(false);
		binding.swipeRefresh.setEnabled(true);
		refreshing = false;
	}
	
	public final String currentPageText() {
		// currentPage is 0-based and the text is 1-based, so page 0 shows "1".
		return String.valueOf(currentPage + 1);
	}
	
    public final void loadNamedPage(final String title) {
        handleUrl(title, getDefaultTitle());
    }

	@Override
	public void onPause() {
		super.onPause();
		// Removing the pending message before sending keeps at most one delayed pause, fired 5000
		// ms after the latest pause.
		if (autoPlayActive) {
			Handler h = autoPlayHandler;
			if (h != null) {
				h.removeMessages(1);
				h.sendEmptyMessageDelayed(1, 5000);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (autoPlayActive) {
			Handler h = autoPlayHandler;
			if (h != null) {
				// Coming back within 5 s cancels the pending pause, so playback continues.
				h.removeMessages(1);
			}
		}
	}

	public final SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public final void onRefresh() {
			startRefresh();
		}
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			// Releases the static shared player as well as the cached entries.
			adapter.releasePlayer();
		}
	}

	/**
	 * リフレッシュ開始
	 */
	public final void startRefresh() {
		// A refresh is ignored while a refresh or load is running.
		if (refreshing || loadingMore) {
			return;
		}
		
		resetPage();
		refreshing = true;
		binding.swipeRefresh.setRefreshing(true);
		// Swiping stays disabled until resetRefreshState re-enables it.
		binding.swipeRefresh.setEnabled(false);
		if (adapter != null) {
			adapter.releasePlayer();
		}
		// The entrance animation is re-armed only when tryStartLoading returns true.
		if (tryStartLoading()) {
			adapter.visibleState = AnimationType.VISIBLE_FIRST_ANIME;
		}
	}

	/*
	 * 表示状態を保存する
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with onCreate and onCreateView, which restore these two values.
		outState.putBoolean("current_page_status", autoPlayActive);
		if (adapter != null) {
			outState.putSerializable("view_visible_status", adapter.visibleState);
		}
	}
	
	public final synchronized void pausePlayback() {
		// Pauses only while an entry is held, and leaves the player unreleased so playEntry or
		// replayCurrent can resume it.
		if (adapter == null || adapter.playingEntry == null) {
			return;
		}
		if (MovieListAdapter.sharedPlayer != null) {
			if (MovieListAdapter.sharedPlayer.player != null) {
				MovieListAdapter.sharedPlayer.player.setPlayWhenReady(false);
			}
		}
	}

	public final void refreshAutoPlayType() {
		if (adapter == null) {
			return;
		}
        Context context = getContext();
        // Without a context, the previous autoPlayType is kept; applyAutoPlayType needs it to be
        // non-null.
        if (context != null) {
        	// The stored setting falls back to WIFI_ONLY when nothing has been saved.
        	String defaultValue = eMovieAutoPlayType.getMovieAutoPlayStateString(context, eMovieAutoPlayType.WIFI_ONLY);
			autoPlayType = eMovieAutoPlayType.getMatchingType(context, repository.getMovieAutoPlaySettings(defaultValue));
        }
        applyAutoPlayType();
        adapter.replayCurrent();
	}

	public void setAutoPlayEnabled(boolean enable) {
		// Keeps the fragment flag and the adapter flag in step, unlike setPlayerActive, which
		// changes only the adapter.
		autoPlayActive = enable;
		if (adapter != null) {
			adapter.autoPlayOn = enable;
		}
	}

	/**
	 * 自動再生設定をアダプターに適用する
	 */
	public final void applyAutoPlayType() {
		boolean isPlayEnabled = true;
        // WIFI_ONLY breaks out only on a connected or connecting Wi-Fi network; otherwise it falls
        // through to default. So AUTO_PLAY and WIFI_ONLY on Wi-Fi are the only cases that enable
        // playback.
        switch (autoPlayType) {
        case AUTO_PLAY:
			break;
            
        case WIFI_ONLY:
        	{
        		// getActivity must be non-null when the type is WIFI_ONLY.
        		ConnectivityManager connectivityManager = (ConnectivityManager)getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        		if (networkInfo != null && networkInfo.isConnectedOrConnecting()
        				&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
        			break;
        		}
        	}
			
        default:
        	isPlayEnabled = false;
			break;
        }
        
    	adapter.autoPlayEnabled = isPlayEnabled;
        if (isPlayEnabled) {
            // Enabling rebinds the playing cell, but only if its position is still within the
            // list.
            if (adapter.playingPosition != - 1) {
            	if (adapter.playingPosition < adapter.items.size()) {
            		adapter.notifyItemChanged(adapter.playingPosition);
            	}
            }
        } else {
            // Disabling releases the shared player and rebinds the held entry's cell, while
            // playingEntry itself stays held.
            if (adapter.playingEntry != null) {
            	if (MovieListAdapter.sharedPlayer != null) {
                	MovieListAdapter.sharedPlayer.release();
                	MovieListAdapter.sharedPlayer = null;
                }
                adapter.notifyItemChanged(adapter.playingEntry.position);
            }
        }

	}
	
	public String getDefaultTitle() {
        return "ベース";
	}
	
	/*
	 * リロード時処理
	 */
	@Override
	public void onReload(int actionId, String typeName) {
	}
	
	public void onPageVisibilityChanged(boolean visible) {
	}

	public void onNetworkChanged(boolean covered) {
	}

	/**
	 * Changes only the adapter flag, not autoPlayActive; the adapter must already exist.
	 */
	public void setPlayerActive(boolean autoPlayOn) {
        adapter.autoPlayOn = autoPlayOn;
	}

	/**
	 * 読み込み完了時の処理
	 */
	public void onLoadResult(String url) {
	}

	public void onContentUpdated() {
	}
    
}
