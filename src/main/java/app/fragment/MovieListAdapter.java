/*
 * Base RecyclerView adapter for video lists: it keeps the items as ScaleInfo, sizes cells from the
 * list width and column count, counts how many leading cells fill the first screen, and plays an
 * entrance animation on first display. Playback goes through one static SplashPlayerController
 * shared by every adapter, with PlayerEntry objects cached by list position through cacheEntry.
 * The fragment's scroll listener looks up an entry by position and calls playEntry, which pauses
 * the previous entry and starts the new one only when both auto-play flags are set. releasePlayer
 * and onViewRecycledContent drop entries, and getItemCount reports zero while visibleState is
 * INVISIBLE, so nothing binds until that state changes.
 */
package app.fragment;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.utils.LoggingLoadListener;
import jp.co.jalmevel.emtgapp.utils.WrapGlide;
import jp.co.jalmevel.emtgapp.views.custom.TopCropImageView;

import timber.log.Timber;

import app.player.SplashPlayerController;


import app.ui.AdapterListener;
import app.ui.AnimationType;

/**
 * 動画コンテンツ用の基底Adapter
 */
	public class MovieListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	/**
	 * Static, so one controller is shared by every adapter instance. It is created lazily in
	 * playEntry and replayCurrent, and set back to null by releasePlayer and by the fragment when
	 * auto-play is turned off.
	 */
	public static SplashPlayerController sharedPlayer;
	
	/** 現在の列数 */
    public int columnCount = 0;
    /**
     * Zero means not yet measured; onCreateViewHolder computes it once from the list width, and
     * computeItemHeight multiplies by it.
     */
    public int cellWidth = 0;
    /** 画面内の最初に表示されたセルのインデックス */
    public int firstVisibleIndex = 0;
    /** 画面内の最後に表示されたセルのインデックス */
    public int lastVisibleIndex = -1;
    /** 現在表示中のアイテムの個数 */
    public int visibleCount = -1;
    /** 表示状態(初回アニメーションの有無を含む) */
    public AnimationType visibleState = AnimationType.INVISIBLE;
	/**
	 * Elements go in through raw casts in addItems and replaceItems, and come out through the cast
	 * in getItem.
	 */
	public final ArrayList<? super ScaleInfo> items = new ArrayList<>();
	
	public AdapterListener listener = null;
	public Context context = null;
	public LayoutInflater inflater = null;
	
    /**
     * Duration in milliseconds for the entrance animation, read from an integer resource in the
     * constructor.
     */
    public int animDuration = 0;
    /**
     * The full screen height is the starting offset of the entrance animation, so each cell slides
     * up from below the visible area.
     */
    public int screenHeight = 0;
    /**
     * Playback needs both flags: autoPlayEnabled follows the auto-play setting and network, while
     * autoPlayOn follows the fragment's active flag.
     */
    public boolean autoPlayEnabled = true;
    /**
     * -1 means no position is playing; playEntry sets it, and clearItems resets it.
     */
    public int playingPosition = -1;
    /**
     * Stays -1 until the fragment's scroll listener first reports the layout manager's item count.
     */
    public int totalItems = -1;
    public boolean autoPlayOn = false;
    /**
     * Created on first use in bindDate and then reused, so the style from that first call applies
     * to every later call.
     */
    public TextAppearanceSpan titleSpan = null;
    
    public MovieListAdapter(Context context, LayoutInflater inflater) {
        super();
        this.context = context;
        this.inflater = inflater;
        Resources res = context.getResources();
        animDuration = res.getInteger(R.integer.anime_faster_400);
        screenHeight = res.getDisplayMetrics().heightPixels;
    }
    
    /**
     * Pairs a view type with the layout resource used to inflate it; CellViewHolder keeps one of
     * these per cell.
     */
    public class GridCell {

		public GridCell(int viewType, int layoutResId) {
			this.viewType = viewType;
			this.layoutResId = layoutResId;
		}
		/**
		 * セルのビュータイプ
		 */
		public final int viewType;
		/**
		 * セルのレイアウトリソース
		 */
		public final int layoutResId;
	}
	
    /**
     * The height is cellWidth times the item's index, then multiplied by its scale if it is
     * scaled, and truncated to an int. For example, cellWidth 360 and index 2 give 720, and a
     * scale of 0.5 brings that down to 360.
     */
    public int computeItemHeight(ScaleInfo item, int position) {
        int cellHeight = cellWidth * item.getIndex();
        
        if (item.isScaled()) {
        	return (int)(cellHeight * item.getScale());
        }
        return cellHeight;
    }
    
    /**
     * Player1つを含む表示対象をカプセル化するためのクラス 現在のプレイヤーを分離保持しておくため再利用しないことを前提とする
     */
    public static final class PlayerEntry {
    	/**
    	 * 対象を表示するViewにプレイヤーを紐づけしたもの
    	 */
        public StyledPlayerView playerView;
        /**
         * 対象のリスト上でのインデックス
         */
        public int position;
        /**
         * ソースのURL
         */
        public String url;
        
        /*
         * (非 Javadoc)
         * @see java.lang.Object#equals(java.lang.Object)
         */
        @Override
        public final boolean equals(final Object obj) {
            // Two entries are equal when their positions match, whatever their view or URL;
            // playEntry relies on this to skip restarting the same position.
            return obj instanceof PlayerEntry && ((PlayerEntry)obj).position == position;
        }
    }
    
    /**
     * 保持中のプレイヤーエントリ
     */
    public PlayerEntry playingEntry = null;
    /**
     * Keyed by list position, so each position holds at most one entry and a newer entry replaces
     * the older one.
     */
    public final ConcurrentHashMap<Integer, PlayerEntry> entriesByPosition = new ConcurrentHashMap<>();
    
    /**
     * プレイヤーとその表示対象を格納
     *
     * @param playerView プレイヤーを表示する{@link StyledPlayerView}のインスタンス
     * @param url        プレイヤーにセットするURL
     * @param position   リスト上の表示位置
     * @return プレイヤーと表示対象の情報を保持するエントリ
     */
    public static PlayerEntry createEntry(final StyledPlayerView playerView, final String url, final int position) {
        // With the controller disabled and hidden, the view shows only the video, with no playback
        // UI.
        playerView.setUseController(false);
        
        playerView.hideController();
        
        // 表示領域いっぱいに拡大する
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        // Turns off the click sound on the player view.
        playerView.setSoundEffectsEnabled(false);
        
        //エントリを生成
        PlayerEntry entry = new PlayerEntry();
        entry.playerView = playerView;
        entry.url = url;
        entry.position = position;
        return entry;
    }
    /**
     * デフォルト画像をセットする。 画像の種類は縦横の割合からサムネ画像の種類を決定する
     *
     * @param parent         対象セルの親View
     * @param imageView      セットする画像イメージ
     * @param defaultResource デフォルト画像指定
     */
    public static void setPlaceholder(final ViewGroup parent, final ImageView imageView, int defaultResource) {
        // A resource of 0 means the placeholder is chosen by the parent's shape: a square parent
        // gets 1:1 and any other shape gets 16:9. A parent not yet laid out (0x0) counts as
        // square.
        if (defaultResource == 0) {
            if (parent.getHeight() != parent.getWidth()) {
                defaultResource = R.drawable.ic_thumbnail_16_to_9;
            } else {
                defaultResource = R.drawable.ic_thumbnail_1_to_1;
            }
        }
        imageView.setImageResource(defaultResource);
    }
    	
    /**
     * Counts the leading items whose heights fill the parent; animateEntrance animates only
     * positions up to this count.
     */
    public int loadedVisibleCount = 0;
    
    /**
     * 表示中の個数を自動調整する
     */
    public final void updateVisibleCount() {
    	// Returns early while the list is INVISIBLE or no view holder has been created yet,
    	// leaving the previous count in place.
    	if (getItemCount() == 0 || parentView == null) {
    		return;
    	}
    	final int parentHeight = parentView.getHeight();
    	int totalHeight = 0;
    	
    	loadedVisibleCount = 0;
    	// The item that crosses the parent's height is counted too, so a partly visible last cell
    	// is included. With a parent 1000 px tall and items 400 px each, the totals run 400, 800,
    	// 1200 and the count is 3. If every item fits, the count equals the item list's size.
    	for (int i = 0; i < items.size(); i++) {
    		ScaleInfo item = getItem(i);
    		totalHeight += computeItemHeight(item, i);
    		loadedVisibleCount++;
    		if (totalHeight >= parentHeight) {
    			break;
    		}
    	}
    }
    
    /**
     * The parameter shadows the field, which is why the field is reached through
     * MovieListAdapter.this.
     */
    public final void addItems(final ArrayList<? super ScaleInfo> items) {
        if (items.isEmpty()) {
            return;
        }
        final ArrayList<? super ScaleInfo> current = MovieListAdapter.this.items;
        int startIndex = current.size();
        int itemCount = items.size();
        current.addAll((ArrayList) items);
        // Appending notifies only the new range; for example, 10 existing items plus 5 new ones
        // give notifyItemRangeInserted(10, 5). The first load instead notifies a full change and
        // recomputes the visible count.
        if (startIndex > 0) {
            notifyItemRangeInserted(startIndex, itemCount);
        } else {
            notifyDataSetChanged(); //一度も何も追加されていない場合は最初の読み込みとみなしデータセットが変更されたことにする
        }
        if (startIndex == 0) {
        	updateVisibleCount();
        }
    }

    /**
     * 指定のアイテムを取得する
     *
     * @param index 取得対象のインデックス
     * @return 対象。ただし対象のインデックスが範囲外の場合はnull
     */
    public final ScaleInfo getItem(final int index) {
    	final ArrayList<? super ScaleInfo> list = MovieListAdapter.this.items;
        // Any index at or past the end gives null instead of throwing.
        if (list.isEmpty() || index >= list.size()) {
            return null;
        }
        return (ScaleInfo)list.get(index);
    }
    
    @Override
    public void finalize() throws Throwable {
    	super.finalize();
    	context = null;
    	inflater = null;
    }
    
    /**
     * Resets the playing position and the animation mark along with the items, but sends no notify
     * call, so the caller must tell the RecyclerView.
     */
    public final void clearItems() {
        playingPosition = - 1;
        animatedUpTo = - 1;
        MovieListAdapter.this.items.clear();
    }
    
    /**
     * Resetting animatedUpTo lets the entrance animation run again from position 0. Unlike
     * clearItems, it leaves playingPosition unchanged.
     */
    public final void replaceItems(final ArrayList<? super ScaleInfo> items) {
    	animatedUpTo = - 1;
    	MovieListAdapter.this.items.clear();
    	MovieListAdapter.this.items.addAll((ArrayList) items);
    	notifyDataSetChanged();
    	updateVisibleCount();
    }
    
    /*
     * (非 Javadoc)
     * @see androidx.recyclerview.widget.RecyclerView.Adapter#getItemViewType(int)
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
    
    /*
     * (非 Javadoc)
     * @see androidx.recyclerview.widget.RecyclerView.Adapter#getItemCount()
     */
    @Override
    public int getItemCount() {
    	// While INVISIBLE, the RecyclerView sees an empty list, even though items are held.
    	if (visibleState == AnimationType.INVISIBLE) {
    		return 0;
    	}
        return items.size();
    }
    /**
     * Stores the parent so updateVisibleCount can measure it, and computes cellWidth once.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        parentView = parent;
        if (cellWidth <= 0) {
            // The layout manager has the list's width in the list's first measure too, when the
            // list's own measured width is still 0.
            int listWidth = ((RecyclerView) parent).getLayoutManager().getWidth();
            // columnCount must be set to a positive value before the first view holder is created,
            // because it is the divisor here.
            cellWidth = listWidth / columnCount;
            // Leftover pixels become padding, with the odd pixel going to the right. A width of
            // 1081 with 3 columns gives cells of 360 and 1 spare pixel, so the left gets 0 and the
            // right gets 1. A width of 1082 gives 1 pixel on each side.
            int cellSpace = listWidth % columnCount;
            if (cellSpace > 0) {
                int paddingLeft = cellSpace / 2;
                int paddingRight = cellSpace / 2 + cellSpace % 2;
                parent.setPadding(parent.getPaddingLeft() + paddingLeft, parent.getPaddingTop(), parent.getPaddingRight() + paddingRight, parent.getPaddingBottom());
            }
        }
        // The visible count is computed here only if it has not been computed yet, since the
        // parent was unknown before this point.
        if (loadedVisibleCount == 0) {
        	updateVisibleCount();
        }
        return null;
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    }
    
    /**
     * 各セル用のViewHolder
     */
    public static class CellViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps the GridCell describing how this cell was created.
         */
        public CellViewHolder(View itemView, GridCell cellInfo) {
            super(itemView);
            cell = cellInfo;
        }
        
        /**
         * 個々のセルの情報
         */
        public final GridCell cell;
    }
    
    /**
     * 画面内に存在するプレイヤーを１つプレイさせる
     */
    public final void playEntry(final PlayerEntry entry) {
        // A null entry, for example a position with nothing cached in entriesByPosition, does
        // nothing and leaves playingPosition unchanged.
        if (entry == null) {
            return;
        }
        // The position is recorded before the same-entry check, so it is updated even when nothing
        // restarts.
        playingPosition = entry.position;
        if (playingEntry != null) {
            // The same position is already held, so it keeps playing without a restart.
            if (playingEntry.equals(entry)) {
                return;
            }
            if (playingEntry != null) {
            	// The shared player is only paused here, not released; onEntryReleased then lets
            	// subclasses react to losing the old entry.
            	if (sharedPlayer != null) {
            		if (sharedPlayer.player != null)
						sharedPlayer.player.setPlayWhenReady(false);
            	}
            }
            onEntryReleased(playingEntry);
        }
        // The entry becomes the held one even when auto-play is off, so replayCurrent can start it
        // later.
        playingEntry = entry;
        if (this.autoPlayEnabled && autoPlayOn) {
            Context ctx = MovieListAdapter.this.context;
            String sourceUrl = entry.url;
            if (sharedPlayer != null) {
            	sharedPlayer.play(ctx, entry.playerView, sourceUrl, 0, true, true, 0);
            } else {
            	// Created on first use; releasePlayer and applyAutoPlayType set it back to null,
            	// so it may be rebuilt several times.
            	sharedPlayer = new SplashPlayerController();
            	sharedPlayer.play(ctx, entry.playerView, sourceUrl, 0, true, true, 0);
            }
            onEntryPlayed(entry);
        }
    }
    
    /**
     * プレイヤーのプレイ開始時処理
     *
     * @param entry
     */
    public void onEntryPlayed(PlayerEntry entry) {
    }
    
    /**
     * プレイヤーの手放し時処理
     *
     * @param entry
     */
    public void onEntryReleased(PlayerEntry entry) {
    }
    
    /**
     * 現在再生中のプレイヤーがある場合はリリースし、entriesByPosition内の全プレイヤーを開放する
     *
     */
    public final void releasePlayer() {
        // Clears the held entry and its map slot first, then every other cached entry. The shared
        // player is released when an entry was held or cached.
        PlayerEntry current = playingEntry;
        if (current != null) {
            if (current != null && current.equals(current)) {
                playingEntry = null;
            }
            entriesByPosition.remove(current.position);
        }
        // With nothing held and nothing cached, the method returns here and the shared player is
        // left untouched.
        if (entriesByPosition.isEmpty() && current == null) {
            return;
        }
        // Removing keys while iterating is allowed for ConcurrentHashMap, whose iterators are
        // weakly consistent.
        for (Integer key : entriesByPosition.keySet()) {
            entriesByPosition.remove(key);
        }
        if (sharedPlayer != null) {
        	// Setting it to null after release makes the next play create a new controller.
        	sharedPlayer.release();
        	sharedPlayer = null;
        }
    }
    
    /**
     * 保持中の再生エントリのプレイを開始させる
     */
    public final void replayCurrent() {
        // Uses the same two flags as playEntry; the fragment calls this after re-reading the
        // auto-play setting.
        if (this.autoPlayEnabled && autoPlayOn) {
            if (playingEntry != null) {
            	if (sharedPlayer != null) {
                	sharedPlayer.play(context, playingEntry.playerView, playingEntry.url, 0, true, true, 0);
                } else {
                	sharedPlayer = new SplashPlayerController();
                	sharedPlayer.play(context, playingEntry.playerView, playingEntry.url, 0, true, true, 0);
                }
                onEntryPlayed(playingEntry);
            }
        }
    }
    
    /**
     * リストに現れた時のエントリアニメーションの最後に表示された位置
     */
    public int animatedUpTo = - 1;
    
    /**
     * セルをMap上にキャッシュさせる
     *
     * @param entry キャッシュさせるセル
     */
    public final void cacheEntry(PlayerEntry entry) {
        // Whether or not a slot already existed, the net effect is that the given entry ends up
        // stored under its position. The entry must not be null.
        if (entriesByPosition.get(entry.position) == null) {
        	entriesByPosition.put(entry.position, entry);
        } else {
        	entriesByPosition.remove(entry.position);
        	entriesByPosition.put(entry.position, entry);
        }
    }
    
    /**
     * 初回表示時に画面下からアニメーションで表示する
     *
     * @param view     表示対象のView
     * @param delay    0の場合は遅延無し、1以上の場合はインデックスに応じて遅延させる
     * @param position 表示対象のインデックス
     */
    public final void animateEntrance(final View view, int delay, final int position) {
    	// Only positions past animatedUpTo animate, and only in VISIBLE_FIRST_ANIME. Positions are
    	// 0-based and compared with <=, so with loadedVisibleCount 3, positions 0 to 3 animate.
    	// The first position past that switches the state to VISIBLE_NO_ANIME, so later binds skip
    	// the animation.
    	if (visibleState == AnimationType.VISIBLE_FIRST_ANIME && position > animatedUpTo) {
    		if (loadedVisibleCount >= position) {
    			// Moves the cell down by one screen height before animating it back to 0.
    			view.setTranslationY(screenHeight);
    			ViewPropertyAnimator animator = view.animate().translationY(0).setInterpolator(new DecelerateSineInterpolator()).setDuration(animDuration).setListener(new Animator.AnimatorListener() {
    				/*
    				 * (非 Javadoc)
    				 * @see android.animation.Animator.AnimatorListener#onAnimationStart(android.animation.Animator)
    				 */
    				@Override
    				public final void onAnimationStart(final Animator animation) {
    				}
    				
    				/*
    				 * (非 Javadoc)
    				 * @see android.animation.Animator.AnimatorListener#onAnimationEnd(android.animation.Animator)
    				 */
    				@Override
    				public final void onAnimationEnd(final Animator animation) {
    					// アニメーション終了
    					if (animatedUpTo < position) {
    						// The mark only grows and is updated only when an animation ends, so a
    						// cancelled animation is not recorded.
    						animatedUpTo = position; //アニメーションしたことを記録する
    					}
    					//ビューを正しい位置にセットする
    					view.setTranslationY(0);
    				}
    				
    				/*
    				 * (非 Javadoc)
    				 * @see android.animation.Animator.AnimatorListener#onAnimationRepeat(android.animation.Animator)
    				 */
    				@Override
    				public final void onAnimationRepeat(final Animator animation) {
    				}
    				
    				/*
    				 * (非 Javadoc)
    				 * @see android.animation.Animator.AnimatorListener#onAnimationCancel(android.animation.Animator)
    				 */
    				@Override
    				public final void onAnimationCancel(final Animator animation) {
    				}
    			});
    			//遅延時間を設定する
    			if (delay == 0) {
    				animator.setStartDelay(0);
    			} else if (delay > 0) {
    				// Any positive delay is replaced by 100 ms per position, so position 3 waits
    				// 300 ms; a negative delay keeps the animator's default.
    				animator.setStartDelay(position * 100L);
    			}
    		} else {
				visibleState = AnimationType.VISIBLE_NO_ANIME;
    		}
    	}
    }
    
    /**
     * Set in onCreateViewHolder and read by updateVisibleCount.
     */
    public ViewGroup parentView = null;
    
    /**
     * 数値による減衰型アニメーション実装クラス
     *
     */
	public final class DecelerateSineInterpolator implements Interpolator {
        /*
	 * (非 Javadoc)
	 * @see android.animation.TimeInterpolator#getInterpolation(float)
	 */
        @Override
        public final float getInterpolation(final float x) {
            // Computes sin(x·90°)·((1−x)²+1). This gives 0 at x=0, about 0.884 at x=0.5, about
            // 0.989 at x=0.8, and 1 at x=1, so most of the movement happens early.
            return (float)(Math.sin(Math.toRadians(x * 90f)) * ((1.0f - x) * (1.0f - x) + 1.0f));
        }
    }
    
    /**
     * セルの選択をリスナーに通知する
     * @param position 選択されたセルのインデックス
     */
    public final void notifyItemSelected(int position) {
        // With no listener set, the selection is dropped.
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }
    
    /*
     * 日付を整形してTextViewにセットする
     */
    public final String formatDate(TextView view, String dateText, boolean appendDayOfWeek) {
        // Uses the default day-of-week text style.
        return bindDate(view, dateText, appendDayOfWeek, R.style.font_dayOfWeek);
    }
    
    /**
     * 曜日のフォントを指定してフォーマットした日付をTextViewにセットし、その文字列を返す
     */
    public final String bindDate(TextView view, String dateText, boolean appendDayOfWeek, int dayOfWeekFontStyle) {
        // For an empty or null date, the text is set as given and the method returns an empty
        // string.
        if (TextUtils.isEmpty(dateText)) {
            view.setText(dateText);
            return "";
        }
        SpannableStringBuilder result = new SpannableStringBuilder();
        String pattern = "yyyy/MM/dd hh:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
        try {
            // Dashes become slashes before parsing, so dates written with either separator match
            // the pattern.
            Date date = sdf.parse(dateText.replace("-", "/"));
            if (appendDayOfWeek) {
                sdf.applyPattern("yyyy.MM.dd EEE");
                // With Locale.ENGLISH, EEE produces a three-letter day name, and uppercasing it
                // means the span over the last three characters covers exactly that day name.
                String dateYMD = sdf.format(date).toUpperCase();
                result.append(dateYMD);
                if (titleSpan == null) {
                    titleSpan = new TextAppearanceSpan(context, dayOfWeekFontStyle);
                }
                result.setSpan(titleSpan, result.length() - 3, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                sdf.applyPattern("yyyy.MM.dd");
                String dateYMD = sdf.format(date).toUpperCase();
                result.append(dateYMD);
            }
        } catch (ParseException e) {
            // On a parse failure, the raw text is shown unchanged.
            result.clear();
            result.append(dateText);
        }
        view.setText(result);
        return result.toString();
    }
    
    /**
     * The placeholder is chosen by the view's shape: a square view, including a 0x0 view before
     * layout, gets 1:1, and any other shape gets 16:9.
     */
    public final void loadThumbnail(final ImageView imageView, final String url) {
        int defaultDrawable;
        if (imageView.getWidth() == imageView.getHeight()) {
            defaultDrawable = R.drawable.ic_thumbnail_1_to_1;
        } else {
            defaultDrawable = R.drawable.ic_thumbnail_16_to_9;
        }
        loadImage(imageView, url, defaultDrawable);
    }
    
    public final void loadImage(final ImageView view, final String url, int placeholderId) {
        // 0 means choose by shape, using the same rule as loadThumbnail; any other id is used as
        // given.
        if (placeholderId == 0) {
            if (view.getWidth() == view.getHeight()) {
                placeholderId = R.drawable.ic_thumbnail_1_to_1;
            } else {
                placeholderId = R.drawable.ic_thumbnail_16_to_9;
            }
        }
        final int fallbackId = placeholderId;
    
        WrapGlide imageLoader = new WrapGlide(context);
        imageLoader.load(url, null);
        
        // The request is configured in steps: the URL, then a listener, a cache signature and
        // center-inside scaling, with loadInto started last.
        WrapGlide.ResultCallback callback = new WrapGlide.ResultCallback() {
            /* (非 Javadoc)
             * @see jp.co.jalmevel.emtgapp.utils.WrapGlide.ResultCallback#onLoadFailed()
             */
            @Override
            public void onLoadFailed() {
                // new Handler() uses the current thread's looper, and the task carrying the
                // fallback id and the view is posted to it rather than run inline.
                Timber.e("Glide load error : " + url);
                Handler handler = new Handler();
                handler.post(new DeferredImageTask(fallbackId, 0, view));
            }
            
            /*
             * (非 Javadoc)
             * @see jp.co.jalmevel.emtgapp.utils.WrapGlide.ResultCallback#onResourceReady(java.lang.Object)
             */
            @Override
            public void onResourceReady(Object resource) {
                // For any other view or resource type, this callback does nothing.
                if (view instanceof TopCropImageView && resource instanceof Drawable) {
                    TopCropImageView topCropImageView = (TopCropImageView)view;
                    topCropImageView.setImageTopCropped((Drawable)resource);
                }
            }
        };
        imageLoader.glideRequest.listener(new LoggingLoadListener(imageLoader, callback));
        imageLoader.updateImageSignature(WrapGlide.CacheDuration.DAY_7);
        // 縮小のみの中央表示変換を設定する
        imageLoader.glideRequest.centerInside();
        imageLoader.loadInto(view);
    }
    
    /**
     * Hides the recycled cell's player view, then drops the first cached entry bound to that exact
     * view instance. The held entry is cleared too if it is at the same position.
     */
    public final void onViewRecycledContent(View v) {
    	Timber.d("onViewRecycledMoveContent");
        if (v == null) {
            return;
        }
        View playerView = v.findViewById(R.id.playerView);
        if (playerView == null) {
            return;
        }
        playerView.setVisibility(View.INVISIBLE);
        for (Integer key : entriesByPosition.keySet()) {
            PlayerEntry entry = entriesByPosition.get(key);
            if (entry.playerView != playerView) {
                continue;
            }
            if (playingEntry != null && playingEntry.equals(entry)) {
                playingEntry = null;
            }
            entriesByPosition.remove(entry.position);
            break;
        }
    }
    
}
