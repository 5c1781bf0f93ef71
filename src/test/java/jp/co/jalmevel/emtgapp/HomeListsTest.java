package jp.co.jalmevel.emtgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.fragment.MovieListAdapter;
import app.home.CategoryItemClickListener;
import app.home.FeedItem;
import app.home.HomeFragment;
import app.home.HomeFragment2;
import app.home.HomeItem;
import app.home.MovieItem;
import app.home.MovieListFragment;
import app.home.PhotoDetailFragment;
import app.home.PhotoFragment;
import app.home.PhotoItem;
import app.home.PhotoViewerFragment;
import app.webview.BaseWebFragment;
import jp.co.jalmevel.emtgapp.activities.MovieFullScreenActivity;
import jp.co.jalmevel.emtgapp.fragments.player.MovieFragment;

/**
 * The home area's lists against the API stand-in: each screen fetches its feed into its adapter,
 * pages on, and opens what a row links to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class HomeListsTest {

    @After
    public void tearDown() {
        StandInApplication.stopServer();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static HomeHost host(Fragment screen) {
        HomeHost host = Robolectric.buildActivity(HomeHost.class).setup().get();
        host.addFragment(screen, null);
        host.top();
        return host;
    }

    /** Scrolls to the last row as the user does, which asks for the next page. */
    static void scrollToEnd(app.fragment.MovieListFragment screen) {
        RecyclerView list = screen.binding.recyclerView;
        list.scrollToPosition(screen.adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        screen.scrollListener.onScrolled(list, 0, 1);
    }

    /** The list's row at this position, scrolled into view for the user to tap. */
    static android.view.View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the list's row at this position as the user does. */
    private static void tap(RecyclerView list, int position) {
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newsListsFetchTheirCategoryAndPage() throws Exception {
        HomeFragment2 news = new HomeFragment2();
        Bundle args = new Bundle();
        args.putString("title_name", "NEWS");
        news.setArguments(args);
        HomeHost host = host(news);
        waitUntil(() -> news.adapter3.items.size() == 10);
        assertEquals("NEWS 1", ((FeedItem) news.adapter3.getItem(0)).data.title);
        tap(news.binding.recyclerView, 0);
        assertEquals(((FeedItem) news.adapter3.getItem(0)).data.pageName,
                ((BaseWebFragment) host.top()).getArguments().getString("load_url"));
        host.getSupportFragmentManager().popBackStackImmediate();
        scrollToEnd(news);
        waitUntil(() -> news.adapter3.items.size() == 14);
        for (Object row : news.items) {
            assertTrue(((FeedItem) row).data.title.startsWith("NEWS"));
        }
    }

    @Test
    public void movieListFiltersByCategoryAndResets() throws Exception {
        MovieListFragment movies = new MovieListFragment();
        HomeHost host = host(movies);
        waitUntil(() -> movies.items.size() == 10 && movies.categoryNames.size() == 4);
        MovieItem firstMovie = (MovieItem) movies.items.get(0);
        tap(movies.binding.recyclerView, movies.movieAdapter.items.indexOf(firstMovie));
        assertEquals(firstMovie.movie.nextPage, ((BaseWebFragment) host.top()).getArguments().getString("load_url"));
        host.getSupportFragmentManager().popBackStackImmediate();
        CategoryItemClickListener pick = new CategoryItemClickListener(movies);
        waitUntil(() -> !movies.loadingMore);
        pick.onItemClick(movies.dropdownList, null, 3, 3);  // MAKING
        waitUntil(() -> movies.items.size() == 3);
        assertEquals("MAKING", ((MovieItem) movies.items.get(0)).movie.subtitle);
        waitUntil(() -> !movies.loadingMore);
        pick.onItemClick(movies.dropdownList, null, 0, 0);  // all
        waitUntil(() -> movies.items.size() == 10);
    }

    @Test
    public void photoListOpensGridAndViewer() throws Exception {
        PhotoFragment photos = new PhotoFragment();
        HomeHost host = host(photos);
        waitUntil(() -> photos.items.size() == 10);
        PhotoItem first = (PhotoItem) photos.items.get(0);
        assertTrue(first.getImageUrl(0).startsWith("https://images.example/"));  // relative path made absolute
        tap(photos.binding.recyclerView, photos.adapter4.items.indexOf(first));
        PhotoDetailFragment grid = (PhotoDetailFragment) host.top();
        assertEquals(first.photo.images.size(), grid.imageList.size());
        // image 2, the first of the pair cell in the grid's second row
        ((android.view.ViewGroup) row(grid.binding.recyclerView, 1)).getChildAt(0).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        PhotoViewerFragment viewer = (PhotoViewerFragment) host.getSupportFragmentManager().findFragmentByTag(PhotoViewerFragment.class.getSimpleName());
        assertEquals(1, viewer.binding.viewPager.getCurrentItem());
        viewer.binding.viewPager.setCurrentItem(0);
        assertEquals(0, grid.selectedPosition);
    }

    @Test
    public void fullScreenPlayerPlaysItsUrl() {
        Intent intent = new Intent().putExtra("extra_movie_url", "https://video.example/movie/74.mp4");
        MovieFullScreenActivity activity = Robolectric.buildActivity(MovieFullScreenActivity.class, intent).setup().get();
        MovieFragment movie = activity.movieFragment;
        assertEquals("https://video.example/movie/74.mp4", movie.player.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }
}
