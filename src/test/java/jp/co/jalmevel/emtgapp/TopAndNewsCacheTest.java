/*
 * Checks that lists fetched through EmtgDataAcquirer and handed to CacheWriteConsumer come back
 * from the same request marked isMyCached. The cache is kept per page for the top feed and per
 * category for news. The fetches go to the StandInApplication server, which tearDown stops.
 */
package jp.co.jalmevel.emtgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.rx.CacheWriteConsumer;
import jp.co.jalmevel.emtgapp.api.entities.EmtgNewsResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgTopResponse;
import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;

/**
 * Lists written by CacheWriteConsumer are served again from the cache, page by page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class TopAndNewsCacheTest {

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
    public void topFirstViewAndRepeatPageAreCachedApart() throws Exception {
        List<EmtgTopResponse> first = acquirer.getTopObservable(null, true).blockingFirst();
        new CacheWriteConsumer(null, 1).accept(first);
        List<EmtgTopResponse> second = acquirer.getTopObservable("1", false).blockingFirst();
        // Page "1" has not been written yet, so this list came from the server.
        assertFalse(second.get(0).isMyCached());
        new CacheWriteConsumer("1", 1).accept(second);

        List<EmtgTopResponse> cachedFirst = acquirer.getTopObservable(null, false).blockingFirst();
        List<EmtgTopResponse> cachedSecond = acquirer.getTopObservable("1", false).blockingFirst();
        assertTrue(cachedFirst.get(0).isMyCached());
        // Page null gives "TOP 1" and page "1" gives "TOP 11", so each key serves its own page
        // instead of overwriting the other's.
        assertEquals("TOP 1", cachedFirst.get(0).getTitle());
        assertEquals("TOP 11", cachedSecond.get(0).getTitle());
        assertTrue(cachedSecond.get(0).isMyCached());
    }

    @Test
    public void newsWrittenUnderItsCategoryOnly() throws Exception {
        List<EmtgNewsResponse> media = acquirer.getNewsObservable("16", null, "1", "10", true).blockingFirst();
        new CacheWriteConsumer("16", 0).accept(media);
        assertTrue(acquirer.getNewsObservable("16", null, "1", "10", false).blockingFirst().get(0).isMyCached());
        // A cached list is not written again, and other categories still come from the server
        new CacheWriteConsumer("16", 0).accept(acquirer.getNewsObservable("16", null, "1", "10", false).blockingFirst());
        assertEquals(10, acquirer.getNewsObservable("16", null, "1", "10", false).blockingFirst().size());
        acquirer.getNewsObservable("11", null, "1", "10", true).blockingFirst();
        // Category "11" was fetched but never written, so it is still served from the server.
        assertFalse(acquirer.getNewsObservable("11", null, "1", "10", false).blockingFirst().get(0).isMyCached());
    }
}
