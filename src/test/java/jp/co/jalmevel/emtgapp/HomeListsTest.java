/*
 * Drives the running MainActivity of a returning user through the home pager's news, movie and
 * photo tabs against a local server, waiting for each screen's adapter to fill before scrolling,
 * tapping and checking what opens on top. Every helper acts on the main looper and then idles it,
 * or polls with StartApp.idleUntil, so that posted layout and fetch callbacks have run before an
 * assertion reads views. Between steps the tests rewrite the server's JSON list files, and
 * serverSets drops the news and photo caches so the next fetch sees the new data. Several tests
 * check that a RecyclerView row view shows its own item after being reused for a later row. Clip
 * playback is read from the static MovieListAdapter.sharedPlayer.
 */
package jp.co.jalmevel.emtgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.IntPredicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import app.event.PushEvent;
import app.event.RxBus;
import app.fragment.ChildHostFragment;
import app.fragment.MainTabsFragment;
import app.fragment.MovieListAdapter;
import app.home.CategoryItemClickListener;
import app.home.FeedItem;
import app.home.HomeFragment;
import app.home.NewsListFragment;
import app.home.HomeItem;
import app.home.MovieItem;
import app.home.MovieListFragment;
import app.home.PhotoDetailFragment;
import app.home.PhotoFragment;
import app.home.PhotoItem;
import app.home.PhotoViewerFragment;
import app.webview.BaseWebFragment;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.activities.MovieFullScreenActivity;
import jp.co.jalmevel.emtgapp.fragments.player.MovieFragment;
import jp.co.jalmevel.emtgapp.model.EmtgCacheStorage;

/**
 * The home area's lists in the running app, against the API stand-in: each screen, reached as the
 * user reaches it, fetches its feed into its adapter, pages on, plays its clips and opens what a
 * row links to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class HomeListsTest {

    /**
     * Stops the server after every test, so each test starts from its own app start.
     */
    @After
    public void tearDown() {
        StandInApplication.stopServer();
    }

    /** MainActivity started by a returning user, on its home tab. */
    static MainActivity home() throws InterruptedException {
        // Package-private and static so that other tests in this package can start from the same
        // home screen.
        return new StartApp().startHome();
    }

    /** Turns the home pager to the tab, as a swipe does, and gives the tab's screen once it shows. */
    private static <T> T tab(MainActivity activity, MainTabsFragment.TabType type, Class<T> screen) throws InterruptedException {
        // The home tab host's child is the pager; the tab's index in pager.tabs also indexes
        // pager.fragments, whose entry hosts the screen as its child.
        MainTabsFragment pager = (MainTabsFragment) activity.homeTabHost.child;
        int index = pager.tabs.indexOf(type);
        pager.goToPage(index);
        ChildHostFragment<?> host = (ChildHostFragment<?>) pager.fragments.get(index);
        // The screen is attached to its host later than goToPage returns, so this waits until the
        // child has the asked-for class and is resumed before handing it to the caller.
        StartApp.idleUntil(() -> screen.isInstance(host.child) && host.child.isResumed(), type + " tab");
        return screen.cast(host.child);
    }

    /** Scrolls to the last row as the user does, which asks for the next page. */
    static void scrollToEnd(app.fragment.MovieListFragment screen) {
        RecyclerView list = screen.binding.recyclerView;
        list.scrollToPosition(screen.adapter.getItemCount() - 1);
        // 100 ms of main-looper time lets the scroll's layout pass run before the listener is
        // called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The listener is called by hand with a vertical delta of 1, so it sees a downward scroll
        // with the last row laid out.
        screen.scrollListener.onScrolled(list, 0, 1);
    }

    /** The list's row at this position, scrolled into view for the user to tap. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling lets the layout pass bind the row; without it findViewHolderForAdapterPosition
        // gives null and the itemView access throws.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The top feed's row with this title, scrolled into view. */
    static View topRow(HomeFragment home, String title) {
        int position = 0;
        // Searches from position 0, skipping entries that are not HomeItem; the loop has no bound
        // of its own, so the title must be in the feed.
        while (!(home.listAdapter.getItem(position) instanceof HomeItem)
                || !title.equals(((HomeItem) home.listAdapter.getItem(position)).data.title)) {
            position++;
        }
        return row(home.binding.recyclerView, position);
    }

    /** Taps the list's row at this position as the user does. */
    private static void tap(RecyclerView list, int position) {
        row(list, position).performClick();
        // Idling after the click lets fragment transactions posted by the click listener commit
        // before the caller looks at the top screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in's server now answers from this list file; the lists drop their kept pages, as in a fresh start. */
    static void serverSets(String file, String json) throws Exception {
        // Replaces the whole file in the server's data directory, written as UTF-8.
        Files.write(StandInApplication.server.dataDir().resolve(file), json.getBytes(StandardCharsets.UTF_8));
        EmtgCacheStorage.getInstance().clearNewsCache("11");
        EmtgCacheStorage.getInstance().clearPhotoCache("390");
    }

    /** The stand-in's entry with this title in the list file gets the field set to the JSON value. */
    static void serverChanges(String file, String title, String field, String json) throws Exception {
        // Every entry whose title matches is changed, not only the first, and an entry without a
        // "title" field makes getAsString throw.
        Path path = StandInApplication.server.dataDir().resolve(file);
        JsonArray entries = JsonParser.parseString(new String(Files.readAllBytes(path), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement entry : entries) {
            if (title.equals(entry.getAsJsonObject().get("title").getAsString())) {
                // add replaces a field that already exists; the value is parsed as JSON, so an
                // empty string has to be passed with its quotes, as "\"\"".
                entry.getAsJsonObject().add(field, JsonParser.parseString(json));
            }
        }
        // Writing back through serverSets also drops the news and photo caches.
        serverSets(file, entries.toString());
    }

    /** Scrolls on, row by row, until the row's view shows a later row that the condition accepts. */
    static void reused(RecyclerView list, View view, IntPredicate accepts) {
        // The view's adapter position before scrolling; later positions are compared against it to
        // tell that the view was bound again.
        int first = list.getChildAdapterPosition(view);
        for (int position = first + 1; position < list.getAdapter().getItemCount(); position++) {
            row(list, position);
            int now = list.getChildAdapterPosition(view);
            // A view detached to the recycled pool can still report a position, so being a child
            // of the list is also required; now > first means the view was rebound to a later row,
            // not to the one it held.
            if (now > first && view.getParent() == list && accepts.test(now)) {
                return;
            }
        }
        // Reaching the last row without a match fails the test instead of passing silently.
        throw new AssertionError("view not reused");
    }

    /** The lists' shared player plays this clip, fetched from the video host, and no player error is logged. */
    static void plays(String url) throws InterruptedException {
        StartApp.idleUntil(() -> {
            // sharedPlayer can still be null before the first clip row binds; the condition then
            // stays false and polling goes on.
            ExoPlayer player = MovieListAdapter.sharedPlayer == null ? null : MovieListAdapter.sharedPlayer.player;
            // A position above 0 means frames have played, not only that the player reached its
            // ready state; the URI check ties the playback to this clip.
            return player != null && player.isPlaying() && player.getCurrentPosition() > 0
                    && url.equals(player.getCurrentMediaItem().localConfiguration.uri.toString());
        }, "clip plays: " + url);
        assertTrue(MovieListAdapter.sharedPlayer.player.getCurrentTracks().containsType(C.TRACK_TYPE_VIDEO));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // An entry counts as a player error only if it has a throwable with an ExoPlayer frame
            // in its stack trace.
            boolean fromPlayer = item.throwable != null && java.util.Arrays.stream(item.throwable.getStackTrace())
                    .anyMatch(frame -> frame.getClassName().startsWith("com.google.android.exoplayer2."));
            // Log.ERROR is 6, so a WARN entry (5) with a player stack trace passes, while an ERROR
            // (6) or ASSERT (7) entry with one fails with its tag, message and throwable.
            assertTrue(item.tag + ": " + item.msg + " " + item.throwable, item.type < Log.ERROR || !fromPlayer);
        }
    }

    /**
     * A5, checked by the start test on the top feed it reaches: a clip row plays its clip; a
     * text-layout row shows its title, subtitle and dates; an icon row shows its picture with the
     * icon in a corner; a row that held a clip shows its picture again when it is reused.
     */
    static void topFeedShowsItsRows(HomeFragment home) throws InterruptedException {
        // "TOP 3" is the third entry of topListItems, so its clip URL is read at index 2.
        View clip = topRow(home, "TOP 3");
        assertEquals(View.VISIBLE, clip.findViewById(R.id.home_item_player_view).getVisibility());
        plays(home.topListItems.get(2).videoUrl);
        assertTrue(home.topListItems.get(2).videoUrl.startsWith("http://127.0.0.1:"));

        View text = topRow(home, "TOP 4");
        assertEquals("TOP 4", ((TextView) text.findViewById(R.id.home_title)).getText().toString());
        assertEquals("SUB 4", ((TextView) text.findViewById(R.id.home_subtitle)).getText().toString());
        // Dates are checked as formatted, year.month.day followed by the English weekday in
        // capitals.
        assertEquals("2026.12.25 FRI", ((TextView) text.findViewById(R.id.date_start)).getText().toString());
        assertEquals("2026.12.31 THU", ((TextView) text.findViewById(R.id.date_end)).getText().toString());
        assertTrue(text.findViewById(R.id.home_title).isShown() && text.findViewById(R.id.date_end).isShown());

        View icon = topRow(home, "TOP 5");
        ImageView picture = icon.findViewById(R.id.thumbnail_full_image);
        View mark = icon.findViewById(R.id.home_item_icon_view);
        // The picture loads asynchronously, so its sizes are compared only once it has a drawable.
        StartApp.idleUntil(() -> picture.getDrawable() != null, "TOP 5's picture");
        assertTrue(picture.isShown() && mark.getBackground() != null);
        // The icon must be under a quarter of the picture in both directions: with a 400 by 300
        // picture, the icon must be under 100 wide and 75 high, and wider than 0.
        assertTrue(mark.getWidth() > 0 && mark.getWidth() * 4 < picture.getWidth() && mark.getHeight() * 4 < picture.getHeight());

        // Scrolled on, the clip row's view is reused for a row without a clip, which shows its picture.
        RecyclerView list = home.binding.recyclerView;
        // Scrolls on from position 3, one row at a time, until the clip row's view is rebound to a
        // row without a clip; the loop has no end of its own.
        for (int position = 3; !holdsRowWithoutClip(home, clip); position++) {
            row(list, position);
        }
        assertTrue(clip.findViewById(R.id.thumbnail_full_image).isShown());
        assertEquals(View.GONE, clip.findViewById(R.id.home_item_player_view).getVisibility());
    }

    private static boolean holdsRowWithoutClip(HomeFragment home, View view) {
        // A detached view gives a negative position, and the condition is then false.
        int position = home.binding.recyclerView.getChildAdapterPosition(view);
        // An empty videoUrl marks a row without a clip.
        return position >= 0 && home.listAdapter.getItem(position) instanceof HomeItem
                && ((HomeItem) home.listAdapter.getItem(position)).data.videoUrl.isEmpty();
    }

    @Test
    public void newsListsFetchTheirCategoryAndPage() throws Exception {
        MainActivity activity = home();
        NewsListFragment news = tab(activity, MainTabsFragment.TabType.NEWS, NewsListFragment.class);
        // 10 items is the first page; scrollToEnd later brings the count to 14, four more from the
        // next page.
        StartApp.idleUntil(() -> news.feedAdapter.items.size() == 10, "news");
        assertEquals("NEWS 1", ((FeedItem) news.feedAdapter.getItem(0)).data.title);
        tap(news.binding.recyclerView, 0);
        StartApp.idleUntil(() -> StartApp.top(activity) instanceof BaseWebFragment, "news page");
        // The opened web page loads the row's pageName, passed under "load_url".
        assertEquals(((FeedItem) news.feedAdapter.getItem(0)).data.pageName,
                StartApp.top(activity).getArguments().getString("load_url"));
        activity.onBackPressed();
        StartApp.idleUntil(() -> !(StartApp.top(activity) instanceof BaseWebFragment), "back to the news");
        scrollToEnd(news);
        StartApp.idleUntil(() -> news.feedAdapter.items.size() == 14, "next page");
        // news.items holds only FeedItem rows, and every one of them, from both pages, must be a
        // news entry.
        for (Object row : news.items) {
            assertTrue(((FeedItem) row).data.title.startsWith("NEWS"));
        }
    }

    @Test
    public void movieListPlaysFiltersByCategoryAndResets() throws Exception {
        MainActivity activity = home();
        MovieListFragment movies = tab(activity, MainTabsFragment.TabType.MOVIE, MovieListFragment.class);
        // Waiting for both the 10 movies and the 4 categories means the first page and the
        // category menu have both arrived.
        StartApp.idleUntil(() -> movies.items.size() == 10 && movies.categoryNames.size() == 4, "movies");
        MovieItem firstMovie = (MovieItem) movies.items.get(0);
        // The adapter's list may hold entries ahead of the movies, so the first movie's row
        // position is looked up instead of taken as 0.
        int first = movies.movieAdapter.items.indexOf(firstMovie);

        // The first row plays its clip over its thumbnail; the next, not playing, shows its thumbnail.
        View playing = row(movies.binding.recyclerView, first);
        plays(firstMovie.movie.videoUrl);
        assertTrue(playing.findViewById(R.id.motion_player).isShown() && !playing.findViewById(R.id.motion_thumb).isShown());
        View next = row(movies.binding.recyclerView, first + 1);
        assertTrue(next.findViewById(R.id.motion_thumb).isShown() && !next.findViewById(R.id.motion_player).isShown());

        tap(movies.binding.recyclerView, first);
        StartApp.idleUntil(() -> StartApp.top(activity) instanceof BaseWebFragment, "movie page");
        // A movie row opens its nextPage in the web screen, not its video URL.
        assertEquals(firstMovie.movie.nextPage, StartApp.top(activity).getArguments().getString("load_url"));
        activity.onBackPressed();
        StartApp.idleUntil(() -> !(StartApp.top(activity) instanceof BaseWebFragment), "back to the movies");
        CategoryItemClickListener pick = new CategoryItemClickListener(movies);
        // Each pick waits until no page is loading, so a page still arriving cannot mix into the
        // filtered list.
        StartApp.idleUntil(() -> !movies.loadingMore, "loaded");
        pick.onItemClick(movies.dropdownList, null, 3, 3);  // MAKING
        // The third category leaves 3 movies, all with the subtitle MAKING; picking entry 0 brings
        // back all 10.
        StartApp.idleUntil(() -> movies.items.size() == 3, "MAKING");
        assertEquals("MAKING", ((MovieItem) movies.items.get(0)).movie.subtitle);
        StartApp.idleUntil(() -> !movies.loadingMore, "loaded");
        pick.onItemClick(movies.dropdownList, null, 0, 0);  // all
        StartApp.idleUntil(() -> movies.items.size() == 10, "all");
    }

    @Test
    public void photoListOpensGridAndViewer() throws Exception {
        MainActivity activity = home();
        PhotoFragment photos = tab(activity, MainTabsFragment.TabType.PHOTO, PhotoFragment.class);
        StartApp.idleUntil(() -> photos.items.size() == 10, "photos");
        PhotoItem first = (PhotoItem) photos.items.get(0);
        // The server gives a relative image path, and the item's URL must start with the image
        // host's address.
        assertTrue(first.getImageUrl(0).startsWith("https://images.example/"));  // relative path made absolute
        tap(photos.binding.recyclerView, photos.cardAdapter.items.indexOf(first));
        StartApp.idleUntil(() -> StartApp.top(activity) instanceof PhotoDetailFragment, "photo grid");
        PhotoDetailFragment grid = (PhotoDetailFragment) StartApp.top(activity);
        // The grid shows exactly the images of the tapped photo.
        assertEquals(first.photo.images.size(), grid.imageList.size());

        // The grid covers the screen on its own background, with its back button there to tap.
        View screen = activity.findViewById(R.id.main_activity_fragment_container);
        View gridView = grid.getView();
        // The grid fills the container's full height on a background of its own, so the list
        // beneath does not show through.
        assertTrue(gridView.getBackground() != null && gridView.getHeight() == screen.getHeight());
        assertTrue(grid.binding.icon.getWidth() > 0 && grid.binding.icon.getHeight() > 0);

        // image 2, the first of the pair cell in the grid's second row, opens the viewer over the whole grid
        ((android.view.ViewGroup) row(grid.binding.recyclerView, 1)).getChildAt(0).performClick();
        StartApp.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(PhotoViewerFragment.class.getSimpleName()) != null, "viewer");
        PhotoViewerFragment viewer = (PhotoViewerFragment) activity.getSupportFragmentManager().findFragmentByTag(PhotoViewerFragment.class.getSimpleName());
        // Idling lets the viewer lay out before its size is compared with the grid's.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(viewer.getView().getBackground());
        assertEquals(gridView.getHeight(), viewer.getView().getHeight());
        assertEquals(gridView.getWidth(), viewer.getView().getWidth());
        assertEquals(1, viewer.binding.viewPager.getCurrentItem());
        viewer.binding.viewPager.setCurrentItem(0);
        // Turning the viewer's pager changes grid.selectedPosition, so the viewer reports its page
        // back to the grid.
        assertEquals(0, grid.selectedPosition);

        // Back closes the viewer, and the grid's back button the grid.
        activity.onBackPressed();
        StartApp.idleUntil(() -> !viewer.isAdded(), "viewer closed");
        grid.binding.icon.performClick();
        StartApp.idleUntil(() -> !(StartApp.top(activity) instanceof PhotoDetailFragment), "grid closed");

        // A push that comes after the grid closed reaches it no more.
        RxBus.instance.post(new PushEvent("PushNotification"));
        shadowOf(Looper.getMainLooper()).idle();
        // The grid's detailFragment is still the closed viewer, so the push did not reach the
        // closed grid.
        assertEquals(viewer, grid.detailFragment);
    }

    /**
     * A8: a photo row shows its own images and opens its own photo when its view held another row;
     * photos taken down show placeholders, and a tap on a row still showing a photo then opens nothing.
     */
    @Test
    public void photoRowsShowTheirOwnPhoto() throws Exception {
        MainActivity activity = home();
        // Both changes are made before the tab opens, so its first fetch already sees them: PHOTO
        // 1 gets a single image and PHOTO 9 an empty thumbnail.
        serverChanges("photo.json", "PHOTO 1", "images", "[{\"image\": \"/photo/94/1.jpg\", \"title\": \"1\"}]");
        serverChanges("photo.json", "PHOTO 9", "thumbnail", "\"\"");
        PhotoFragment photos = tab(activity, MainTabsFragment.TabType.PHOTO, PhotoFragment.class);
        StartApp.idleUntil(() -> photos.items.size() == 10, "photos");
        RecyclerView list = photos.binding.recyclerView;
        View single = row(list, 0);
        // With one image, the row's sub-image group is GONE.
        assertEquals(View.GONE, single.findViewById(R.id.vgroup_subimgs).getVisibility());
        // Scrolls until the same view is rebound to a photo with two images, which must show the
        // sub-image group again.
        reused(list, single, position -> ((PhotoItem) photos.cardAdapter.getItem(position)).photo.images.size() == 2);
        assertTrue(single.findViewById(R.id.vgroup_subimgs).isShown());

        // Scrolling to position 8 from the top rebinds a view that held an earlier photo.
        View bare = row(list, 8);  // PHOTO 9, without a thumbnail, in a view of an earlier photo
        bare.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A row without a thumbnail opens neither the grid nor a web page.
        assertTrue(!(StartApp.top(activity) instanceof PhotoDetailFragment) && !(StartApp.top(activity) instanceof BaseWebFragment));

        // The photos are taken down: the user's refresh shows placeholders, and a tap on a row in the
        // same frame, before the list is laid out again, opens nothing.
        serverSets("photo.json", "[]");
        View shown = row(list, 0);
        // The refresh is called on the listener directly, as a pull on the list does.
        photos.refreshListener.onRefresh();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs one main-looper task at a time, sleeping while the fetch is off the main thread,
        // and stops as soon as the first item has no photo. The looper is not drained, so the
        // click lands before the list is laid out again.
        while (((PhotoItem) photos.items.get(0)).photo != null) {
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
        }
        shown.performClick();
        looper.idle();
        // After the refresh the list holds 5 placeholder items, and the click on the view still
        // showing a photo opened no grid.
        assertTrue(!(StartApp.top(activity) instanceof PhotoDetailFragment) && photos.items.size() == 5);
    }

    /**
     * A6, A7: a news or movie row shows its own item when its view held another row: one without a
     * picture shows no other's title and opens nothing, a movie with a subtitle shows it; and a
     * category answer without categories is taken without an error.
     */
    @Test
    public void newsAndMovieRowsShowTheirOwnItem() throws Exception {
        MainActivity activity = home();
        // All server changes are made before the tabs open; the empty movie-category list tests a
        // category answer without categories.
        serverChanges("news.json", "NEWS 10", "thumbnail", "\"\"");
        serverChanges("movie.json", "MUSIC VIDEO 1", "sub_title", "\"\"");
        serverChanges("movie.json", "MUSIC VIDEO 9", "thumbnail", "\"\"");
        serverSets("movie-category.json", "[]");
        NewsListFragment news = tab(activity, MainTabsFragment.TabType.NEWS, NewsListFragment.class);
        StartApp.idleUntil(() -> news.feedAdapter.items.size() == 10, "news");
        // Rows 1 to 8 are bound in turn, so by the time row 9 is bound, its view has held an
        // earlier row.
        for (int position = 1; position < 9; position++) {
            row(news.binding.recyclerView, position);  // scrolled row by row
        }
        View bare = row(news.binding.recyclerView, 9);  // NEWS 10, in a view of an earlier row
        // NEWS 10 has no thumbnail, and the rebound view must not keep the earlier row's secondary
        // text.
        assertEquals("", ((TextView) bare.findViewById(R.id.content_text_secondary)).getText().toString());
        bare.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(StartApp.top(activity) instanceof BaseWebFragment);

        MovieListFragment movies = tab(activity, MainTabsFragment.TabType.MOVIE, MovieListFragment.class);
        StartApp.idleUntil(() -> movies.items.size() == 10 && !movies.loadingMore, "movies");
        RecyclerView list = movies.binding.recyclerView;
        // The first movie, MUSIC VIDEO 1, has an empty subtitle, so its category labels are
        // hidden.
        int first = movies.movieAdapter.items.indexOf(movies.items.get(0));
        View plain = row(list, first);
        assertFalse(plain.findViewById(R.id.category_name_text).isShown());
        // Scrolls until the view is rebound to a movie with a subtitle, whose category labels must
        // both show.
        reused(list, plain, position -> !((MovieItem) movies.movieAdapter.getItem(position)).movie.subtitle.isEmpty());
        assertTrue(plain.findViewById(R.id.category_name_text).isShown() && plain.findViewById(R.id.category_text).isShown());
        // first + 8 is the ninth movie, MUSIC VIDEO 9, whose thumbnail was emptied on the server.
        row(list, first + 8).performClick();  // MUSIC VIDEO 9, without a thumbnail, in a view of an earlier row
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(StartApp.top(activity) instanceof BaseWebFragment);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {  // no category or movie request failed
            // Any ERROR-level entry under the tag "j" fails the test with its message.
            assertTrue(item.msg, item.type < Log.ERROR || !"j".equals(item.tag));
        }
    }

    @Test
    public void fullScreenPlayerPlaysItsUrl() {
        Intent intent = new Intent().putExtra("extra_movie_url", "https://video.example/movie/74.mp4");
        // setup runs the activity through create, start and resume, so the player already has its
        // media item.
        MovieFullScreenActivity activity = Robolectric.buildActivity(MovieFullScreenActivity.class, intent).setup().get();
        MovieFragment movie = activity.movieFragment;
        // The player's current item is the URL passed under "extra_movie_url".
        assertEquals("https://video.example/movie/74.mp4", movie.player.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }
}
