/*
 * Shows feed rows in a RecyclerView, choosing a layout per row from the row's viewType.
 * getItemViewType turns a FeedItem's viewType into a code with StringHelper.viewTypeOf,
 * onCreateViewHolder maps that code back through layoutFor to a layout and stores it in a
 * FeedItemType cell on the holder, and onViewRecycled and onBindViewHolder recover the cell type
 * from that stored code by the same scan of EnumOrdinals.values(2). Binding fills the title,
 * subtitle, thumbnail and click listener, or shows a placeholder when the row has no data or no
 * image.
 */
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
import jp.co.jalmevel.emtgapp.R;

/**
 * アダプター
 *
 */

public final class FeedAdapter extends MovieListAdapter {

    public FeedAdapter(Context ctx, LayoutInflater inflater) {
        super(ctx, inflater);
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks an empty list or a row that is not a FeedItem. layoutFor then falls back.
        if(items.size() <= 0)
            return -1;
        // Reached only with a non-empty list; getItem may still return something other than a
        // FeedItem.
        final ScaleInfo item = getItem(position);
        if(!(item instanceof FeedItem))
            return -1;

        // layoutFor and the loops in recycle and bind must find this code in modesOf(2). Otherwise
        // the row is treated as cell type 2.
        return StringHelper.viewTypeOf(((FeedItem)item).viewType);
    }

    public final class FeedItemType extends GridCell {
        public FeedItemType(int viewType) {
            // The layout is fixed once per view type when the holder is created; binding never
            // changes it.
            super(viewType, layoutFor(viewType));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent,viewType);
        // viewType より、セルタイプを生成
        FeedItemType type = new FeedItemType(viewType);
        // セルタイプのレイアウトID より inflate
        View view = this.inflater.inflate(type.layoutResId, parent, false);
        // The holder keeps the cell so recycle and bind can read back the view type code it was
        // created for.
        return new FeedViewHolder(view, type);
    }

    /**
     * Maps a view type code back to a cell type in modesOf(2). Type 2 and unmatched codes share
     * one layout, and type 1 has its own.
     */
    private static int layoutFor(int viewType) {
        // Linear scan in the order values(2) yields; if two cell types gave the same code, the
        // earlier one would decide.
        for (int cellType : EnumOrdinals.values(2)) {
            if(StringHelper.viewTypeOf(cellType) != viewType)
                continue;


                switch (cellType) {
                    default:
                        throw null;
                    case 2:
                        return R.layout.dummy_content_layout;
                    case 1:
                        return R.layout.news_content_layout;
                }
        }
        // Reached when nothing matches, for example the -1 that getItemViewType returns for an
        // empty list or a row that is not a FeedItem.
        return R.layout.dummy_content_layout;
    }

    /**
     * ViewHolder
     */
    public static final class FeedViewHolder extends CellViewHolder {

        public static final int viewType = 0;

        public FeedViewHolder(View itemView, GridCell type) {
            super(itemView, type);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Holders of other classes get only the base class handling.
        if (!(holder instanceof FeedViewHolder))
            return;

        final FeedViewHolder feedViewHolder = (FeedViewHolder) holder;
        // If no code matches the holder's viewType, this defaults to cell type 2, in line with
        // the layoutFor fallback.
        int cellType = 2;

        // The empty statement after the if makes a mismatch continue the loop. The first match is
        // taken.
        for (int candidate : EnumOrdinals.values(2))
            if (StringHelper.viewTypeOf(candidate) != feedViewHolder.cell.viewType);
            else {
                // For a holder created for code c, this recovers the first cell type whose code is
                // c.
                cellType = candidate;
                break;
            }

        // Only kind 0 clears the thumbnail drawable.
        if (EnumOrdinals.ordinal(cellType) != 0)
            return;

        ((ImageView) feedViewHolder.itemView.findViewById(R.id.thumbnail_full_image))
                .setImageDrawable(null);


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof FeedViewHolder)) return;

        // The cell's viewType is the code of the layout this holder was inflated with.
        final FeedViewHolder vh = (FeedViewHolder) holder;
        final GridCell cell = vh.cell;
        // This defaults to cell type 2 when nothing matches, the same as onViewRecycled.
        int cellType = 2;

        for (int candidate : EnumOrdinals.values(2))
            if (StringHelper.viewTypeOf(candidate) != cell.viewType);
            else {
                cellType = candidate;
                break;
            }

        // Only kinds 0 and 1 bind. Every other kind leaves the holder untouched.
        switch (EnumOrdinals.ordinal(cellType)) {
            default:
                return;
            case 0:
            case 1:
                // The item is fetched only after the cell type check, so kinds that do not bind
                // never read the list.
                final ScaleInfo item = getItem(position);
                if (!(item instanceof FeedItem)) {
                    return;
                }

                final FeedItem feedItem = (FeedItem) item;
                // Layout params exist because onCreateViewHolder inflated the row with its parent;
                // the height is set before any content, so every bound row gets it.
                vh.itemView.getLayoutParams().height = computeItemHeight(feedItem, position);
                View itemView = vh.itemView;
                // Only a row with data and an image URL sets a listener; a recycled row drops the old one.
                itemView.setOnClickListener(null);
                // Stays null when the layout has no thumbnail_container, and then every
                // placeholder step is skipped.
                ViewGroup thumbnailContainer = null;
                int placeholderId = R.drawable.img_placeholder_wide;
                // 画像URLチェック
                NewsListResult.PostInfo postInfo = feedItem.data;
                // The label covers the whole if/else, so breaking out of it lands on the
                // animateEntrance call.
                bindContent:
                if (postInfo == null) {
                    thumbnailContainer = (ViewGroup) itemView.findViewById(R.id.thumbnail_container);
                    if (thumbnailContainer != null) {
                        setPlaceholder(
                                thumbnailContainer,
                                (ImageView) thumbnailContainer.findViewById(R.id.thumbnail_placeholder),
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
                                // Other viewTypes without data keep whatever visibility the
                                // container had from this view's previous bind.
                                thumbnailContainer.setVisibility(View.VISIBLE);
                            }
                    }
                } else {
                    thumbnailContainer = (ViewGroup) itemView.findViewById(R.id.thumbnail_container);
                    if (thumbnailContainer != null) {
                        // The placeholder is set before the image URL is checked, so it is
                        // prepared for rows with and without an image.
                        setPlaceholder(
                                thumbnailContainer,
                                (ImageView) thumbnailContainer.findViewById(R.id.thumbnail_placeholder),
                                placeholderId
                        );
                        // With no image URL the break skips the text and the click listener. The
                        // entrance animation still runs.
                        if (TextUtils.isEmpty(postInfo.imageUrl)) {
                            thumbnailContainer.setVisibility(View.VISIBLE);
                            // The previous item's title and subtitle are cleared, not left showing.
                            ((TextView) itemView.findViewById(R.id.content_text_secondary)).setText(null);
                            ((TextView) itemView.findViewById(R.id.content_text_primary)).setText(null);
                            break bindContent;
                        }
                        // With an image URL the placeholder container hides. If the layout has no
                        // container, the URL check is skipped altogether, so even an empty URL
                        // goes on to text, thumbnail and listener.
                        thumbnailContainer.setVisibility(View.GONE);
                    }
                    // タイトル
                    TextView titleView = itemView.findViewById(R.id.content_text_secondary);
                    // サブタイトル
                    TextView subtitleView = itemView.findViewById(R.id.content_text_primary);
                    // サムネイル
                    ImageView thumbnailView = itemView.findViewById(R.id.thumbnail_full_image);
                    // クリック
                    int x = feedItem.x;
                    // サムネ
                    String thumbnail = postInfo.imageUrl;
                    // タイトル
                    if (titleView != null) {
                        // Each view is looked up and null-checked on its own, so a layout missing
                        // one of them still binds the others.
                        titleView.setText(postInfo.title);
                    }
                    // サブタイトル
                    if (subtitleView != null) {
                        final String pageName = postInfo.category;
                        final String date = postInfo.date;
                        // The string bindDate returns, not pageName itself, starts the subtitle: a
                        // return of "News" with date d gives "News - d".
                        String category = bindDate(subtitleView, pageName, false, 2132081981 + 1000);
                        // The text reads "category - date". A null date prints as "null".
                        subtitleView.setText(category + " - " + date);
                    }
                    // サムネイル
                    if (thumbnailView != null) {
                        // loadThumbnail gets the URL unchecked here; it is non-empty whenever a
                        // thumbnail_container exists, because of the break above.
                        loadThumbnail(thumbnailView, thumbnail);
                    }
                    // クリックリスナ
                    itemView.setOnClickListener(new FeedItemClickListener(this, x));
                }
                // This runs for every FeedItem row that reaches this branch, including rows that
                // took the break.
                animateEntrance(vh.itemView, position, feedItem.x);
                return;
        }
    }

}
