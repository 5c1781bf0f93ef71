/*
 * Copies each movie response into a flat entry for the movie list, in the server's order, skipping
 * null elements. Nothing is parsed or formatted, so every field holds the response's raw string.
 */
package app.result;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgMovieResponse;

/**
 * A page of movies as the movie list shows them.
 */
public final class MovieFilterResult {

    public final ArrayList<Entry> entries = new ArrayList<>();

    public static MovieFilterResult from(List<EmtgMovieResponse> list) {
        MovieFilterResult result = new MovieFilterResult();
        // The list itself must not be null, because the for-each loop throws on a null list.
        for (EmtgMovieResponse response : list) {
            if (response != null) {
                Entry entry = new Entry();
                entry.title = response.getTitle();
                entry.subtitle = response.getSubTitle();
                entry.thumbnailUrl = response.getThumbnail();
                entry.videoUrl = response.getVideoUrl();
                // publishedAt takes the response's start time as it comes.
                entry.publishedAt = response.getStartTime();
                entry.nextPage = response.getDetailUrl();
                result.entries.add(entry);
            }
        }
        return result;
    }

    public static final class Entry {
        public String title;
        public String subtitle;
        public String thumbnailUrl;
        public String videoUrl;
        public String publishedAt;
        /** URL of the movie's page. */
        public String nextPage;
    }
}
