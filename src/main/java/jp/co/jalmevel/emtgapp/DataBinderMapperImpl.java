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
import app.databinding.layouts.ContainerBinding;
import app.databinding.layouts.FragmentMainContainerBinding;
import app.databinding.layouts.MaintenanceBinding;
import app.databinding.layouts.FragmentMenuBinding;
import app.databinding.layouts.ModalWebBinding;
import app.databinding.layouts.FragmentMovieFullScreenBinding;
import app.databinding.layouts.FooterBinding;
import app.databinding.layouts.FragmentScannerBinding;
import app.databinding.layouts.FragmentMovieListBinding;
import app.databinding.layouts.MenuFragmentBinding;
import app.databinding.layouts.SimpleWebBinding;
import app.databinding.layouts.SplashBinding;
import app.databinding.layouts.WebBinding;
import app.databinding.layouts.FrameContainerBinding;
import app.databinding.layouts.FrameLayoutOnlyBinding;
import app.databinding.layouts.FrameLayoutPanelBinding;
import app.databinding.layouts.FrameLayoutSimpleBinding;
import app.databinding.layouts.HomeDummyVerticalContentLayoutBinding;
import app.databinding.layouts.HomeHeaderBinding;
import app.databinding.layouts.HomeItemPlayerBinding;
import app.databinding.layouts.HomeMediumBannerContentLayoutBinding;
import app.databinding.layouts.HomeMovieContentLayoutBinding;
import app.databinding.layouts.HomePagerBinding;
import app.databinding.layouts.HomeShowIconBinding;
import app.databinding.layouts.ItemThumbnailBinding;
import app.databinding.layouts.ItemThumbnailTextBinding;
import app.databinding.layouts.LinearImageBinding;
import app.databinding.layouts.ListItemBinding;
import app.databinding.layouts.MenuListItemAltBinding;
import app.databinding.layouts.MenuListItemBinding;
import app.databinding.layouts.MovieViewPagerBinding;
import app.databinding.layouts.PhotoContentPrimaryLayoutBinding;
import app.databinding.layouts.PhotoContentSecondaryLayoutBinding;
import app.databinding.layouts.PhotoPageFragmentBinding;
import app.databinding.layouts.FragmentPhotoViewerBinding;
import app.databinding.layouts.PhotoDetailNormalContentLayoutBinding;
import app.databinding.layouts.PhotoDetailVerticalContentLayoutBinding;
import app.databinding.layouts.PhotoThumbnailLayoutBinding;
import app.databinding.layouts.PlainIdBinding;
import app.databinding.layouts.PlainTwoViewBinding;
import app.databinding.layouts.RadioContentLayoutBinding;
import app.databinding.layouts.RelativeBinding;
import app.databinding.layouts.RelativeImageBinding;
import app.databinding.layouts.RelativeLayoutIdsBinding;
import app.databinding.layouts.RelativeTextBinding;
import app.databinding.layouts.SecondPlainTwoViewBinding;
import app.databinding.layouts.ShitsumonsContentLayoutBinding;
import app.databinding.layouts.ShowsContentLayoutBinding;
import app.databinding.layouts.TabLayoutBinding;
import app.databinding.layouts.TabRowBinding;
import app.databinding.layouts.TabStripBinding;
import app.databinding.layouts.TextThumbnailBinding;
import app.databinding.layouts.TextThumbnailFrameBinding;
import app.databinding.layouts.ThumbnailLayoutBinding;
import app.databinding.layouts.VideosContentLayoutBinding;
import app.databinding.layouts.ViewCircleProgressBinding;
import app.databinding.layouts.ViewCustomButtonBinding;
import app.databinding.layouts.ViewMovieToolBarBinding;
import app.databinding.layouts.ViewTextPairBinding;
import app.databinding.layouts.WebToolbarBinding;
import app.databinding.layouts.WebToolBarBinding;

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
 * Maps this module's data-binding layouts to their binding objects, by layout resource id or by
 * root-view tag. Three tables must agree: layoutIds, the tag strings tested in the getDataBinder
 * switch, and InnerLayoutIdLookup. A layout added to one and not the others either gets null or
 * throws when it is bound.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1, never 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats 0 as a layout this mapper does not handle. Each value must be unique and
   * must have a matching case in the getDataBinder switch.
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
   * The highest index, 62, equals the number of layouts. It is also the initial size given to
   * layoutIds and InnerLayoutIdLookup.
   */
  private static final int LAYOUT_VIEWWEBFRAGMENTTOOLBAR = 62;

  // Layout resource id -> index used to pick the binding in getDataBinder
  public static final SparseIntArray layoutIds = new SparseIntArray(62);

  static {
    // Keys are R.layout resource ids and values are the local indices above. A layout missing from
    // this table makes getDataBinder return null for it, even if the switch has a case for it.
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
   * Builds the binding for a single root view inflated from layoutId. It returns null when this
   * mapper does not know the layout. It throws when the view has no tag, or when the tag is not
   * the one expected for that layout.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id not in the table, get returns 0, so execution falls through to the final return
    // null.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Any positive index is one of the 62 cases below, so from here the switch either returns a
    // binding or throws.
    if(localizedLayoutId > 0) {
      // The tag is read before any binding is built, because the setTag(null) calls in each case
      // clear tags on the mapped views.
      final Object tag = view.getTag();
      if(tag == null) {
        // A view with no tag cannot be matched to a layout, so this fails at once instead of
        // returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its exact tag ending in "_0". Any other tag for the same id throws
      // IllegalArgumentException, and the message includes the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new FrameLayoutSimpleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_show_push_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTICKETMODAL: {
          if ("layout/activity_ticket_modal_0".equals(tag)) {
            return new FrameLayoutPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ticket_modal is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOGCONTENTHEADERLAYOUT: {
          if ("layout/blog_content_header_layout_0".equals(tag)) {
            return new RelativeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dummy_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMTGWEBVIEW: {
          if ("layout/fragment_emtg_web_view_0".equals(tag)) {
            return new MaintenanceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_maintenance is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENU: {
          if ("layout/fragment_menu_0".equals(tag)) {
            return new ModalWebBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_modal_ticket_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOVIEFULLSCREEN: {
          if ("layout/fragment_movie_full_screen_0".equals(tag)) {
            return new FragmentMovieFullScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_movie_full_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYPAGE: {
          if ("layout/fragment_my_page_0".equals(tag)) {
            return new FooterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQRLAYOUT: {
          if ("layout/fragment_qr_layout_0".equals(tag)) {
            return new FragmentScannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qr_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECYCLERBASELAYOUT: {
          if ("layout/fragment_recycler_base_layout_0".equals(tag)) {
            return new FragmentMovieListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recycler_base_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECYCLERMENULIST: {
          if ("layout/fragment_recycler_menu_list_0".equals(tag)) {
            return new MenuFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recycler_menu_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREDIRECTWEBVIEW: {
          if ("layout/fragment_redirect_web_view_0".equals(tag)) {
            return new SimpleWebBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_redirect_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASH: {
          if ("layout/fragment_splash_0".equals(tag)) {
            return new SplashBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_web_view_0".equals(tag)) {
            return new WebBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEDUMMYVERTICALCONTENTLAYOUT: {
          if ("layout/home_dummy_vertical_content_layout_0".equals(tag)) {
            return new HomeHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEMEDIUMBANNERCONTENTLAYOUT: {
          if ("layout/home_medium_banner_content_layout_0".equals(tag)) {
            return new HomeMediumBannerContentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_medium_banner_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEMOVIECONTENTLAYOUT: {
          if ("layout/home_movie_content_layout_0".equals(tag)) {
            return new HomeMovieContentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_movie_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMENEXTLIVEBANNERCONTENTLAYOUT: {
          if ("layout/home_next_live_banner_content_layout_0".equals(tag)) {
            return new RelativeLayoutIdsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_next_live_banner_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMESAMPLECONTENTLAYOUT: {
          if ("layout/home_sample_content_layout_0".equals(tag)) {
            return new FrameLayoutOnlyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_sample_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMESHOWICONCONTENTLAYOUT: {
          if ("layout/home_show_icon_content_layout_0".equals(tag)) {
            return new ViewTextPairBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_header_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MENULISTDIVIDERLAYOUT: {
          if ("layout/menu_list_divider_layout_0".equals(tag)) {
            return new PlainIdBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_list_divider_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MENULISTLINKITEMLEFTLAYOUT: {
          if ("layout/menu_list_link_item_left_layout_0".equals(tag)) {
            return new PlainTwoViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_list_link_item_left_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MENULISTLINKITEMRIGHTLAYOUT: {
          if ("layout/menu_list_link_item_right_layout_0".equals(tag)) {
            return new SecondPlainTwoViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_list_link_item_right_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MENULISTMAINITEMLEFTLAYOUT: {
          if ("layout/menu_list_main_item_left_layout_0".equals(tag)) {
            return new MenuListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_list_main_item_left_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MENULISTMAINITEMRIGHTLAYOUT: {
          if ("layout/menu_list_main_item_right_layout_0".equals(tag)) {
            return new MenuListItemAltBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_list_main_item_right_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MENULISTMAINITEMVIEW: {
          if ("layout/menu_list_main_item_view_0".equals(tag)) {
            return new ContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_list_main_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MENULISTOTHERITEMLEFTLAYOUT: {
          if ("layout/menu_list_other_item_left_layout_0".equals(tag)) {
            return new TabLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_list_other_item_left_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MENULISTOTHERITEMMIDDLELAYOUT: {
          if ("layout/menu_list_other_item_middle_layout_0".equals(tag)) {
            return new TabRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_list_other_item_middle_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MENULISTOTHERITEMRIGHTLAYOUT: {
          if ("layout/menu_list_other_item_right_layout_0".equals(tag)) {
            return new TabStripBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_list_other_item_right_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSCONTENTLAYOUT: {
          if ("layout/news_content_layout_0".equals(tag)) {
            return new ListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_content_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOCONTENTPRIMARYLAYOUT: {
          if ("layout/photo_content_primary_layout_0".equals(tag)) {
            return new PhotoContentPrimaryLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_content_primary_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOCONTENTSECONDARYLAYOUT: {
          if ("layout/photo_content_secondary_layout_0".equals(tag)) {
            return new PhotoContentSecondaryLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_content_secondary_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTODETAILFULLSCREENCONTENT: {
          if ("layout/photo_detail_fullscreen_content_0".equals(tag)) {
            return new PhotoPageFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_detail_fullscreen_content is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTODETAILFULLSCREENLAYOUT: {
          if ("layout/photo_detail_fullscreen_layout_0".equals(tag)) {
            return new FragmentPhotoViewerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_detail_fullscreen_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTODETAILNORMALCONTENTLAYOUT: {
          if ("layout/photo_detail_normal_content_layout_0".equals(tag)) {
            return new PhotoDetailNormalContentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_detail_normal_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTODETAILVERTICALCONTENTLAYOUT: {
          if ("layout/photo_detail_vertical_content_layout_0".equals(tag)) {
            return new PhotoThumbnailLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_thumbnail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RADIOCONTENTLAYOUT: {
          if ("layout/radio_content_layout_0".equals(tag)) {
            return new ShowsContentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for shows_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_THUMBNAILLAYOUT: {
          if ("layout/thumbnail_layout_0".equals(tag)) {
            return new ThumbnailLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for thumbnail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOSCONTENTLAYOUT: {
          if ("layout/videos_content_layout_0".equals(tag)) {
            return new ViewCircleProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_circle_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCUSTOMBUTTON: {
          if ("layout/view_custom_button_0".equals(tag)) {
            return new ViewCustomButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_custom_button is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMOVIEFRAGMENTTOOLBAR: {
          if ("layout/view_movie_fragment_tool_bar_0".equals(tag)) {
            return new ViewMovieToolBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_movie_fragment_tool_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWWEBFRAGMENTTOOLBAR: {
          if ("layout/view_web_fragment_tool_bar_0".equals(tag)) {
            return new WebToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_web_fragment_tool_bar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from layoutIds. Null tells the caller that this mapper
    // does not handle the layout.
    return null;
  }

  /**
   * Overload for layouts whose binding spans several root views. A null or empty array gives null.
   * For a known layout id it only checks that the first view has a tag and then returns null as
   * well, so none of these layouts is ever bound through this overload.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag to its layout resource id. For example,
   * "layout/fragment_menu_0" gives R.layout.fragment_menu. A null or unknown tag gives 0, the same
   * "not found" value that layoutIds uses.
   */
  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map stores Integer values, so a missing key comes back as null and is turned into 0
    // instead of being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a local binding-property index into its property name. Ids outside 0 through 18 give
   * null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Mappers from the libraries this module depends on. Layouts that come from those libraries are
   * handled by them, not by this class. The capacity of 2 matches the two entries added.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new jp.soltara.tixpluslib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Index-to-name table for convertBrIdToString. Index 0 is "_all", which stands for every
   * property. "mainCell" (6) and "maincell" (7) are separate keys, because the names are
   * case-sensitive.
   */
  public static final class InnerBrLookup {
    /**
     * An initial size of 19 matches the entries 0 through 18.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "blur");
      sKeys.put(2, "footer");
      sKeys.put(3, "fullscreen");
      sKeys.put(4, "gatePass");
      sKeys.put(5, "headerCell");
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
   * Root tag to layout resource id, used by getLayoutId. Each key must match, character for
   * character and including the "_0" suffix, the tag tested in the getDataBinder case for the same
   * layout.
   */
  public static final class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(62);

    static {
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
