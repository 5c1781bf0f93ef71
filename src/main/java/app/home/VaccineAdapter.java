package app.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fragment.MovieListAdapter;
import app.fragment.ScaleInfo;
import app.util.EnumOrdinals;
import app.util.StringHelper;
import app.result.NewsListResult;

/**
 * アダプター
 *
 */

public final class VaccineAdapter extends MovieListAdapter {

    public VaccineAdapter(Context ctx, LayoutInflater inflater) {
        super(ctx, inflater);
    }

    @Override
    public int getItemViewType(int i) {
        // -1 marks an empty list or a row that is not a FeedItem. layoutFor then falls back.
        if(items.size() <= 0)
            return -1;
        final ScaleInfo item = getItem(i);
        if(!(item instanceof FeedItem))
            return -1;

        // layoutFor and the loops in recycle and bind must find this code in modesOf(2). Otherwise
        // the row is treated as cell type 2.
        return StringHelper.viewTypeOf(((FeedItem)item).viewType);
    }

    public final class VaccineItemType extends GridCell {
        public VaccineItemType(int input_spanWidth) {
            super(input_spanWidth, layoutFor(input_spanWidth));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent,viewType);
        // viewType より、セルタイプを生成
        VaccineItemType type = new VaccineItemType(viewType);
        // セルタイプのレイアウトID より inflate
        View view = this.inflater.inflate(type.layoutResId, parent, false);
        return new VaccineViewHolder(view, type);
    }

    /**
     * Maps a view type code back to a cell type in modesOf(2). Type 2 and unmatched codes share
     * one layout, and type 1 has its own.
     */
    private static int layoutFor(int i) {
        for (int layoutID : EnumOrdinals.values(2)) {
            if(StringHelper.viewTypeOf(layoutID) != i)
                continue;


                switch (layoutID) {
                    default:
                        throw null;
                    case 2:
                        return 2131623998;
                    case 1:
                        return 2131624138;
                }
        }
        return 2131623998;
    }

    /**
     * ViewHolder
     */
    public static final class VaccineViewHolder extends CellViewHolder {

        public static final int viewType = 0;

        public VaccineViewHolder(View itemView, GridCell type) {
            super(itemView, type);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder q) {
        super.onViewRecycled(q);
        if (!(q instanceof VaccineViewHolder))
            return;

        final VaccineViewHolder vaccineViewHolder = (VaccineViewHolder) q;
        // If no code matches the holder's viewType, this defaults to cell type 2, in line with
        // the layoutFor fallback.
        int i = 2;

        // The empty statement after the if makes a mismatch continue the loop. The first match is
        // taken.
        for (int T : EnumOrdinals.values(2))
            if (StringHelper.viewTypeOf(T) != vaccineViewHolder.cell.viewType);
            else {
                i = T;
                break;
            }

        // Only kind 0 clears the thumbnail drawable.
        if (EnumOrdinals.ordinal(i) != 0)
            return;

        ((ImageView) vaccineViewHolder.itemView.findViewById(2131428215))
                .setImageDrawable(null);


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i4) {
        if (!(holder instanceof VaccineViewHolder)) return;

        final VaccineViewHolder vh = (VaccineViewHolder) holder;
        final GridCell cell = vh.cell;
        // This defaults to cell type 2 when nothing matches, the same as onViewRecycled.
        int i = 2;

        for (int T : EnumOrdinals.values(2))
            if (StringHelper.viewTypeOf(T) != cell.viewType);
            else {
                i = T;
                break;
            }

        // Only kinds 0 and 1 bind. Every other kind leaves the holder untouched.
        switch (EnumOrdinals.ordinal(i)) {
            default:
                return;
            case 0:
            case 1:
                final ScaleInfo item = getItem(i4);
                if (!(item instanceof FeedItem)) {
                    return;
                }

                final FeedItem feedItem = (FeedItem) item;
                vh.itemView.getLayoutParams().height = computeItemHeight(feedItem, i4);
                View itemView = vh.itemView;
                // Only a row with data and an image URL sets a listener; a recycled row drops the old one.
                itemView.setOnClickListener(null);
                ViewGroup thumbnailContainer = null;
                int placeholderId = 2131230911;
                // 画像URLチェック
                NewsListResult.PostInfo postInfo = feedItem.data;
                bindContent:
                if (postInfo == null) {
                    thumbnailContainer = (ViewGroup) itemView.findViewById(2131427612);
                    if (thumbnailContainer != null) {
                        setPlaceholder(
                                thumbnailContainer,
                                (ImageView) thumbnailContainer.findViewById(2131427613),
                                placeholderId
                        );
                    }
                    // Rows without data, such as the viewType 2 placeholders from resetItems, show
                    // the placeholder container.
                    switch (feedItem.viewType) {
                        default:
                            break;
                        case 2:
                            if (thumbnailContainer != null) {
                                thumbnailContainer.setVisibility(View.VISIBLE);
                            }
                    }
                } else {
                    thumbnailContainer = (ViewGroup) itemView.findViewById(2131427612);
                    if (thumbnailContainer != null) {
                        setPlaceholder(
                                thumbnailContainer,
                                (ImageView) thumbnailContainer.findViewById(2131427613),
                                placeholderId
                        );
                        // With no image URL the break skips the text and the click listener. The
                        // entrance animation still runs.
                        if (TextUtils.isEmpty(postInfo.imageUrl)) {
                            thumbnailContainer.setVisibility(View.VISIBLE);
                            // The previous item's title and subtitle are cleared, not left showing.
                            ((TextView) itemView.findViewById(2131428238)).setText(null);
                            ((TextView) itemView.findViewById(2131428157)).setText(null);
                            break bindContent;
                        }
                        thumbnailContainer.setVisibility(View.GONE);
                    }
                    // タイトル
                    TextView titleView = itemView.findViewById(2131428238);
                    // サブタイトル
                    TextView subtitleView = itemView.findViewById(2131428157);
                    // サムネイル
                    ImageView thumbnailView = itemView.findViewById(2131428215);
                    // クリック
                    int x = feedItem.x;
                    // サムネ
                    String thumbnail = postInfo.imageUrl;
                    // タイトル
                    if (titleView != null) {
                        titleView.setText(postInfo.title);
                    }
                    // サブタイトル
                    if (subtitleView != null) {
                        final String pageName = postInfo.category;
                        final String _date = postInfo.date;
                        String category = bindDate(subtitleView, pageName, false, 2132081981 + 1000);
                        // The text reads "category - date". A null date prints as "null".
                        subtitleView.setText(category + " - " + _date);
                    }
                    // サムネイル
                    if (thumbnailView != null) {
                        loadThumbnail(thumbnailView, thumbnail);
                    }
                    // クリックリスナ
                    itemView.setOnClickListener(new ItemClickListener2(this, x));
                }
                // This runs for every FeedItem row that reaches this branch, including rows that
                // took the break.
                animateEntrance(vh.itemView, i4, feedItem.x);
                return;
        }
    }

}
