/*
 * Binds PhotoGridItem entries into the cells of a photo grid: either a single image or a
 * LinearLayout group whose child views each show one child entry. The view type comes from an
 * item's viewType through StringHelper.viewTypeOf. Bind and recycle map it back by scanning
 * EnumOrdinals.values(5) and switch on the ordinal of the match, while layoutFor switches on the
 * raw value to pick a wide or tall layout. Heights are cellWidth times childCount, scaled by
 * cellScale when isScaled holds. bindImage loads each image through WrapGlide and attaches a
 * PhotoGridClickListener carrying the entry's own position.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.util.StringHelper;
import app.listener.OnItemClickListener;
import app.fragment.MovieListAdapter;
import app.fragment.ScaleInfo;
import app.util.EnumOrdinals;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.utils.WrapGlide;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PhotoAdapter extends MovieListAdapter {

    /**
     * Built once per adapter around the PhotoDetailFragment given to the constructor.
     */
    public final PhotoAdapterState state;
    /** Told of a tapped image (its 1-based number and view); the grid screen sets it. */
    public OnItemClickListener listener;

    public PhotoAdapter(Context context, LayoutInflater inflater, PhotoDetailFragment fragment) {
        super(context, inflater);
        state = new PhotoAdapterState(fragment);
    }

    @Override
    public int getItemCount() {
        // Counts top-level entries only; the children of a group entry don't add rows.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list or a non-PhotoGridItem entry gives -1, which layoutFor maps to empty_cell
        // unless a candidate's view type equals -1.
        if(items.size() > 0 && getItem(position) instanceof PhotoGridItem) {
            return StringHelper.viewTypeOf(((PhotoGridItem)getItem(position)).viewType);
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            MovieListAdapter.GridCell cell = viewHolder.cell;
            // 5 is the fallback when no candidate's view type equals the cell's; the switch tests
            // its ordinal, not the raw value.
            int cellType = 5;

            for (int table : EnumOrdinals.values(5)) {
                if (StringHelper.viewTypeOf(table) == cell.viewType) {
                    cellType = table;
                    break;
                }
            }
            // Ordinals 1 and 2 are group cells, 0, 3 and 4 bind a single image, and any other
            // ordinal binds nothing.
            switch (EnumOrdinals.ordinal(cellType)) {
                case 1:
                case 2:
                    ScaleInfo tableGroupItem = getItem(position);
                    if (tableGroupItem instanceof PhotoGridItem) {
                        PhotoGridItem item = (PhotoGridItem)tableGroupItem;
                        final LinearLayout vGroup = (LinearLayout) viewHolder.itemView;

                        // childCount sizes the whole group below, apart from how many entries
                        // children holds.
                        int viewCount = item.childCount;
                        int i = 0;
                        // i advances for every child, so child view i always pairs with entry i; a
                        // child that isn't a PhotoGridItem leaves its view as it was.
                        for (Object o : item.children) {
                            if (o instanceof PhotoGridItem) {
                                View view = vGroup.getChildAt(i);
                                PhotoGridItem dto = (PhotoGridItem)o;
                                bindImage(view, dto);

                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

                                // For example, cellWidth 300 and childCount 2 give 600. A cellScale
                                // of 0.5 then gives 300, and the int cast truncates any fraction.
                                int vHeight = cellWidth * dto.childCount;
                                if ( dto.isScaled() ) {
                                    vHeight = (int)(vHeight * dto.cellScale);
                                }
                                layoutParams.height = vHeight;
                                // updateViewLayout applies the changed params to this child inside
                                // the group.
                                vGroup.updateViewLayout(view, layoutParams);
                            }
                            i++;
                        }

                        // For example, cellWidth 200 and childCount 3 give 600, and an isScaled
                        // item with cellScale 0.6944 gives (int) 416.64, which is 416.
                        int h = cellWidth * viewCount;
                        if ( item.isScaled() ) {
                            h = (int)(h * item.cellScale);
                        }
                        viewHolder.itemView.getLayoutParams().height = h;
                    }
                    break;
                case 4:
                    bindItem(viewHolder, position);
                    break;
                case 3:
                case 0:
                    bindItem(viewHolder, position);
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        PhotoViewType cell = new PhotoViewType(viewType);
        // layoutResId holds the layout resource that PhotoViewType got from layoutFor.
        return new PhotoViewHolder(inflater.inflate(cell.layoutResId, parent, false), cell);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            MovieListAdapter.GridCell cell = viewHolder.cell;
            int cellType = 5;

            for (int table : EnumOrdinals.values(5)) {
                if (StringHelper.viewTypeOf(table) == cell.viewType) {
                    cellType = table;
                    break;
                }
            }
            // Ordinal 1 clears the icon in the first two children of the tableGroup view, 0 and 3
            // clear the cell's single icon, and other ordinals clear nothing.
            switch (EnumOrdinals.ordinal(cellType)) {
                case 1:
                    LinearLayout vGroup = (LinearLayout) holder.itemView.findViewById(R.id.tableGroup);

                    ImageView view = (ImageView) vGroup.getChildAt(0).findViewById(R.id.icon);
                    view.setImageDrawable(null);
                    view = (ImageView) vGroup.getChildAt(1).findViewById(R.id.icon);
                    view.setImageDrawable(null);
                    break;
                case 0:
                case 3:
                    ((ImageView) holder.itemView.findViewById(R.id.icon)).setImageDrawable(null);
                    break;
                case 4:
                    break;
            }
        }
    }

    /**
     * Sizes and fills a single-image cell: cellWidth 360, childCount 1 and an isScaled cellScale
     * of 0.6667 give (int) 240.012, which is 240.
     */
    public void bindItem(PhotoViewHolder holder, int position) {
        ScaleInfo item = getItem(position);
        if (item instanceof PhotoGridItem) {
            PhotoGridItem dto = (PhotoGridItem) item;
            int h = cellWidth * dto.childCount;
            if ( dto.isScaled() ) {
                h = (int)(h * dto.cellScale);
            }
            holder.itemView.getLayoutParams().height = h;

            bindImage(holder.itemView, dto);
        }

    }

    /**
     * The load callback and click listener get dto.position, the entry's own number, not the
     * adapter position of the cell.
     */
    public void bindImage(View view, PhotoGridItem dto) {
        String imageUrl = dto.imageUrl;
        int position = dto.position;

        final ImageView imageView = view.findViewById(R.id.icon);
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);

            // A new WrapGlide is made for each bind, and the signature and centerInside options
            // are applied after load and before loadInto.
            WrapGlide glide = new WrapGlide(context);
            glide.load(imageUrl, new ThumbnailLoadCallback(this, imageUrl,
                    imageView, position));
            glide.updateImageSignature(WrapGlide.CacheDuration.HOUR_6);
            glide.glideRequest.centerInside();
            glide.loadInto(imageView);

            // Naming the image view after its URL gives each image a transition name; two images
            // with the same URL share one.
            imageView.setTransitionName(imageUrl);
        }
        // The listener goes on the whole cell even when no icon view was found, and in that case
        // it is given a null image view.
        view.setOnClickListener(new PhotoGridClickListener(this, imageView, position));
    }

    // Picks the cell layout for a view type.
    private static int layoutFor(int viewType) {
        // empty_cell is kept when no candidate of EnumOrdinals.values(5) matches viewType.
        int layout = R.layout.empty_cell;
        for (int table : EnumOrdinals.values(5)) {
            if (StringHelper.viewTypeOf(table) == viewType) {
                // Switches on the raw value: 1 and 4 give the wide layout, 2 and 3 the tall one, 5
                // the empty cell.
                switch (table) {
                    case 1:
                    case 4:
                        layout = R.layout.photo_image4_wide;
                        break;
                    case 2:
                    case 3:
                        layout = R.layout.photo_image4_tall;
                        break;
                    case 5:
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

    public final class PhotoAdapterState {

        /**
         * Starts false; being an AtomicBoolean, it can be read and set from more than one thread.
         */
        public final AtomicBoolean ready;
        public final PhotoDetailFragment fragment;

        public PhotoAdapterState(PhotoDetailFragment fragment) {
            super();
            this.fragment = fragment;
            this.ready = new AtomicBoolean();
        }
    }

    public static final class PhotoViewHolder extends MovieListAdapter.CellViewHolder {
        public PhotoViewHolder(View v, MovieListAdapter.GridCell type) {
            super(v, type);
        }
    }

    public final class PhotoViewType extends MovieListAdapter.GridCell {
        public PhotoViewType(int viewType) {
            super(viewType, layoutFor(viewType));
        }
    }
}
