/*
 * Calls each EmtgDataAcquirer method the application provides, blocks for the first value of its
 * observable, and checks counts, titles and fields against the server's data. Paged calls take
 * page and limit as strings plus a flag; the cache test shows that a call with true is not
 * answered from EmtgCacheStorage. Past the last page the server sends a list holding one null
 * instead of an empty list. Two tests read the server's data files afterwards to see what write
 * requests stored.
 */
package jp.co.jalmevel.emtgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.result.MenuResult;
import app.result.MovieFilterResult;
import app.result.NewsListResult;
import jp.co.jalmevel.emtgapp.api.entities.EmtgBlogCategoryResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgBlogResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgFCTopResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgMovieResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgNewsResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgPhotoResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgShitsumonsResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgTopResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgWhiteListResponse;
import jp.co.jalmevel.emtgapp.model.EmtgCacheStorage;
import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;

/**
 * Each acquirer call against the API stand-in, through the application's own clients.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class EmtgDataAcquirerTest {

    private EmtgDataAcquirer acquirer;

    @Before
    public void setUp() {
        acquirer = ((EMTGApplication) RuntimeEnvironment.getApplication()).getDataAcquirer();
    }

    @After
    public void tearDown() {
        StandInApplication.stopServer();
    }

    @Test
    public void newsPagesAndCategories() {
        // (category, parent flag, page, limit) as NewsFetcher passes them
        List<EmtgNewsResponse> page1 = acquirer.getNewsObservable("11", null, "1", "10", true).blockingFirst();
        List<EmtgNewsResponse> page2 = acquirer.getNewsObservable("11", null, "2", "10", false).blockingFirst();
        // Category 11 holds 14 items, 10 on page 1 and 4 on page 2, so page 2 begins with the
        // eleventh item, NEWS 11.
        assertEquals(10, page1.size());
        assertEquals(4, page2.size());
        assertEquals("NEWS 11", page2.get(0).getTitle());
        // Category 16 read through NewsListResult: its items take the MEDIA category and page
        // names under the site's news path.
        NewsListResult media = NewsListResult.from(acquirer.getNewsObservable("16", null, "1", "10", true).blockingFirst());
        assertEquals("MEDIA", media.items.get(0).category);
        assertTrue(media.items.get(0).pageName.startsWith("https://www.example/news/"));
    }

    @Test
    public void fcNewsTakesSubCategoriesWithParentFlag() {
        // The parent flag 1 widens category 2 to 13 items, split 10 and 3; with null it has only
        // its own 4.
        assertEquals(10, acquirer.getNewsObservable("2", "1", "1", "10", true).blockingFirst().size());
        assertEquals(3, acquirer.getNewsObservable("2", "1", "2", "10", false).blockingFirst().size());
        assertEquals(4, acquirer.getNewsObservable("2", null, "1", "10", true).blockingFirst().size());
    }

    @Test
    public void pageAfterTheLastAnswersNoDataMark() {
        // Page 3 of 14 items at 10 a page lies past the end, so callers must handle the single
        // null element.
        List<EmtgNewsResponse> list = acquirer.getNewsObservable("11", null, "3", "10", false).blockingFirst();
        assertEquals(1, list.size());
        assertNull(list.get(0));
    }

    @Test
    public void cachedNewsPageIsServedWithoutRequestUntilFirstClearsIt() {
        // Order matters: fetch fresh, store in the cache, then a false call returns the stored
        // list marked isMyCached, and a true call right after still returns an uncached list.
        List<EmtgNewsResponse> page1 = acquirer.getNewsObservable("11", null, "1", "10", true).blockingFirst();
        EmtgCacheStorage.getInstance().addNewsResponse("11", page1);
        List<EmtgNewsResponse> cached = acquirer.getNewsObservable("11", null, "1", "10", false).blockingFirst();
        assertTrue(cached.get(0).isMyCached());
        assertEquals("NEWS 1", cached.get(0).getTitle());
        List<EmtgNewsResponse> fresh = acquirer.getNewsObservable("11", null, "1", "10", true).blockingFirst();
        assertFalse(fresh.get(0).isMyCached());
    }

    @Test
    public void aopNewsByCategoryAndPage() {
        // AOP category 1 holds 13 items, 10 and 3, so page 2 starts at DIARY 11; category 3's
        // first item is named REPORT.
        assertEquals(10, acquirer.getAopNewsObservable("1", "1", "1", "10", true).blockingFirst().size());
        List<EmtgNewsResponse> diary2 = acquirer.getAopNewsObservable("1", "1", "2", "10", false).blockingFirst();
        assertEquals(3, diary2.size());
        assertEquals("DIARY 11", diary2.get(0).getTitle());
        assertEquals("REPORT", acquirer.getAopNewsObservable("3", "1", "1", "10", true).blockingFirst().get(0).getCategoryName());
    }

    @Test
    public void moviesAllAndFiltered() {
        // Both pages of category 2 are full at 10, so it holds at least 20 movies.
        List<EmtgMovieResponse> all1 = acquirer.getMovieObservable("2", "1", "10", true).blockingFirst();
        List<EmtgMovieResponse> all2 = acquirer.getMovieObservable("2", "2", "10", false).blockingFirst();
        assertEquals(10, all1.size());
        assertEquals(10, all2.size());
        assertEquals("MUSIC VIDEO 11", all2.get(0).getTitle());
        // Filter 102 gives 5 entries whose subtitle is the LIVE MOVIE name that movieCategories
        // shows for 102; filter 103 gives 3.
        MovieFilterResult live = MovieFilterResult.from(acquirer.getMovieFilterObservable("102", "1", "10", true).blockingFirst());
        assertEquals(5, live.entries.size());
        assertEquals("LIVE MOVIE", live.entries.get(0).subtitle);
        assertEquals(3, acquirer.getMovieFilterObservable("103", "1", "10", true).blockingFirst().size());
    }

    @Test
    public void movieCategories() {
        // Read through getBlogCategoryObservable; the second of the three is the 102 category the
        // filter test uses.
        List<EmtgBlogCategoryResponse> categories = acquirer.getBlogCategoryObservable().blockingFirst();
        assertEquals(3, categories.size());
        assertEquals("102", categories.get(1).getCategoryId());
        assertEquals("LIVE MOVIE", categories.get(1).getCategoryName());
    }

    @Test
    public void photoPages() {
        // Gallery 390 holds 14 photos. Page 2's first index is the string 11, so indexes count
        // from 1 across pages, and that photo carries two images.
        List<EmtgPhotoResponse> page1 = acquirer.getPhotoObservable("390", "1", "10", true).blockingFirst();
        List<EmtgPhotoResponse> page2 = acquirer.getPhotoObservable("390", "2", "10", false).blockingFirst();
        assertEquals(10, page1.size());
        assertEquals(4, page2.size());
        assertEquals("11", page2.get(0).getIndex());
        assertEquals(2, page2.get(0).getImages().size());
    }

    @Test
    public void topFirstViewAndLaterPage() {
        // A null paging argument with true gives the first 10 items; 1 with false gives the
        // remaining 6, starting at TOP 11.
        List<EmtgTopResponse> first = acquirer.getTopObservable(null, true).blockingFirst();
        List<EmtgTopResponse> second = acquirer.getTopObservable("1", false).blockingFirst();
        assertEquals(10, first.size());
        assertEquals(6, second.size());
        assertEquals("TOP 11", second.get(0).getTitle());
        assertEquals("5", first.get(1).getLinkType());
        assertEquals(1, first.get(1).getImages().size());
    }

    @Test
    public void fcTopBlogLiveAndQuestions() {
        // FC top gives 13 items at first and 7 on the later call. member1's blog has 5 entries,
        // while snsuid_all fills a page of 10. Live category 3 fills a page and 16 has 3, and
        // questions of category 5, page 2, hold 2.
        List<EmtgFCTopResponse> fcTop = acquirer.getFCTopObservable(null, null, true).blockingFirst();
        assertEquals(13, fcTop.size());
        assertEquals(7, acquirer.getFCTopObservable("2", "13", false).blockingFirst().size());
        List<EmtgBlogResponse> member = acquirer.getBlogObservable("member1", "1", "10", true).blockingFirst();
        assertEquals(5, member.size());
        assertEquals(10, acquirer.getBlogObservable("snsuid_all", "1", "10", true).blockingFirst().size());
        assertEquals(10, acquirer.getLiveObservable("3", "1", "10", true).blockingFirst().size());
        assertEquals(3, acquirer.getLiveObservable("16", "1", "10", true).blockingFirst().size());
        List<EmtgShitsumonsResponse> questions = acquirer.getShitsumonsObservable("5", "2", "10", true).blockingFirst();
        assertEquals(2, questions.size());
    }

    @Test
    public void questionsOfACategoryWithCachedMoviesComeFromTheServerAndKeepTheMovies() {
        // Order matters: category 4's movies are cached first, yet the false questions call is
        // still answered by the server. The true call after it must leave the movie entry for page
        // 1, limit 10 cached.
        EmtgCacheStorage cache = EmtgCacheStorage.getInstance();
        cache.addMovieResponse("4", acquirer.getMovieObservable("4", "1", "10", true).blockingFirst());
        // category 4 has no questions: the server's no-data mark
        assertNull(acquirer.getShitsumonsObservable("4", "1", "10", false).blockingFirst().get(0));
        acquirer.getShitsumonsObservable("4", "1", "10", true).blockingFirst();
        assertTrue(cache.isMovieCached("4", "1", "10"));
    }

    @Test
    public void menuSplitsTabsMainAndSubEntries() {
        // Nine menu items. Logged in or out there are 5 main entries, with the login-dependent one
        // at index 3, and 3 sub entries logged out against 4 logged in.
        MenuResult menu = new MenuResult(acquirer.getMenuObservable().blockingFirst());
        assertEquals(9, menu.items().size());
        assertEquals("LIVE＆EVENT", menu.items().get(4).name);
        // "MY PAGE" only when logged in, "JOIN" only when logged out
        assertEquals(5, menu.getMainEntries(false).size());
        assertEquals(5, menu.getMainEntries(true).size());
        assertEquals("JOIN", menu.getMainEntries(false).get(3).name);
        assertEquals("MY PAGE", menu.getMainEntries(true).get(3).name);
        assertEquals(3, menu.getSubEntries(false).size());
        assertEquals(4, menu.getSubEntries(true).size());
        assertTrue(menu.getMainEntries(false).get(0).isTab);
    }

    @Test
    public void whiteList() {
        // Four entries; the second has the shop address and type 7, both as strings.
        EmtgWhiteListResponse response = acquirer.getWhiteListObservable().blockingFirst();
        List<EmtgWhiteListResponse.App.WhiteList.Item> items = response.getApp().getWhiteList().getItems();
        assertEquals(4, items.size());
        assertEquals("https://shop.example/", items.get(1).getUrl());
        assertEquals("7", items.get(1).getType());
    }

    @Test
    public void addPointAddsOnEachRequest() throws Exception {
        // Each request adds 10: the first answer reports 10, and the file holds 20 after the
        // second. The file is matched as text, so the check depends on the exact spacing of point:
        // 20.
        assertEquals("10", acquirer.postAddPointObservable().blockingFirst().getPoint());
        assertEquals("1", acquirer.postAddPointObservable().blockingFirst().getReturnCode());
        String points = new String(Files.readAllBytes(StandInApplication.server.dataDir().resolve("points.json")), StandardCharsets.UTF_8);
        assertTrue(points, points.contains("\"point\": 20"));
    }

    @Test
    public void pushRegistrationIsKeptOnce() throws Exception {
        // token-a, sent twice, appears once, since its first and last index agree; token-b is
        // added, and the kept entries name gcm.
        assertEquals("1", acquirer.postRegistrationIdObservable("token-a").blockingFirst().getReturnCode());
        acquirer.postRegistrationIdObservable("token-a").blockingFirst();
        acquirer.postRegistrationIdObservable("token-b").blockingFirst();
        String kept = new String(Files.readAllBytes(StandInApplication.server.dataDir().resolve("push_registrations.json")), StandardCharsets.UTF_8);
        assertEquals(kept.indexOf("token-a"), kept.lastIndexOf("token-a"));
        assertTrue(kept.contains("token-b"));
        assertTrue(kept.contains("\"gcm\""));
    }

    @Test
    public void receiptIsNotVerified() {
        // These arguments come back with verified 0.
        assertEquals("0", acquirer.postVerifyGooglePlayReceiptResponse("data", "sig", "product", "order").blockingFirst().getVerified());
    }
}
