/*
 * Turns an inflated view plus its layout resource id into the matching data binding object for 62
 * layouts, and answers the reverse lookups the data binding library asks a mapper for.
 * getDataBinder first maps the resource id to a local index through layoutIds. It then switches on
 * that index and checks that the root view's tag is the exact variant string for that layout. It
 * builds the binding either with a plain constructor, or by gathering child views with
 * DirectBindingBase.mapBindings, passing them to a constructor, setting all dirty bits, clearing
 * tags, attaching the binding to the root and calling invalidateAll. getLayoutId runs the same tag
 * strings back to resource ids through InnerLayoutIdLookup, convertBrIdToString turns numeric ids
 * into names through InnerBrLookup, and collectDependencies lists two further mappers. The only
 * shared state is those static tables, filled once in static initializers and only read afterward
 * in this code.
 */
package jp.co.jalmevel.emtgapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import app.databinding.layouts.AppBarBottomNavBinding;
import app.databinding.layouts.ContainerBaseBinding;
import app.databinding.layouts.MenuListMainItemViewBinding;
import app.databinding.layouts.DirectBindingBase;
import app.databinding.layouts.FragmentMainContainerBinding;
import app.databinding.layouts.FragmentMaintenanceBinding;
import app.databinding.layouts.FragmentMenuBinding;
import app.databinding.layouts.FragmentModalTicketWebViewBinding;
import app.databinding.layouts.FragmentMovieFullScreenBinding;
import app.databinding.layouts.FragmentMyPageBinding;
import app.databinding.layouts.FragmentQrLayoutBinding;
import app.databinding.layouts.FragmentRecyclerBaseLayoutBinding;
import app.databinding.layouts.FragmentRecyclerMenuListBinding;
import app.databinding.layouts.FragmentRedirectWebViewBinding;
import app.databinding.layouts.FragmentSplashBinding;
import app.databinding.layouts.FragmentWebViewBinding;
import app.databinding.layouts.ActivityMovieFullScreenBinding;
import app.databinding.layouts.HomeSampleContentLayoutBinding;
import app.databinding.layouts.ActivityTicketModalBinding;
import app.databinding.layouts.ActivityShowPushNotificationBinding;
import app.databinding.layouts.HomeDummyVerticalContentLayoutBinding;
import app.databinding.layouts.HomeHeaderLayoutBinding;
import app.databinding.layouts.HomeShowIconContentLayoutBinding;
import app.databinding.layouts.HomeMediumBannerContentLayoutBinding;
import app.databinding.layouts.HomeMovieContentLayoutBinding;
import app.databinding.layouts.HomePagerBinding;
import app.databinding.layouts.HomeVerticalContentLayoutBinding;
import app.databinding.layouts.BlogContentLayoutBinding;
import app.databinding.layouts.NewsContentLayoutBinding;
import app.databinding.layouts.BlogHeaderSortCategoryListLayoutBinding;
import app.databinding.layouts.PhotoContentDetailLayoutBinding;
import app.databinding.layouts.MenuListItemAltBinding;
import app.databinding.layouts.MenuListItemBinding;
import app.databinding.layouts.ActivityPhotoDetailFullscreenBinding;
import app.databinding.layouts.PhotoContentPrimaryLayoutBinding;
import app.databinding.layouts.PhotoContentSecondaryLayoutBinding;
import app.databinding.layouts.PhotoDetailFullscreenContentBinding;
import app.databinding.layouts.PhotoDetailFullscreenLayoutBinding;
import app.databinding.layouts.PhotoDetailNormalContentLayoutBinding;
import app.databinding.layouts.PhotoDetailVerticalContentLayoutBinding;
import app.databinding.layouts.PhotoInfoBinding;
import app.databinding.layouts.PhotoThumbnailLayoutBinding;
import app.databinding.layouts.MenuListDividerLayoutBinding;
import app.databinding.layouts.MenuListLinkItemLeftLayoutBinding;
import app.databinding.layouts.RadioContentLayoutBinding;
import app.databinding.layouts.DummyContentLayoutBinding;
import app.databinding.layouts.BlogHeaderLayoutBinding;
import app.databinding.layouts.HomeNextLiveBannerContentLayoutBinding;
import app.databinding.layouts.BlogHeaderSortCategoryListItemBinding;
import app.databinding.layouts.MenuListLinkItemRightLayoutBinding;
import app.databinding.layouts.ShitsumonsContentLayoutBinding;
import app.databinding.layouts.ShowsContentLayoutBinding;
import app.databinding.layouts.MenuListOtherItemLeftLayoutBinding;
import app.databinding.layouts.MenuListOtherItemMiddleLayoutBinding;
import app.databinding.layouts.MenuListOtherItemRightLayoutBinding;
import app.databinding.layouts.MediaContentLayoutBinding;
import app.databinding.layouts.BlogContentHeaderLayoutBinding;
import app.databinding.layouts.ThumbnailLayoutBindingImpl;
import app.databinding.layouts.VideosContentLayoutBinding;
import app.databinding.layouts.ViewCircleProgressBinding;
import app.databinding.layouts.ViewCustomButtonBinding;
import app.databinding.layouts.ViewMovieFragmentToolBarBinding;
import app.databinding.layouts.MenuHeaderItemViewBinding;
import app.databinding.layouts.ViewWebFragmentToolBarBinding;
import app.databinding.layouts.FragmentEmtgWebViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.jalmevel.emtgapp.views.custom.CustomButton;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;
import jp.co.jalmevel.emtgapp.views.custom.HomeItemIconView;
import jp.co.jalmevel.emtgapp.views.custom.IndicatorView;
import jp.co.jalmevel.emtgapp.views.custom.MovieToolBar;
import jp.co.jalmevel.emtgapp.views.custom.NestedWebView;
import jp.co.jalmevel.emtgapp.views.custom.TopCropImageView;
import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

/**
 * Every public method is final and the class keeps no instance fields, so all instances behave
 * alike and every lookup goes through static tables. The two getDataBinder overloads, getLayoutId,
 * convertBrIdToString and collectDependencies override DataBinderMapper, so callers reach them
 * through that base type.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a key it doesn't hold, and
   * getDataBinder reads 0 as a layout this mapper doesn't own. Each index appears once here, once
   * in layoutIds and once as a case label in getDataBinder. A new layout needs all three, plus a
   * tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYMOVIEFULLSCREEN = 2;

  private static final int LAYOUT_ACTIVITYPHOTODETAILFULLSCREEN = 3;

  private static final int LAYOUT_ACTIVITYSHOWPUSHNOTIFICATION = 4;

  private static final int LAYOUT_ACTIVITYTICKETMODAL = 5;

  private static final int LAYOUT_BLOGCONTENTHEADERLAYOUT = 6;

  private static final int LAYOUT_BLOGCONTENTLAYOUT = 7;

  private static final int LAYOUT_BLOGHEADERLAYOUT = 8;

  private static final int LAYOUT_BLOGHEADERSORTCATEGORYLISTITEM = 9;

  private static final int LAYOUT_BLOGHEADERSORTCATEGORYLISTLAYOUT = 10;

  private static final int LAYOUT_DUMMYCONTENTLAYOUT = 11;

  private static final int LAYOUT_FRAGMENTEMTGWEBVIEW = 12;

  /**
   * The case for this index builds HomePagerBinding rather than a class named after
   * fragment_loop_view_page, so a search by layout name will not find its binding class.
   */
  private static final int LAYOUT_FRAGMENTLOOPVIEWPAGE = 13;

  private static final int LAYOUT_FRAGMENTMAINCONTAINER = 14;

  private static final int LAYOUT_FRAGMENTMAINTENANCE = 15;

  private static final int LAYOUT_FRAGMENTMENU = 16;

  private static final int LAYOUT_FRAGMENTMODALTICKETWEBVIEW = 17;

  private static final int LAYOUT_FRAGMENTMOVIEFULLSCREEN = 18;

  private static final int LAYOUT_FRAGMENTMYPAGE = 19;

  private static final int LAYOUT_FRAGMENTQRLAYOUT = 20;

  private static final int LAYOUT_FRAGMENTRECYCLERBASELAYOUT = 21;

  private static final int LAYOUT_FRAGMENTRECYCLERMENULIST = 22;

  private static final int LAYOUT_FRAGMENTREDIRECTWEBVIEW = 23;

  private static final int LAYOUT_FRAGMENTSPLASH = 24;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 25;

  private static final int LAYOUT_HOMEDUMMYVERTICALCONTENTLAYOUT = 26;

  private static final int LAYOUT_HOMEHEADERLAYOUT = 27;

  private static final int LAYOUT_HOMEMEDIUMBANNERCONTENTLAYOUT = 28;

  private static final int LAYOUT_HOMEMOVIECONTENTLAYOUT = 29;

  private static final int LAYOUT_HOMENEXTLIVEBANNERCONTENTLAYOUT = 30;

  private static final int LAYOUT_HOMESAMPLECONTENTLAYOUT = 31;

  private static final int LAYOUT_HOMESHOWICONCONTENTLAYOUT = 32;

  private static final int LAYOUT_HOMEVERTICALCONTENTLAYOUT = 33;

  private static final int LAYOUT_MEDIACONTENTLAYOUT = 34;

  private static final int LAYOUT_MENUHEADERITEMVIEW = 35;

  private static final int LAYOUT_MENULISTDIVIDERLAYOUT = 36;

  private static final int LAYOUT_MENULISTLINKITEMLEFTLAYOUT = 37;

  private static final int LAYOUT_MENULISTLINKITEMRIGHTLAYOUT = 38;

  /**
   * Indexes 39 and 40 build MenuListItemBinding and MenuListItemAltBinding respectively. They are
   * the only cases that pass an includes table to mapBindings together with a null viewsWithIds
   * table.
   */
  private static final int LAYOUT_MENULISTMAINITEMLEFTLAYOUT = 39;

  private static final int LAYOUT_MENULISTMAINITEMRIGHTLAYOUT = 40;

  private static final int LAYOUT_MENULISTMAINITEMVIEW = 41;

  private static final int LAYOUT_MENULISTOTHERITEMLEFTLAYOUT = 42;

  private static final int LAYOUT_MENULISTOTHERITEMMIDDLELAYOUT = 43;

  private static final int LAYOUT_MENULISTOTHERITEMRIGHTLAYOUT = 44;

  private static final int LAYOUT_NEWSCONTENTLAYOUT = 45;

  private static final int LAYOUT_PHOTOCONTENTDETAILLAYOUT = 46;

  private static final int LAYOUT_PHOTOCONTENTPRIMARYLAYOUT = 47;

  private static final int LAYOUT_PHOTOCONTENTSECONDARYLAYOUT = 48;

  private static final int LAYOUT_PHOTODETAILFULLSCREENCONTENT = 49;

  private static final int LAYOUT_PHOTODETAILFULLSCREENLAYOUT = 50;

  private static final int LAYOUT_PHOTODETAILNORMALCONTENTLAYOUT = 51;

  private static final int LAYOUT_PHOTODETAILVERTICALCONTENTLAYOUT = 52;

  private static final int LAYOUT_PHOTOTHUMBNAILLAYOUT = 53;

  private static final int LAYOUT_RADIOCONTENTLAYOUT = 54;

  private static final int LAYOUT_SHITSUMONSCONTENTLAYOUT = 55;

  private static final int LAYOUT_SHOWSCONTENTLAYOUT = 56;

  private static final int LAYOUT_THUMBNAILLAYOUT = 57;

  private static final int LAYOUT_VIDEOSCONTENTLAYOUT = 58;

  private static final int LAYOUT_VIEWCIRCLEPROGRESS = 59;

  private static final int LAYOUT_VIEWCUSTOMBUTTON = 60;

  private static final int LAYOUT_VIEWMOVIEFRAGMENTTOOLBAR = 61;

  /**
   * 62 is the highest index and also the initial capacity given to layoutIds and
   * InnerLayoutIdLookup.sKeys, so both tables are sized for one entry per index.
   */
  private static final int LAYOUT_VIEWWEBFRAGMENTTOOLBAR = 62;

  // Layout resource id -> index used to pick the binding in getDataBinder
  public static final SparseIntArray layoutIds = new SparseIntArray(62);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // Keys are R.layout resource ids and values are the indexes above. For example, after this
    // block layoutIds.get(R.layout.fragment_splash) returns 24, while the id of a layout not
    // listed here returns the default 0.
    layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIds.put(R.layout.activity_movie_full_screen, LAYOUT_ACTIVITYMOVIEFULLSCREEN);
    layoutIds.put(R.layout.activity_photo_detail_fullscreen, LAYOUT_ACTIVITYPHOTODETAILFULLSCREEN);
    layoutIds.put(R.layout.activity_show_push_notification, LAYOUT_ACTIVITYSHOWPUSHNOTIFICATION);
    layoutIds.put(R.layout.activity_ticket_modal, LAYOUT_ACTIVITYTICKETMODAL);
    layoutIds.put(R.layout.blog_content_header_layout, LAYOUT_BLOGCONTENTHEADERLAYOUT);
    layoutIds.put(R.layout.blog_content_layout, LAYOUT_BLOGCONTENTLAYOUT);
    layoutIds.put(R.layout.blog_header_layout, LAYOUT_BLOGHEADERLAYOUT);
    layoutIds.put(R.layout.blog_header_sort_category_list_item, LAYOUT_BLOGHEADERSORTCATEGORYLISTITEM);
    layoutIds.put(R.layout.blog_header_sort_category_list_layout, LAYOUT_BLOGHEADERSORTCATEGORYLISTLAYOUT);
    layoutIds.put(R.layout.dummy_content_layout, LAYOUT_DUMMYCONTENTLAYOUT);
    layoutIds.put(R.layout.fragment_emtg_web_view, LAYOUT_FRAGMENTEMTGWEBVIEW);
    layoutIds.put(R.layout.fragment_loop_view_page, LAYOUT_FRAGMENTLOOPVIEWPAGE);
    layoutIds.put(R.layout.fragment_main_container, LAYOUT_FRAGMENTMAINCONTAINER);
    layoutIds.put(R.layout.fragment_maintenance, LAYOUT_FRAGMENTMAINTENANCE);
    layoutIds.put(R.layout.fragment_menu, LAYOUT_FRAGMENTMENU);
    layoutIds.put(R.layout.fragment_modal_ticket_web_view, LAYOUT_FRAGMENTMODALTICKETWEBVIEW);
    layoutIds.put(R.layout.fragment_movie_full_screen, LAYOUT_FRAGMENTMOVIEFULLSCREEN);
    layoutIds.put(R.layout.fragment_my_page, LAYOUT_FRAGMENTMYPAGE);
    layoutIds.put(R.layout.fragment_qr_layout, LAYOUT_FRAGMENTQRLAYOUT);
    layoutIds.put(R.layout.fragment_recycler_base_layout, LAYOUT_FRAGMENTRECYCLERBASELAYOUT);
    layoutIds.put(R.layout.fragment_recycler_menu_list, LAYOUT_FRAGMENTRECYCLERMENULIST);
    layoutIds.put(R.layout.fragment_redirect_web_view, LAYOUT_FRAGMENTREDIRECTWEBVIEW);
    layoutIds.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    layoutIds.put(R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
    layoutIds.put(R.layout.home_dummy_vertical_content_layout, LAYOUT_HOMEDUMMYVERTICALCONTENTLAYOUT);
    layoutIds.put(R.layout.home_header_layout, LAYOUT_HOMEHEADERLAYOUT);
    layoutIds.put(R.layout.home_medium_banner_content_layout, LAYOUT_HOMEMEDIUMBANNERCONTENTLAYOUT);
    layoutIds.put(R.layout.home_movie_content_layout, LAYOUT_HOMEMOVIECONTENTLAYOUT);
    layoutIds.put(R.layout.home_next_live_banner_content_layout, LAYOUT_HOMENEXTLIVEBANNERCONTENTLAYOUT);
    layoutIds.put(R.layout.home_sample_content_layout, LAYOUT_HOMESAMPLECONTENTLAYOUT);
    layoutIds.put(R.layout.home_show_icon_content_layout, LAYOUT_HOMESHOWICONCONTENTLAYOUT);
    layoutIds.put(R.layout.home_vertical_content_layout, LAYOUT_HOMEVERTICALCONTENTLAYOUT);
    layoutIds.put(R.layout.media_content_layout, LAYOUT_MEDIACONTENTLAYOUT);
    layoutIds.put(R.layout.menu_header_item_view, LAYOUT_MENUHEADERITEMVIEW);
    layoutIds.put(R.layout.menu_list_divider_layout, LAYOUT_MENULISTDIVIDERLAYOUT);
    layoutIds.put(R.layout.menu_list_link_item_left_layout, LAYOUT_MENULISTLINKITEMLEFTLAYOUT);
    layoutIds.put(R.layout.menu_list_link_item_right_layout, LAYOUT_MENULISTLINKITEMRIGHTLAYOUT);
    layoutIds.put(R.layout.menu_list_main_item_left_layout, LAYOUT_MENULISTMAINITEMLEFTLAYOUT);
    layoutIds.put(R.layout.menu_list_main_item_right_layout, LAYOUT_MENULISTMAINITEMRIGHTLAYOUT);
    layoutIds.put(R.layout.menu_list_main_item_view, LAYOUT_MENULISTMAINITEMVIEW);
    layoutIds.put(R.layout.menu_list_other_item_left_layout, LAYOUT_MENULISTOTHERITEMLEFTLAYOUT);
    layoutIds.put(R.layout.menu_list_other_item_middle_layout, LAYOUT_MENULISTOTHERITEMMIDDLELAYOUT);
    layoutIds.put(R.layout.menu_list_other_item_right_layout, LAYOUT_MENULISTOTHERITEMRIGHTLAYOUT);
    layoutIds.put(R.layout.news_content_layout, LAYOUT_NEWSCONTENTLAYOUT);
    layoutIds.put(R.layout.photo_content_detail_layout, LAYOUT_PHOTOCONTENTDETAILLAYOUT);
    layoutIds.put(R.layout.photo_content_primary_layout, LAYOUT_PHOTOCONTENTPRIMARYLAYOUT);
    layoutIds.put(R.layout.photo_content_secondary_layout, LAYOUT_PHOTOCONTENTSECONDARYLAYOUT);
    layoutIds.put(R.layout.photo_detail_fullscreen_content, LAYOUT_PHOTODETAILFULLSCREENCONTENT);
    layoutIds.put(R.layout.photo_detail_fullscreen_layout, LAYOUT_PHOTODETAILFULLSCREENLAYOUT);
    layoutIds.put(R.layout.photo_detail_normal_content_layout, LAYOUT_PHOTODETAILNORMALCONTENTLAYOUT);
    layoutIds.put(R.layout.photo_detail_vertical_content_layout, LAYOUT_PHOTODETAILVERTICALCONTENTLAYOUT);
    layoutIds.put(R.layout.photo_thumbnail_layout, LAYOUT_PHOTOTHUMBNAILLAYOUT);
    layoutIds.put(R.layout.radio_content_layout, LAYOUT_RADIOCONTENTLAYOUT);
    layoutIds.put(R.layout.shitsumons_content_layout, LAYOUT_SHITSUMONSCONTENTLAYOUT);
    layoutIds.put(R.layout.shows_content_layout, LAYOUT_SHOWSCONTENTLAYOUT);
    layoutIds.put(R.layout.thumbnail_layout, LAYOUT_THUMBNAILLAYOUT);
    layoutIds.put(R.layout.videos_content_layout, LAYOUT_VIDEOSCONTENTLAYOUT);
    layoutIds.put(R.layout.view_circle_progress, LAYOUT_VIEWCIRCLEPROGRESS);
    layoutIds.put(R.layout.view_custom_button, LAYOUT_VIEWCUSTOMBUTTON);
    layoutIds.put(R.layout.view_movie_fragment_tool_bar, LAYOUT_VIEWMOVIEFRAGMENTTOOLBAR);
    layoutIds.put(R.layout.view_web_fragment_tool_bar, LAYOUT_VIEWWEBFRAGMENTTOOLBAR);
  }

  /**
   * Builds the binding for a single root view. The result is null only when layoutId is not in
   * layoutIds. For a known layout, every branch either returns a new binding or throws, so a null
   * result marks a layout this mapper doesn't own.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0, which fails the check below and goes straight to the final
    // null without touching the view's tag.
    int localizedLayoutId = layoutIds.get(layoutId);
    // The comparison is strictly greater than zero. Since indexes start at 1, the 0 default for
    // missing keys can never be mistaken for a real layout.
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this mapper owns. A missing tag on such a view is an
      // error rather than a null result, so an untagged root of a known layout always throws
      // RuntimeException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every index from 1 to 62 has a case, and every case ends in return or throw, so control
      // never leaves the switch normally for an index that passed the check above.
      switch(localizedLayoutId) {
        // activity_main maps to AppBarBottomNavBinding, built from component and view alone.
        // Unlike the cases that call mapBindings, this branch does no child lookup of its own.
        case  LAYOUT_ACTIVITYMAIN: {
          // The tag must equal the string exactly, including the _0 suffix. Because equals is
          // called on the literal, the non-null tag object may be of any type without causing an
          // error here. For example, a root tagged layout/activity_main_1 fails this test and
          // reaches the throw below.
          if ("layout/activity_main_0".equals(tag)) {
            return new AppBarBottomNavBinding(component, view);
          }
          // A non-matching tag throws IllegalArgumentException carrying the received value. A
          // mismatch between tag and layoutId therefore surfaces as an exception, not as a null
          // result.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOVIEFULLSCREEN: {
          if ("layout/activity_movie_full_screen_0".equals(tag)) {
            return new ActivityMovieFullScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_movie_full_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTODETAILFULLSCREEN: {
          if ("layout/activity_photo_detail_fullscreen_0".equals(tag)) {
            return new ActivityPhotoDetailFullscreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_detail_fullscreen is invalid. Received: " + tag);
        }
        // With a count of 1 and null for both the includes and viewsWithIds arguments, only index
        // 0 of the returned array is read, and it is cast to FrameLayout. A root of another type
        // would make this cast throw ClassCastException.
        case  LAYOUT_ACTIVITYSHOWPUSHNOTIFICATION: {
          if ("layout/activity_show_push_notification_0".equals(tag)) {
            FrameLayout layout = (FrameLayout) DirectBindingBase.mapBindings(component, view, 1, null, null)[0];
            ActivityShowPushNotificationBinding binding = new ActivityShowPushNotificationBinding(component, view, layout);
            // -1L sets all 64 bits of dirtyFlags. The assignment comes before invalidateAll, so
            // the binding starts with every flag raised.
            binding.dirtyFlags = -1L;
            // The root's tag is cleared through the binding's rootLayout field, which the
            // constructor has just received. This step must therefore follow construction.
            binding.rootLayout.setTag(null);
            // setRootTag, from the data binding base class, ties the new binding to the root view.
            // It runs only after the tag clearing above.
            binding.setRootTag(view);
            // invalidateAll comes last, once fields, dirty flags and tags are all set, so whatever
            // it triggers sees a fully assembled binding.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_show_push_notification is invalid. Received: " + tag);
        }
        // Same shape as the push notification case: one FrameLayout at index 0 is passed to the
        // constructor. The same dirty, clear, attach and invalidate sequence then runs in the same
        // order.
        case  LAYOUT_ACTIVITYTICKETMODAL: {
          if ("layout/activity_ticket_modal_0".equals(tag)) {
            FrameLayout layout = (FrameLayout) DirectBindingBase.mapBindings(component, view, 1, null, null)[0];
            ActivityTicketModalBinding binding = new ActivityTicketModalBinding(component, view, layout);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_ticket_modal is invalid. Received: " + tag);
        }
        // Like several cases below, this one hands the raw view straight to the constructor. It
        // returns the binding without setting dirty flags or calling invalidateAll in this method.
        case  LAYOUT_BLOGCONTENTHEADERLAYOUT: {
          if ("layout/blog_content_header_layout_0".equals(tag)) {
            return new BlogContentHeaderLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for blog_content_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOGCONTENTLAYOUT: {
          if ("layout/blog_content_layout_0".equals(tag)) {
            return new BlogContentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for blog_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOGHEADERLAYOUT: {
          if ("layout/blog_header_layout_0".equals(tag)) {
            return new BlogHeaderLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for blog_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOGHEADERSORTCATEGORYLISTITEM: {
          if ("layout/blog_header_sort_category_list_item_0".equals(tag)) {
            return new BlogHeaderSortCategoryListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for blog_header_sort_category_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOGHEADERSORTCATEGORYLISTLAYOUT: {
          if ("layout/blog_header_sort_category_list_layout_0".equals(tag)) {
            return new BlogHeaderSortCategoryListLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for blog_header_sort_category_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DUMMYCONTENTLAYOUT: {
          if ("layout/dummy_content_layout_0".equals(tag)) {
            // Count 2 gives index 0 for the root layout and index 1 for the single view that
            // DummyContentLayoutBinding.viewsWithIds places there.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 2, null, DummyContentLayoutBinding.viewsWithIds);
            // Index 0 must be a RelativeLayout, and index 1 may be any View. If the XML root
            // changes type, this cast throws ClassCastException and must change with it.
            RelativeLayout layout = (RelativeLayout) bindings[0];
            View child = (View) bindings[1];
            // The constructor takes both views. The steps after it match the one-view cases, with
            // the tag cleared through rootLayout.
            DummyContentLayoutBinding binding = new DummyContentLayoutBinding(component, view, layout, child);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dummy_content_layout is invalid. Received: " + tag);
        }
        // Besides thumbnail_layout, this is the only case whose binding class name ends in Impl.
        // It is built directly from the view, with no child lookup in this method.
        case  LAYOUT_FRAGMENTEMTGWEBVIEW: {
          if ("layout/fragment_emtg_web_view_0".equals(tag)) {
            return new FragmentEmtgWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_emtg_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOOPVIEWPAGE: {
          if ("layout/fragment_loop_view_page_0".equals(tag)) {
            return new HomePagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_loop_view_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINCONTAINER: {
          if ("layout/fragment_main_container_0".equals(tag)) {
            return new FragmentMainContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINTENANCE: {
          if ("layout/fragment_maintenance_0".equals(tag)) {
            // Count 2 covers the root at index 0 and the image at index 1. The root is not passed
            // to the constructor, so its tag is cleared by casting the array entry rather than
            // through a binding field.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 2, null, FragmentMaintenanceBinding.viewsWithIds);
            ImageView image = (ImageView) bindings[1];
            FragmentMaintenanceBinding binding = new FragmentMaintenanceBinding(component, view, image);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_maintenance is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENU: {
          if ("layout/fragment_menu_0".equals(tag)) {
            return new FragmentMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMODALTICKETWEBVIEW: {
          if ("layout/fragment_modal_ticket_web_view_0".equals(tag)) {
            // Count 3 covers indexes 0 to 2. The LinearLayout at 1 and the WebViewToolBar at 2 go
            // to the constructor, while the FrameLayout root at 0 only has its tag cleared after
            // construction.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 3, null, FragmentModalTicketWebViewBinding.viewsWithIds);
            LinearLayout layout = (LinearLayout) bindings[1];
            WebViewToolBar toolBar = (WebViewToolBar) bindings[2];
            FragmentModalTicketWebViewBinding binding = new FragmentModalTicketWebViewBinding(component, view, layout, toolBar);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_modal_ticket_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOVIEFULLSCREEN: {
          if ("layout/fragment_movie_full_screen_0".equals(tag)) {
            // Constructor arguments do not follow array order: the player view at index 1 comes
            // first and the root FrameLayout at index 0 second. When views are added or moved,
            // casts and arguments must be matched by type and index, not by position.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 3, null, FragmentMovieFullScreenBinding.viewsWithIds);
            StyledPlayerView playerView = (StyledPlayerView) bindings[1];
            FrameLayout layout = (FrameLayout) bindings[0];
            MovieToolBar toolBar = (MovieToolBar) bindings[2];
            FragmentMovieFullScreenBinding binding = new FragmentMovieFullScreenBinding(component, view, playerView, layout, toolBar);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_movie_full_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYPAGE: {
          if ("layout/fragment_my_page_0".equals(tag)) {
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 2, null, FragmentMyPageBinding.viewsWithIds);
            LinearLayout layout = (LinearLayout) bindings[1];
            FragmentMyPageBinding binding = new FragmentMyPageBinding(component, view, layout);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_my_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQRLAYOUT: {
          if ("layout/fragment_qr_layout_0".equals(tag)) {
            // Count 5 lets indexes 0 to 4 be read. The constructor receives the entries at 3, 1
            // and 4, in that order. The FrameLayout at 0 is the root whose tag is cleared
            // afterward.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 5, null, FragmentQrLayoutBinding.viewsWithIds);
            FrameLayout layout = (FrameLayout) bindings[3];
            DecoratedBarcodeView barcodeView = (DecoratedBarcodeView) bindings[1];
            ImageView image = (ImageView) bindings[2];
            FrameLayout secondLayout = (FrameLayout) bindings[4];
            FragmentQrLayoutBinding binding = new FragmentQrLayoutBinding(component, view, layout, barcodeView, secondLayout);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_qr_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECYCLERBASELAYOUT: {
          if ("layout/fragment_recycler_base_layout_0".equals(tag)) {
            // Count 7 covers indexes 0 to 6, with a LinearLayout root at 0. The constructor takes
            // the FrameLayouts at 6 and 1 first, then the refresh layout at 3 and the recycler at
            // 4.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 7, null, FragmentRecyclerBaseLayoutBinding.viewsWithIds);
            FrameLayout layout = (FrameLayout) bindings[6];
            FrameLayout secondLayout = (FrameLayout) bindings[1];
            FrameLayout thirdLayout = (FrameLayout) bindings[5];
            RelativeLayout relativeLayout = (RelativeLayout) bindings[2];
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) bindings[3];
            RecyclerView recyclerView = (RecyclerView) bindings[4];
            FragmentRecyclerBaseLayoutBinding binding = new FragmentRecyclerBaseLayoutBinding(component, view, layout, secondLayout, refreshLayout, recyclerView);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_recycler_base_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECYCLERMENULIST: {
          if ("layout/fragment_recycler_menu_list_0".equals(tag)) {
            // After home_header_layout, this case has the largest count: 12 entries, indexes 0 to
            // 11. The NestedScrollView at 0 and the LinearLayouts at 1 and 2 are not given to the
            // constructor and only have their tags cleared. Eight other views go to the
            // constructor in an order that does not follow their indexes.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 12, null, FragmentRecyclerMenuListBinding.viewsWithIds);
            View firstView = (View) bindings[3];
            RecyclerView firstRecyclerView = (RecyclerView) bindings[5];
            View secondView = (View) bindings[4];
            RecyclerView secondRecyclerView = (RecyclerView) bindings[11];
            LinearLayout layout = (LinearLayout) bindings[6];
            FrameLayout firstFrame = (FrameLayout) bindings[9];
            FrameLayout secondFrame = (FrameLayout) bindings[8];
            FrameLayout thirdFrame = (FrameLayout) bindings[10];
            FrameLayout fourthFrame = (FrameLayout) bindings[7];
            FragmentRecyclerMenuListBinding binding = new FragmentRecyclerMenuListBinding(component, view, firstView, firstRecyclerView, secondView, secondRecyclerView, layout, firstFrame, secondFrame, fourthFrame);
            binding.dirtyFlags = -1L;
            ((NestedScrollView) bindings[0]).setTag(null);
            ((LinearLayout) bindings[1]).setTag(null);
            ((LinearLayout) bindings[2]).setTag(null);
            // The binding is attached to the root only after all three container tags above are
            // cleared. This keeps the clear, attach, invalidate order used by every other case.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_recycler_menu_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREDIRECTWEBVIEW: {
          if ("layout/fragment_redirect_web_view_0".equals(tag)) {
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 3, null, FragmentRedirectWebViewBinding.viewsWithIds);
            LinearLayout layout = (LinearLayout) bindings[1];
            WebViewToolBar toolBar = (WebViewToolBar) bindings[2];
            FragmentRedirectWebViewBinding binding = new FragmentRedirectWebViewBinding(component, view, layout, toolBar);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_redirect_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASH: {
          if ("layout/fragment_splash_0".equals(tag)) {
            // The root here is a RelativeLayout at index 0, while the neighbouring web view
            // fragments cast their roots to FrameLayout. The FrameLayout at 2 and the player at 1
            // go to the constructor in that order.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 3, null, FragmentSplashBinding.viewsWithIds);
            FrameLayout layout = (FrameLayout) bindings[2];
            StyledPlayerView playerView = (StyledPlayerView) bindings[1];
            FragmentSplashBinding binding = new FragmentSplashBinding(component, view, layout, playerView);
            binding.dirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_web_view_0".equals(tag)) {
            // Count 8 covers indexes 0 to 7. The constructor takes six views in this order: scroll
            // view (5), FrameLayouts (1, 7), toolbar (3), button (6) and web view (4). The
            // FrameLayout root at 0 only has its tag cleared.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 8, null, FragmentWebViewBinding.viewsWithIds);
            NestedScrollView scrollView = (NestedScrollView) bindings[5];
            FrameLayout layout = (FrameLayout) bindings[1];
            FrameLayout secondLayout = (FrameLayout) bindings[7];
            LinearLayout linearLayout = (LinearLayout) bindings[2];
            WebViewToolBar toolBar = (WebViewToolBar) bindings[3];
            CustomButton button = (CustomButton) bindings[6];
            NestedWebView webView = (NestedWebView) bindings[4];
            FragmentWebViewBinding binding = new FragmentWebViewBinding(component, view, scrollView, layout, secondLayout, toolBar, button, webView);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEDUMMYVERTICALCONTENTLAYOUT: {
          if ("layout/home_dummy_vertical_content_layout_0".equals(tag)) {
            return new HomeDummyVerticalContentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_dummy_vertical_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEHEADERLAYOUT: {
          if ("layout/home_header_layout_0".equals(tag)) {
            // The largest lookup in this class: count 19 covers indexes 0 to 18. The FrameLayout
            // root at 0 only gets its tag cleared, and 17 views go to the constructor in an order
            // unrelated to their indexes. For example, the first CustomTextView argument is index
            // 11 and the IndicatorView is index 13.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 19, null, HomeHeaderLayoutBinding.viewsWithIds);
            LinearLayout firstLayout = (LinearLayout) bindings[2];
            LinearLayout secondLayout = (LinearLayout) bindings[9];
            FrameLayout frameLayout = (FrameLayout) bindings[8];
            CustomTextView firstText = (CustomTextView) bindings[11];
            CustomTextView secondText = (CustomTextView) bindings[12];
            CustomTextView thirdText = (CustomTextView) bindings[10];
            LinearLayout thirdLayout = (LinearLayout) bindings[3];
            CustomTextView fourthText = (CustomTextView) bindings[6];
            CustomTextView fifthText = (CustomTextView) bindings[7];
            CustomTextView sixthText = (CustomTextView) bindings[5];
            LinearLayout fourthLayout = (LinearLayout) bindings[14];
            CustomTextView seventhText = (CustomTextView) bindings[16];
            CustomTextView eighthText = (CustomTextView) bindings[17];
            CustomTextView ninthText = (CustomTextView) bindings[15];
            ImageView firstImage = (ImageView) bindings[4];
            ImageView secondImage = (ImageView) bindings[18];
            IndicatorView indicatorView = (IndicatorView) bindings[13];
            FrameLayout secondFrameLayout = (FrameLayout) bindings[1];
            // The constructor fixes the argument order, so a new view must be placed at its
            // matching position here and cast from its own index. Swapping two CustomTextView
            // arguments would still compile but bind the wrong views.
            HomeHeaderLayoutBinding binding = new HomeHeaderLayoutBinding(component, view, firstLayout, secondLayout, firstText, secondText, thirdText, thirdLayout, fourthText, fifthText,
                sixthText, fourthLayout, seventhText, eighthText, ninthText, firstImage, secondImage, indicatorView, secondFrameLayout);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for home_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEMEDIUMBANNERCONTENTLAYOUT: {
          if ("layout/home_medium_banner_content_layout_0".equals(tag)) {
            // Count 3 covers indexes 0 to 2, but only the RelativeLayout root at 0 is passed to
            // the constructor. Its tag is then cleared through rootLayout.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 3, null, HomeMediumBannerContentLayoutBinding.viewsWithIds);
            RelativeLayout layout = (RelativeLayout) bindings[0];
            TopCropImageView image = (TopCropImageView) bindings[1];
            HomeItemIconView iconView = (HomeItemIconView) bindings[2];
            HomeMediumBannerContentLayoutBinding binding = new HomeMediumBannerContentLayoutBinding(component, view, layout);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for home_medium_banner_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEMOVIECONTENTLAYOUT: {
          if ("layout/home_movie_content_layout_0".equals(tag)) {
            // Same pattern with count 4: indexes 0 to 3 are cast to their view types, and the
            // constructor receives only the root RelativeLayout.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 4, null, HomeMovieContentLayoutBinding.viewsWithIds);
            RelativeLayout layout = (RelativeLayout) bindings[0];
            TopCropImageView image = (TopCropImageView) bindings[2];
            HomeItemIconView iconView = (HomeItemIconView) bindings[3];
            StyledPlayerView playerView = (StyledPlayerView) bindings[1];
            HomeMovieContentLayoutBinding binding = new HomeMovieContentLayoutBinding(component, view, layout);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for home_movie_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMENEXTLIVEBANNERCONTENTLAYOUT: {
          if ("layout/home_next_live_banner_content_layout_0".equals(tag)) {
            // Count 8 covers indexes 0 to 7. The constructor takes the RelativeLayout root at 0
            // and the plain View at 5.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 8, null, HomeNextLiveBannerContentLayoutBinding.viewsWithIds);
            CustomTextView firstText = (CustomTextView) bindings[1];
            RelativeLayout layout = (RelativeLayout) bindings[0];
            CustomTextView secondText = (CustomTextView) bindings[6];
            View child = (View) bindings[5];
            CustomTextView thirdText = (CustomTextView) bindings[3];
            CustomTextView fourthText = (CustomTextView) bindings[4];
            TopCropImageView image = (TopCropImageView) bindings[7];
            CustomTextView fifthText = (CustomTextView) bindings[2];
            HomeNextLiveBannerContentLayoutBinding binding = new HomeNextLiveBannerContentLayoutBinding(component, view, layout, child);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for home_next_live_banner_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMESAMPLECONTENTLAYOUT: {
          if ("layout/home_sample_content_layout_0".equals(tag)) {
            // Same as the push notification case: a one-entry array whose FrameLayout at 0 is
            // passed to the constructor and then cleared through rootLayout.
            FrameLayout layout = (FrameLayout) DirectBindingBase.mapBindings(component, view, 1, null, null)[0];
            HomeSampleContentLayoutBinding binding = new HomeSampleContentLayoutBinding(component, view, layout);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for home_sample_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMESHOWICONCONTENTLAYOUT: {
          if ("layout/home_show_icon_content_layout_0".equals(tag)) {
            return new HomeShowIconContentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_show_icon_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEVERTICALCONTENTLAYOUT: {
          if ("layout/home_vertical_content_layout_0".equals(tag)) {
            return new HomeVerticalContentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_vertical_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDIACONTENTLAYOUT: {
          if ("layout/media_content_layout_0".equals(tag)) {
            return new MediaContentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for media_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUHEADERITEMVIEW: {
          if ("layout/menu_header_item_view_0".equals(tag)) {
            // Count 3: a plain View at 1 and a CustomTextView at 2 go to the constructor in index
            // order. The RelativeLayout root at 0 is cleared straight from the array.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 3, null, MenuHeaderItemViewBinding.viewsWithIds);
            View child = (View) bindings[1];
            CustomTextView text = (CustomTextView) bindings[2];
            MenuHeaderItemViewBinding binding = new MenuHeaderItemViewBinding(component, view, child, text);
            binding.dirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for menu_header_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MENULISTDIVIDERLAYOUT: {
          if ("layout/menu_list_divider_layout_0".equals(tag)) {
            // Count 1 with no includes or viewsWithIds table, so only the LinearLayout root at 0
            // is read. It is cleared from the array, since the constructor receives no view.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 1, null, null);
            MenuListDividerLayoutBinding binding = new MenuListDividerLayoutBinding(component, view, 0);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for menu_list_divider_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MENULISTLINKITEMLEFTLAYOUT: {
          if ("layout/menu_list_link_item_left_layout_0".equals(tag)) {
            // Count 3 covers indexes 0 to 2, and the LinearLayout root at 0 is the only entry
            // whose tag this case clears. The left and right link item cases differ only in
            // binding class and viewsWithIds table.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 3, null, MenuListLinkItemLeftLayoutBinding.viewsWithIds);
            FrameLayout layout = (FrameLayout) bindings[1];
            CustomTextView text = (CustomTextView) bindings[2];
            MenuListLinkItemLeftLayoutBinding binding = new MenuListLinkItemLeftLayoutBinding(component, view, 0);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for menu_list_link_item_left_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MENULISTLINKITEMRIGHTLAYOUT: {
          if ("layout/menu_list_link_item_right_layout_0".equals(tag)) {
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 3, null, MenuListLinkItemRightLayoutBinding.viewsWithIds);
            FrameLayout layout = (FrameLayout) bindings[1];
            CustomTextView text = (CustomTextView) bindings[2];
            MenuListLinkItemRightLayoutBinding binding = new MenuListLinkItemRightLayoutBinding(component, view, 0);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for menu_list_link_item_right_layout is invalid. Received: " + tag);
        }
        // Builds MenuListItemBinding for the left-hand layout. The includes table is passed and
        // viewsWithIds is null. Index 2 holds a ContainerBaseBinding rather than a view, which is
        // why the array is typed Object[].
        case  LAYOUT_MENULISTMAINITEMLEFTLAYOUT: {
          if ("layout/menu_list_main_item_left_layout_0".equals(tag)) {
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 3, MenuListItemBinding.includes, null);
            ContainerBaseBinding item = (ContainerBaseBinding) bindings[2];
            MenuListItemBinding binding = new MenuListItemBinding(component, view, item);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            ((LinearLayout) bindings[1]).setTag(null);
            // Linking mainItem as a contained binding comes after both LinearLayout tags at 0 and
            // 1 are cleared and before setRootTag. This keeps the root attachment and
            // invalidateAll last, as in every case.
            binding.setContainedBinding(binding.mainItem);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for menu_list_main_item_left_layout is invalid. Received: " + tag);
        }
        // Mirror of the left-hand case: it builds MenuListItemAltBinding from
        // MenuListItemAltBinding.includes, with the same indexes and the same order of steps.
        case  LAYOUT_MENULISTMAINITEMRIGHTLAYOUT: {
          if ("layout/menu_list_main_item_right_layout_0".equals(tag)) {
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 3, MenuListItemAltBinding.includes, null);
            ContainerBaseBinding item = (ContainerBaseBinding) bindings[2];
            MenuListItemAltBinding binding = new MenuListItemAltBinding(component, view, item);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            ((LinearLayout) bindings[1]).setTag(null);
            binding.setContainedBinding(binding.mainItem);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for menu_list_main_item_right_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MENULISTMAINITEMVIEW: {
          if ("layout/menu_list_main_item_view_0".equals(tag)) {
            // Count 5 covers indexes 0 to 4. Only the FrameLayout root at 0 is passed to the
            // constructor, and its tag is then cleared through rootLayout.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 5, null, MenuListMainItemViewBinding.viewsWithIds);
            FrameLayout layout = (FrameLayout) bindings[0];
            CustomTextView firstText = (CustomTextView) bindings[2];
            TopCropImageView image = (TopCropImageView) bindings[1];
            CustomTextView secondText = (CustomTextView) bindings[4];
            ImageView icon = (ImageView) bindings[3];
            MenuListMainItemViewBinding binding = new MenuListMainItemViewBinding(component, view, layout);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for menu_list_main_item_view is invalid. Received: " + tag);
        }
        // Same shape as the link item cases: count 3, with the LinearLayout root at 0 cleared from
        // the array. The left, middle and right variants differ only in binding class and
        // viewsWithIds table.
        case  LAYOUT_MENULISTOTHERITEMLEFTLAYOUT: {
          if ("layout/menu_list_other_item_left_layout_0".equals(tag)) {
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 3, null, MenuListOtherItemLeftLayoutBinding.viewsWithIds);
            FrameLayout layout = (FrameLayout) bindings[1];
            CustomTextView text = (CustomTextView) bindings[2];
            MenuListOtherItemLeftLayoutBinding binding = new MenuListOtherItemLeftLayoutBinding(component, view, 0);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for menu_list_other_item_left_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MENULISTOTHERITEMMIDDLELAYOUT: {
          if ("layout/menu_list_other_item_middle_layout_0".equals(tag)) {
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 3, null, MenuListOtherItemMiddleLayoutBinding.viewsWithIds);
            FrameLayout layout = (FrameLayout) bindings[1];
            CustomTextView text = (CustomTextView) bindings[2];
            MenuListOtherItemMiddleLayoutBinding binding = new MenuListOtherItemMiddleLayoutBinding(component, view, 0);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for menu_list_other_item_middle_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MENULISTOTHERITEMRIGHTLAYOUT: {
          if ("layout/menu_list_other_item_right_layout_0".equals(tag)) {
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 3, null, MenuListOtherItemRightLayoutBinding.viewsWithIds);
            FrameLayout layout = (FrameLayout) bindings[1];
            CustomTextView text = (CustomTextView) bindings[2];
            MenuListOtherItemRightLayoutBinding binding = new MenuListOtherItemRightLayoutBinding(component, view, 0);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for menu_list_other_item_right_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSCONTENTLAYOUT: {
          if ("layout/news_content_layout_0".equals(tag)) {
            return new NewsContentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for news_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOCONTENTDETAILLAYOUT: {
          if ("layout/photo_content_detail_layout_0".equals(tag)) {
            // Count 7 covers indexes 0 to 6. The constructor takes the image at 2, the recycler at
            // 5 and the text views at 4 then 3, while the LinearLayout root at 0 is cleared from
            // the array.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 7, null, PhotoContentDetailLayoutBinding.viewsWithIds);
            ImageView image = (ImageView) bindings[2];
            FrameLayout frameLayout = (FrameLayout) bindings[6];
            LinearLayout linearLayout = (LinearLayout) bindings[1];
            RecyclerView recyclerView = (RecyclerView) bindings[5];
            CustomTextView firstText = (CustomTextView) bindings[4];
            CustomTextView secondText = (CustomTextView) bindings[3];
            PhotoContentDetailLayoutBinding binding = new PhotoContentDetailLayoutBinding(component, view, image, recyclerView, firstText, secondText);
            binding.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for photo_content_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOCONTENTPRIMARYLAYOUT: {
          if ("layout/photo_content_primary_layout_0".equals(tag)) {
            // Both tables are passed here, so the array mixes views with PhotoInfoBinding objects
            // for the included layouts at 6, 4 and 5. These are passed in first, second, third
            // order, whereas the secondary layout below takes 4, 5 and 6 for the same three
            // parameters. The two cases must not be copied index for index.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 10, PhotoContentPrimaryLayoutBinding.includes, PhotoContentPrimaryLayoutBinding.viewsWithIds);
            FrameLayout layout = (FrameLayout) bindings[0];
            PhotoInfoBinding firstPhoto = (PhotoInfoBinding) bindings[6];
            CustomTextView firstText = (CustomTextView) bindings[9];
            PhotoInfoBinding secondPhoto = (PhotoInfoBinding) bindings[4];
            PhotoInfoBinding thirdPhoto = (PhotoInfoBinding) bindings[5];
            LinearLayout photoRow = (LinearLayout) bindings[3];
            CustomTextView secondText = (CustomTextView) bindings[8];
            CustomTextView thirdText = (CustomTextView) bindings[7];
            PhotoContentPrimaryLayoutBinding binding = new PhotoContentPrimaryLayoutBinding(component, view, layout, firstPhoto, secondPhoto, thirdPhoto, photoRow);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            // Tag clearing and containment interleave here: the root is cleared, firstPhoto is
            // linked, tags at 1 and 2 are cleared from the array, then secondPhoto and thirdPhoto
            // are linked and photoRow is cleared. All of it precedes setRootTag and invalidateAll.
            binding.setContainedBinding(binding.firstPhoto);
            ((FrameLayout) bindings[1]).setTag(null);
            ((LinearLayout) bindings[2]).setTag(null);
            binding.setContainedBinding(binding.secondPhoto);
            binding.setContainedBinding(binding.thirdPhoto);
            binding.photoRow.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for photo_content_primary_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOCONTENTSECONDARYLAYOUT: {
          if ("layout/photo_content_secondary_layout_0".equals(tag)) {
            // Same steps as the primary layout, except that the included PhotoInfoBinding objects
            // sit at 4, 5 and 6, in first, second, third order.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 10, PhotoContentSecondaryLayoutBinding.includes, PhotoContentSecondaryLayoutBinding.viewsWithIds);
            FrameLayout layout = (FrameLayout) bindings[0];
            PhotoInfoBinding firstPhoto = (PhotoInfoBinding) bindings[4];
            CustomTextView firstText = (CustomTextView) bindings[9];
            PhotoInfoBinding secondPhoto = (PhotoInfoBinding) bindings[5];
            PhotoInfoBinding thirdPhoto = (PhotoInfoBinding) bindings[6];
            LinearLayout photoRow = (LinearLayout) bindings[3];
            CustomTextView secondText = (CustomTextView) bindings[8];
            CustomTextView thirdText = (CustomTextView) bindings[7];
            PhotoContentSecondaryLayoutBinding binding = new PhotoContentSecondaryLayoutBinding(component, view, layout, firstPhoto, secondPhoto, thirdPhoto, photoRow);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setContainedBinding(binding.firstPhoto);
            ((FrameLayout) bindings[1]).setTag(null);
            ((LinearLayout) bindings[2]).setTag(null);
            binding.setContainedBinding(binding.secondPhoto);
            binding.setContainedBinding(binding.thirdPhoto);
            binding.photoRow.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for photo_content_secondary_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTODETAILFULLSCREENCONTENT: {
          if ("layout/photo_detail_fullscreen_content_0".equals(tag)) {
            // Count 3: the CustomTextView at 2 and the PhotoView at 1 go to the constructor, text
            // first. The RelativeLayout root at 0 is cleared from the array.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 3, null, PhotoDetailFullscreenContentBinding.viewsWithIds);
            CustomTextView text = (CustomTextView) bindings[2];
            PhotoView photoView = (PhotoView) bindings[1];
            PhotoDetailFullscreenContentBinding binding = new PhotoDetailFullscreenContentBinding(component, view, text, photoView);
            binding.dirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for photo_detail_fullscreen_content is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTODETAILFULLSCREENLAYOUT: {
          if ("layout/photo_detail_fullscreen_layout_0".equals(tag)) {
            // Count 3: the ImageView at 2 and then the ViewPager at 1 go to the constructor. The
            // FrameLayout root at 0 is cleared from the array.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 3, null, PhotoDetailFullscreenLayoutBinding.viewsWithIds);
            ImageView image = (ImageView) bindings[2];
            ViewPager pager = (ViewPager) bindings[1];
            PhotoDetailFullscreenLayoutBinding binding = new PhotoDetailFullscreenLayoutBinding(component, view, image, pager);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for photo_detail_fullscreen_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTODETAILNORMALCONTENTLAYOUT: {
          if ("layout/photo_detail_normal_content_layout_0".equals(tag)) {
            // Count 2. The RelativeLayout root at 0 is the only view passed to the constructor,
            // and its tag is cleared through rootLayout.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 2, null, PhotoDetailNormalContentLayoutBinding.viewsWithIds);
            RelativeLayout layout = (RelativeLayout) bindings[0];
            TopCropImageView image = (TopCropImageView) bindings[1];
            PhotoDetailNormalContentLayoutBinding binding = new PhotoDetailNormalContentLayoutBinding(component, view, layout);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for photo_detail_normal_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTODETAILVERTICALCONTENTLAYOUT: {
          if ("layout/photo_detail_vertical_content_layout_0".equals(tag)) {
            return new PhotoDetailVerticalContentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_detail_vertical_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOTHUMBNAILLAYOUT: {
          if ("layout/photo_thumbnail_layout_0".equals(tag)) {
            // Count 2. The constructor receives the int 0 rather than a view, so the FrameLayout
            // root at 0 is cleared from the array.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 2, null, PhotoThumbnailLayoutBinding.viewsWithIds);
            TopCropImageView image = (TopCropImageView) bindings[1];
            PhotoThumbnailLayoutBinding binding = new PhotoThumbnailLayoutBinding(component, view, 0);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for photo_thumbnail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RADIOCONTENTLAYOUT: {
          if ("layout/radio_content_layout_0".equals(tag)) {
            return new RadioContentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for radio_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHITSUMONSCONTENTLAYOUT: {
          if ("layout/shitsumons_content_layout_0".equals(tag)) {
            return new ShitsumonsContentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for shitsumons_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOWSCONTENTLAYOUT: {
          if ("layout/shows_content_layout_0".equals(tag)) {
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 11, null, ShowsContentLayoutBinding.viewsWithIds);
            FrameLayout layout = (FrameLayout) bindings[0];
            CustomTextView firstText = (CustomTextView) bindings[7];
            CustomTextView secondText = (CustomTextView) bindings[5];
            CustomTextView thirdText = (CustomTextView) bindings[6];
            TopCropImageView image = (TopCropImageView) bindings[10];
            CustomTextView fourthText = (CustomTextView) bindings[3];
            LinearLayout firstLayout = (LinearLayout) bindings[4];
            CustomTextView fifthText = (CustomTextView) bindings[8];
            LinearLayout secondLayout = (LinearLayout) bindings[1];
            LinearLayout thirdLayout = (LinearLayout) bindings[9];
            CustomTextView sixthText = (CustomTextView) bindings[2];
            ShowsContentLayoutBinding binding = new ShowsContentLayoutBinding(component, view, layout);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for shows_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_THUMBNAILLAYOUT: {
          if ("layout/thumbnail_layout_0".equals(tag)) {
            // Count 3. Only the plain View at 2 is passed to the constructor, and the FrameLayout
            // root at 0 is cleared from the array.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 3, null, ThumbnailLayoutBindingImpl.viewsWithIds);
            TopCropImageView image = (TopCropImageView) bindings[1];
            View overlay = (View) bindings[2];
            ThumbnailLayoutBindingImpl binding = new ThumbnailLayoutBindingImpl(component, view, overlay);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for thumbnail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOSCONTENTLAYOUT: {
          if ("layout/videos_content_layout_0".equals(tag)) {
            return new VideosContentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for videos_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCIRCLEPROGRESS: {
          if ("layout/view_circle_progress_0".equals(tag)) {
            // Count 2 covers the FrameLayout root at 0 and the ProgressBar at 1. The root is
            // cleared from the array after construction.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 2, null, ViewCircleProgressBinding.viewsWithIds);
            ProgressBar progressBar = (ProgressBar) bindings[1];
            ViewCircleProgressBinding binding = new ViewCircleProgressBinding(component, view, 0);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_circle_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCUSTOMBUTTON: {
          if ("layout/view_custom_button_0".equals(tag)) {
            // Count 4: the ImageView at 1, TextView at 2 and View at 3 go to the constructor in
            // index order. The FrameLayout root at 0 is cleared from the array.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 4, null, ViewCustomButtonBinding.viewsWithIds);
            ImageView icon = (ImageView) bindings[1];
            TextView label = (TextView) bindings[2];
            View overlay = (View) bindings[3];
            ViewCustomButtonBinding binding = new ViewCustomButtonBinding(component, view, icon, label, overlay);
            binding.dirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_custom_button is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMOVIEFRAGMENTTOOLBAR: {
          if ("layout/view_movie_fragment_tool_bar_0".equals(tag)) {
            // Count 2: the ImageView at 1 and the LinearLayout root at 0 go to the constructor in
            // that order. The root's tag is then cleared through rootLayout.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 2, null, ViewMovieFragmentToolBarBinding.viewsWithIds);
            ImageView icon = (ImageView) bindings[1];
            LinearLayout layout = (LinearLayout) bindings[0];
            ViewMovieFragmentToolBarBinding binding = new ViewMovieFragmentToolBarBinding(component, view, icon, layout);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_movie_fragment_tool_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWWEBFRAGMENTTOOLBAR: {
          if ("layout/view_web_fragment_tool_bar_0".equals(tag)) {
            // Count 9 covers indexes 0 to 8. The constructor takes eight views: ImageViews at 6,
            // 5, 8 and 3, then LinearLayouts at 2 and 0, then RelativeLayouts at 1 and 4.
            Object[] bindings = DirectBindingBase.mapBindings(component, view, 9, null, ViewWebFragmentToolBarBinding.viewsWithIds);
            ImageView firstIcon = (ImageView) bindings[6];
            ImageView secondIcon = (ImageView) bindings[5];
            ImageView thirdIcon = (ImageView) bindings[8];
            ImageView fourthIcon = (ImageView) bindings[3];
            LinearLayout firstLayout = (LinearLayout) bindings[2];
            LinearLayout secondLayout = (LinearLayout) bindings[0];
            CustomTextView title = (CustomTextView) bindings[7];
            RelativeLayout firstRelative = (RelativeLayout) bindings[1];
            RelativeLayout secondRelative = (RelativeLayout) bindings[4];
            ViewWebFragmentToolBarBinding binding = new ViewWebFragmentToolBarBinding(component, view, firstIcon, secondIcon, thirdIcon, fourthIcon, firstLayout, secondLayout, firstRelative, secondRelative);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for view_web_fragment_tool_bar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIds has no entry for layoutId, since every owned index is handled by
    // a case that returns or throws.
    return null;
  }

  /**
   * Overload for a layout built from several root views. Null or empty input returns null at once.
   * For a layout this mapper owns, an untagged first view throws RuntimeException, and in every
   * other case the method returns null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same index lookup as the single-view overload. Unknown ids skip the tag check entirely.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is examined; the other entries of the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: turns a root tag string into the R.layout id whose
   * case accepts that tag. For example, layout/fragment_qr_layout_0 gives
   * R.layout.fragment_qr_layout, which layoutIds maps to 20. A null or unknown tag gives 0.
   */
  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The lookup returns a boxed Integer that is null for an unknown tag. The ternary checks it
    // before unboxing, because unboxing null would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name for a numeric id in InnerBrLookup. SparseArray.get returns null for an id it
   * doesn't hold, so 18 gives viewModel and 19 gives null.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new list and new instances of both mappers. The capacity of 2 matches the
   * two adds, and the androidx base adapters mapper comes first in the list.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new jp.soltara.tixpluslib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keys run from 0 to 18 without gaps, 19 entries to match the capacity. The table is filled when
   * this nested class is first used, not when the outer class loads.
   */
  public static final class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      // Id 0 maps to _all, so convertBrIdToString(0) returns that name rather than null.
      sKeys.put(0, "_all");
      sKeys.put(1, "blur");
      sKeys.put(2, "footer");
      sKeys.put(3, "fullscreen");
      sKeys.put(4, "gatePass");
      sKeys.put(5, "headerCell");
      // Ids 6 and 7 hold names that differ only in letter case. String keys are compared exactly,
      // so each id resolves to its own spelling.
      sKeys.put(6, "mainCell");
      sKeys.put(7, "maincell");
      sKeys.put(8, "navigationBar");
      sKeys.put(9, "newCollectionCell");
      sKeys.put(10, "qrCheck");
      sKeys.put(11, "smartTicketList");
      sKeys.put(12, "stampCheck");
      sKeys.put(13, "subCell");
      sKeys.put(14, "ticketCell");
      sKeys.put(15, "ticketPage");
      sKeys.put(16, "ticketSubCell");
      sKeys.put(17, "vaccineUnlock");
      sKeys.put(18, "viewModel");
    }
  }

  /**
   * Each key here is the exact tag string a getDataBinder case compares against. It maps to the
   * resource id whose layoutIds index selects that case, so a tag passed through getLayoutId and
   * then into getDataBinder with the same view reaches the case that accepts it. Like
   * InnerBrLookup, the table is filled on first use of this nested class.
   */
  public static final class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(62);

    static {
      // Entries match layoutIds one for one. For example, layout/activity_main_0 leads to
      // R.layout.activity_main, then to index 1, whose case builds AppBarBottomNavBinding.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_movie_full_screen_0", R.layout.activity_movie_full_screen);
      sKeys.put("layout/activity_photo_detail_fullscreen_0", R.layout.activity_photo_detail_fullscreen);
      sKeys.put("layout/activity_show_push_notification_0", R.layout.activity_show_push_notification);
      sKeys.put("layout/activity_ticket_modal_0", R.layout.activity_ticket_modal);
      sKeys.put("layout/blog_content_header_layout_0", R.layout.blog_content_header_layout);
      sKeys.put("layout/blog_content_layout_0", R.layout.blog_content_layout);
      sKeys.put("layout/blog_header_layout_0", R.layout.blog_header_layout);
      sKeys.put("layout/blog_header_sort_category_list_item_0", R.layout.blog_header_sort_category_list_item);
      sKeys.put("layout/blog_header_sort_category_list_layout_0", R.layout.blog_header_sort_category_list_layout);
      sKeys.put("layout/dummy_content_layout_0", R.layout.dummy_content_layout);
      sKeys.put("layout/fragment_emtg_web_view_0", R.layout.fragment_emtg_web_view);
      sKeys.put("layout/fragment_loop_view_page_0", R.layout.fragment_loop_view_page);
      sKeys.put("layout/fragment_main_container_0", R.layout.fragment_main_container);
      sKeys.put("layout/fragment_maintenance_0", R.layout.fragment_maintenance);
      sKeys.put("layout/fragment_menu_0", R.layout.fragment_menu);
      sKeys.put("layout/fragment_modal_ticket_web_view_0", R.layout.fragment_modal_ticket_web_view);
      sKeys.put("layout/fragment_movie_full_screen_0", R.layout.fragment_movie_full_screen);
      sKeys.put("layout/fragment_my_page_0", R.layout.fragment_my_page);
      sKeys.put("layout/fragment_qr_layout_0", R.layout.fragment_qr_layout);
      sKeys.put("layout/fragment_recycler_base_layout_0", R.layout.fragment_recycler_base_layout);
      sKeys.put("layout/fragment_recycler_menu_list_0", R.layout.fragment_recycler_menu_list);
      sKeys.put("layout/fragment_redirect_web_view_0", R.layout.fragment_redirect_web_view);
      sKeys.put("layout/fragment_splash_0", R.layout.fragment_splash);
      sKeys.put("layout/fragment_web_view_0", R.layout.fragment_web_view);
      sKeys.put("layout/home_dummy_vertical_content_layout_0", R.layout.home_dummy_vertical_content_layout);
      sKeys.put("layout/home_header_layout_0", R.layout.home_header_layout);
      sKeys.put("layout/home_medium_banner_content_layout_0", R.layout.home_medium_banner_content_layout);
      sKeys.put("layout/home_movie_content_layout_0", R.layout.home_movie_content_layout);
      sKeys.put("layout/home_next_live_banner_content_layout_0", R.layout.home_next_live_banner_content_layout);
      sKeys.put("layout/home_sample_content_layout_0", R.layout.home_sample_content_layout);
      sKeys.put("layout/home_show_icon_content_layout_0", R.layout.home_show_icon_content_layout);
      sKeys.put("layout/home_vertical_content_layout_0", R.layout.home_vertical_content_layout);
      sKeys.put("layout/media_content_layout_0", R.layout.media_content_layout);
      sKeys.put("layout/menu_header_item_view_0", R.layout.menu_header_item_view);
      sKeys.put("layout/menu_list_divider_layout_0", R.layout.menu_list_divider_layout);
      sKeys.put("layout/menu_list_link_item_left_layout_0", R.layout.menu_list_link_item_left_layout);
      sKeys.put("layout/menu_list_link_item_right_layout_0", R.layout.menu_list_link_item_right_layout);
      sKeys.put("layout/menu_list_main_item_left_layout_0", R.layout.menu_list_main_item_left_layout);
      sKeys.put("layout/menu_list_main_item_right_layout_0", R.layout.menu_list_main_item_right_layout);
      sKeys.put("layout/menu_list_main_item_view_0", R.layout.menu_list_main_item_view);
      sKeys.put("layout/menu_list_other_item_left_layout_0", R.layout.menu_list_other_item_left_layout);
      sKeys.put("layout/menu_list_other_item_middle_layout_0", R.layout.menu_list_other_item_middle_layout);
      sKeys.put("layout/menu_list_other_item_right_layout_0", R.layout.menu_list_other_item_right_layout);
      sKeys.put("layout/news_content_layout_0", R.layout.news_content_layout);
      sKeys.put("layout/photo_content_detail_layout_0", R.layout.photo_content_detail_layout);
      sKeys.put("layout/photo_content_primary_layout_0", R.layout.photo_content_primary_layout);
      sKeys.put("layout/photo_content_secondary_layout_0", R.layout.photo_content_secondary_layout);
      sKeys.put("layout/photo_detail_fullscreen_content_0", R.layout.photo_detail_fullscreen_content);
      sKeys.put("layout/photo_detail_fullscreen_layout_0", R.layout.photo_detail_fullscreen_layout);
      sKeys.put("layout/photo_detail_normal_content_layout_0", R.layout.photo_detail_normal_content_layout);
      sKeys.put("layout/photo_detail_vertical_content_layout_0", R.layout.photo_detail_vertical_content_layout);
      sKeys.put("layout/photo_thumbnail_layout_0", R.layout.photo_thumbnail_layout);
      sKeys.put("layout/radio_content_layout_0", R.layout.radio_content_layout);
      sKeys.put("layout/shitsumons_content_layout_0", R.layout.shitsumons_content_layout);
      sKeys.put("layout/shows_content_layout_0", R.layout.shows_content_layout);
      sKeys.put("layout/thumbnail_layout_0", R.layout.thumbnail_layout);
      sKeys.put("layout/videos_content_layout_0", R.layout.videos_content_layout);
      sKeys.put("layout/view_circle_progress_0", R.layout.view_circle_progress);
      sKeys.put("layout/view_custom_button_0", R.layout.view_custom_button);
      sKeys.put("layout/view_movie_fragment_tool_bar_0", R.layout.view_movie_fragment_tool_bar);
      sKeys.put("layout/view_web_fragment_tool_bar_0", R.layout.view_web_fragment_tool_bar);
    }
  }
}
