/*
 * Binds HomeItem rows for a RecyclerView, building on MovieListAdapter. getItemViewType turns each
 * item's cell type into a code with StringHelper.codeOf, and both layoutFor and getDefaultCellType
 * scan EnumOrdinals.values(8) to map that code back to a cell type. The layout is chosen from the
 * cell type itself, while binding and recycling switch on EnumOrdinals.ordinal of it. A bound row
 * gets a height from computeItemHeight, a placeholder or image, optional icon and text, an
 * optional player entry and an entrance animation. videoReady decides whether bindSpecial starts a
 * special cell's video or binds it as a plain item.
 */
package app.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import app.fragment.MovieListAdapter;
import app.fragment.ScaleInfo;
import app.util.EnumOrdinals;
import app.util.StringHelper;
import app.navigation.NavigationListener;
import app.result.TopItems.ItemInfo;
import jp.co.jalmevel.emtgapp.views.custom.HomeItemIconView;
import jp.co.jalmevel.emtgapp.R;

public final class HomeAdapter extends MovieListAdapter {

	/** Whether the special cells may start their video; until then they bind as plain items. */
	public boolean videoReady;
	/**
	 * A value of -1 means no position is recorded. bindSpecial stores a position here each time it
	 * binds a special cell while videoReady is false, overwriting any earlier value; nothing in
	 * this class clears it.
	 */
	public int pendingVideoPosition = -1;

	public HomeAdapter(Context ctx, LayoutInflater inflater) {
		super(ctx,inflater);
	}

    // セルタイプ
    public final class HomeItemType extends GridCell {
        /**
         * The view type code arrives as first argument. The layout ID from layoutFor must end up in
         * layoutResId, because onCreateViewHolder inflates layoutResId.
         */
        public HomeItemType(int viewType) {
            super(viewType, layoutFor(viewType));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType reaching here is the code that getItemViewType produced, so the layout
        // follows from mapping that code back through layoutFor.
        super.onCreateViewHolder(parent,viewType);
        // viewType より、セルタイプを生成
        HomeItemType type = new HomeItemType(viewType);
        // セルタイプのレイアウトID より inflate
        View view = this.inflater.inflate(type.layoutResId, parent, false);
        return new HomeViewHolder(view, type);
    }
    
    // セルタイプ より inflate、ViewHolder に必要なレイアウトID を返す
    private static int layoutFor(int viewType) {
        // The first cell type in modesOf(8) whose code equals viewType decides the layout. Cell
        // types 1 and 5 share one layout.
        for (final int cellType : EnumOrdinals.values(8)) {
            // codeOf is applied to each candidate so that codes are compared with codes, matching
            // what getItemViewType returned; for example, a viewType equal to codeOf(3) selects
            // the movie layout.
            final int x = StringHelper.codeOf(cellType);
            if(x!=viewType) continue;

            switch (cellType) {
                case 8:  return R.layout.dummy_content_layout;
                case 2:  return R.layout.home_medium_banner_content_layout;
                case 3:  return R.layout.home_movie_content_layout;
                case 6:  return R.layout.home_next_live_banner_content_layout;
                case 7:  return R.layout.home_dummy_vertical_content_layout;
                case 1:
                case 5:  return R.layout.home_show_icon_content_layout;
                case 4:  return R.layout.home_vertical_content_layout;
                default: throw null;
            }
        }
        // Reached when no candidate's code equals viewType, for example the -1 returned for
        // positions whose item is not a HomeItem, provided no code equals -1.
        return R.layout.dummy_content_layout;
    }

    @Override
    public int getItemViewType(int position) {
        // The size check guards the empty list. Any position holding something other than a
        // HomeItem yields -1, which the reverse scans map to the dummy layout and cell type 8 when
        // no code matches it.
        if (items.size() > 0 && getItem(position) instanceof HomeItem) {
            return StringHelper.codeOf(((HomeItem) getItem(position)).viewType);
        }
        return -1;
    }

    // ViewHolder
	public static final class HomeViewHolder extends CellViewHolder {
		public static final int viewType = 0;
		public HomeViewHolder(View itemView, GridCell type) {
			super(itemView,type);
		}
	}

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof HomeViewHolder) {
            final HomeViewHolder vh = (HomeViewHolder) holder;
            // viewType より、セルタイプを生成
            int cellType = getDefaultCellType(vh.cell);
            // Recycling clears images by ordinal: 2 also releases the special cell's content, 3
            // clears both recommend children, and 0, 1, 4 and 5 clear the full image. Every other
            // ordinal, including 6 and 7, which onBindViewHolder does bind, is left as it is.
            switch (EnumOrdinals.ordinal(cellType)) {
                case 2:
                    unbindSpecial(vh, cellType);
                    break;
                case 3:
                    unbindRecommend(vh, cellType);
                    break;
                case 0:
                case 1:
                case 4:
                case 5:
                    unbindDefault(vh, cellType);
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * Inverse of the code mapping in getItemViewType: it scans the same values in the same order
     * and returns the first cell type whose code equals the cell's viewType. When none matches it
     * returns 8, so an unknown code is treated like cell type 8.
     */
    private int getDefaultCellType(GridCell cell) {
        final int x = cell.viewType;
        for (final int cellType : EnumOrdinals.values(8)) {
            if(StringHelper.codeOf(cellType) == x) {
                return cellType;
            }
        }
        return 8;
    }

    /**
     * Assumes the inflated layout contains thumbnail_full_image; cellType is not used.
     */
    private void unbindDefault(HomeViewHolder vh, int cellType) {
        ((ImageView) vh.itemView.findViewById(R.id.thumbnail_full_image))
                .setImageDrawable(null);
    }

    private void unbindSpecial(HomeViewHolder vh, int cellType) {
        // onViewRecycledContent runs before the placeholder is cleared; the layout must contain
        // placeholder_image.
        onViewRecycledContent(vh.itemView);
        ImageView imageView = vh.itemView.findViewById(R.id.placeholder_image);
        imageView.setImageDrawable(null);
    }

    private void unbindRecommend(HomeViewHolder vh, int cellType) {
        // Requires recommend_container to be a LinearLayout with at least two children, each
        // containing its own placeholder_image; only those first two are cleared.
        ViewGroup cellViewGroup = (LinearLayout) vh.itemView.findViewById(R.id.recommend_container);
        ImageView firstImageView = cellViewGroup.getChildAt(0)
                .findViewById(R.id.placeholder_image);
        firstImageView.setImageDrawable(null);
        ImageView secondImageView = cellViewGroup.getChildAt(1)
                .findViewById(R.id.placeholder_image);
        secondImageView.setImageDrawable(null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HomeViewHolder) {
            final HomeViewHolder vh = (HomeViewHolder) holder;
            final GridCell type = vh.cell;
            // viewType より、セルタイプを生成
            int cellType = getDefaultCellType(type);
            // Binding switches on the same ordinals as onViewRecycled: 0, 1, 4, 5 and 7 bind as
            // plain items, 2 as a special cell that may play video, and 3 and 6 as recommend
            // cells. Other ordinals leave the holder unbound.
            switch (EnumOrdinals.ordinal(cellType)) {
                case 0:
                case 1:
                case 4:
                case 5:
                case 7:
                    bindItem(vh, position, cellType);
                    break;
                case 2:
                    bindSpecial(vh, position, cellType);
                    break;
                case 3:
                case 6:
                    bindRecommend(vh, position);
                    break;
                default:
                    break;
            }
        }
    }

    private void bindRecommend(HomeViewHolder vh, int position) {
        // Items other than HomeItem leave the view untouched.
        final ScaleInfo item = getItem(position);
        if (item instanceof HomeItem) {
            final HomeItem feed = (HomeItem) item;
            final LinearLayout itemView = (LinearLayout) vh.itemView;
            throw null;
        }
    }

    private void bindSpecial(HomeViewHolder vh, int position, int cellType) {
        final ScaleInfo item = getItem(position);
        if (item instanceof HomeItem) {
            final HomeItem homeItem = (HomeItem) item;
            // The position is passed as computeItemHeight's second argument, so the data-driven
            // ratio there applies only at position 0.
            vh.itemView.getLayoutParams().height = computeItemHeight(homeItem, position);

            // Until videoReady is set, the position is remembered and the cell binds through
            // bindItem. With several such cells, the last one bound wins.
            if (!videoReady) {
                pendingVideoPosition = position;
                bindItem(vh, position, cellType);
                return;
            }

            // This path sets the click listener itself; bindItem sets its own listener only when
            // it reaches the content branch.
            vh.itemView.setOnClickListener(new NavigationListener(this, homeItem.x, 1));
            // Requires homeItem.data to be non-null here; an empty URL falls back to plain item
            // binding.
            String videoUrl = homeItem.data.videoUrl;
            if (TextUtils.isEmpty(videoUrl)) {
                bindItem(vh, position, cellType);
                return;
            }

            ImageView placeholderView = ((ImageView) vh.itemView.findViewById(R.id.placeholder_image));
            // The placeholder is hidden before the player starts; layouts without
            // placeholder_image skip this step.
            if (placeholderView != null) {
                placeholderView.setVisibility(View.GONE);
            }

            StyledPlayerView playerView = (StyledPlayerView) vh.itemView.findViewById(R.id.home_item_player_view);
            // The entry is created for this position, registered with cacheEntry and then started
            // with playEntry, the same sequence that bindItem uses.
            final PlayerEntry entry = createEntry(playerView, videoUrl, position);

            cacheEntry(entry);

            playEntry(entry);

            animateEntrance(vh.itemView, position, homeItem.x);
            return;
        }
        // Reached for items that are not HomeItem; bindItem ignores those too, so the view stays
        // as it was.
        bindItem(vh, position, cellType);
    }

    private void bindItem(HomeViewHolder vh, int position, int cellType) {
        final ScaleInfo scaleInfo = getItem(position);
        if (scaleInfo instanceof HomeItem) {
            final HomeItem homeItem = (HomeItem) scaleInfo;
            vh.itemView.getLayoutParams().height = computeItemHeight(homeItem, position);

            View itemView = vh.itemView;
            ViewGroup thumbnailContainer = null;

            // セルタイプから、プレースホルダーを選択
            int placeholderId;
            // Ordinals 0, 1 and 5 use the wide placeholder. Every other ordinal, including 2 when
            // a special cell falls back here, uses the square one.
            switch (EnumOrdinals.ordinal(cellType)) {
                case 0:
                case 1:
                case 5:
                    placeholderId = R.drawable.img_placeholder_wide;
                    break;
                default:
                    placeholderId = R.drawable.img_placeholder_square;
                    break;
            }

            // 画像URLチェック
            ItemInfo info = homeItem.data;
            // The labeled block lets the image-less case below exit early with break bindContent.
            // That skips the icon, text and click setup but still runs the video, separator and
            // animation steps after the block.
            bindContent:
            if (info == null) {
                thumbnailContainer = (ViewGroup) itemView.findViewById(R.id.thumbnail_container);
                if (thumbnailContainer != null) {
                    setPlaceholder(
                            thumbnailContainer,
                            (ImageView) thumbnailContainer.findViewById(R.id.thumbnail_placeholder),
                            placeholderId
                    );
                }

                // viewType is compared with 8 directly here, not through its ordinal. Only that
                // case pads recommend_container with home_placeholder_padding on all four sides
                // and shows the thumbnail container.
                switch (homeItem.viewType) {
                    case 8:
                        if (thumbnailContainer != null) {
                            View placeholderLayout = itemView.findViewById(R.id.recommend_container);
                            if (placeholderLayout != null) {
                                int p = Math.round(itemView.getResources().getDimension(R.dimen.home_placeholder_padding));
                                placeholderLayout.setPadding(p, p, p, p);
                            }
                            thumbnailContainer.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }
            else {
                thumbnailContainer = (ViewGroup) itemView.findViewById(R.id.thumbnail_container);
                if (thumbnailContainer != null) {
                    setPlaceholder(
                            thumbnailContainer,
                            (ImageView) thumbnailContainer.findViewById(R.id.thumbnail_placeholder),
                            placeholderId
                    );

                    // An empty imageUrl keeps the placeholder visible and leaves the rest of the
                    // content unbound; otherwise the container is hidden and the content is bound.
                    // When thumbnail_container is absent, this check is skipped and binding
                    // continues even without an image URL.
                    if (TextUtils.isEmpty(info.imageUrl)) {
                        thumbnailContainer.setVisibility(View.VISIBLE);
                        break bindContent;
                    }
                    thumbnailContainer.setVisibility(View.GONE);
                }

                final ItemInfo content = homeItem.data;
                final String iconTypeStr = content.iconType;
                final String title = content.title;
                final String subtitle = content.subtitle;
                final String dateStart = content.dateStart;
                final String dateEnd = content.dateEnd;
                final boolean useTextLayout = content.useTextLayout;
                final int itemIndex = homeItem.x;

                // 画像フル
                final ImageView imageView = itemView.findViewById(R.id.thumbnail_full_image);
                // タイトル・サムネイル
                final View titleThumbnailView = itemView.findViewById(R.id.title_thumbnail);
                // タイプアイコン
                final HomeItemIconView iconView = itemView.findViewById(R.id.home_item_icon_view);
                // タイトル
                final TextView titleView = itemView.findViewById(R.id.home_title);
                // サブタイトル
                final TextView subtitleView = itemView.findViewById(R.id.home_subtitle);
                // 期間～
                final TextView dateStartView = itemView.findViewById(R.id.date_start);
                // ～期間
                final TextView dateEndView = itemView.findViewById(R.id.date_end);
                // 期間のセパレーター
                final View dateSeparatorView = itemView.findViewById(R.id.date_separator);

                // タイプ別UIの構築
                if (titleThumbnailView != null) {
                    titleThumbnailView.setVisibility(View.GONE);
                }
                // type アイコン
                if (iconView != null && !TextUtils.isEmpty(iconTypeStr)) {
                    // iconType must be a decimal integer string, since Integer.parseInt throws
                    // NumberFormatException otherwise. Values 1 to 10 pass through unchanged, and
                    // any other number, such as 0 or 11, becomes icon type 0.
                    switch (Integer.parseInt(iconTypeStr)) {
                        case 1:
                            iconView.setIconType(1);
                            break;
                        case 2:
                            iconView.setIconType(2);
                            break;
                        case 3:
                            iconView.setIconType(3);
                            break;
                        case 4:
                            iconView.setIconType(4);
                            break;
                        case 5:
                            iconView.setIconType(5);
                            break;
                        case 6:
                            iconView.setIconType(6);
                            break;
                        case 7:
                            iconView.setIconType(7);
                            break;
                        case 8:
                            iconView.setIconType(8);
                            break;
                        case 9:
                            iconView.setIconType(9);
                            break;
                        case 10:
                            iconView.setIconType(10);
                            break;
                        default:
                            iconView.setIconType(0);
                            break;

                    }
                }

                // フラグ別UIの構築
                // 画像
                if (!useTextLayout) {
                    // 画像フル
                    final String imageUrl = content.imageUrl;
                    // In image mode the text views are not touched, and a missing or empty URL
                    // leaves imageView with whatever visibility it already had.
                    if (imageView != null && !TextUtils.isEmpty(imageUrl)) {
                        imageView.setVisibility(View.VISIBLE);
                        // 画像ロード
                        loadImage(imageView, imageUrl, placeholderId);
                    }
                } else {
                    // 画像フル
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                    // タイトル
                    if (titleView != null) {
                        titleView.setText(title);
                    }
                    // サブタイトル
                    if (subtitleView != null) {
                        subtitleView.setText(subtitle);
                    }
                    // 期間
                    bindDate(dateStartView, dateStart, true, R.style.font_dayOfWeek);
                    bindDate(dateEndView, dateEnd, true, R.style.font_dayOfWeek);
                    // セパレーター
                    if (TextUtils.isEmpty(dateEnd) || dateStartView.getText().equals(dateEndView.getText())) {
                        dateSeparatorView.setVisibility(View.INVISIBLE);
                        dateEndView.setVisibility(View.INVISIBLE);
                    } else {
                        dateSeparatorView.setVisibility(View.VISIBLE);
                        dateEndView.setVisibility(View.VISIBLE);
                    }
                }

                // クリックリスナ生成
                itemView.setOnClickListener(new NavigationListener(this, itemIndex, 1));
            }

            // video
            View playerItemView = vh.itemView;
            ItemInfo videoContent = homeItem.data;
            // Playback here depends only on a non-empty videoUrl and the presence of
            // home_item_player_view. The full image is hidden while the player is visible, and
            // cells without a URL hide the player.
            if (videoContent != null) {
                StyledPlayerView playerView = (StyledPlayerView) playerItemView.findViewById(R.id.home_item_player_view);
                String videoUrl = videoContent.videoUrl;
                if (!TextUtils.isEmpty(videoUrl) && playerView != null) {
                    playerView.setVisibility(View.VISIBLE);
                    View placeholderView = playerItemView.findViewById(R.id.thumbnail_full_image);
                    if (placeholderView != null) {
                        placeholderView.setVisibility(View.GONE);
                    }
                    final PlayerEntry entry = createEntry(playerView, videoUrl, position);
                    cacheEntry(entry);
                    playEntry(entry);
                } else if (playerView != null) {
                    playerView.setVisibility(View.GONE);
                }
            }
            View separatorItemView = vh.itemView;
            // Rows with data leave the separator as it is; the last row hides it.
            if (videoContent == null) {
                // For a list of five items, position 4 hides dummy_content_view and positions 0 to
                // 3 show it; super.getItemCount() supplies the count.
                View separatorView = separatorItemView.findViewById(R.id.dummy_content_view);
                if (separatorView != null) {
                    separatorView.setVisibility(
                            (position == super.getItemCount() - 1) ? View.GONE : View.VISIBLE
                    );
                }
            }
            // The entrance animation runs for every HomeItem, whichever branch bound it.
            animateEntrance(vh.itemView, position, homeItem.x);
        }
    }

    @Override
    public int computeItemHeight(ScaleInfo item, int cellType) {
        // Casts unconditionally, so item must be a HomeItem.
        final HomeItem fi = (HomeItem) item;
        // アイテム幅
        float w = cellWidth * fi.index;
        // The width is cellWidth scaled by the item's index, then divided by a ratio. The ratio is
        // 1.7821782 by default; it is the data's width over height when both are positive and the
        // second argument is 0; it is 1.4007782 when that argument is 0 and data exists without
        // usable dimensions. With cellWidth 360 and index 1, this gives 360 / 1.7821782 = 202, or
        // 257 with 1.4007782.
        float a = 1.7821782f;
        if (fi.data != null && fi.data.width > 0 && fi.data.height > 0 && cellType == 0) {
            a = fi.data.width / fi.data.height;
        }
        else {
            if(cellType == 0) {
               a = (fi.data != null)?
                    1.4007782f
                  : 1.7821782f;
            }
        }
        // The int cast truncates toward zero, so a quotient of 201.99 becomes 201.
        return (int) (w / a);
    }

}
