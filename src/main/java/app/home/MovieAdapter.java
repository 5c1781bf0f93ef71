/*
 * Binds MovieItem rows into movie cards, picking each card's layout from the item's viewType and
 * filling in the title, date, subtitle and thumbnail. Rows with a video URL also get player
 * entries. A view type makes a round trip: getItemViewType maps MovieItem.viewType through
 * StringHelper.viewTypeOf, and onCreateViewHolder turns that code into a layout through
 * layoutResId, keeping both in a GridCell. onBindViewHolder and onViewRecycled then map
 * cell.viewType back to an entry of EnumOrdinals.values(3) to decide whether to bind or reset the
 * row. onEntryPlayed and onEntryReleased swap visibility between the motion_thumb image and the
 * motion_player view that share the entry's parent.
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

import com.google.android.exoplayer2.ui.StyledPlayerView;

import app.fragment.MovieListAdapter;
import app.fragment.ScaleInfo;
import app.result.MovieFilterResult;
import app.util.EnumOrdinals;
import app.util.StringHelper;
import jp.co.jalmevel.emtgapp.R;

public final class MovieAdapter extends MovieListAdapter {

    public MovieAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }

    /**
     * Maps an adapter view type back to a layout by finding the entry of
     * EnumOrdinals.values(3) whose mapped code equals it. Types 1 and 2 have their own
     * layouts; type 3 and no match both fall back to grid_item_side.
     */
    private static int layoutResId(int layoutType) {
        final int[] viewTypes = EnumOrdinals.values(3);
        for (int type : viewTypes) {
            if (StringHelper.viewTypeOf(type) == layoutType) {
                if (type == 1) {
                    return R.layout.grid_item_top;
                } else if (type == 2) {
                    return R.layout.grid_item_default;
                } else if (type == 3) {
                    break;
                } else {
                    throw null;
                }
            }
        }
        return R.layout.grid_item_side;
    }

    /**
     * Shows the thumbnail again and makes the player INVISIBLE, so it keeps its layout space while
     * hidden. A null entry, a null player view or a detached player view leaves everything
     * unchanged.
     */
    @Override
    public final void onEntryReleased(PlayerEntry entry) {
        if (entry != null) {
            View view = entry.playerView;
            // Both views are looked up under the player view's parent, so they must live inside
            // that same ViewGroup to be toggled.
            ViewGroup parent = (null == view ? null : (ViewGroup) view.getParent());
            if (parent != null) {
                View thumbView = parent.findViewById(R.id.motion_thumb);
                if (thumbView != null) {
                    thumbView.setVisibility(View.VISIBLE);
                }
                StyledPlayerView playerView = parent.findViewById(R.id.motion_player);
                if (playerView != null) {
                    playerView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Reverse of onEntryReleased: the thumbnail becomes GONE and the player VISIBLE, under the
     * same null guards and the same parent lookup.
     */
    @Override
    public final void onEntryPlayed(PlayerEntry entry) {
        if (entry != null) {
            View view = entry.playerView;
            ViewGroup parent = (null == view ? null : (ViewGroup) view.getParent());
            if (parent != null) {
                View thumbView = parent.findViewById(R.id.motion_thumb);
                if (thumbView != null) {
                    thumbView.setVisibility(View.GONE);
                }
                StyledPlayerView playerView = parent.findViewById(R.id.motion_player);
                if (playerView != null) {
                    playerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // ------------------------------------------------------------------------
    // RecyclerView.Adapter
    // ------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     * @see MovieAdapter#getItem(int)
     * @see MovieItem#viewType
     */
    @Override
    public final int getItemViewType(int position) {
        // The items.size() check only rules out an empty list; any row that is not a MovieItem
        // also ends with -1.
        if (items.size() > 0 && getItem(position) instanceof MovieItem) {
            MovieItem wrapped = (MovieItem)getItem(position);
            return StringHelper.viewTypeOf(wrapped.viewType);
        }
        // The -1 reaches onCreateViewHolder as the view type and goes through layoutResId like any
        // other code.
        return -1;
    }

    /**
     * Inner class, so it needs an adapter instance, which onCreateViewHolder supplies implicitly.
     * It stores the view type together with the layout id that layoutResId derives from it.
     */
    public final class LayoutType extends GridCell {

        public LayoutType(int layoutType) {
            super(layoutType, layoutResId(layoutType));
        }

    }

    /**
     * Keeps the GridCell the holder was created with, so later bind and recycle calls can recover
     * the row type from cell.viewType without asking the item list.
     */
    public static final class MovieViewHolder extends CellViewHolder {

        public static final int DEFAULT_VIEW_TYPE;

        static {
            DEFAULT_VIEW_TYPE = 0;
        }

        public MovieViewHolder(View view, GridCell cell) {
            super(view, cell);
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        // Bottom padding is the parent's height minus 0.5602 of its width, the same ratio
        // MovieItem stores as scale. Example: a 1080 x 1920 parent gives (int) 605.016 = 605, so
        // the padding is 1920 - 605 = 1315 px. An unmeasured parent is 0 x 0 and gets 0.
        parent.setPadding(0, 0, 0, (parent.getHeight() - (int) (parent.getWidth() * 0.5602f)));
        LayoutInflater inflater = this.inflater;
        // cell.layoutResId is inflated as a layout resource here: the id layoutResId picked for
        // this view type.
        GridCell cell = new LayoutType(viewType);
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // passed only so the layout's params are resolved.
        View view = inflater.inflate(cell.layoutResId, parent, false);
        return new MovieViewHolder(view, cell);
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation redraws the recycled view with the MovieItem data.</p>
     *
     * @see MovieAdapter#getItem(int)
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recovers the holder's type by matching cell.viewType against the mapped codes,
        // defaulting to 3. Only ordinals 0 and 2 are bound.
        final MovieViewHolder viewHolder = (MovieViewHolder)holder;
        final GridCell cell = viewHolder.cell;
        final int[] viewTypes = EnumOrdinals.values(3);
        int spanType = 3;
        for (int type : viewTypes) {
            if (StringHelper.viewTypeOf(type) == cell.viewType) {
                spanType = type;
                break;
            }
        }
        // For any other ordinal the method returns without touching the view, so it keeps whatever
        // an earlier bind or recycle left in it.
        final int animationType = EnumOrdinals.ordinal(spanType);
        if (animationType == 0 || animationType == 2) {
            ScaleInfo obj = getItem(position);
            if (obj instanceof MovieItem) {
                final MovieItem movieItem = (MovieItem) obj;
                // Edits the existing layout params object in place before any content is set; the
                // height comes from computeItemHeight for this item and adapter position.
                viewHolder.itemView.getLayoutParams().height = computeItemHeight(movieItem, position);
                final View itemView = viewHolder.itemView;
                // Rows that bind no entry keep no listener of a previous row.
                itemView.setOnClickListener(null);
                // Each bind starts the photo_thumb group with the img_null_grid placeholder; the
                // branches below decide whether that group stays visible.
                ViewGroup thumbView = itemView.findViewById(R.id.photo_thumb);
                if (thumbView != null) {
                    ImageView imgView = thumbView.findViewById(R.id.grid_photo);
                    setPlaceholder(thumbView, imgView, R.drawable.img_null_grid);
                }
                MovieFilterResult.Entry movie = movieItem.movie;
                bind: {
                    // A placeholder item has no movie; it only shows photo_thumb, and only when
                    // its viewType is 3, the value showLoadingPlaceholders uses. It gets no click
                    // listener.
                    if (movie == null) {
                        if ((movieItem.viewType == 3) && thumbView != null) {
                            thumbView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (thumbView != null) {
                            // With an empty thumbnail URL the placeholder stays visible, and break
                            // bind skips all text, image, player and click setup, leaving the row
                            // unclickable. When photo_thumb is missing, binding carries on with
                            // the empty URL.
                            if (TextUtils.isEmpty(movie.thumbnailUrl)) {
                                thumbView.setVisibility(View.VISIBLE);
                                break bind;
                            }
                            thumbView.setVisibility(View.GONE);
                        }
                        TextView titleView = itemView.findViewById(R.id.motion_title);
                        TextView dateLabelView = itemView.findViewById(R.id.motion_date);
                        TextView subtitleLabelView = itemView.findViewById(R.id.category_text);
                        TextView categoryView = itemView.findViewById(R.id.category_name_text);
                        ImageView thumbImage = itemView.findViewById(R.id.motion_thumb);
                        StyledPlayerView playerView = itemView.findViewById(R.id.motion_player);
                        String thumbUrl = movie.thumbnailUrl;
                        // itemPosition is the MovieItem's own 1-based position, not the adapter
                        // position; it is the value the click listener later reports.
                        int itemPosition = movieItem.position;
                        if (titleView != null) {
                            titleView.setText(movie.title);
                        }
                        if (dateLabelView != null) {
                            formatDate(dateLabelView, movie.publishedAt, false);
                        }
                        String subtitle = movie.subtitle;
                        // A non-empty subtitle shows both category views, and the text goes into
                        // category_name_text; category_text only toggles its visibility. An empty
                        // subtitle hides both.
                        if (!TextUtils.isEmpty(subtitle)) {
                            if (categoryView != null) {
                                categoryView.setText(subtitle);
                                categoryView.setVisibility(View.VISIBLE);
                            }
                            if (subtitleLabelView != null) {
                                subtitleLabelView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (subtitleLabelView != null) {
                                subtitleLabelView.setVisibility(View.GONE);
                            }
                            if (categoryView != null) {
                                categoryView.setVisibility(View.GONE);
                            }
                        }
                        if (thumbImage != null) {
                            thumbImage.setVisibility(View.VISIBLE);
                            // img_null_grid serves as the fallback image for loadImage when
                            // thumbUrl yields nothing.
                            loadImage(thumbImage, thumbUrl, R.drawable.img_null_grid);
                        }
                        String videoUrl = movie.videoUrl;
                        if ((!TextUtils.isEmpty(videoUrl)) && playerView != null) {
                            // A new entry is built on every bind. entriesByPosition is read before
                            // cacheEntry, so bind records whether this position had no entry
                            // before this call.
                            PlayerEntry entry = createEntry(playerView, videoUrl, position);
                            PlayerEntry playerEntry = (PlayerEntry) entriesByPosition.get(position);
                            boolean bind = (null == playerEntry);
                            cacheEntry(entry);
                            // The condition reduces to position == 0 || !bind. A row that already
                            // had an entry plays again, and position 0 plays on its first bind.
                            // Example: a first bind at position 3 finds no entry, so it only shows
                            // the thumbnail and does not play.
                            if ((position == 0 && bind) || !bind) {
                                playEntry(entry);
                            } else if (thumbImage != null) {
                                thumbImage.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (thumbImage != null) {
                                thumbImage.setVisibility(View.VISIBLE);
                            }
                        }
                        // Set only after a movie with a thumbnail URL is fully bound; it carries
                        // itemPosition, not the adapter position.
                        itemView.setOnClickListener(new ItemClickListener(this, itemPosition));
                    }
                }
                // Runs for every bound MovieItem, including placeholders and rows that left the
                // bind block early, with both the adapter position and the item's own position.
                animateEntrance(viewHolder.itemView, position, movieItem.position);
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation unbinds the content view of the {@link RecyclerView.ViewHolder}.</p>
     *
     * @see MovieAdapter#onViewRecycledContent(View)
     * @see MovieViewHolder
     */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // super runs first. The row type is recovered the same way as in onBindViewHolder, with 3
        // when no entry matches.
        super.onViewRecycled(holder);
        if (holder instanceof MovieViewHolder) {
            MovieViewHolder viewHolder = (MovieViewHolder)holder;
            GridCell cell = viewHolder.cell;
            int viewType = 3;
            final int[] spanTypes = EnumOrdinals.values(3);
            for (int spanType : spanTypes) {
                if (StringHelper.viewTypeOf(spanType) == cell.viewType) {
                    viewType = spanType;
                    break;
                }
            }
            // Only rows with ordinal 0 are reset. Ordinal-2 rows are bound but not reset here, so
            // they keep their content until they are bound again.
            if (EnumOrdinals.ordinal(viewType) != 0) {
                return;
            }
            onViewRecycledContent(viewHolder.itemView);

            TextView titleView = viewHolder.itemView.findViewById(R.id.motion_title);
            TextView subtitleView = viewHolder.itemView.findViewById(R.id.motion_date);
            ImageView thumbnailView = viewHolder.itemView.findViewById(R.id.motion_thumb);
            StyledPlayerView playerView = viewHolder.itemView.findViewById(R.id.motion_player);
            ViewGroup thumbView = viewHolder.itemView.findViewById(R.id.photo_thumb);
            ImageView imgView = thumbView.findViewById(R.id.grid_photo);
            // Passes 0 where binding passes the img_null_grid resource.
            setPlaceholder(thumbView, imgView, 0);
            if (titleView != null) {
                titleView.setText(null);
            }
            if (subtitleView != null) {
                subtitleView.setText(null);
            }
            // The thumbnail and player end up GONE, so a recycled row shows neither until
            // onBindViewHolder or onEntryPlayed makes them visible again.
            if (thumbnailView != null) {
                thumbnailView.setImageDrawable(null);
                thumbnailView.setVisibility(View.GONE);
            }
            thumbnailView.setVisibility(View.GONE);
            if (playerView != null) {
                playerView.setVisibility(View.GONE);
            }
        }
    }

}
