/*
 * Binds the menu list rows of a MovieListAdapter, where every row is a MenuEntry whose layoutType
 * becomes its view type through StringHelper.menuCodeOf. Creating, binding and recycling each map
 * that code back to a card type by scanning EnumOrdinals.values(11) for a type with the same code,
 * falling back to 11. resolveLayout turns the card type into a layout, and the type's ordinal
 * chooses what binding fills in. A row's height is cellWidth times the entry's viewType, reduced
 * by weight when the entry is scaled, and rows with a positive itemId get a click listener on
 * their frame.
 */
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
import app.result.MenuResult;
import jp.co.jalmevel.emtgapp.R;

/**
 * Rows are MenuEntry items from this.items. Their view type is StringHelper.menuCodeOf(layoutType), and bind and
 * recycle map that code back to a card type by searching typesFor(11).
 */
public final class MenuListAdapter extends MovieListAdapter {
    public MenuListener listener = null;

    public MenuListAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }

    @Override
    public final int getItemCount() {
        // The count includes every element of items, even ones that are not MenuEntry.
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // An empty list or an item that is not a MenuEntry gives -1, which still reaches
        // onCreateViewHolder and resolveLayout.
        if (this.items.size() > 0 && (getItem(position) instanceof MenuEntry)) {
            // The code is recomputed from layoutType on every call, and nothing is cached.
            return StringHelper.menuCodeOf(((MenuEntry) getItem(position)).layoutType);
        }
        return -1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This is the fallback when no type in typesFor(11) has a menuCodeOf equal to
        // cell.viewType. That type then picks the category below.
        int resolvedType = 11;
        // Holders of any other class are left unbound.
        if (holder instanceof MenuItemViewHolder) {
            MovieListAdapter.GridCell cell = ((MenuItemViewHolder) holder).cell;
            // The first match wins, so if two card types share a code, the one that comes earlier
            // in values(11) is used.
            int[] typesFor = EnumOrdinals.values(11);
            int length = typesFor.length;
            for (int index = 0; index < length; index++) {
                int type = typesFor[index];
                if (StringHelper.menuCodeOf(type) == cell.viewType) {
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
                    // An element that is not a MenuEntry leaves the row as it was.
                    if (item instanceof MenuEntry) {
                        MenuEntry entry = (MenuEntry) item;
                        // bindItemLayout reads entry.info without a check, so info must be
                        // non-null here even though it is tested afterward.
                        bindItemLayout((MenuItemViewHolder) holder, entry);
                        View itemView = holder.itemView;
                        MenuResult.Entry info = entry.info;
                        if (info != null) {
                            String iconUrl = info.iconUrl;
                            TextView textView = itemView.findViewById(R.id.menu_main_item_title);
                            ImageView imageView = itemView.findViewById(R.id.menu_main_item_image);
                            ImageView badgeView = itemView.findViewById(R.id.menu_main_item_icon);
                            View dividerView = itemView.findViewById(R.id.menu_main_item_subtitle);
                            // An empty message leaves whatever text the view already holds.
                            if (!(textView == null || TextUtils.isEmpty(info.message))) {
                                textView.setText(info.message);
                            }
                            if (imageView != null) {
                                // With a URL, the base class loadImage is used with the square
                                // placeholder. Without one, the placeholder only becomes the
                                // background, and the drawable cleared in onViewRecycled stays
                                // null.
                                if (!TextUtils.isEmpty(iconUrl)) {
                                    loadImage(imageView, iconUrl, R.drawable.img_placeholder_square);
                                } else {
                                    imageView.setBackgroundResource(R.drawable.img_placeholder_square);
                                }
                            }
                            if (badgeView != null) {
                                if (info.showBadge) {
                                    // Both branches are set so a recycled row never keeps the
                                    // previous row's state.
                                    badgeView.setVisibility(View.VISIBLE);
                                } else {
                                    badgeView.setVisibility(View.GONE);
                                }
                            }
                            // The same visible-or-gone pairing is applied to the view with id
                            // menu_main_item_subtitle.
                            if (dividerView != null) {
                                if (info.showDivider) {
                                    dividerView.setVisibility(View.VISIBLE);
                                } else {
                                    dividerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // Every case returns, so no case falls through into the next.
                    return;
                case 3:
                case 0:
                case 6:
                    ScaleInfo spacerItem = getItem(position);
                    if (spacerItem instanceof MenuEntry) {
                        MenuEntry menuEntry = (MenuEntry) spacerItem;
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
                    ScaleInfo linkItem = getItem(position);
                    if (linkItem instanceof MenuEntry) {
                        MenuEntry linkEntry = (MenuEntry) linkItem;
                        bindItemLayout((MenuItemViewHolder) holder, linkEntry);
                        View linkView = holder.itemView;
                        MenuEntry.TitleData titleData = linkEntry.title;
                        // Without title data, the row keeps the height and listener set by
                        // bindItemLayout but gets no text.
                        if (titleData != null) {
                            TextView titleView = linkView.findViewById(R.id.twoView_second);
                            // info is read without a null check, so entries in categories 4 and 5
                            // must carry it.
                            boolean showDivider = linkEntry.info.showDivider;
                            if (titleView != null) {
                                titleView.setText(titleData.text);
                                if (!showDivider) {
                                    titleView.setTextColor(this.context.getResources().getColor(R.color.menu_link_text));
                                } else {
                                    titleView.setTextColor(this.context.getResources().getColor(R.color.menu_link_text_divided));
                                }
                            }
                        }
                    }
                    return;
                case 7:
                case 8:
                case 9:
                    ScaleInfo settingItem = getItem(position);
                    if (settingItem instanceof MenuEntry) {
                        MenuEntry settingEntry = (MenuEntry) settingItem;
                        // This is the same truncating height rule as in bindItemLayout, repeated
                        // here because these categories do not call it.
                        int settingHeight = this.cellWidth * settingEntry.viewType;
                        if (settingEntry.isScaled()) {
                            settingHeight = (int) (((float) settingHeight) * settingEntry.weight);
                        }
                        holder.itemView.getLayoutParams().height = settingHeight;
                        int linkId = settingEntry.itemId;
                        // Only positive itemIds get a click listener. With zero or below the click
                        // target is left as it is.
                        if (linkId > 0) {
                            View clickTarget = holder.itemView.findViewById(R.id.menu_other_item_frame);
                            if (clickTarget != null) {
                                // Unlike bindItemLayout, which attaches a RowClickListener, these
                                // rows get a NavigationListener built from this adapter, the id
                                // and 2.
                                clickTarget.setOnClickListener(new NavigationListener(this, linkId, 2));
                            }
                        }
                        View settingView = holder.itemView;
                        MenuEntry.TitleData settingTitle = settingEntry.title;
                        if (settingTitle != null) {
                            TextView settingTitleView = settingView.findViewById(R.id.menu_other_item_text);
                            if (settingTitleView != null) {
                                settingTitleView.setText(settingTitle.text);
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
        // The holder made by the base class is discarded, and a MenuItemViewHolder is returned
        // instead.
        super.onCreateViewHolder(parent, viewType);
        // The layout is resolved here, so a card type with no layout in resolveLayout fails when
        // the holder is created, not when it is bound.
        ItemLayout itemLayout = new ItemLayout(viewType);
        // The view is inflated with its parent so it gets layout params, and with attachToRoot
        // false because RecyclerView attaches it itself.
        View root = this.inflater.inflate(itemLayout.layoutResId, parent, false);
        // The ItemLayout goes into the holder as its cell, which binding and recycling later read
        // for viewType.
        return new MenuItemViewHolder(root, itemLayout);
    }

    /**
     * The icon is cleared for categories 1 and 2 so a reused row does not briefly show the
     * previous image. Those layouts must contain that view, since the cast result is used without
     * a null check.
     */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof MenuItemViewHolder) {
            MovieListAdapter.GridCell cell = ((MenuItemViewHolder) holder).cell;
            int resolvedType = 11;
            // This is the same code-to-type scan as in onBindViewHolder, so the two must be kept
            // in step when card types change.
            int[] typesFor = EnumOrdinals.values(11);
            int length = typesFor.length;
            for (int index = 0; index < length; index++) {
                int type = typesFor[index];
                if (StringHelper.menuCodeOf(type) == cell.viewType) {
                    resolvedType = type;
                    break;
                }
            }
            int category = EnumOrdinals.ordinal(resolvedType);
            // Only categories 1 and 2 have an image to clear, and other rows are recycled
            // untouched.
            if (category == 1 || category == 2) {
                ((ImageView) holder.itemView.findViewById(R.id.menu_main_item_image)).setImageDrawable(null);
            }
        }
    }

    /**
     * The layout for the cell comes from resolveLayout on the same view type code.
     */
    public final class ItemLayout extends MovieListAdapter.GridCell {
        public ItemLayout(int type) {
            super(type, MenuListAdapter.resolveLayout(type));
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
        // This switches on the card type itself, whereas binding switches on EnumOrdinals.ordinal
        // of it, so a row's layout and its binding branch are chosen by different numbers.
        switch (resolvedType) {
            case 2:
                return R.layout.menu_list_main_item_left_layout;
            case 1:
                return R.layout.menu_list_space_layout;
            case 4:
                return R.layout.menu_list_space_layout;
            case 5:
                return R.layout.menu_list_link_item_left_layout;
            case 6:
                return R.layout.menu_list_link_item_right_layout;
            case 7:
                return R.layout.menu_list_divider_layout;
            case 9:
                return R.layout.menu_list_other_item_right_layout;
            case 8:
                return R.layout.menu_list_other_item_left_layout;
            case 10:
                return R.layout.menu_list_other_item_middle_layout;
            case 3:
                return R.layout.menu_list_main_item_right_layout;
            case 11:
                // Codes that match no card type reach here through the fallback and get the dummy
                // layout.
                return R.layout.dummy_content_layout;
            default:
                throw null;
        }
    }

    /**
     * This sets the row height by truncating and attaches the row click listener. Callers rely on
     * it having run before they fill in the content.
     */
    public final void bindItemLayout(MenuItemViewHolder holder, MenuEntry menuEntry) {
        // For example, cellWidth 120 and viewType 2 give 240, and a scaled entry with weight 0.5
        // gives 120.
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
            View clickTarget = holder.itemView.findViewById(R.id.menu_other_item_frame);
            if (clickTarget != null) {
                // The divider flag read above is passed to the listener, and it is the only reason
                // info is dereferenced in this method.
                clickTarget.setOnClickListener(new RowClickListener(this, linkId, showDivider));
            }
        }
    }

    /**
     * The holder for every menu row. Its cell carries the view type code that binding and
     * recycling map back to a card type.
     */
    public static final class MenuItemViewHolder extends MovieListAdapter.CellViewHolder {

        public static final int VIEW_TYPE = 0;

        public MenuItemViewHolder(View view, MovieListAdapter.GridCell gridCell) {
            super(view, gridCell);
        }
    }
}
