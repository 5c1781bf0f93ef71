/*
 * Binds PhotoItem entries into card views of a RecyclerView list. getItemViewType turns an item's
 * kind into a view type with StringHelper.viewTypeOf. onCreateViewHolder wraps that view type in a
 * CardViewType, whose layout comes from layoutFor, and the CardViewHolder keeps it as its cell.
 * onBindViewHolder and onViewRecycled map the cell's view type back to a kind by scanning
 * EnumOrdinals.values(3), then switch on that kind's ordinal. Binding sizes the card, fills text
 * and up to three images, and attaches a PhotoClickListener carrying the item's x; recycling
 * clears those images for the first two ordinals.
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

import app.result.PhotoInfo;
import app.fragment.MovieListAdapter;
import app.fragment.ScaleInfo;
import app.util.EnumOrdinals;
import app.util.StringHelper;
import jp.co.jalmevel.emtgapp.R;

public final class CardAdapter extends MovieListAdapter {

    public CardAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list or an entry that isn't a PhotoItem gives -1, and layoutFor then keeps
        // empty_cell unless some candidate's view type also equals -1.
        if(items.size() > 0 && getItem(position) instanceof PhotoItem) {
            return StringHelper.viewTypeOf(((PhotoItem)getItem(position)).kind);
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CardViewHolder holder = (CardViewHolder) viewHolder;
        MovieListAdapter.GridCell cell = holder.cell;
        // 3 is the fallback kind when no candidate's view type equals the cell's; the switch below
        // tests the kind's ordinal, not the raw kind.
        int cellType = 3;
        for (int candidate: EnumOrdinals.values(3)) {
            if (StringHelper.viewTypeOf(candidate) == cell.viewType) {
                cellType = candidate;
                break;
            }
        }
        switch (EnumOrdinals.ordinal(cellType)) {
            case 0:
            case 1:
            case 2:
                ScaleInfo scaleInfo = getItem(position);
                if (scaleInfo instanceof PhotoItem) {
                    PhotoItem item = (PhotoItem) scaleInfo;

                    View vItemView = holder.itemView;
                    // The height is written on every bind because a recycled view still carries
                    // the height set for the item it showed before.
                    int h = computeItemHeight(item, position);
                    vItemView.getLayoutParams().height = h;

                    ViewGroup thumbContainer = vItemView.findViewById(R.id.thumbnail);
                    ImageView thumbView = thumbContainer.findViewById(R.id.thumbnail_image);
                    MovieListAdapter.setPlaceholder(thumbContainer, thumbView, 0);
                    // The previous item's click listener goes too; only a photo with a thumbnail sets one.
                    vItemView.setOnClickListener(null);

                    PhotoInfo photo = item.photo;
                    // PhotoFragment.reload creates items like this, with kind 3 and no photo; only
                    // kind 3 shows the thumbnail container here, and no text, image or click
                    // listener is bound.
                    if ( photo == null ) {
                        if(item.kind == 3) {
                            thumbContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        String thumbnailUrl = photo.thumbnail;
                        // An empty thumbnail URL keeps the container visible and leaves the card
                        // without text, images or a click listener.
                        if (TextUtils.isEmpty(thumbnailUrl)) {
                            thumbContainer.setVisibility(View.VISIBLE);
                        } else {
                            thumbContainer.setVisibility(View.GONE);

                            TextView newsTitle = vItemView.findViewById(R.id.title);
                            TextView summary   = vItemView.findViewById(R.id.summary);
                            TextView newsDate  = vItemView.findViewById(R.id.date);

                            View thumbContainer2 = vItemView.findViewById(R.id.thumbnail2);
                            View vGroupSubImgs = vItemView.findViewById(R.id.vgroup_subimgs);
                            View vgroup_left = vItemView.findViewById(R.id.vgroup_left);
                            View vgroup_right = vItemView.findViewById(R.id.vgroup_right);

                            // getImageUrl returns an empty string past the end of the photo's
                            // image list, so a photo with one image gives empty url2 and url3.
                            String url1 = item.getImageUrl(0);
                            String url2 = item.getImageUrl(1);
                            String url3 = item.getImageUrl(2);
                            ImageView thumbView1 = null;
                            // findViewById returns null when the inflated layout lacks the id, so
                            // each of these views is only bound if it was found.
                            if (thumbContainer2 != null) {
                                thumbView1 = thumbContainer2.findViewById(R.id.photo_image);
                            }

                            ImageView img2 = null;
                            ImageView img3 = null;
                            // With neither a second nor a third image the sub-image row is hidden,
                            // and img2 and img3 stay null so nothing loads into them.
                            if (TextUtils.isEmpty(url2) && TextUtils.isEmpty(url3)) {
                                vGroupSubImgs.setVisibility(View.GONE);
                            } else {
                                vGroupSubImgs.setVisibility(View.VISIBLE);
                                if (vgroup_left != null) {
                                    img2 = vgroup_left.findViewById(R.id.photo_image);
                                }
                                if (vgroup_right != null) {
                                    img3 = vgroup_right.findViewById(R.id.photo_image);
                                }
                            }

                            // x is the position given to the PhotoItem constructor; the click
                            // listener and animateEntrance get it instead of the adapter position.
                            final int x = item.x;

                            if (newsTitle != null) {
                                newsTitle.setText(photo.title);
                            }
                            if (summary != null) {
                                summary.setText(photo.subTitle);
                            }
                            if (newsDate != null) {
                                // bindDate's text gets " UP" appended before it replaces the
                                // view's text.
                                String date = bindDate(newsDate, photo.startTime, false, R.string.news_date_format4) + " UP";
                                newsDate.setText(date);
                            }
                            if (thumbView1 != null) {
                                loadThumbnail(thumbView1, url1);
                            }
                            if (img2 != null) {
                                loadThumbnail(img2, url2);
                            }
                            if (img3 != null) {
                                loadThumbnail(img3, url3);
                            }

                            // The listener passes x to notifyItemSelected;
                            // PhotoFragment.onCellSelected likewise looks items up by x rather
                            // than by index.
                            vItemView.setOnClickListener(new PhotoClickListener(this, x));
                        }

                    }

                    // Runs for every PhotoItem whose kind has ordinal 0 to 2, photo or not, keyed
                    // by both position and x.
                    animateEntrance(holder.itemView, position, item.x);
                }
                break;
            case 3:
            case 4:
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        // CardViewType resolves its layout through layoutFor when constructed, so the layout stays
        // fixed for the holder's life.
        CardViewType cell = new CardViewType(viewType);
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        return new CardViewHolder(inflater.inflate(cell.layoutResId, parent, false), cell);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        if (viewHolder instanceof CardViewHolder) {
            CardViewHolder holder = (CardViewHolder) viewHolder;
            MovieListAdapter.GridCell cell = holder.cell;
            int cellType = 3;
            for (int candidate : EnumOrdinals.values(3)) {
                if (StringHelper.viewTypeOf(candidate) == cell.viewType) {
                    cellType = candidate;
                    break;
                }
            }
            // Only ordinals 0 and 1 clear images; dropping the drawables keeps a reused card from
            // showing the previous item's pictures until new ones load.
            switch (EnumOrdinals.ordinal(cellType)) {
                case 0:
                case 1:
                    View vGroupThumbnail = holder.itemView.findViewById(R.id.thumbnail2);
                    View vGroupSub       = holder.itemView.findViewById(R.id.vgroup_left);
                    View vGroupSub2      = holder.itemView.findViewById(R.id.vgroup_right);

                    if (vGroupThumbnail != null) {
                        ImageView icon = vGroupThumbnail.findViewById(R.id.photo_image);
                        icon.setImageDrawable(null);
                    }
                    if (vGroupSub != null) {
                        ImageView icon = vGroupSub.findViewById(R.id.photo_image);
                        icon.setImageDrawable(null);
                    }
                    if (vGroupSub2 != null) {
                        ImageView icon = vGroupSub2.findViewById(R.id.photo_image);
                        icon.setImageDrawable(null);
                    }
                    break;
                case 2:
                case 3:
                case 4:
                default:
                    break;
            }
        }
    }

    // Picks the card layout for a view type.
    private static int layoutFor(int viewType) {
        // empty_cell is kept when no candidate of EnumOrdinals.values(3) has a view type equal to
        // viewType.
        int layout = R.layout.empty_cell;
        for (int t: EnumOrdinals.values(3)) {
            if (StringHelper.viewTypeOf(t) == viewType) {
                // This switch tests the raw kind, unlike the bind and recycle switches, which test
                // its ordinal: kind 1 gets the single card, 2 the double card and 3 the empty
                // cell.
                switch (t) {
                    case 1:
                        layout = R.layout.photo_card4_single;
                        break;
                    case 2:
                        layout = R.layout.photo_card4_double;
                        break;
                    case 3:
                        layout = R.layout.empty_cell;
                        break;
                    default:
                        throw new NullPointerException();
                }
                break;
            }
        }
        return layout;
    }

    /**
     * An inner class, so each instance needs an enclosing adapter; it only fixes viewType and the
     * layout picked for it.
     */
    public final class CardViewType extends MovieListAdapter.GridCell {
        public CardViewType(int viewType) {
            super(viewType, layoutFor(viewType));
        }
    }

    public static final class CardViewHolder extends MovieListAdapter.CellViewHolder {
        public CardViewHolder(View v, MovieListAdapter.GridCell type) {
            super(v, type);
        }
    }
}
