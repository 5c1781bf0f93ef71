package app.menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.navigation.NavigationListener;

import app.util.EnumOrdinals;

import app.util.StringHelper;

import app.fragment.MovieListAdapter;
import app.fragment.ScaleInfo;

import app.listener.MenuListener;
import app.result.ErrorResult;

/**
 * Rows are MenuEntry items from this.items. Their view type is StringHelper.menuCodeOf(layoutType), and bind and
 * recycle map that code back to a card type by searching typesFor(11).
 */
public final class TicketListAdapter extends MovieListAdapter {
    public MenuListener listener = null;

    public TicketListAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // An empty list or an item that is not a MenuEntry gives -1, which still reaches
        // onCreateViewHolder and resolveLayout.
        if (this.items.size() > 0 && (getItem(position) instanceof MenuEntry)) {
            return StringHelper.menuCodeOf(((MenuEntry) getItem(position)).layoutType);
        }
        return -1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This is the fallback when no type in typesFor(11) has a menuCodeOf equal to
        // cell.spanWidth. That type then picks the category below.
        int resolvedType = 11;
        if (holder instanceof TicketViewHolder) {
            MovieListAdapter.GridCell cell = ((TicketViewHolder) holder).cell;
            int[] typesFor = EnumOrdinals.values(11);
            int length = typesFor.length;
            for (int index = 0; index < length; index++) {
                int type = typesFor[index];
                if (StringHelper.menuCodeOf(type) == cell.spanWidth) {
                    resolvedType = type;
                    break;
                }
            }
            // Categories 1 and 2 bind info fields, 3, 0 and 6 only set the height, 4 and 5 bind
            // the title, and 7 to 9 set height, click and title. Any other category binds nothing.
            switch (EnumOrdinals.ordinal(resolvedType)) {
                case 1:
                case 2:
                    ScaleInfo item = getItem(position);
                    if (item instanceof MenuEntry) {
                        MenuEntry entry = (MenuEntry) item;
                        // bindItemLayout reads entry.info without a check, so info must be
                        // non-null here even though it is tested afterward.
                        bindItemLayout((TicketViewHolder) holder, entry);
                        View itemView = holder.itemView;
                        ErrorResult.Entry model = entry.info;
                        if (model != null) {
                            String str = model.iconUrl;
                            TextView textView = (TextView) itemView.findViewById(2131427878);
                            ImageView imageView = (ImageView) itemView.findViewById(2131427879);
                            ImageView badgeView = (ImageView) itemView.findViewById(2131427881);
                            View dividerView = itemView.findViewById(2131427880);
                            if (!(textView == null || TextUtils.isEmpty(model.message))) {
                                textView.setText(model.message);
                            }
                            if (imageView != null) {
                                if (!TextUtils.isEmpty(str)) {
                                    loadImage(imageView, str, 2131230912);
                                } else {
                                    imageView.setBackgroundResource(2131230912);
                                }
                            }
                            if (badgeView != null) {
                                if (model.showBadge) {
                                    // 0 and 8 are View.VISIBLE and View.GONE. Both branches are
                                    // set so a recycled row never keeps the previous row's state.
                                    badgeView.setVisibility(0);
                                } else {
                                    badgeView.setVisibility(8);
                                }
                            }
                            if (dividerView != null) {
                                if (model.showDivider) {
                                    dividerView.setVisibility(0);
                                } else {
                                    dividerView.setVisibility(8);
                                }
                            }
                        }
                    }
                    return;
                case 3:
                case 0:
                case 6:
                    ScaleInfo item2 = getItem(position);
                    if (item2 instanceof MenuEntry) {
                        MenuEntry menuEntry = (MenuEntry) item2;
                        // The height is cellWidth times viewType. With cellWidth 100 and viewType
                        // 1, weight 0.995 gives 99.5, which rounds to 100 here but truncates to 99
                        // in cases 7 to 9 and in bindItemLayout.
                        int height = this.cellWidth * menuEntry.viewType;
                        if (menuEntry.isScaled()) {
                            height = Math.round(((float) height) * menuEntry.weight);
                        }
                        // The layout params exist because the row was inflated against its parent.
                        // The height is written into them in place.
                        holder.itemView.getLayoutParams().height = height;
                        return;
                    }
                    return;
                case 4:
                case 5:
                    ScaleInfo item3 = getItem(position);
                    if (item3 instanceof MenuEntry) {
                        MenuEntry menuEntry2 = (MenuEntry) item3;
                        bindItemLayout((TicketViewHolder) holder, menuEntry2);
                        View itemView2 = holder.itemView;
                        MenuEntry.TitleData titleData = menuEntry2.title;
                        if (titleData != null) {
                            TextView textView2 = (TextView) itemView2.findViewById(2131427876);
                            // info is read without a null check, so entries in categories 4 and 5
                            // must carry it.
                            boolean showDivider = menuEntry2.info.showDivider;
                            if (textView2 != null) {
                                textView2.setText(titleData.text);
                                if (!showDivider) {
                                    textView2.setTextColor(this.context.getResources().getColor(2131100436));
                                } else {
                                    textView2.setTextColor(this.context.getResources().getColor(2131100437));
                                }
                            }
                        }
                    }
                    return;
                case 7:
                case 8:
                case 9:
                    ScaleInfo item4 = getItem(position);
                    if (item4 instanceof MenuEntry) {
                        MenuEntry menuEntry3 = (MenuEntry) item4;
                        int height2 = this.cellWidth * menuEntry3.viewType;
                        if (menuEntry3.isScaled()) {
                            height2 = (int) (((float) height2) * menuEntry3.weight);
                        }
                        holder.itemView.getLayoutParams().height = height2;
                        int linkId = menuEntry3.itemId;
                        // Only positive itemIds get a click listener. With zero or below the click
                        // target is left as it is.
                        if (linkId > 0) {
                            View clickTarget = holder.itemView.findViewById(2131427875);
                            if (clickTarget != null) {
                                clickTarget.setOnClickListener(new NavigationListener(this, linkId, 2));
                            }
                        }
                        View itemView3 = holder.itemView;
                        MenuEntry.TitleData titleData2 = menuEntry3.title;
                        if (titleData2 != null) {
                            TextView textView3 = (TextView) itemView3.findViewById(2131427882);
                            if (textView3 != null) {
                                textView3.setText(titleData2.text);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        LayoutInflater layoutInflater = this.inflater;
        ItemLayout itemLayout = new ItemLayout(viewType);
        int holderInit = TicketViewHolder.VIEW_TYPE;
        // The view is inflated with its parent so it gets layout params, and with attachToRoot
        // false because RecyclerView attaches it itself.
        View root = layoutInflater.inflate(itemLayout.spanHeight, parent, false);
        return new TicketViewHolder(root, itemLayout);
    }

    /**
     * The icon is cleared for categories 1 and 2 so a reused row does not briefly show the
     * previous image. Those layouts must contain that view, since the cast result is used without
     * a null check.
     */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof TicketViewHolder) {
            MovieListAdapter.GridCell cell = ((TicketViewHolder) holder).cell;
            int resolvedType = 11;
            int[] typesFor = EnumOrdinals.values(11);
            int length = typesFor.length;
            for (int index = 0; index < length; index++) {
                int type = typesFor[index];
                if (StringHelper.menuCodeOf(type) == cell.spanWidth) {
                    resolvedType = type;
                    break;
                }
            }
            int category = EnumOrdinals.ordinal(resolvedType);
            if (category == 1 || category == 2) {
                ((ImageView) holder.itemView.findViewById(2131427879)).setImageDrawable(null);
            }
        }
    }

    /**
     * The layout for the cell comes from resolveLayout on the same view type code.
     */
    public final class ItemLayout extends MovieListAdapter.GridCell {
        public ItemLayout(int type) {
            super(type, TicketListAdapter.resolveLayout(type));
        }
    }

    // カード種別に対応するレイアウトを返す
    private static int resolveLayout(int type) {
        // A code that matches no type in typesFor(11) falls back to type 11 and its layout. Types
        // 1 and 4 share one layout, and a type outside these cases throws NullPointerException.
        int resolvedType = 11;
        int[] typesFor = EnumOrdinals.values(11);
        int length = typesFor.length;
        int index = 0;
        while (true) {
            if (index >= length) {
                break;
            } else if (StringHelper.menuCodeOf(typesFor[index]) == type) {
                resolvedType = typesFor[index];
                break;
            } else {
                index++;
            }
        }
        switch (resolvedType) {
            case 2:
                return 2131624098;
            case 1:
                return 2131624104;
            case 4:
                return 2131624104;
            case 5:
                return 2131624096;
            case 6:
                return 2131624097;
            case 7:
                return 2131624095;
            case 9:
                return 2131624103;
            case 8:
                return 2131624101;
            case 10:
                return 2131624102;
            case 3:
                return 2131624099;
            case 11:
                return 2131623998;
            default:
                throw null;
        }
    }

    /**
     * This sets the row height by truncating and attaches the row click listener. Callers rely on
     * it having run before they fill in the content.
     */
    public final void bindItemLayout(TicketViewHolder holder, MenuEntry menuEntry) {
        int height = this.cellWidth * menuEntry.viewType;
        if (menuEntry.isScaled()) {
            height = (int) (((float) height) * menuEntry.weight);
        }
        holder.itemView.getLayoutParams().height = height;
        // menuEntry.info must be non-null, because it is dereferenced here before any caller
        // checks it.
        boolean showDivider = menuEntry.info.showDivider;
        int linkId = menuEntry.itemId;
        if (linkId > 0) {
            View clickTarget = holder.itemView.findViewById(2131427875);
            if (clickTarget != null) {
                clickTarget.setOnClickListener(new RowClickListener(this, linkId, showDivider));
            }
        }
    }

    public static final class TicketViewHolder extends MovieListAdapter.CellViewHolder {

        public static final int VIEW_TYPE = 0;

        public TicketViewHolder(View view, MovieListAdapter.GridCell gridCell) {
            super(view, gridCell);
        }
    }
}
